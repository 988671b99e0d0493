/*
 * Shows a device's stored entries of type nfc, digital, fingerprint, idcard and face as swipeable
 * rows, and reports delete and edit taps by position. newViewHolder wires the two swipe-menu
 * buttons once per holder. withBindHolder redraws every row field from a DevicePasswordResult: the
 * type icon and label, a masked or plain value, the remaining uses and the validity period.
 * Tapping the value flips the item's show flag and redraws the whole list, so the flag stored on
 * the item, not on the view, decides masking. Callers register an ActionListener through
 * setActionListener, and that is the only way taps leave the adapter.
 */
package com.pelretra.dabai.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.pelretra.dabai.bean.result.DevicePasswordResult;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import java.util.Date;
import java.util.List;
import java.util.Locale;

//密码列表适配器

public class PasswordListAdapter extends easyRegularAdapter<DevicePasswordResult, UltimateRecyclerviewViewHolder> {


    /**
     * Stays null until setActionListener is called; while it is null, delete and edit taps do
     * nothing and do not even close the swipe menu.
     */
    private ActionListener actionListener;

    public PasswordListAdapter(List<DevicePasswordResult> alist) {
        super(alist);
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.password_list_layout_item;
    }

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {

        // Listeners are attached here once per holder rather than in withBindHolder, so they read
        // the position at click time through getLayoutPosition instead of capturing a position
        // that goes stale when rows move.
        final SVHolder holder = new SVHolder(view);

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int myPosition = holder.getLayoutPosition(); // gets item position

                if (actionListener != null) {
                    // Closes the row's swipe menu without animation before the position is handed
                    // to the listener.
                    holder.recyclerviewSwipe.close(false);
                    actionListener.onDelete(myPosition);
                }
            }

        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int myPosition = holder.getLayoutPosition();

