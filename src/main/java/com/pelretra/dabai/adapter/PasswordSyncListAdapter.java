/*
 * Renders DevicePasswordResult entries as rows whose swipe is switched off, each showing a type
 * icon and label, a maskable value, a use count and an end date. withBindHolder does all the work
 * for each row. The only outgoing event is a tap on the edit image, which is passed to the
 * EditListener with the position the row was bound at. Tapping the value toggles the item's show
 * flag and redraws the list, so masking state lives on the data items.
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

public class PasswordSyncListAdapter extends easyRegularAdapter<DevicePasswordResult, UltimateRecyclerviewViewHolder> {

    /**
     * Package-private and null until setEditListener is called; edit taps are ignored while it is
     * null.
     */
    EditListener editListener;

    public PasswordSyncListAdapter(List<DevicePasswordResult> alist) {
        super(alist);
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.password_sync_list_layout_item;
    }

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        // Unlike PasswordListAdapter, no listeners are attached here; the edit listener is set
        // again on every bind.
        SVHolder holder = new SVHolder(view);

        return holder;
    }

    @Override
    protected void withBindHolder(final UltimateRecyclerviewViewHolder baseHolder, final DevicePasswordResult item, final int position) {
        super.withBindHolder(baseHolder, item, position);

        String type = item.getType();
        SVHolder holder = (SVHolder) baseHolder;
        // Swipe is turned off on each bind, so the delete button in the swipe layout is not
        // exposed by a swipe in this list.
        holder.recyclerviewSwipe.setSwipeEnabled(false);
        String password = item.getPassword();
        // f and F are stripped for every type, so "12ffff" becomes "12", and there is no per-type
        // truncation as in PasswordListAdapter. A null password throws here.
        password = password.replace("f", "").replace("F", "");
        if (TextUtils.isEmpty(item.getNickname()) || "0".equals(item.getNickname())) {
            holder.tvName.setText(password);
        } else {
            holder.tvName.setText(item.getNickname());
        }

        boolean b = item.isShow();
        if (b) {
            holder.tvPassword.setText(password);
        } else {
            // Same masking as PasswordListAdapter: "123456" shows as "1****6", and a value of two
            // characters or fewer shows as "**".
            int len = password.length();
            if (len > 2) {
                String pwd = String.format("%s****%s", password.substring(0, 1), password.substring(len - 1, len));
                holder.tvPassword.setText(pwd);
            } else {
                holder.tvPassword.setText("**");
            }
        }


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

        // Only empty and "0" mean no limit; any other value is shown as it is, followed by 次, with
        // no used count.
        if (!TextUtils.isEmpty(item.getTimes()) && !"0".equals(item.getTimes())) {
            holder.tvTimes.setText(String.format("%s次", item.getTimes()));
        } else {
            holder.tvTimes.setText("无限次");
        }

        String endTime = item.getEndtime();
        if (!TextUtils.isEmpty(endTime) && !"0".equals(endTime)) {

            // Appending "000" turns seconds into milliseconds as text, so "1600000000" parses as
            // 1600000000000. A non-numeric end time throws NumberFormatException. Unlike the other
            // adapter, there is no expiry icon and no loop-time range.
            long et = Long.parseLong(endTime + "000");
            Date date = new Date(et);

            holder.tvEndTime.setText(DateUtil.formatDate(date, DateUtil.DatePattern.ALL_TIME));
        } else {
            holder.tvEndTime.setText("永久有效");
        }

        // position is the one captured at this bind, and each rebind replaces the listener so that
        // it carries the new position.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    editListener.onEditClick(position);
                }
            }
        });

        // Types other than these five show no icon and no label.
        switch (type) {
            // A null type throws NullPointerException at this switch, after all the other fields
            // have already been set.
            case "nfc":
                holder.ivType.setImageResource(R.drawable.menka);
                holder.tvPasswordName.setText("卡号：");
                break;
            case "digital":
                holder.ivType.setImageResource(R.drawable.shuzimima);
                holder.tvPasswordName.setText("密码：");
                break;
            case "fingerprint":
                holder.ivType.setImageResource(R.drawable.zhiwenmima);
                holder.tvPasswordName.setText("指纹：");
                break;
            case "idcard":
                holder.ivType.setImageResource(R.drawable.idcard_icon);
                holder.tvPasswordName.setText("身份证：");
                break;
            case "face":
                holder.ivType.setImageResource(R.drawable.face_icon);
                holder.tvPasswordName.setText("人脸：");
                break;
            default:
                holder.ivType.setImageDrawable(null);
                holder.tvPasswordName.setText("");
                break;
        }
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    static class SVHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.delete)
        Button delete;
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
        @BindView(R.id.iv_edit)
        ImageView ivEdit;
        @BindView(R.id.recyclerview_swipe)
        SwipeLayout recyclerviewSwipe;

        SVHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called with the bound position when a row's edit image is tapped.
     */
    public interface EditListener {
        void onEditClick(int position);
    }
}
