/*
 * The adapter holds the caller's list as given, so later changes to it show once
 * notifyDataSetChanged is called. Each row is a recycled or new single-line row with the device
 * nickname and the icon DeviceUtil picks for its type.
 */
package com.pelretra.dabai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.utils.DeviceUtil;

import java.util.List;

/**
 * Hidden devices that can be put back among the shortcuts (AddShortcutDeviceActivity): nickname
 * and type icon per row.
 */
public class AddShortcutDevicesAdapter extends BaseAdapter {
    /**
     * The list is stored as passed in, with no copy made here.
     */
    private final List<DeviceResult> devices;

    public AddShortcutDevicesAdapter(List<DeviceResult> devices) {
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public DeviceResult getItem(int position) {
        // Returns the device itself, for callers that act on the tapped row.
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its view and has only its text and icon replaced.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        DeviceResult device = devices.get(position);
        TextView row = (TextView) convertView;
        row.setText(device.getNickname());
        // The icon resource is chosen from the device type and placed on the left.
        row.setCompoundDrawablesWithIntrinsicBounds(DeviceUtil.getDeviceIconRes(device.getDevicetype()), 0, 0, 0);
        return convertView;
    }
}
