/*
 * Fills an UltimateRecyclerView with the log records of one sensor device, each row under a date
 * header. onCreateViewHolder and onCreateHeaderViewHolder inflate record rows and header rows, and
 * generateHeaderId gives each position the time id of its record. onBindViewHolder picks an icon
 * and type name from deviceType, then writes a message and the hour and minute.
 * onBindHeaderViewHolder writes the record's day. Both bind methods skip position 0 and shift
 * indices by one when customHeaderView is set.
 */
package com.pelretra.dabai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.pelretra.dabai.bean.result.SensorRecordResult;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;

public class SensorRecordsAdapter extends UltimateViewAdapter {
    /**
     * Records in display order. getAdapterItemCount treats null as empty, but generateHeaderId and
     * the bind methods index into it directly.
     */
    private ArrayList<SensorRecordResult.LogRecord> records;
    /**
     * Inserted into every row message as the first format argument.
     */
    private String deviceName;
    /**
     * Compared with DeviceUtil.DeviceType names to choose the icon and type name; equals is called
     * on it, so it must be non-null.
     */
    private String deviceType;

    public SensorRecordsAdapter(String deviceName, String deviceType, ArrayList<SensorRecordResult.LogRecord> records) {
        this.records = records;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // Inflated with the parent but attachToRoot false, so layout params come from the
        // RecyclerView while the RecyclerView does the attaching.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.head_date_item, viewGroup, false);
        return new ViewHeadHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sensor_record_item_layout, viewGroup, false);
        return new ViewContentHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        // Header and footer views supplied by the library get plain holders with no bound fields.
        return new UltimateRecyclerviewViewHolder<>(view);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new UltimateRecyclerviewViewHolder<>(view);
    }

    @Override
    public long generateHeaderId(int i) {
        // i is used directly as an index into records, with no offset for a custom header.
        return records.get(i).getTimeID();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        // This is the same bounds test as in onBindHeaderViewHolder(ViewHolder, int). When customHeaderView is non-null, position 0 is
        // skipped. Otherwise only indices below records.size() are bound.
        if (i < getItemCount() && (customHeaderView != null ? i <= records.size() : i < records.size()) && (customHeaderView == null || i > 0)) {
            // Example: with customHeaderView set and 3 records, positions 1 to 3 map to records 0
            // to 2; without one, positions 0 to 2 map to records 0 to 2.
            SensorRecordResult.LogRecord logRecord = records.get(customHeaderView != null ? i - 1 : i);
            // Stays null when deviceType matches none of the five names, and null is then passed
            // as the second format argument.
            String typeName = null;
            // Each branch sets both the icon and the type name, and LOCK and WINDOW share
            // door_icon. The cast holds because onCreateViewHolder builds only ViewContentHolder
            // for content rows.
            if (deviceType.equals(DeviceUtil.DeviceType.SMOKE.getName())) {
                ((ViewContentHolder) vh).imgType.setImageResource(R.drawable.fire);
                typeName = DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.SMOKE);
            } else if (deviceType.equals(DeviceUtil.DeviceType.WATER.getName())) {
                ((ViewContentHolder) vh).imgType.setImageResource(R.drawable.water);
                typeName = DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.WATER);
            } else if (deviceType.equals(DeviceUtil.DeviceType.LOCK.getName())) {
                ((ViewContentHolder) vh).imgType.setImageResource(R.drawable.door_icon);
                typeName = DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.LOCK);
            } else if (deviceType.equals(DeviceUtil.DeviceType.INFRARED.getName())) {
                ((ViewContentHolder) vh).imgType.setImageResource(R.drawable.infrared);
                typeName = DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.INFRARED);
            } else if (deviceType.equals(DeviceUtil.DeviceType.WINDOW.getName())) {
                ((ViewContentHolder) vh).imgType.setImageResource(R.drawable.door_icon);
                typeName = DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.WINDOW);
            }
            // The literal is the receiver of equals, so a null message type does not throw and
            // falls through to the text_update branch.
            if ("alert".equals(logRecord.getMt())) {
                ((ViewContentHolder) vh).tvRecord.setText(String.format(((ViewContentHolder) vh).getContext().getString(R.string.text_alert), deviceName, typeName));
            } else if ("alert".equals(logRecord.getMt())) {
                ((ViewContentHolder) vh).tvRecord.setText(String.format(((ViewContentHolder) vh).getContext().getString(R.string.text_relieve_alert), deviceName, typeName));
            } else {
                ((ViewContentHolder) vh).tvRecord.setText(String.format(((ViewContentHolder) vh).getContext().getString(R.string.text_update), deviceName, typeName));
            }
            ((ViewContentHolder) vh).tvTime.setText(DateUtil.formatDate(new Date(logRecord.getCreatedat()), DateUtil.DatePattern.ONLY_HOUR_MINUTE));
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list and an empty list both give 0.
        return records != null && records.size() > 0 ? records.size() : 0;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position < getItemCount() && (customHeaderView != null ? position <= records.size() : position < records.size()) && (customHeaderView == null || position > 0)) {
            // getCreatedat is passed to new Date(long) as milliseconds since the epoch and
            // formatted to the day only, so all records from one day get the same header text.
            String date = DateUtil.formatDate(new Date(records.get(customHeaderView != null ? position - 1 : position).getCreatedat()), DateUtil.DatePattern.ONLY_DAY);
            ((ViewHeadHolder) viewHolder).tvHead.setText(date);
        }
    }

    /**
     * Row holder for one record: message text, type icon and time.
     */
    static class ViewContentHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.tv_record)
        TextView tvRecord;
        @BindView(R.id.img_type)
        ImageView imgType;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewContentHolder(View view) {
            // super must run first so the holder has its item view before ButterKnife binds the
            // fields from it.
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Header holder showing the formatted day; as a non-static inner class, each instance keeps a
     * reference to its adapter.
     */
    class ViewHeadHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.tv_head)
        TextView tvHead;

        ViewHeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
