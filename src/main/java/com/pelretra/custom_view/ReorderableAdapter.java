package com.pelretra.custom_view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a DragSortGridView: besides the rows it gives the floating view drawn under the finger
 * and moves an item when the drag passes over another position.
 */
public abstract class ReorderableAdapter extends BaseAdapter {

    /**
     * The view drawn under the finger while the item at position is dragged; null draws none.
     */
    public abstract View getPreview(int position, View convertView, ViewGroup parent);

    /**
     * Moves the item at from to position to, shifting the items in between by one. The grid calls
     * notifyDataSetChanged afterwards.
     */
    public abstract void moveItem(int from, int to);

    /**
     * Whether items can be dragged at all.
     */
    public abstract boolean isDragEnabled();
}
