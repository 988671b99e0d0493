/*
 * Lists the door-opening records of one lock device, grouped under date headers by each record's
 * time id. Each row shows who opened the door: the current user, the device owner, another named
 * user or an unknown account. It also shows how the door was opened, as text and an icon chosen by
 * the usertype code, plus a nickname line on non-legacy devices and the time of day. Positions map
 * to record indexes by subtracting one when a customHeaderView occupies position 0. An optional
 * OnItemClickListener receives row clicks.
 */
package com.pelretra.dabai.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.LockRecordResult;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;

public class OpenDoorRecordsAdapter extends UltimateViewAdapter {

    /**
     * Username of the signed-in account, read once in the constructor. A later change in UserPrefs
     * is not seen until a new adapter is built.
     */
    private String userAccount;
    private ArrayList<LockRecordResult> records;
    /**
     * Device the records belong to. It decides whether the nickname line is shown and supplies the
     * owner id for the administrator label, so it is dereferenced when labelling account rows.
     */
    private DeviceResult device;
    /**
     * Optional. When it is null at bind time, that bind attaches no click handler to the row.
     */
    private OnItemClickListener listener;

    public OpenDoorRecordsAdapter(ArrayList<LockRecordResult> records, DeviceResult device) {
        this.records = records;
        this.device = device;
        userAccount = UserPrefs.getUsername();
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
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lock_open_record_layout_item, viewGroup, false);
        return new ViewContentHolder(view);
    }

    @Override
    public long generateHeaderId(int i) {
        // Rows whose records return the same time id share one header. records.get(i) throws if i
        // is outside the list.
        return records.get(i).getTimeID();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same position filter as onBindViewHolder. The header text is the longTime of
        // the record at this position, formatted down to the day.
        if (position < getItemCount() && (customHeaderView != null ? position <= records.size() : position < records.size()) && (customHeaderView == null || position > 0)) {
            Long longTime = records.get(customHeaderView != null ? position - 1 : position).getLongTime();
            String datestr = DateUtil.formatDate(new Date(longTime), DateUtil.DatePattern.ONLY_DAY);
            ViewHeadHolder viewHeadHolder = (ViewHeadHolder) holder;
            viewHeadHolder.tvHead.setText(datestr);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list and an empty list both give zero rows.
        return records != null && records.size() > 0 ? records.size() : 0;
    }

    /**
     * Rows that were bound before this call get a click handler only when they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class ViewHeadHolder extends UltimateRecyclerviewViewHolder {

        @BindView(R.id.tv_head)
        TextView tvHead;

        ViewHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewContentHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.tv_user)
        TextView tvUser;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_type)
        ImageView ivType;
        @BindView(R.id.cl_parent)
        ConstraintLayout clParent;

        ViewContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only positions that map to a record are bound. With a customHeaderView, position 1 reads
        // records.get(0); without one, position 0 does.
        if (position < getItemCount() && (customHeaderView != null ? position <= records.size() : position < records.size()) && (customHeaderView == null || position > 0)) {

            LockRecordResult recordResult = records.get(customHeaderView != null ? position - 1 : position);
            String userid = recordResult.getUserid();//用户id
            String passwordNickname = recordResult.getPasswordnickname();//备注
            // Non-legacy devices show the nickname line with the record's password nickname. The
            // switch below may overwrite that text for key openings (04) and, on these devices
            // only, for remote openings (06).
            boolean isNotLegacy = DeviceUtil.isNotLegacyResult(device);
            if (isNotLegacy) {
                ViewContentHolder holderNickname = (ViewContentHolder) holder;
                holderNickname.tvNickname.setVisibility(View.VISIBLE);
                holderNickname.tvNickname.setText(passwordNickname);
            } else {
                ViewContentHolder holderNickname = (ViewContentHolder) holder;
                holderNickname.tvNickname.setVisibility(View.GONE);
            }

            ViewContentHolder viewContentHolder = (ViewContentHolder) holder;
            // Only 11-character user ids are treated as accounts. The own account is checked
            // before the owner, so an owner viewing their own record gets the own-account label.
            // An id equal only to device.getOwner() gets the administrator label, and any other id
            // gets the user's nickname. Empty ids and ids of other lengths show the
            // unknown-account label.
            if (!TextUtils.isEmpty(userid) && userid.length() == 11) {
                if (userid.equals(userAccount))
                    viewContentHolder.tvUser.setText("来自本人账户");
                else if (userid.equals(device.getOwner()))
                    viewContentHolder.tvUser.setText("来自管理员账户");
                else
                    viewContentHolder.tvUser.setText("来自" + recordResult.getUserNickname());
            } else
                viewContentHolder.tvUser.setText("来自未知账户");

            //开锁方式
            String usertype = recordResult.getUsertype();
            // A switch on a String dereferences it, so a null usertype throws
            // NullPointerException. Codes other than 01 to 09 set neither the type text nor the
            // icon.
            switch (usertype) {
                case "01": //指纹开锁
                    viewContentHolder.tvType.setText(R.string.text_fingerprint_opened_successfully);
                    viewContentHolder.ivType.setImageResource(R.drawable.icon_zwjs);
                    break;
                case "02":
                    viewContentHolder.tvType.setText(R.string.text_password_opened_successfully);
                    viewContentHolder.ivType.setImageResource(R.drawable.icon_szmmjs);
                    break;
                case "03":  //实体卡
                    viewContentHolder.tvType.setText(R.string.card_opened_successfully);
                    viewContentHolder.ivType.setImageResource(R.drawable.icon_ckjs);
                    break;
                case "04":
                    // Writes the nickname text on legacy devices too, where tvNickname was hidden
                    // above, so there the text is set but not shown.
                    viewContentHolder.tvNickname.setText("钥匙开启");
                    viewContentHolder.tvType.setText(R.string.key_opened_successfully);
                    viewContentHolder.ivType.setImageResource(R.drawable.icon_key_open);
                    break;
                case "05":
                    viewContentHolder.tvType.setText(R.string.phone_opened_successfully);
                    viewContentHolder.ivType.setImageResource(R.drawable.icon_lyjs);
                    break;
                case "06":
                    // Remote opening replaces the password nickname only when the nickname line is
                    // visible.
                    if (isNotLegacy)
                        viewContentHolder.tvNickname.setText("远程开门");
                    viewContentHolder.tvType.setText(R.string.nb_opened_successfully);
                    viewContentHolder.ivType.setImageResource(R.drawable.icon_ycjs);
                    break;
                case "07":
                    viewContentHolder.tvType.setText(R.string.identity_card_opened_successfully);
                    viewContentHolder.ivType.setImageResource(R.drawable.icon_sfzjs);
                    break;
                case "08": //离线开启
                    viewContentHolder.tvType.setText(R.string.offline_password_opened_successfully);
                    viewContentHolder.ivType.setImageResource(R.drawable.icon_szmmjs);
                    break;
                case "09":  //人脸开锁
                    viewContentHolder.tvType.setText(R.string.face_password_opened_successfully);
                    viewContentHolder.ivType.setImageResource(R.drawable.icon_face);
                    break;
            }


            // getLongTime is in epoch milliseconds. The row shows only the time of day, and the
            // header carries the date.
            Date date = new Date(recordResult.getLongTime().longValue());
            String str = DateUtil.formatDate(date, DateUtil.DatePattern.ONLY_TIME);

            viewContentHolder.tvTime.setText(String.format("开锁时间：%s", str));

            // The handler is attached only when a listener exists at bind time. It reads the field
            // again on each click, so a listener set later still receives clicks from rows bound
            // earlier.
            if (listener != null) {
                viewContentHolder.clParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // position is the adapter position captured at bind time, including
                            // the custom header offset. With a customHeaderView, the first record
                            // reports 1.
                            listener.onItemClick(v, position);
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the clicked clParent view and the adapter position of its row.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