                if (actionListener != null) {
                    holder.recyclerviewSwipe.close(false);
                    actionListener.onEdit(myPosition);
                }

            }

        });


        return holder;
    }

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder baseHolder, DevicePasswordResult item, int position) {


        super.withBindHolder(baseHolder, item, position);

        SVHolder holder = (SVHolder) baseHolder;
        // Holders are reused, so the state icon is hidden first and shown again below only when
        // the end time has passed; otherwise an expired row's icon would carry over to another
        // item.
        holder.tvPwdState.setVisibility(View.GONE);
        holder.recyclerviewSwipe.setClickToClose(true);


        String type = item.getType();
        String password = "";

        // A null type makes this String switch throw NullPointerException. Any other unlisted type
        // keeps password empty and leaves the icon and label as the recycled holder had them.
        switch (type) {
            case "nfc":
                holder.ivType.setImageResource(R.drawable.menka);
                holder.tvPasswordName.setText("卡号：");
                // nfc keeps the first 8 characters, and idcard and face keep the first 16; the
                // stored string must be at least that long or substring throws.
                password = item.getPassword().substring(0, 8);
                break;
            case "digital":
                holder.ivType.setImageResource(R.drawable.shuzimima);
                holder.tvPasswordName.setText("密码：");
                // digital drops every f or F, so "1234ffff" shows as "1234"; fingerprint removes
                // only "ff" or "FF" pairs, so "05ff" becomes "05".
                password = item.getPassword().replace("f", "").replace("F", "");
                break;
            case "fingerprint":
                holder.ivType.setImageResource(R.drawable.zhiwenmima);
                holder.tvPasswordName.setText("指纹：");
                password = item.getPassword().replace("ff", "").replace("FF", "");
                break;
            case "idcard":
                holder.ivType.setImageResource(R.drawable.idcard_icon);
                holder.tvPasswordName.setText("身份证：");
                password = item.getPassword().substring(0, 16);
                break;
            case "face":
                holder.ivType.setImageResource(R.drawable.face_icon);
                holder.tvPasswordName.setText("人脸：");
                password = item.getPassword().substring(0, 16);
                break;
        }


        // A nickname of "0" counts as none, and the row title then falls back to the processed
        // value.
        if (TextUtils.isEmpty(item.getNickname()) || "0".equals(item.getNickname())) {
            holder.tvName.setText(password);
        } else {
            holder.tvName.setText(item.getNickname());
        }

        boolean b = item.isShow();
        if (b) {
            holder.tvPassword.setText(password);
        } else {
            // The masked form keeps the first and last characters, so "123456" shows as "1****6"
            // and "abc" as "a****c"; a value of two characters or fewer, including empty, shows as
            // "**".
            int len = password.length();
            if (len > 2) {
                String pwd = String.format("%s****%s", password.substring(0, 1), password.substring(len - 1, len));
                holder.tvPassword.setText(pwd);
            } else {
                holder.tvPassword.setText("**");
            }
        }


        // Each bind replaces the previous listener. notifyDataSetChanged redraws every row, and
        // this method then reads the toggled flag.
        holder.tvPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isb = item.isShow();
                if (isb) {
                    item.setShow(false);
                } else {
                    item.setShow(true);
                }
                notifyDataSetChanged();
            }
        });


        // Empty, "0" and "255" times all mean no limit. Otherwise usage is capped at the total:
        // usage "7" with times "5" shows "5/5", and usage "" with times "5" shows "0/5". Both
        // values must be decimal integers or parseInt throws.
        if (!TextUtils.isEmpty(item.getTimes()) && !"0".equals(item.getTimes()) && !"255".equals(item.getTimes())) {
            int usage = 0;
            if (TextUtils.isEmpty(item.getUsage())) {
                usage = 0;
            } else {
                usage = Integer.parseInt(item.getUsage());
            }

            int total = Integer.parseInt(item.getTimes());
            if (usage >= total) {
                String times = String.format(Locale.CHINA, "%d" + "/" + "%d", total, total);
                holder.tvTimes.setText(times);
            } else {
                String times = String.format(Locale.CHINA, "%d" + "/" + "%d", usage, total);
                holder.tvTimes.setText(times);
            }


        } else {
            holder.tvTimes.setText("无限次");
        }

        String endTime = item.getEndtime();
        String startTime = item.getStarttime();
        String loopTime = item.getLooptime();
        // When a loop time other than empty, "0" or "0000" is present, the start and end, given in
        // Unix seconds, are multiplied by 1000 for Date and formatted as hour:minute. They are
        // joined with "～" unless both give the same text, in which case only one is shown.
        if (!TextUtils.isEmpty(loopTime) && !"0".equals(loopTime) && !"0000".equals(loopTime)) {
            Date startDate = new Date(Long.parseLong(startTime) * 1000);
            Date endDate = new Date(Long.parseLong(endTime) * 1000);


            String start = DateUtil.formatDate(startDate, DateUtil.DatePattern.ONLY_HOUR_MINUTE);
            String end = DateUtil.formatDate(endDate, DateUtil.DatePattern.ONLY_HOUR_MINUTE);
            if (start.equals(end)) {
                holder.tvEndTime.setText(String.format("%s", start));
            } else {
                holder.tvEndTime.setText(String.format("%s～%s", start, end));
            }
        } else if (!TextUtils.isEmpty(endTime) && !"0".equals(endTime) && !"1099511627775".equals(endTime)) {

            // Without a loop time, an end time other than empty, "0" or "1099511627775" is shown
            // as a full date, converted from seconds so that "1600000000" becomes 1600000000000
            // ms. If that moment is earlier than now, tvPwdState is made visible.
            long et = Long.parseLong(endTime) * 1000;
            Date date = new Date(et);

            holder.tvEndTime.setText(DateUtil.formatDate(date, DateUtil.DatePattern.ALL_TIME));
            if (et < System.currentTimeMillis()) {
                holder.tvPwdState.setVisibility(View.VISIBLE);
            }
        } else {
            // Reached with no loop time and an end time that is empty, "0" or "1099511627775".
            holder.tvEndTime.setText("永久有效");
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Row views filled through PasswordListAdapter$SVHolder_ViewBinding when ButterKnife.bind
     * runs; each field is required to exist in the row view.
     */
    static class SVHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.delete)
        Button delete;

        @BindView(R.id.edit)
        Button edit;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.iv_type)
        ImageView ivType;

        @BindView(R.id.tv_times)
        TextView tvTimes;

        @BindView(R.id.tv_password_name)
        TextView tvPasswordName;

        @BindView(R.id.tv_password)
        TextView tvPassword;

        @BindView(R.id.tv_end_time)
        TextView tvEndTime;
        @BindView(R.id.recyclerview_swipe)
        SwipeLayout recyclerviewSwipe;

        @BindView(R.id.tv_pwd_state)
        ImageView tvPwdState;

        SVHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the layout position of the row whose delete or edit button was tapped; the adapter
     * itself changes no data.
     */
    public interface ActionListener {
        void onDelete(int position);

        void onEdit(int position);
    }
}
