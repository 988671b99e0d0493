/*
 * Lists the log records of one device in an UltimateViewAdapter with date headers. Content rows
 * show an icon chosen by the device type string, a message for the record's type code, and the
 * full creation time. Header rows show the creation day, and generateHeaderId keys each row's
 * header on its record's createTimeID. Both bind methods shift the index down by one when the
 * inherited customHeaderView is set.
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
import com.pelretra.dabai.bean.result.NBDoorSensorRecordResult;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;

public class NBDoorSensorRecordsAdapter extends UltimateViewAdapter {
    private ArrayList<NBDoorSensorRecordResult.LogRecord> records;
    /**
     * Compared against the names of DeviceUtil.DeviceType values to choose the row icon. It must
     * be non-null, because equals is called on it.
     */
    private String deviceType;
    private String title;

    public NBDoorSensorRecordsAdapter(String title, String deviceType, ArrayList<NBDoorSensorRecordResult.LogRecord> records) {
        this.records = records;
        this.title = title;
        this.deviceType = deviceType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // while attaching is left to the RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.head_date_item, viewGroup, false);
        ViewHeadHolder vh = new ViewHeadHolder(v);
        return vh;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sensor_record_item_layout, viewGroup, false);
        ViewContentHolder vh = new ViewContentHolder(v);
        return vh;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        // Plain holders for the header and footer views; they bind no fields themselves.
        return new UltimateRecyclerviewViewHolder<>(view);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new UltimateRecyclerviewViewHolder<>(view);
    }

    @Override
    public long generateHeaderId(int i) {
        // Indexes records with i as given, while the bind methods subtract one when a custom
        // header is set.
        return records.get(i).getCreateTimeID();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // With customHeaderView non-null, index 0 is skipped and i may reach records.size(). Otherwise i must
        // stay below records.size(). The header offset is removed before indexing records.
        if (i >= getItemCount() || (customHeaderView != null ? !(i <= records.size()) : !(i < records.size()))) {
            return;
        }
        // Example with a custom header and three records: i = 0 returns here, i = 1, 2 and 3 read
        // records 0, 1 and 2, and i = 4 was already rejected above.
        if (customHeaderView != null && i <= 0) {
            return;
        }
        NBDoorSensorRecordResult.LogRecord data = records.get(customHeaderView != null ? i - 1 : i);
        // The first matching name sets the icon, and the lock, window and door-sensor types share
        // one drawable. A type matching none of the names sets no icon, so the image view keeps
        // what the reused holder last showed.
        if (deviceType.equals(DeviceUtil.DeviceType.SMOKE.getName())) {
            ((ViewContentHolder) viewHolder).imgType.setImageResource(R.drawable.fire);
            DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.SMOKE);
        } else if (deviceType.equals(DeviceUtil.DeviceType.WATER.getName())) {
            ((ViewContentHolder) viewHolder).imgType.setImageResource(R.drawable.water);
            DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.WATER);
        } else if (deviceType.equals(DeviceUtil.DeviceType.LOCK.getName())) {
            ((ViewContentHolder) viewHolder).imgType.setImageResource(R.drawable.door_icon);
            DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.LOCK);
        } else if (deviceType.equals(DeviceUtil.DeviceType.INFRARED.getName())) {
            ((ViewContentHolder) viewHolder).imgType.setImageResource(R.drawable.infrared);
            DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.INFRARED);
        }else if (deviceType.equals(DeviceUtil.DeviceType.WINDOW.getName())){
            ((ViewContentHolder) viewHolder).imgType.setImageResource(R.drawable.door_icon);
            DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.WINDOW);
        }else if (deviceType.equals(DeviceUtil.DeviceType.NBDOORSENSOR.getName())){
            ((ViewContentHolder) viewHolder).imgType.setImageResource(R.drawable.door_icon);
            DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.NBDOORSENSOR);
        }

        // Codes 0 to 8 each map to one fixed message. Any other code leaves tvRecord untouched, so
        // a reused holder keeps its earlier text. tvTime is set for every record from createTime
        // as epoch milliseconds.
        int state = data.getType();
        data.getOpen();
        switch (state) {
            case 0:
                ((ViewContentHolder) viewHolder).tvRecord.setText("设备电压低");
                break;
            case 1:
                ((ViewContentHolder) viewHolder).tvRecord.setText("设备电压几乎不能用");
                break;
            case 2:
                ((ViewContentHolder) viewHolder).tvRecord.setText("触发器告警发生");
                break;
            case 3:
                ((ViewContentHolder) viewHolder).tvRecord.setText("触发器告警解除");
                break;
            case 4:
                ((ViewContentHolder) viewHolder).tvRecord.setText("模块内部通信错误");
                break;
            case 5:
                ((ViewContentHolder) viewHolder).tvRecord.setText("模块电子分离");
                break;
            case 6:
                ((ViewContentHolder) viewHolder).tvRecord.setText("防拆报警");
                break;
            case 7:
                ((ViewContentHolder) viewHolder).tvRecord.setText("撤防转布防报警");
                break;
            case 8:
                ((ViewContentHolder) viewHolder).tvRecord.setText("布防转撤防报警");
            default:
                break;
        }
        ((ViewContentHolder) viewHolder).tvTime.setText(DateUtil.formatDate(new Date(data.getCreateTime()), DateUtil.DatePattern.ALL_TIME));
    }

    @Override
    public int getAdapterItemCount() {
        // Returns zero for both a null and an empty list, so a null list is not dereferenced here.
        if (records != null && records.size() > 0) {
            return records.size();
        }
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Uses the same guard and one-position shift as onBindViewHolder, so a header and the
        // content row at the same position describe the same record.
        if (i >= getItemCount() || (customHeaderView != null ? !(i <= records.size()) : !(i < records.size()))) {
            return;
        }
        if (customHeaderView != null && i <= 0) {
            return;
        }
        // Formats the record's createTime to day precision for the header label.
        String time = DateUtil.formatDate(new Date(records.get(customHeaderView != null ? i - 1 : i).getCreateTime()), DateUtil.DatePattern.ONLY_DAY);
        ((ViewHeadHolder) viewHolder).tvHead.setText(time);
    }


    /**
     * Declared as an inner, non-static class, so each instance keeps a reference to its adapter;
     * ViewContentHolder below is static.
     */
    class ViewHeadHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.tv_head)
        TextView tvHead;

        ViewHeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewContentHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.tv_record)
        TextView tvRecord;
        @BindView(R.id.img_type)
        ImageView imgType;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewContentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
