/*
 * Lists withdraw records in a recycler view and puts the rows under date headers.
 * getEnumFromPosition picks a view-type enum from each record's operate type, and
 * getEnumFromOrdinal turns a view type number back into that enum. The binder registered for that
 * enum in the constructor handles that row. generateHeaderId groups rows by their create-date
 * value, and onBindHeaderViewHolder writes the formatted day into each header.
 */
package com.pelretra.dabai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.pelretra.dabai.bean.result.WithdrawRecordResult;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;

public class WithdrawRecordsAdapter extends UltimateDifferentViewTypeAdapter {
    private ArrayList<WithdrawRecordResult> records;
    /**
     * getEnumFromOrdinal indexes values() by view type, so the view type numbers are these
     * ordinals: SAMPLE1 is 0 and SAMPLE2 is 1.
     */
    enum SampleViewType {
        SAMPLE1,SAMPLE2
    }

    public WithdrawRecordsAdapter(ArrayList<WithdrawRecordResult> records) {
        this.records = records;
        // These pairings link each enum returned by getEnumFromPosition to the binder registered
        // for it.
        this.putBinder(SampleViewType.SAMPLE1,new IncomeBinder(this,records));//收入
        this.putBinder(SampleViewType.SAMPLE2,new WithdrawBinder(this,records));//提现
    }

    @Override
    public long generateHeaderId(int position) {
        // Rows whose getLongCreateDate values are equal share one header, because that value
        // itself is the header id.
        return records.get(position).getLongCreateDate();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.head_date_item, parent, false);
        return new ViewHeadHolder(view);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new UltimateRecyclerviewViewHolder<>(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new UltimateRecyclerviewViewHolder<>(view);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        String type = records.get(position).getOperateType();
        // Only the exact string "income" selects SAMPLE1; any other type, null included, selects
        // SAMPLE2.
        if("income".equals(type))//income代表收入
            return SampleViewType.SAMPLE1;
        else//其他的是提现
            return SampleViewType.SAMPLE2;
    }

    @Override
    public Enum getEnumFromOrdinal(int viewType) {
        return SampleViewType.values()[viewType];
    }


    @Override
    public int getAdapterItemCount() {
        // A null or empty list gives 0, whereas getItemCount would throw on a null list.
        if (records!=null&&records.size()>0){
            return records.size();
        }else {
            return 0;
        }
    }


    @Override// 设置每一组的数据
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A header is filled only for an index inside records. When customHeaderView is non-null, position 0 is
        // skipped as well.
        if (position < getItemCount()
                && (customHeaderView != null ? position <= records.size() : position < records.size())
                && (customHeaderView == null || position > 0)) {
            // With a custom header view, adapter positions are one ahead of record indexes, so
            // position 3 reads records.get(2).
            Long longCreateDate = records.get(customHeaderView != null ? position - 1 : position).getLongCreateTime();
            Date createTime = new Date(longCreateDate);
            // Only the day part of the time is shown, in DateUtil's ONLY_DAY pattern.
            String createDate = DateUtil.formatDate(createTime, DateUtil.DatePattern.ONLY_DAY);
            //创建头部holder的引用,赋值
            ViewHeadHolder headHolder = (ViewHeadHolder) holder;
            headHolder.tvHead.setText(createDate);
        }
    }


    /**
     * Holder for a date header; ButterKnife.bind fills tvHead from the head_date_item layout.
     */
    class ViewHeadHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.tv_head)
        TextView tvHead;
        ViewHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
