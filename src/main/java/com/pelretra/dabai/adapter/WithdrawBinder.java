/*
 * Binds withdrawal records into rows of a list that mixes view types. newViewHolder inflates a
 * row, bindViewHolder copies one record's order number, time, channel, account, status and amount
 * into it, and getItemCount reports the record count to the owning adapter. The binder keeps a
 * reference to the caller's list rather than a copy, so the row count follows whatever that list
 * holds when it is read.
 */
package com.pelretra.dabai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.pelretra.dabai.bean.result.WithdrawRecordResult;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * 提现列表
 *
 */
public class WithdrawBinder extends com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder<WithdrawBinder.ViewHolder> {

    /**
     * Shared with the caller and must be non-null, because getItemCount and bindViewHolder read it
     * directly.
     */
    private List<WithdrawRecordResult> records;
    private List<String> stringItems = new ArrayList<>();

    public WithdrawBinder(UltimateDifferentViewTypeAdapter adapter, List<WithdrawRecordResult> records) {
        super(adapter);
        this.records = records;
    }

    @Override
    public WithdrawBinder.ViewHolder newViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdraw_record_layout_item, parent, false);
        return new WithdrawBinder.ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(WithdrawBinder.ViewHolder holder, int position) {
        // position indexes records directly, so it must be below records.size().
        final WithdrawRecordResult result = records.get(position);
        //交易单号
        holder.tvOrderno.setText(result.getOrderno());

        //交易时间
        holder.tvCreateTime.setText(DateUtil.formatDate(new Date(result.getLongCreateTime()), DateUtil.DatePattern.ALL_TIME));

        // Only the exact type "alipay" gets the first channel label. Any other value, including
        // null, falls through to the second.
        if ("alipay".equals(result.getType())) {
            //提现方式
            holder.tvType.setText("支付宝");
        } else {
            holder.tvType.setText("微信");
        }

        //提现账号
        holder.tvAccount.setText(result.getAccount());

        // getStatus is switched on as an int. Values 2 and 3 have their own branches, and every
        // other value takes the default; default sitting before case 3 does not change which
        // branch matches. Each branch sets tvError visibility because a recycled holder may still
        // show the error from an earlier row.
        switch (result.getStatus()) {
            case 2:
                //提现成功
                holder.tvStatus.setText("提现完成");
                holder.tvStatus.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.colorPrimary));
                holder.tvError.setVisibility(View.GONE);
                // The amount is in hundredths: 1234 becomes 12.34f and prints as "-12.34元". 100
                // prints as "-1.0元" because %s uses the float's toString. Only this branch adds
                // the minus sign.
                holder.tvAmount.setText(String.format("-%s元", (float)(result.getAmount())/100));
                break;
            default:
                //提现中
                holder.tvStatus.setText("等待提现");
                holder.tvStatus.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_records_user));
                holder.tvError.setVisibility(View.GONE);
                holder.tvAmount.setText(String.format("%s元", (float)(result.getAmount())/100));
                break;
            case 3:
                //提现失败
                holder.tvStatus.setText("提现失败");
                holder.tvStatus.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_red));
                holder.tvError.setVisibility(View.VISIBLE);
                holder.tvError.setText(result.getSubmsg());
                holder.tvAmount.setText(String.format("%s元", (float)(result.getAmount())/100));
                break;
        }
    }

    /**
     * Appends the strings to stringItems, then asks the owning adapter to refresh this binder's
     * rows.
     */
    public void addItems(List<String> items){
        stringItems.addAll(items);
        notifyBinderDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }


    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.tv_orderno)
        TextView tvOrderno;

        @BindView(R.id.tv_amount)
        TextView tvAmount;

        @BindView(R.id.tv_type)
        TextView tvType;

        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;

        @BindView(R.id.tv_error)
        TextView tvError;

        @BindView(R.id.tv_status)
        TextView tvStatus;

        @BindView(R.id.tv_account)
        TextView tvAccount;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
