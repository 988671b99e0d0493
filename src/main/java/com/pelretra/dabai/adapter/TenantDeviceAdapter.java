/*
 * RecyclerView adapter that draws each DeviceResult as a card showing its icon, nickname, type
 * name, battery level, role label and overdue status, reading items from the base class's source
 * list. The role label first compares the device id with the default device stored in UserPrefs,
 * then falls back to the super-administrator flag. Taps on the row go to OnDeviceClickListener
 * with the device and its position.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;

import java.util.List;
import java.util.Locale;

public class TenantDeviceAdapter extends easyRegularAdapter<DeviceResult, UltimateRecyclerviewViewHolder> {
    private OnDeviceClickListener listener;

    public TenantDeviceAdapter(List<DeviceResult> list) {
        super(list);
    }

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions index source directly, with no header offset.
        final DeviceResult entity = source.get(position);
        ViewHolder hold = (ViewHolder) holder;
        hold.ivProduct.setImageResource(DeviceUtil.getDeviceIconRes(entity.getDevicetype()));
        hold.tvNickname.setText(entity.getNickname());
        hold.tvTypeName.setText(DeviceUtil.getDeviceTypeNameByKey(entity.getDevicetype()));
        String battery = entity.getBattery();
        // A null battery hides the icon, bar and percentage, but the values below are still set.
        if (battery == null) {
            hold.ivQuantity.setVisibility(View.GONE);
            hold.pbProgress.setVisibility(View.GONE);
            hold.tvProgress.setVisibility(View.GONE);
        } else {
            hold.ivQuantity.setVisibility(View.VISIBLE);
            hold.pbProgress.setVisibility(View.VISIBLE);
            hold.tvProgress.setVisibility(View.VISIBLE);
        }
        // Starts at 100, so an unparsable battery keeps 100, and that includes null, where
        // parseInt throws NumberFormatException. Larger values are clamped, so "120" shows as 100.
        int progress = 100;
        try {
            progress = Integer.parseInt(battery);
            if (progress > 100)
                progress = 100;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // "%d%%" renders, for example, 85 as "85%".
        hold.tvProgress.setText(String.format(Locale.CHINA, "%d%%", progress));
        hold.pbProgress.setProgress(progress);
        String defaultId = UserPrefs.getDefaultDevice();
        // The default-device label ("默认设备") takes precedence, so an owned device that is also the
        // default shows that label rather than "拥有设备".
        if (entity.getDeviceid().equals(defaultId)) {//默认设备
            hold.tvType.setText("默认设备");
        } else {
            if (entity.isSuperAdministrator()) {//管理员
                hold.tvType.setText("拥有设备");
            } else {
                hold.tvType.setText("可用设备");
            }

        }
        if (entity.getIsOverdue()) {
            hold.tvStatus.setText("已过期");

        } else {
            // The status is cleared explicitly so a recycled row never keeps "已过期" from an earlier
            // device.
            hold.tvStatus.setText("");
        }

        // The handler captures this entity and position on each bind. The listener is checked only
        // at tap time, so it may be set after binding.
        hold.clParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeviceClick(entity, position);
                }
            }
        });
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }


    @Override
    protected int getNormalLayoutResId() {
        return R.layout.tenant_device_layout_item;
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.iv_product)
        ImageView ivProduct;
        @BindView(R.id.cv_device)
        CardView cvDevice;
        @BindView(R.id.iv_quantity)
        ImageView ivQuantity;
        @BindView(R.id.pb_progress)
        ProgressBar pbProgress;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_progress)
        TextView tvProgress;
        @BindView(R.id.tv_type_name)
        TextView tvTypeName;
        @BindView(R.id.cv_info)
        CardView cvInfo;
        @BindView(R.id.cl_parent)
        ConstraintLayout clParent;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(DeviceResult device, int position);
    }
}
