/*
 * Stand-in for UltimateRecyclerView's multiViewTypes.DataBinder (not served by Maven Central): makes
 * and fills the rows of one view type of an UltimateDifferentViewTypeAdapter.
 */
package com.marshalchen.ultimaterecyclerview.multiViewTypes;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

public abstract class DataBinder<T extends RecyclerView.ViewHolder> {

    private final UltimateDifferentViewTypeAdapter mDataBindAdapter;

    public DataBinder(UltimateDifferentViewTypeAdapter dataBindAdapter) {
        mDataBindAdapter = dataBindAdapter;
    }

    public abstract T newViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(T holder, int position);

    public abstract int getItemCount();

    public final void notifyBinderDataSetChanged() {
        mDataBindAdapter.notifyDataSetChanged();
    }
}
