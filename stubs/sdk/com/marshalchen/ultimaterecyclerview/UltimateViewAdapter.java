/*
 * Stand-in for UltimateRecyclerView's UltimateViewAdapter (not served by Maven Central): a
 * RecyclerView adapter with an optional custom header and load-more view around the subclass's own
 * items, the sticky-header callbacks StickyRecyclerHeadersDecoration reads, list helpers and the
 * swipe mode of its SwipeLayout rows.
 */
package com.marshalchen.ultimaterecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;

import java.util.List;

public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_HEADER = 1000;
    public static final int VIEW_TYPE_FOOTER = 1001;

    /** A view shown above the items (position 0), or null. */
    protected View customHeaderView = null;
    /** A view shown below the items while load-more is on, or null. */
    protected View customLoadMoreView = null;
    private SwipeItemManagerInterface.Mode mode = SwipeItemManagerInterface.Mode.Multiple;

    /** The view holder of one item. */
    public abstract VH onCreateViewHolder(ViewGroup parent);

    /** The number of items, without header and load-more view. */
    public abstract int getAdapterItemCount();

    public VH newHeaderHolder(View view) {
        return null;
    }

    public VH newFooterHolder(View view) {
        return null;
    }

    /** The sticky header an item belongs to; items with the same id share one header; -1 for none. */
    public long generateHeaderId(int position) {
        return -1;
    }

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public void setCustomHeaderView(View header) {
        customHeaderView = header;
        notifyDataSetChanged();
    }

    public void setCustomLoadMoreView(View loadMore) {
        customLoadMoreView = loadMore;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (customHeaderView != null ? 1 : 0) + (customLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (customHeaderView != null && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        if (customLoadMoreView != null && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return holderFor(newHeaderHolder(customHeaderView), customHeaderView);
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            return holderFor(newFooterHolder(customLoadMoreView), customLoadMoreView);
        }
        return onCreateViewHolder(parent);
    }

    private RecyclerView.ViewHolder holderFor(RecyclerView.ViewHolder holder, View view) {
        return holder != null ? holder : new UltimateRecyclerviewViewHolder<View>(view);
    }

    public void setMode(SwipeItemManagerInterface.Mode mode) {
        this.mode = mode;
    }

    public SwipeItemManagerInterface.Mode getMode() {
        return mode;
    }

    /** Empties the list the adapter shows and refreshes the rows. */
    public void clearInternal(List<?> list) {
        list.clear();
        notifyDataSetChanged();
    }

    /** Empties the list the adapter shows and refreshes the rows. */
    public void removeAllInternal(List<?> list) {
        clearInternal(list);
    }

    /** Appends the given items to the list the adapter shows and refreshes the rows. */
    public <T> void insertInternal(List<T> items, List<T> list) {
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public <T> void insert(List<T> list, T object, int position) {
        list.add(position, object);
        notifyItemInserted(position + (customHeaderView != null ? 1 : 0));
    }

    public void remove(List<?> list, int position) {
        list.remove(position);
        notifyItemRemoved(position + (customHeaderView != null ? 1 : 0));
    }
}
