/*
 * Each row is a single-line system row showing one help topic's title. The list is held as passed
 * in, and the position doubles as the item id.
 */
package com.pelretra.dabai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelretra.dabai.bean.result.NBLockHelpResult;

import java.util.List;

/**
 * Titles of the NB lock's help topics (NBLockHelpActivity).
 */
public class NBlockHelpAdapter extends BaseAdapter {
    private final List<NBLockHelpResult> helps;

    public NBlockHelpAdapter(List<NBLockHelpResult> helps) {
        this.helps = helps;
    }

    @Override
    public int getCount() {
        // The list must not be null; there is no empty fallback here.
        return helps.size();
    }

    @Override
    public Object getItem(int position) {
        return helps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused, and only its text is replaced.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(helps.get(position).getTitle());
        return convertView;
    }
}
