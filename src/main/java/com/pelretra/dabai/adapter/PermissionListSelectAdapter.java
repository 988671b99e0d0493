/*
 * Lists DevicePermission entries as single-choice rows showing their group name, ticking the one
 * whose getId equals selectedId. Changing the selection through setSelectedId does not redraw by
 * itself; the adapter has to be notified afterwards.
 */
package com.pelretra.dabai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.pelretra.dabai.bean.result.DevicePermission;

import java.util.List;

/**
 * Rows of a device's permission groups to pick one from (PermissionListSelectActivity); the row
 * whose permission id was given to setSelectedId is checked.
 */
public class PermissionListSelectAdapter extends BaseAdapter {
    private final List<DevicePermission> permissions;
    /**
     * Null leaves every row unticked.
     */
    private String selectedId;

    public PermissionListSelectAdapter(List<DevicePermission> permissions) {
        this.permissions = permissions;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        return permissions.size();
    }

    @Override
    public DevicePermission getItem(int position) {
        return permissions.get(position);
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
        DevicePermission permission = permissions.get(position);
        CheckedTextView row = (CheckedTextView) convertView;
        row.setText(permission.getGroupname());
        // Check state is recomputed on each bind so recycled rows never keep an old tick; a null
        // permission id never matches.
        row.setChecked(selectedId != null && selectedId.equals(permission.getId()));
        return convertView;
    }
}
