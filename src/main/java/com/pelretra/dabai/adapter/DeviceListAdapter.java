/*
 * Shows devices grouped by type as a list of sections, where each row holds a title and a nested
 * grid of that type's devices. getView maps the row position to the position-th key of the
 * LinkedHashMap, so rows follow the map's iteration order. It feeds that key's device list into a
 * DeviceGridAdapter kept on the grid's tag for reuse. selectionMode is pushed into the grid
 * adapter as its unbind flag each time a row is bound, and clicks on non-virtual devices reach the
 * registered DeviceClickListener.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretra.custom_view.NestedGridView;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class DeviceListAdapter extends BaseAdapter {

    /**
     * Holds one entry per row: the key is the section title and the value is its devices. The
     * map's iteration order decides the row order.
     */
    private LinkedHashMap<String, ArrayList<DeviceResult>> devicesByType;
    private boolean selectionMode;
    /**
     * Passed unchanged to every DeviceGridAdapter this adapter creates.
     */
    private boolean gridSelectable;
    private DeviceClickListener listener;


    public DeviceListAdapter(LinkedHashMap<String, ArrayList<DeviceResult>> devicesByType, boolean gridSelectable) {
        this.devicesByType = devicesByType;
        this.gridSelectable = gridSelectable;
    }

    @Override
    public int getCount() {
        // Counts one row per device type, not per device, so an empty map gives an empty list.
        return devicesByType.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Rows are recycled. A new row is inflated and its holder stored as the tag only when no
        // view is offered; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.device_list_grid_layout_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The key set is copied into an array on every bind so it can be indexed by position. For
        // example, with keys [A, B], position 1 shows B.
        Set<String> types = devicesByType.keySet();
        String[] keys = new String[types.size()];
        types.toArray(keys);
        String type = keys[position];
        viewHolder.tvTypeTitle.setText(type);
        // The grid's tag holds the DeviceGridAdapter made for it. A recycled row reuses that
        // adapter and only swaps in the new type's devices and the current selectionMode.
        DeviceGridAdapter gridAdapter = (DeviceGridAdapter) viewHolder.nestedGridView.getTag();
        ArrayList<DeviceResult> devices = devicesByType.get(type);
        if (gridAdapter == null) {
            gridAdapter = new DeviceGridAdapter(devices, gridSelectable);
            gridAdapter.setShowUnbind(selectionMode);
            viewHolder.nestedGridView.setAdapter(gridAdapter);
            viewHolder.nestedGridView.setTag(gridAdapter);
        } else {
            gridAdapter.setDevices(devices);
            gridAdapter.setShowUnbind(selectionMode);
            viewHolder.nestedGridView.setAdapter(gridAdapter);
        }

        // A grid keeps its click listener across recycling, so a listener is made only the first
        // time. It captures the same grid adapter stored in the tag, so clicks resolve against
        // whatever devices were last swapped in.
        AdapterView.OnItemClickListener onItemClickListener = viewHolder.nestedGridView.getOnItemClickListener();
        if (onItemClickListener == null) {
            final DeviceGridAdapter finalGridAdapter = gridAdapter;
            onItemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicks do nothing until a listener is registered, and virtual devices are
                    // ignored even then.
                    if (listener != null){
                        DeviceResult deviceResult = (DeviceResult) finalGridAdapter.getItem(position);
                        if (deviceResult.isVirtual())
                            return;
                        listener.onDeviceClick(deviceResult);
                    }
                }
            };
        }
        viewHolder.nestedGridView.setOnItemClickListener(onItemClickListener);

        return convertView;
    }

    /**
     * Only stores the flag. It reaches a row's grid adapter when getView next binds that row.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setOnDeviceClickListener(DeviceClickListener listener){
        this.listener = listener;
    }

    static class ViewHolder {
        @BindView(R.id.tv_type_title)
        TextView tvTypeTitle;
        @BindView(R.id.ngb_devices)
        NestedGridView nestedGridView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the device tapped in any section's grid. Virtual devices are never passed to it.
     */
    public interface DeviceClickListener {

        /**
         * 设备点击事件
         */
        void onDeviceClick(DeviceResult deviceResult);

    }
}
