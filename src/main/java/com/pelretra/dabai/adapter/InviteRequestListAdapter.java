/*
 * Lists invite requests as rows of an invitation sentence and a timestamp, with date headers
 * supplied through UltimateViewAdapter. Header ids come from each request's getTimeID(), and a
 * header's text is the day of its request's getLongTime(). Rows are read from the request list,
 * shifted by one when a custom header view is present. Row taps go to an optional
 * ItemClickListener, which receives the adapter position.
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

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.pelretra.dabai.bean.result.InviteRequestResult;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;

public class InviteRequestListAdapter extends UltimateViewAdapter {
    private ArrayList<InviteRequestResult> requests;

    /**
     * Optional; when it is null at bind time, the row gets no click listener.
     */
    private ItemClickListener itemClickListener;

    /**
     * requests may be null; getAdapterItemCount() then reports 0.
     */
    public InviteRequestListAdapter(ArrayList<InviteRequestResult> keyList) {
        this.requests = keyList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.remote_unlock_layout_item, parent, false);
        ViewContentHolder viewContentHolder = new ViewContentHolder(view);
        return viewContentHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_date_item, parent, false);
        ViewHeadHolder viewHolder = new ViewHeadHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header text is the calendar day of the request at this position, formatted with
        // DateUtil's ONLY_DAY pattern.
        Long longTime = requests.get(position).getLongTime();
        ((ViewHeadHolder) holder).tvHead.setText(DateUtil.formatDate(new Date(longTime), DateUtil.DatePattern.ONLY_DAY));
    }

    @Override
    public int getAdapterItemCount() {
        if (requests != null && requests.size() > 0) {
            return requests.size();
        } else {
            return 0;
        }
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
    public long generateHeaderId(int position) {
        // Rows whose requests return the same time id get the same header id.
        return requests.get(position).getTimeID();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Returns without binding when position is not below getItemCount or lies past requests;
        // when customHeaderView is non-null, position 0 is also skipped.
        if (position >= getItemCount()
                || (customHeaderView != null ? position > requests.size() : position >= requests.size())
                || customHeaderView != null && position <= 0) {
            return;
        }
        // With a custom header view, adapter position 1 maps to requests index 0, so position 3
        // reads requests.get(2); without one, the position is the index itself.
        final InviteRequestResult inviteRequestResult = requests.get(customHeaderView != null ? position - 1 : position);
        ViewContentHolder viewContentHolder = (ViewContentHolder) viewHolder;
        // The sentence takes the inviter first and the pgroup second.
        viewContentHolder.tvContent.setText(String.format("你被%s邀请添加为%s用户",inviteRequestResult.getInviter(), inviteRequestResult.getPgroup()));
        Long longTime = inviteRequestResult.getLongTime();
        viewContentHolder.tvTime.setText(DateUtil.formatDate(new Date(longTime), DateUtil.DatePattern.ALL_TIME));
        // The listener is attached only if it was set before this bind. Rows bound earlier get one
        // only when they are bound again.
        if (itemClickListener != null) {
            viewContentHolder.clParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, which includes the custom header
                    // offset; it is not the index into requests.
                    itemClickListener.onItemClick(v, position);
                }
            });
        }

    }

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

    static class ViewHeadHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.tv_head)
        TextView tvHead;

        ViewHeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * postion receives the raw adapter position from onBindViewHolder.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
