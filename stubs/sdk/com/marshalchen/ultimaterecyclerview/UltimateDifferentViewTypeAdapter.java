/*
 * Stand-in for UltimateRecyclerView's UltimateDifferentViewTypeAdapter (not served by Maven Central):
 * an UltimateViewAdapter whose rows come from one DataBinder per view type; the subclass names the
 * type of each position as an enum constant.
 */
package com.marshalchen.ultimaterecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class UltimateDifferentViewTypeAdapter<E extends Enum<E>> extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    private final Map<E, DataBinder> binderMap = new HashMap<>();

    /** The view type of an item position. */
    public abstract E getEnumFromPosition(int position);

    /** The view type with the given ordinal. */
    public abstract E getEnumFromOrdinal(int ordinal);

    public void putBinder(E e, DataBinder binder) {
        binderMap.put(e, binder);
    }

    @SuppressWarnings("unchecked")
    public <T extends DataBinder> T getDataBinder(E e) {
        return (T) binderMap.get(e);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if (type != VIEW_TYPE_NORMAL) {
            return type;
        }
        return getEnumFromPosition(position - (customHeaderView != null ? 1 : 0)).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER || viewType == VIEW_TYPE_FOOTER) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return getDataBinder(getEnumFromOrdinal(viewType)).newViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_HEADER || type == VIEW_TYPE_FOOTER) {
            return;
        }
        int index = position - (customHeaderView != null ? 1 : 0);
        getDataBinder(getEnumFromOrdinal(type)).bindViewHolder(holder, index);
    }

    @Override
    public int getAdapterItemCount() {
        int count = 0;
        for (DataBinder binder : binderMap.values()) {
            count += binder.getItemCount();
        }
        return count;
    }
}
