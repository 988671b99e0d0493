/*
 * setDevices swaps the list and refreshes at once; setShowUnbind only stores the flag, so the
 * caller must notify before it shows. Each cell shows its icon above the nickname. A check box
 * appears only when the grid is selectable and showUnbind is on; it mirrors each device's isCheck.
 */
package com.pelretra.dabai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.utils.DeviceUtil;

import java.util.List;

/**
 * The devices of one type in DeviceListAdapter's nested grid: icon and nickname per cell; while
 * selecting, a selectable grid marks the checked devices.
 */
public class DeviceGridAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports an empty grid.
     */
    private List<DeviceResult> devices;
    private final boolean selectable;
    /**
     * Read only in getView, so a change shows only after the next notifyDataSetChanged.
     */
    private boolean showUnbind;

    public DeviceGridAdapter(List<DeviceResult> devices, boolean selectable) {
        this.devices = devices;
        this.selectable = selectable;
    }

    public void setDevices(List<DeviceResult> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    public void setShowUnbind(boolean showUnbind) {
        this.showUnbind = showUnbind;
    }

    @Override
    public int getCount() {
        // A null list counts as no cells.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        DeviceResult device = devices.get(position);
        CheckedTextView cell = (CheckedTextView) convertView;
        cell.setText(device.getNickname());
        // The icon goes in the top slot, above the nickname.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, DeviceUtil.getDeviceIconRes(device.getDevicetype()), 0, 0);
        // Both flags are needed: a selectable grid with showUnbind off shows no box at all.
        if (selectable && showUnbind) {
            cell.setCheckMarkDrawable(device.isCheck()
                    ? android.R.drawable.checkbox_on_background
                    : android.R.drawable.checkbox_off_background);
        } else {
            // The box is cleared explicitly because a recycled cell may still carry the last one.
            cell.setCheckMarkDrawable(null);
        }
        // Uses the same condition as the box, so a recycled cell never keeps an earlier check.
        cell.setChecked(selectable && showUnbind && device.isCheck());
        return convertView;
    }
}
