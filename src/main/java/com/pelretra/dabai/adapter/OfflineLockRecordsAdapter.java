/*
 * Shows offline lock password records in an UltimateViewAdapter, all under one fixed section
 * header. Each record becomes a row with its password, its validity (a day or hour count plus a
 * unit), its creation time to the minute and its allowed number of uses. The onCreate methods
 * inflate the header and the rows, and the onBind methods fill them. The onBind methods map an
 * adapter position to a list index by subtracting one when a customHeaderView sits at position 0.
 * The list given to the constructor is kept by reference and read on every bind.
 */
package com.pelretra.dabai.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.pelretra.dabai.bean.result.OfflineLockRecordResult;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;

public class OfflineLockRecordsAdapter extends UltimateViewAdapter {

    private ArrayList<OfflineLockRecordResult> records;

    public OfflineLockRecordsAdapter(ArrayList<OfflineLockRecordResult> records) {
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View v) {
        return new UltimateRecyclerviewViewHolder<>(v);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View v) {
        return new UltimateRecyclerviewViewHolder<>(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.head_date_item, viewGroup, false);
        return new ViewHeadHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.offlinelock_record_layout_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public long generateHeaderId(int i) {
        // Every position returns the same id, so all rows share a single header, whose text is set
        // in onBindHeaderViewHolder.
        return 1;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only positions that map to a record are handled. With a customHeaderView the valid
        // positions are 1 to size, so 3 records give 1, 2 and 3. Without one they are 0 to size-1.
        if (position < getItemCount() && (customHeaderView != null ? position <= records.size() : position < records.size()) && (customHeaderView == null || position > 0)) {
            ViewHeadHolder viewHeadHolder = (ViewHeadHolder) holder;
            viewHeadHolder.tvHead.setText(R.string.text_offline_lock_records);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list and an empty list both count as zero rows.
        return records != null && records.size() > 0 ? records.size() : 0;
    }

    class ViewHeadHolder extends UltimateRecyclerviewViewHolder {

        @BindView(R.id.tv_head)
        TextView tvHead;

        ViewHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {

        @BindView(R.id.tv_password)
        TextView tvPassword;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_times)
        TextView tvTimes;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getItemCount() && (customHeaderView != null ? position <= records.size() : position < records.size()) && (customHeaderView == null || position > 0)) {
            // Index example: with a customHeaderView, position 2 reads records.get(1); without
            // one, it reads records.get(2).
            OfflineLockRecordResult result = records.get(customHeaderView != null ? position - 1 : position);
            String createTime = result.getCreateTime();
            // createTime holds epoch milliseconds as a decimal string. A null or non-numeric value
            // makes Long.parseLong throw NumberFormatException.
            String datestr = DateUtil.formatDate(new Date(Long.parseLong(createTime)), DateUtil.DatePattern.ONLY_MINUTE);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvCreateTime.setText(datestr);
            viewHolder.tvPassword.setText(result.getPassword());
            // Shows dayhour followed by timeunit, and drops a null or empty unit: dayhour "2" with
            // an empty unit gives "2".
            viewHolder.tvType.setText(String.format("%s%s", result.getDayhour(), TextUtils.isEmpty(result.getTimeunit()) ? "" : result.getTimeunit()));
            String times = result.getTimes();
            // A times value of "0" shows the unlimited-uses label. Any other value gets the count
            // suffix, so "5" becomes "5次".
            viewHolder.tvTimes.setText("0".equals(times) ? "无限次" : times + "次");
        }
    }
}
