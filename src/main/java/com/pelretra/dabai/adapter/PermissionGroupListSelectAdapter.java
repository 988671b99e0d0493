/*
 * Shows each PermissionGroupResult as a single-choice row labelled with its group name, and ticks
 * the row whose _id equals selectedId. The selection lives only in that field. After setSelectedId
 * the caller must notify the adapter for visible rows to redraw.
 */
package com.pelretra.dabai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.pelretra.dabai.bean.result.PermissionGroupResult;

import java.util.List;

/**
 * Rows of the user's permission groups to pick one from (PermissionGroupListSelectActivity); the
 * group whose id was given to setSelectedId is checked.
 */
public class PermissionGroupListSelectAdapter extends BaseAdapter {
    private final List<PermissionGroupResult> groups;
    /**
     * Null means no row is ticked.
     */
    private String selectedId;

    public PermissionGroupListSelectAdapter(List<PermissionGroupResult> groups) {
        this.groups = groups;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public PermissionGroupResult getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        PermissionGroupResult group = groups.get(position);
        CheckedTextView row = (CheckedTextView) convertView;
        row.setText(group.getGroupname());
        // Every bind sets the check state explicitly, so a recycled row is ticked or cleared
        // afresh; equals is called on selectedId, so a null group id simply does not match.
        row.setChecked(selectedId != null && selectedId.equals(group.get_id()));
        return convertView;
    }
}
