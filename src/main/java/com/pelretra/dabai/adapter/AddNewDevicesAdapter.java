/*
 * Rows are counted from the names array, and each row reads the same index from icons. getView
 * reuses a recycled row when it gets one and only sets its text and its left icon.
 */
package com.pelretra.dabai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The device kinds that can be added (AddNewDeviceFragment): names and icons are parallel
 * arrays, one row per index.
 */
public class AddNewDevicesAdapter extends BaseAdapter {
    private final String[] names;
    private final int[] icons;

    public AddNewDevicesAdapter(String[] names, int[] icons) {
        this.names = names;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // icons must be at least as long as names; a shorter icons array makes getView throw for
        // the last rows.
        return names.length;
    }

    @Override
    public String getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without attaching, since the list adds the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView row = (TextView) convertView;
        row.setText(names[position]);
        // A resource id of 0 leaves the other three sides without a drawable.
        row.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
        return convertView;
    }
}
