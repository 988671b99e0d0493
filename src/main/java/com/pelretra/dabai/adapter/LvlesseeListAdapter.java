/*
 * Shows a list of UserTimeResult entries as expandable, swipe-to-delete rows. getView reuses row
 * views through a ViewHolder kept in the view tag, then fills it from the item at that position: a
 * masked phone, the time, the remark, and a detail area that the item's check flag expands or
 * collapses. Tapping the status icon flips that flag and redraws the list. The delete button
 * reports the row position to the OnDeleteListener from setDeleteListener, and tapping the phone
 * dials the unmasked number.
 */
package com.pelretra.dabai.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.pelretra.dabai.bean.result.UserTimeResult;
import com.pelretra.dabai.utils.DeviceNavigator;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;

public class LvlesseeListAdapter extends BaseAdapter {
    /**
     * Held by reference and read directly by getCount and getView, so whoever changes the list
     * must call notifyDataSetChanged.
     */
    private ArrayList<UserTimeResult> items;
    private OnDeleteListener deleteListener;

    public LvlesseeListAdapter(ArrayList<UserTimeResult> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            // A row is inflated only when no recycled view is offered. The holder is stored as the
            // tag so the else branch recovers it without repeating the view lookups.
            view = View.inflate(parent.getContext(), R.layout.lviessee_user_list_layout_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final UserTimeResult item = items.get(position);
        final String userPhone = item.getUserPhone();
        try {
            // Keeps the first three and last three characters around a fixed run of seven
            // asterisks; for example "13812345678" gives "138*******678". A number shorter than
            // three characters makes substring throw, and the catch then shows it unmasked.
            holder.tvPhone.setText(userPhone.substring(0,3)+"*******"+userPhone.substring(userPhone.length()-3,userPhone.length()));
        } catch (Exception e) {
            holder.tvPhone.setText(userPhone);
        }
        String time = item.getTime();
        // The literal "0" shows the perpetual string. Any other value is read as epoch
        // milliseconds, and a null or non-numeric value falls into the catch and its fallback
        // text.
        if ("0".equals(time)) {
            holder.tvTime.setText(R.string.text_perpetual);
        } else {
            try {
                long parseLong = Long.parseLong(time);
                String s = DateUtil.formatDate(new Date(parseLong), DateUtil.DatePattern.ONLY_MINUTE);
                holder.tvTime.setText(s);
            } catch (Exception e) {
                holder.tvTime.setText("未知");
            }
        }
        final String remake = item.getRemake();
        if (TextUtils.isEmpty(remake)){
            holder.tvName.setText("未备注");
        }else {
            holder.tvName.setText(remake);
        }
        if (TextUtils.isEmpty(remake)){
            holder.tvRemarkTitle.setText("租客:未备注");
        }else {
            holder.tvRemarkTitle.setText(String.format("租客:%s",remake));
        }
        // Both branches set all three detail rows, the icon and the swipe flag, because a recycled
        // row still carries the state of the item it showed before. Swiping is off while a row is
        // expanded.
        if (item.isCheck()) {
            holder.ivStatus.setImageResource(R.drawable.shouqi);
            holder.clPhone.setVisibility(View.VISIBLE);
            holder.clTime.setVisibility(View.VISIBLE);
            holder.rlName.setVisibility(View.VISIBLE);
            holder.recyclerviewSwipe.setSwipeEnabled(false);
        }else {
            holder.ivStatus.setImageResource(R.drawable.xiala);
            holder.clPhone.setVisibility(View.GONE);
            holder.clTime.setVisibility(View.GONE);
            holder.rlName.setVisibility(View.GONE);
            holder.recyclerviewSwipe.setSwipeEnabled(true);
        }
        // Listeners are replaced on every bind so they capture this item and position rather than
        // those of the row's previous item. The toggle changes the item object itself, and
        // notifyDataSetChanged makes getView run again to apply it.
        holder.ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isCheck()){
                    item.setCheck(false);
                }else {
                    item.setCheck(true);
                }
                notifyDataSetChanged();
            }
        });
        final ViewHolder holder1 = holder;
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the swiped-open row before the position goes to the listener. Nothing
                // here removes the item; that is left to the listener.
                holder1.recyclerviewSwipe.close();
                if (deleteListener!=null){
                    deleteListener.onDelete(position);
                }
            }
        });
        holder.tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceNavigator.dial(parent.getContext(),userPhone);
            }
        });
        return view;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnDeleteListener {
        void onDelete(int positon);
    }

    static class ViewHolder {
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.cl_phone)
        RelativeLayout clPhone;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.cl_time)
        RelativeLayout clTime;
        @BindView(R.id.recyclerview_swipe)
        SwipeLayout recyclerviewSwipe;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.rl_name)
        RelativeLayout rlName;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.tv_remark_title)
        TextView tvRemarkTitle;
        @BindView(R.id.delete)
        Button delete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
