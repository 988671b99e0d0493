/*
 * Each row is the two-line system layout: the device name on top and its hardware address below.
 * The list is held as passed in, so devices the scan adds appear once the adapter is notified.
 */
package com.pelretra.dabai.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Locks found by the Bluetooth scan (ScanBluetoothActivity): name and address per row.
 */
public class BluetoothDevicesAdapter extends BaseAdapter {
    private final List<BluetoothDevice> devices;

    public BluetoothDevicesAdapter(List<BluetoothDevice> devices) {
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public BluetoothDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // text1 and text2 are the two lines of this system layout.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // getName can be null for a device that reported no name; a fixed placeholder label is
        // shown instead.
        BluetoothDevice device = devices.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(device.getName() == null ? "未知设备" : device.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(device.getAddress());
        return convertView;
    }
}
