/*
 * Shows lock warning records as rows in an UltimateViewAdapter list, under date headers.
 * generateHeaderId keys each header on the record's timeID, onBindHeaderViewHolder writes the
 * record's day into the header, and onBindViewHolder turns the record's warning type and detail
 * codes into a label, an icon and a time of day. While customHeaderView is non-null, adapter
 * position p maps to records index p - 1; otherwise p maps to p. The list given to the constructor
 * is read in place, and row clicks go to the listener set through setOnItemClickListener.
 */
package com.pelretra.dabai.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.pelretra.dabai.bean.result.LockRecordResult;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;

public class WarningRecordAdapter extends UltimateViewAdapter {

    /**
     * Held as passed to the constructor, not copied. getAdapterItemCount tolerates null, but every
     * method that indexes into the list needs it to be non-null.
     */
    private ArrayList<LockRecordResult> records;

    /**
     * Stays null until setOnItemClickListener is called; while it is null, onBindViewHolder
     * attaches no click handler.
     */
    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        /**
         * postion is the adapter position the row was bound at, which is one more than the records
         * index while customHeaderView is set.
         */
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public WarningRecordAdapter(ArrayList<LockRecordResult> records) {
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every body row uses the same warning-record layout. Passing false inflates it with the
        // parent's layout params but does not attach it, because RecyclerView attaches item views
        // itself.
        return new ViewContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lock_warning_record_layout_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        // Header and footer views arrive already built, so they are wrapped in a plain holder with
        // no bound fields.
        return new UltimateRecyclerviewViewHolder<>(view);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new UltimateRecyclerviewViewHolder<>(view);
    }

