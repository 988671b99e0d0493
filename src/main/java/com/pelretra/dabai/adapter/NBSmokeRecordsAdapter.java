/*
 * Lists smoke alarm log records for one named device under day headers. UltimateViewAdapter gets
 * each record's time id as its header id from generateHeaderId. It then calls
 * onBindHeaderViewHolder to write the formatted day and onBindViewHolder to write an alarm
 * sentence with its hour and minute. Both bind methods shift the position by one when
 * customHeaderView is set, so records are read starting from the row after that header.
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
import com.pelretra.dabai.bean.result.NBSmokeRecordResult;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * Shows smoke alarm log records. onCreateHeaderViewHolder(ViewGroup) inflates head_date_item for the day headers and
 * onCreateViewHolder(ViewGroup) inflates sensor_record_item_layout for each record.
 */
public class NBSmokeRecordsAdapter extends UltimateViewAdapter {

    /**
     * Held by reference, so the caller's list is the data source. getAdapterItemCount reports 0
     * when it is null.
     */
    private ArrayList<NBSmokeRecordResult.LogRecord> records;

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

    /**
     * The device name, inserted as the first format argument of every alarm sentence.
     */
    private String name;

    public NBSmokeRecordsAdapter(String name, ArrayList<NBSmokeRecordResult.LogRecord> records) {
        this.records = records;
        this.name = name;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_date_item, parent, false);
        return new ViewHeadHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sensor_record_item_layout, parent, false);
        return new ViewContentHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        // Plain holders for header and footer views supplied to the library. ViewHeadHolder is
        // used only for the day headers.
        return new UltimateRecyclerviewViewHolder<>(view);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new UltimateRecyclerviewViewHolder<>(view);
    }

    @Override
    public long generateHeaderId(int position) {
        return records.get(position).getTimeID();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds only positions that fall inside the records. When customHeaderView is non-null, position 0 is
        // skipped.
        if (position < getItemCount() && (customHeaderView == null ? position < records.size() : position <= records.size()) && (customHeaderView == null || position > 0)) {
            // With customHeaderView set, row 1 maps to records index 0. For example, three records
            // plus a header give rows 1 to 3, which read indexes 0 to 2.
            final NBSmokeRecordResult.LogRecord smoke = records.get(customHeaderView != null ? position - 1 : position);

            final ViewContentHolder gasViewHolder = (ViewContentHolder) holder;
            // The fire icon is shown for every record, whatever its warning type.
            gasViewHolder.imgType.setImageResource(R.drawable.fire);
            String type = DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.NBSMOKE);

            String warningType = smoke.getWarningtype();
            // Warning types "1", "17" and "13" pick the alert, relieved and test strings, and any
            // other value, including null, falls back to the unknown string. Each string is
            // formatted with the device name first, then the NBSMOKE type name.
            if ("1".equals(warningType)) {
                gasViewHolder.tvRecord.setText(String.format(gasViewHolder.getContext().getString(R.string.text_alert), name, type));
            } else if ("17".equals(warningType)) {
                gasViewHolder.tvRecord.setText(String.format(gasViewHolder.getContext().getString(R.string.text_relieve_alert), name, type));
            } else if ("13".equals(warningType)) {
                gasViewHolder.tvRecord.setText(String.format(gasViewHolder.getContext().getString(R.string.text_test_alert), name, type));
            } else {
                gasViewHolder.tvRecord.setText(String.format(gasViewHolder.getContext().getString(R.string.text_unknow_alert), name, type));
            }

            // getCreatetime() is taken as epoch milliseconds for Date, and the day header formats
            // the same instant with ONLY_DAY.
            gasViewHolder.tvTime.setText(DateUtil.formatDate(new Date(smoke.getCreatetime()),
                    DateUtil.DatePattern.ONLY_HOUR_MINUTE));
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null or empty list both count as zero rows.
        return records != null && records.size() > 0 ? records.size() : 0;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same bounds check and header offset as onBindViewHolder, so a header and its
        // row resolve to the same record index.
        if (position < getItemCount() && (customHeaderView == null ? position < records.size() : position <= records.size()) && (customHeaderView == null || position > 0)) {
            final NBSmokeRecordResult.LogRecord smoke = records.get(customHeaderView != null ? position - 1 : position);

            String date = DateUtil.formatDate(new Date(smoke.getCreatetime()), DateUtil.DatePattern.ONLY_DAY);
            ViewHeadHolder headHolder = (ViewHeadHolder) holder;
            headHolder.tvHead.setText(date);
        }
    }
}
