/*
 * Feeds an ExpandableListView from a caller-owned list of DeviceResult. Each device is a group row
 * showing its nickname. Each of its DeviceOperate entries is a child row with a check mark.
 * Ticking a child flips that operate's status in place, so the caller reads the choices back from
 * the same list it passed in. Group clicks and delete taps are only forwarded to the listener by
 * position. No copy of the list is kept, so after the caller changes it the adapter must be
 * notified before the list redraws.
 */
package com.pelretra.dabai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.pelretra.dabai.bean.result.DeviceOperate;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.zooch.saifu.R;

import java.util.List;

/**
 * Devices of a permission group being created or edited (PermissionGroupDeviceActivity): one
 * row per device with a delete button, and under it the device's operations, each ticked on or
 * off for the group.
 */
public class PermissionGroupDevicesAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference: status changes made by the child rows land in these very DeviceOperate
     * objects.
     */
    private final List<DeviceResult> devices;
    /**
     * May stay null; both group click handlers check it before calling.
     */
    private OnDeviceActionListener listener;

    public PermissionGroupDevicesAdapter(List<DeviceResult> devices) {
        this.devices = devices;
    }

    public void setListener(OnDeviceActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return devices.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A device whose operates list is null counts as having no children instead of throwing.
        List<DeviceOperate> operates = devices.get(groupPosition).getOperates();
        return operates == null ? 0 : operates.size();
    }

    @Override
    public DeviceResult getGroup(int groupPosition) {
        return devices.get(groupPosition);
    }

    @Override
    public DeviceOperate getChild(int groupPosition, int childPosition) {
        // Reached only for child positions below getChildrenCount, so operates is non-null
        // whenever this runs.
        return devices.get(groupPosition).getOperates().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions; with hasStableIds false the list does not rely on them across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.permission_group_device_layout_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(devices.get(groupPosition).getNickname());
        // Handlers are set again on every bind, because a recycled row would otherwise keep the
        // position of the device it showed before.
        convertView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(groupPosition);
        });
        convertView.findViewById(R.id.btn_delete).setOnClickListener(v -> {
            if (listener != null) listener.onDelete(groupPosition);
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform multiple-choice row's root is a CheckedTextView, which the cast below
            // relies on.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        final DeviceOperate operate = getChild(groupPosition, childPosition);
        final CheckedTextView row = (CheckedTextView) convertView;
        row.setText(operate.getName());
        row.setChecked(operate.isStatus());
        row.setOnClickListener(v -> {
            // Writes straight into the DeviceOperate and then mirrors it on the row; e.g. status
            // false, one click, status true and the row shows ticked.
            operate.setStatus(!operate.isStatus());
            row.setChecked(operate.isStatus());
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnDeviceActionListener {
        void onItemClick(int position);

        void onDelete(int position);
    }
}
