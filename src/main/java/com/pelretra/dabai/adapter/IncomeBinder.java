/*
 * Binds income records into rows, as one DataBinder of an UltimateDifferentViewTypeAdapter that
 * reports the record list's size as its row count. Each row shows the record's creation time
 * formatted with DateUtil's ALL_TIME pattern. Title, amount, house and tenant then depend on
 * getType(): an empty type is a points entry, "depositmanager" is a deposit collection and
 * "feemanager" is a rent collection. The record list is kept by reference, so the row count
 * follows its current size.
 */
package com.pelretra.dabai.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.pelretra.dabai.bean.result.WithdrawRecordResult;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class IncomeBinder extends com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder<IncomeBinder.ViewHolder> {
    private List<WithdrawRecordResult> records;
    private List<String> pendingItems = new ArrayList<>();


    /**
     * records is kept by reference; getItemCount() reports its size.
     */
    public IncomeBinder(UltimateDifferentViewTypeAdapter adapterDes, List<WithdrawRecordResult> data) {
        super(adapterDes);
        records = data;
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.income_record_layout_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        WithdrawRecordResult recordResult = records.get(position);
        // 设置时间
        holder.tvCreateTime.setText(DateUtil.formatDate(new Date(recordResult.getLongCreateTime()), DateUtil.DatePattern.ALL_TIME));
        // 设置标题和收入,分三种情况，房源收租、押金收租以及积分收入
        String type = recordResult.getType();
        // Visibility and texts are reset before the branch because holders are recycled. Without
        // this, a holder reused after a points row would keep house and tenant hidden, and one
        // reused after a fee row would keep its old amount.
        holder.tvHouse.setVisibility(View.VISIBLE);
        holder.tvTenant.setVisibility(View.VISIBLE);
        holder.tvAmount.setText(null);
        holder.tvHouse.setText(null);
        holder.tvTenant.setText(null);
        // A null or empty type marks a points entry. The title comes from getProject() and the
        // amount from getNumbers(), so 20 gives "+20积分". House and tenant are set to GONE so they
        // take no space.
        if (TextUtils.isEmpty(type)) {
            holder.tvTypeTitle.setText(recordResult.getProject());
            holder.tvAmount.setText(String.format("+%d积分", recordResult.getNumbers()));
            holder.tvHouse.setText(null);
            holder.tvTenant.setText(null);
            holder.tvHouse.setVisibility(View.GONE);
            holder.tvTenant.setVisibility(View.GONE);
        } else if ("depositmanager".equals(type)) {
            holder.tvTypeTitle.setText("押金收缴");
            WithdrawRecordResult.IncomeInfo info = recordResult.getInfo();
            // With no info, amount, house and tenant stay blank from the reset above, and only the
            // title and time show.
            if (info != null) {
                // getFee() is divided by 100.0 and printed with two decimals, so 12345 becomes
                // "+123.45元". Locale.CHINA keeps '.' as the decimal separator.
                holder.tvAmount.setText(String.format(Locale.CHINA, "+%.2f元", info.getFee() / 100.0));
                holder.tvHouse.setText(String.format("房源：%s", info.getHouse()));
                holder.tvTenant.setText(String.format("租客：%s", info.getTenantname()));
            }
        } else if ("feemanager".equals(type)) {
            holder.tvTypeTitle.setText("租金收缴");

            WithdrawRecordResult.IncomeInfo info = recordResult.getInfo();
            holder.tvHouse.setVisibility(View.VISIBLE);
            holder.tvTenant.setVisibility(View.VISIBLE);
            if (info != null) {
                holder.tvAmount.setText(String.format(Locale.CHINA, "+%.2f元", info.getFee() / 100.0));
                holder.tvHouse.setText(String.format("房源：%s", info.getHouse()));
                holder.tvTenant.setText(String.format("租客：%s", info.getTenantname()));
            }
        }

    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void addItems(List<String> items) {
        // Items go to pendingItems, not records, so the row count from getItemCount() does not change.
        pendingItems.addAll(items);
        notifyBinderDataSetChanged();
    }

    /**
     * All five fields are required views, filled by ButterKnife.bind in the constructor through
     * IncomeBinder$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.tv_tenant)
        TextView tvTenant;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_house)
        TextView tvHouse;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_type_title)
        TextView tvTypeTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
