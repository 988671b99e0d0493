/*
 * Shows the given phone strings one per plain text row. getItem returns the string itself, so a
 * click handler can read the chosen number straight from its position.
 */
package com.pelretra.dabai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Phone numbers of a contact to pick one from (PhoneSelectPopupWindow).
 */
public class PopPhoneSelectAdapter extends BaseAdapter {
    /**
     * Held by reference; its size is the row count.
     */
    private final List<String> phones;

    public PopPhoneSelectAdapter(List<String> phones) {
        this.phones = phones;
    }

    @Override
    public int getCount() {
        return phones.size();
    }

    @Override
    public String getItem(int position) {
        return phones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which is why the recycled view is cast
            // directly below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(phones.get(position));
        return convertView;
    }
}