    /**
     * The row id for generateHeaderId is the record's timeID, so the list must not be null and position must
     * index a record.
     */
    @Override
    public long generateHeaderId(int position) {
        return records.get(position).getTimeID();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // Inflates the date header; its holder binds tvHead, which onBindHeaderViewHolder fills
        // in.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.head_date_item, viewGroup, false);
        return new ViewHeadHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is never bound as a header while customHeaderView is non-null; otherwise any index below
        // records.size() is accepted.
        if (position < getItemCount() && (customHeaderView != null ? position <= records.size() : position < records.size()) && (customHeaderView == null || position > 0)) {
            // Example: with customHeaderView set and three records, positions 1 to 3 pass the
            // check and read records 0 to 2; without it, positions 0 to 2 read records 0 to 2.
            // getLongTime goes to new Date, so it is taken as epoch milliseconds.
            String dateString = DateUtil.formatDate(new Date(records.get(customHeaderView != null ? position - 1 : position).getLongTime()), DateUtil.DatePattern.ONLY_DAY);
            ((ViewHeadHolder) holder).tvHead.setText(dateString);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list and an empty list both give 0.
        if (records != null && records.size() > 0) {
            return records.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions that have no matching record return here, before any cast to ViewContentHolder
        // or any list read. With customHeaderView set, position records.size() still passes
        // because it maps to the last record.
        if (position >= getItemCount() || (customHeaderView != null ? position > records.size() : position >= records.size())) {
            return;
        }
        // While customHeaderView is non-null, position 0 is skipped and never reads records.
        if (customHeaderView != null && position <= 0) {
            return;
        }
        // Uses the same offset as the header: with customHeaderView set, position 4 reads records
        // index 3.
        LockRecordResult result = records.get(customHeaderView != null ? position - 1 : position);
        String warningCode = result.getWarningtype();
        String warningDetailCode = result.getDetail();
        // An empty or null detail code selects the table below, which is keyed on the warning type
        // alone and sets both the label and the icon. A non-empty detail code selects the later
        // tables, which set only the label.
        if (TextUtils.isEmpty(warningDetailCode)) {
            // Switching on a String throws NullPointerException when warningtype is null, so
            // records without a detail code must carry a type. Codes are compared as exact
            // strings, so "0A" does not match "0a" and goes to default.
            switch (warningCode) {
                case "10":
                    ((ViewContentHolder) holder).tvContent.setText("常开已开启");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_dldytx);
                    break;
                case "11":
                    ((ViewContentHolder) holder).tvContent.setText("电量低压提醒");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_dldytx);
                    break;

                case "0a":
                    ((ViewContentHolder) holder).tvContent.setText("忘拔钥匙");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_qmtx);
                    break;
                case "0b":
                    ((ViewContentHolder) holder).tvContent.setText("敲门提醒");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_wbys);
                    break;
                case "0c":
                    ((ViewContentHolder) holder).tvContent.setText("SOS求救提醒");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_sos);
                    break;
                case "0d":
                    ((ViewContentHolder) holder).tvContent.setText("门没关好");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_dldytx);
                    break;
                case "0e":
                    ((ViewContentHolder) holder).tvContent.setText("门已反锁");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_dldytx);
                    break;
                case "0f":
                    ((ViewContentHolder) holder).tvContent.setText("门已解锁");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_dldytx);
                    break;
                case "01":
                    ((ViewContentHolder) holder).tvContent.setText("智能锁被撬");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_qxkm);
                    break;
                case "02":
                    ((ViewContentHolder) holder).tvContent.setText("强行开门");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_qxkm);
                    break;
                case "03":
                    ((ViewContentHolder) holder).tvContent.setText("指纹尝试开锁被冻结");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_dj);
                    break;
                case "04":
                    ((ViewContentHolder) holder).tvContent.setText("密码尝试开锁被冻结");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_dj);
                    break;
                case "05":
                    ((ViewContentHolder) holder).tvContent.setText("卡尝试开锁被冻结");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_dj);
                    break;
                case "06":
                    ((ViewContentHolder) holder).tvContent.setText("钥匙尝试开锁被冻结");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_dj);
                    break;
                case "09":
                    ((ViewContentHolder) holder).tvContent.setText("胁迫开锁报警");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_sos);
                    break;
                case "07":
                    ((ViewContentHolder) holder).tvContent.setText("低电量报警");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_ddytx);
                    break;
                case "08":
                    ((ViewContentHolder) holder).tvContent.setText("系统锁定");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_dldytx);
                    break;
                // Any unlisted type gets the fallback label and icon, so the row never keeps text
                // from an earlier bind.
                default:
                    ((ViewContentHolder) holder).tvContent.setText("未知报警类型");
                    ((ViewContentHolder) holder).ivImage.setImageResource(R.drawable.icon_dldytx);
                    break;
            }
            ((ViewContentHolder) holder).tvTime.setText(String.format("报警时间:%s", DateUtil.formatDate(new Date(result.getLongTime()), DateUtil.DatePattern.ONLY_TIME)));
            return;
        }
        // When a detail code is present, type "04" picks the table of string resources keyed on
        // the detail code. Every other type, null included, uses the second table of literal
        // labels. Writing "04".equals(...) avoids dereferencing a null type.
        if ("04".equals(warningCode)) {
            switch (warningDetailCode) {
                case "01":
                    ((ViewContentHolder) holder).tvContent.setText(R.string.text_close_door_hint);
                    break;
                case "02":
                    ((ViewContentHolder) holder).tvContent.setText(R.string.text_bell_rang_hint);
                    break;
                case "00":
                    ((ViewContentHolder) holder).tvContent.setText(R.string.text_forget_to_pull_out_the_key);
                    break;
                case "03":
                    ((ViewContentHolder) holder).tvContent.setText(R.string.text_distress_alert);
                    break;
                case "05":
                    ((ViewContentHolder) holder).tvContent.setText(R.string.text_reverse_lock_the_door);
                    break;
                case "06":
                    ((ViewContentHolder) holder).tvContent.setText(R.string.text_door_unlock);
                    break;
                case "07":
                    ((ViewContentHolder) holder).tvContent.setText(R.string.text_door_normally_open);
                    break;
                case "08":
                    ((ViewContentHolder) holder).tvContent.setText(R.string.text_low_voltage_reminder);
                    break;
                case "04":
                    ((ViewContentHolder) holder).tvContent.setText(R.string.text_no_closed_door);
                    break;
                // An unlisted detail code sets no label.
                default:
                    break;
            }
        } else {
            // This table is keyed on the detail code alone. As in the table above, a code with no
            // case leaves tvContent unchanged. A null detail code cannot reach here, because
            // TextUtils.isEmpty already sent it to the first table.
            switch (warningDetailCode) {
                case "00":
                    //锁被撬
                    ((ViewContentHolder) holder).tvContent.setText("智能锁被撬");
                    break;
                case "01":
                    //强制开门
                    ((ViewContentHolder) holder).tvContent.setText("强行开门");
                    break;
                case "02":
                    //指纹尝试开锁被冻结
                    ((ViewContentHolder) holder).tvContent.setText("指纹尝试开锁被冻结");
                    break;
                case "03":
                    //密码尝试开锁被冻结
                    ((ViewContentHolder) holder).tvContent.setText("密码尝试开锁被冻结");
                    break;
                case "04":
                    //卡尝试开锁被冻结
                    ((ViewContentHolder) holder).tvContent.setText("卡尝试开锁被冻结");
                    break;
                case "05":
                    //钥匙尝试开锁被冻结
                    ((ViewContentHolder) holder).tvContent.setText("钥匙尝试开锁被冻结");
                    break;
                case "06":
                    //遥控尝试开锁被冻结
                    ((ViewContentHolder) holder).tvContent.setText("遥控尝试开锁被冻结");
                    break;
                case "07":
                    //保留
                    ((ViewContentHolder) holder).tvContent.setText("保留");
                    break;
                case "08":
                    //胁迫开锁
                    ((ViewContentHolder) holder).tvContent.setText("胁迫开锁报警");
                    break;
            }
        }

        ((ViewContentHolder) holder).tvTime.setText(String.format("报警时间：%s", DateUtil.formatDate(new Date(result.getLongTime()), DateUtil.DatePattern.ONLY_TIME)));
        // Copied into a final local so the anonymous listener can capture it; clicks then report
        // the position this row was bound at.
        final int itemPosition = position;
        // Clicks on clParent call the listener with the clicked view and the bound position.
        if (clickListener != null) {
            ((ViewContentHolder) holder).clParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, itemPosition);
                }
            });
        }
    }


    /**
     * Holder for body rows. ButterKnife.bind fills the four annotated fields from the inflated
     * row, so their ids must exist in the row layout.
     */
    static class ViewContentHolder extends UltimateRecyclerviewViewHolder {

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_img)
        ImageView ivImage;

        @BindView(R.id.cl_parent)
        ConstraintLayout clParent;

        ViewContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * A non-static inner class, so each instance keeps a reference to its WarningRecordAdapter;
     * only tvHead is bound.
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
