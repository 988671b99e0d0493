/*
 * Lists remote-unlock records in an UltimateViewAdapter, with sticky date headers grouping the
 * records. generateHeaderId gives each record a header id taken from its timeID. The header binder
 * formats the record's day, and the content binder shows its detail and full time. Both binders
 * map the adapter position to a record index in the same way, taking one off when a custom header
 * view sits at the top. Item clicks are passed to an optional OnItemClickListener.
 */
package com.pelretra.dabai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.pelretra.dabai.bean.result.RemoteUnLockRecordResult;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;

public class RemoteUnlockListAdapter extends UltimateViewAdapter {
    private OnItemClickListener listener;
    /**
     * The list is held by reference and may be null. getAdapterItemCount treats null as empty.
     */
    private ArrayList<RemoteUnLockRecordResult> records;

    public RemoteUnlockListAdapter(ArrayList<RemoteUnLockRecordResult> records) {
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every content row uses the same record layout, inflated with parent only for layout
        // params and not attached.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.remote_unlock_layout_item, parent, false);
        return new ViewContentHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new UltimateRecyclerviewViewHolder<>(view);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new UltimateRecyclerviewViewHolder<>(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_date_item, parent, false);
        return new ViewHeadHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        // A null or empty list both give 0 records.
        if (records != null && records.size() > 0) {
            return records.size();
        } else {
            return 0;
        }
    }

    /**
     * Records that return the same timeID share one header. That only forms one group when those
     * records sit next to each other in the list.
     */
    @Override
    public long generateHeaderId(int position) {
        RemoteUnLockRecordResult recordResult = records.get(position);
        return recordResult.getTimeID();
    }

    /**
     * Valid positions depend on the custom header. Without it, positions 0 to size-1 map straight
     * to records. With it, position 0 is skipped and positions 1 to size map to records 0 to
     * size-1. For example, with 3 records and a header, position 2 shows records.get(1).
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The same position guard appears in onBindHeaderViewHolder(). The two must stay identical so content and
        // header binding accept the same positions.
        if (position < getItemCount() &&
                (customHeaderView != null ? position <= records.size() : position < records.size()) &&
                (customHeaderView == null || position > 0)) {
            final RemoteUnLockRecordResult recordResult = records.get(customHeaderView != null ? position - 1 : position);
            final ViewContentHolder itemHolder = (ViewContentHolder) holder;
            itemHolder.tvContent.setText(recordResult.getDetail());
            itemHolder.tvTime.setText(DateUtil.formatDate(
                    new Date(recordResult.getLongTime()), DateUtil.DatePattern.ALL_TIME));
            // 设置点击事件
            if (listener != null) {
                // The listener receives the adapter position, not the record index. With a custom
                // header present, that is one more than the index into records.
                itemHolder.clParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position);
                    }
                });
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The same position check as in onBindViewHolder, so each header is labelled from the
        // record at that position.
        if (position < getItemCount() && (customHeaderView != null ? position <= records.size() : position < records.size()) &&
                (customHeaderView == null || position > 0)) {
            RemoteUnLockRecordResult recordResult = records.get(customHeaderView != null ? position - 1 : position);
            // The header shows only the day part of the record's time, while the content row shows
            // the full time.
            String head = DateUtil.formatDate(new Date(recordResult.getLongTime()), DateUtil.DatePattern.ONLY_DAY);
            ViewHeadHolder viewHeadHolder = (ViewHeadHolder) holder;
            viewHeadHolder.tvHead.setText(head);
        }
    }


    /**
     * This is an inner class, not static like ViewContentHolder, so each instance holds a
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

    /**
     * Created for every content row by onCreateViewHolder, and cast back from the generic holder
     * in onBindViewHolder.
     */
    static class ViewContentHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.cl_parent)
        ConstraintLayout clParent;

        ViewContentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
