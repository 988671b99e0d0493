/*
 * Stand-in for UltimateRecyclerView's quickAdapter.easyRegularAdapter (not served by Maven Central):
 * an UltimateViewAdapter over a list, each item inflated from one layout.
 */
package com.marshalchen.ultimaterecyclerview.quickAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public abstract class easyRegularAdapter<T, BINDHOLDER extends UltimateRecyclerviewViewHolder> extends UltimateViewAdapter<BINDHOLDER> {

    /** The items shown; the caller's list, kept by reference. */
    protected List<T> source;

    public easyRegularAdapter(List<T> list) {
        source = list;
    }

    /** The layout of one item. */
    protected abstract int getNormalLayoutResId();

    protected abstract BINDHOLDER newViewHolder(View view);

    /** Fills one item's view. */
    protected void withBindHolder(BINDHOLDER holder, T data, int position) {
    }

    @Override
    public BINDHOLDER onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getNormalLayoutResId(), parent, false);
        return newViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = position - (customHeaderView != null ? 1 : 0);
        if (getItemViewType(position) == VIEW_TYPE_NORMAL && index >= 0 && index < source.size()) {
            withBindHolder((BINDHOLDER) holder, source.get(index), index);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return source == null ? 0 : source.size();
    }

    @Override
    public BINDHOLDER newHeaderHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public BINDHOLDER newFooterHolder(View view) {
        return newViewHolder(view);
    }

    public void insert(List<T> items) {
        source.addAll(items);
        notifyDataSetChanged();
    }

    public void removeAll() {
        source.clear();
        notifyDataSetChanged();
    }
}
