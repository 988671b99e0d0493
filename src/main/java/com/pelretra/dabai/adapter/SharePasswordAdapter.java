/*
 * Builds one text cell per share option from two parallel arrays of string and drawable resource
 * ids, with the icon drawn above the label. getItem returns the label's string resource id, so a
 * click is told apart by that id.
 */
package com.pelretra.dabai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Ways to share an offline password (SharePasswordPopupWindow): label and icon resources are
 * parallel arrays, one cell per index.
 */
public class SharePasswordAdapter extends BaseAdapter {
    /**
     * Its length sets the count, so iconIds must be at least as long or binding a cell past its
     * end throws.
     */
    private final int[] textIds;
    private final int[] iconIds;

    public SharePasswordAdapter(int[] textIds, int[] iconIds) {
        this.textIds = textIds;
        this.iconIds = iconIds;
    }

    @Override
    public int getCount() {
        return textIds.length;
    }

    @Override
    public Integer getItem(int position) {
        return textIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView cell = (TextView) convertView;
        cell.setText(textIds[position]);
        // Only the top slot gets a drawable; 0 in the other slots means no drawable there.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, iconIds[position], 0, 0);
        return convertView;
    }
}
