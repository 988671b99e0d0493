/*
 * Binds a list of InstructResult entries to swipeable rows. Each row shows a label, creation and
 * update times, a message, a status, and retry and delete buttons. The base easyRegularAdapter
 * inflates the row layout and asks newViewHolder for an SVHolder, then withBindHolder fills it in,
 * and describeInstruct turns the instruction's type fields into the label. The optional
 * DeviceResult given at construction decides whether delete buttons show. A listener set through
 * setListener receives delete and retry taps by position.
 */
package com.pelretra.dabai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.InstructResult;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.saifu.R;

import java.util.List;

public class NBInstructListAdapter extends easyRegularAdapter<InstructResult, UltimateRecyclerviewViewHolder> {

    /**
     * Stays null when the one-argument constructor is used, and is passed as it is to
     * DeviceUtil.isNewFlowModel on every bind.
     */
    private DeviceResult device;

    public NBInstructListAdapter(List<InstructResult> mDataset) {
        super(mDataset);
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.nblock_nb_instructt_layout_item;
    }

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        // Every row is an SVHolder, and withBindHolder relies on that when it casts the holder.
        return new SVHolder(view);
    }

    public NBInstructListAdapter(List<InstructResult> mDataset, DeviceResult device) {
        this(mDataset);
        this.device = device;
    }

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, InstructResult result, int position) {
        super.withBindHolder(holder, result, position);
        Context context = holder.itemView.getContext();
        SVHolder itemHolder = (SVHolder) holder;
        itemHolder.tvName.setText(describeInstruct(result));
        itemHolder.tvTime.setText(String.format("创建时间:%s", result.getInitDate()));
        itemHolder.tvStatusTime.setText(String.format("更新时间:%s", result.getLastEditTime()));
        itemHolder.tvMessage.setText(result.getMessage());

        // Retry appears only when getList() is exactly "done"; any other value, including null,
        // hides it.
        if (result.getList() != null && "done".equals(result.getList())) {
            itemHolder.retry.setVisibility(View.VISIBLE);
        } else {
            itemHolder.retry.setVisibility(View.GONE);
        }

        // Delete visibility depends only on the device and not on the item, so all rows of one
        // adapter share the same setting.
        if (DeviceUtil.isNewFlowModel(device)) {
            itemHolder.delete.setVisibility(View.VISIBLE);
        } else {
            itemHolder.delete.setVisibility(View.GONE);
        }

        // Maps the status string to a label and to one color used by both tvStatus and
        // tvStatusTime. Every branch sets the text, both colors and swipe, because recycled rows
        // would otherwise keep values from an earlier item. Each known status keeps swiping on,
        // while a null or unrecognized status shows "未知" in red and turns swiping off for that
        // row.
        if ("done".equals(result.getStatus())) {
            itemHolder.tvStatus.setText("已完成");
            itemHolder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_records_user));
            itemHolder.tvStatusTime.setTextColor(ContextCompat.getColor(context, R.color.color_records_user));
            itemHolder.recyclerviewSwipe.setSwipeEnabled(true);
        } else if ("waiting".equals(result.getStatus())) {
            itemHolder.tvStatus.setText("等待中");
            itemHolder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            itemHolder.tvStatusTime.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            itemHolder.recyclerviewSwipe.setSwipeEnabled(true);
        } else if ("failed".equals(result.getStatus())) {
            itemHolder.tvStatus.setText("失败");
            itemHolder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_records_user));
            itemHolder.tvStatusTime.setTextColor(ContextCompat.getColor(context, R.color.color_records_user));
            itemHolder.recyclerviewSwipe.setSwipeEnabled(true);
        } else if ("sent".equals(result.getStatus())) {
            itemHolder.tvStatus.setText("已发送");
            itemHolder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_red));
            itemHolder.tvStatusTime.setTextColor(ContextCompat.getColor(context, R.color.color_red));
            itemHolder.recyclerviewSwipe.setSwipeEnabled(true);
        } else if ("pending".equals(result.getStatus())) {
            itemHolder.tvStatus.setText("下发中");
            itemHolder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_red));
            itemHolder.tvStatusTime.setTextColor(ContextCompat.getColor(context, R.color.color_red));
            itemHolder.recyclerviewSwipe.setSwipeEnabled(true);
        } else if ("timeout".equals(result.getStatus())) {
            itemHolder.tvStatus.setText("超时");
            itemHolder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_red));
            itemHolder.tvStatusTime.setTextColor(ContextCompat.getColor(context, R.color.color_red));
            itemHolder.recyclerviewSwipe.setSwipeEnabled(true);
        } else if ("expired".equals(result.getStatus())) {
            itemHolder.tvStatus.setText("过期");
            itemHolder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_red));
            itemHolder.tvStatusTime.setTextColor(ContextCompat.getColor(context, R.color.color_red));
            itemHolder.recyclerviewSwipe.setSwipeEnabled(true);
        } else {
            itemHolder.tvStatus.setText("未知");
            itemHolder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_red));
            itemHolder.tvStatusTime.setTextColor(ContextCompat.getColor(context, R.color.color_red));
            itemHolder.recyclerviewSwipe.setSwipeEnabled(false);
        }

        // The listener is set again on every bind, so the captured position and holder belong to
        // the current bind. A tap does nothing, and close() is not called, while no listener is set.
        itemHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDeleteClick(position);
                    ((SVHolder) holder).recyclerviewSwipe.close();
                }
            }
        });

        // Like delete, a retry tap reports the position captured at bind time and then closes this
        // row's swipe layout.
        itemHolder.retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRetryClick(position);
                    ((SVHolder) holder).recyclerviewSwipe.close();
                }
            }
        });
    }

    /**
     * Null until setListener is called. Both click handlers read it at tap time, so a listener set
     * after the rows were bound still takes effect.
     */
    private OnInstructActionListener listener;

    public void setListener(OnInstructActionListener listener) {
        this.listener = listener;
    }

    // Builds a readable label from the instruction's control, password and operate types.
    private String describeInstruct(InstructResult instruct) {
        StringBuilder desc = new StringBuilder();

        String controlType = instruct.getControltype();
        String passwordControlType = instruct.getPasswordcontroltype();
        String passwordType = instruct.getPasswordtype();

        String operate = instruct.getOperate();
        // A non-empty controlType wins: it yields only a user action label and returns at once,
        // ignoring passwordType. For example, controlType "add" gives "添加用户" even when
        // passwordType is "bt".
        if (!TextUtils.isEmpty(controlType) || !TextUtils.isEmpty(passwordControlType)) {
            if (!TextUtils.isEmpty(controlType)) {
                if ("add".equals(controlType)) {
                    desc.append("添加用户");
                } else if ("update".equals(controlType)) {
                    desc.append("修改用户");
                } else if ("delete".equals(controlType)) {
                    desc.append("删除用户");
                }
                // An unmatched controlType such as "move" returns an empty string here.
                return desc.toString();
            } else if (!TextUtils.isEmpty(passwordControlType)) {
                if ("add".equals(passwordControlType)) {
                    desc.append("添加");
                } else if ("update".equals(passwordControlType)) {
                    desc.append("修改");
                } else if ("delete".equals(passwordControlType)) {
                    desc.append("删除");
                }
            }
            // Reached only with an empty controlType, so an action from passwordControlType is
            // followed by the password kind. For example, "update" with "fingerprint" gives
            // "修改指纹". An unmatched value in either part adds nothing, so the label can be partial
            // or empty.
            if (!TextUtils.isEmpty(passwordType)) {
                if ("bt".equals(passwordType)) {
                    desc.append("蓝牙密码");
                } else if ("digital".equals(passwordType)) {
                    desc.append("数字密码");
                } else if ("nfc".equals(passwordType)) {
                    desc.append("磁卡");
                } else if ("fingerprint".equals(passwordType)) {
                    desc.append("指纹");
                } else if ("id".equals(passwordType)) {
                    desc.append("身份证");
                } else if ("face".equals(passwordType)) {
                    desc.append("人脸");
                }
            }
        } else {
            // With neither type set, only operate "opendoor" gets a label. Any other non-empty
            // operate yields an empty string, while a null or empty operate yields "未知指令".
            if (!TextUtils.isEmpty(operate)) {
                if ("opendoor".equals(operate)) {
                    desc.append("远程开门");
                }
            } else {
                desc.append("未知指令");
            }
        }
        return desc.toString();
    }

    /**
     * Each position is the value withBindHolder received when the tapped row was bound.
     */
    public interface OnInstructActionListener {
        void onDeleteClick(int position);

        void onRetryClick(int position);
    }

    /**
     * ButterKnife.bind in the constructor fills these fields from the row view. Each id must exist
     * in the row layout with a matching view type, or binding fails.
     */
    static class SVHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.retry)
        Button retry;
        @BindView(R.id.delete)
        Button delete;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_status_time)
        TextView tvStatusTime;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.recyclerview_swipe)
        SwipeLayout recyclerviewSwipe;

        SVHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
