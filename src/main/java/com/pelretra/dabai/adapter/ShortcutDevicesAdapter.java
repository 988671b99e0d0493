/*
 * Adapter for a reorderable list of devices backed by two lists, own devices first and then shared
 * devices. mode selects how rows are counted and drawn. In mode 0 every device shows, shared ones
 * are faded, and own devices may carry a marker that toggles the default device stored in
 * UserPrefs. In mode 1 only own devices are counted, and each gets a delete button routed to
 * OnItemClickListener. moveItem reorders own devices, renumbers their sequence from 1 and stores
 * the whole list through GuardDaoManager's DAO session. setMode does not refresh anything, so
 * callers must redraw the list after switching.
 */
package com.pelretra.dabai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretra.custom_view.ReorderableAdapter;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.VibratorUtils;
import com.zooch.saifu.R;

import java.util.ArrayList;

public class ShortcutDevicesAdapter extends ReorderableAdapter {
    private OnItemClickListener listener;
    private ArrayList<DeviceResult> ownDevices;
    private ArrayList<DeviceResult> sharedDevices;
    private int mode;

    public ShortcutDevicesAdapter(ArrayList<DeviceResult> ownDevices, ArrayList<DeviceResult> sharedDevices) {
        this.ownDevices = ownDevices;
        this.sharedDevices = sharedDevices;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public int getCount() {
        // With 3 own and 2 shared devices, mode 0 gives 5 rows; any other mode gives 3.
        if (mode == 0)
            return ownDevices.size() + sharedDevices.size();
        else
            return ownDevices.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder viewHolder = null;
        // A recycled row already carries its holder as the tag; a new holder is inflated and bound
        // only when there is no row to reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.device_layout_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The listener is set again on every bind so it captures this row's position. Tapping the
        // current default clears it, and tapping any other own device makes that device the
        // default; notifyDataSetChanged then redraws every marker.
        viewHolder.ivDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPrefs.getDefaultDevice().equals(ownDevices.get(position).getDeviceid())) {
                    UserPrefs.setDefaultDevice(null);
                } else {
                    UserPrefs.setDefaultDevice(ownDevices.get(position));
                }
                notifyDataSetChanged();
            }
        });
        // The marker is hidden here and shown again only for own devices in mode 0, so a recycled
        // row never keeps a marker from its previous position.
        viewHolder.ivDefault.setVisibility(View.GONE);
        // In edit mode (1) each own device shows its delete button, which hands the cell to the
        // listener.
        final View cell = convertView;
        // The cell and position are captured for the delete callback; shared positions, at or past
        // the own count, never show the button.
        viewHolder.ivDelete.setVisibility(mode == 1 && position < ownDevices.size() ? View.VISIBLE : View.GONE);
        viewHolder.ivDelete.setOnClickListener(v -> {
            if (listener != null) listener.onDeleteClick(cell, position);
        });
        // Alpha and nickname visibility are reset because a recycled row may come from a faded
        // shared device or from the add slot.
        viewHolder.frItem.setAlpha(1.0f);
        viewHolder.tvNickname.setVisibility(View.VISIBLE);
        if (getMode() == 1) {
            // The slot just past the last own device shows the add icon with no nickname.
            if (position == ownDevices.size()) {
                viewHolder.ivProduct.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.add_icon));
                viewHolder.tvNickname.setVisibility(View.GONE);
            } else {
                viewHolder.tvNickname.setText(ownDevices.get(position).getNickname());
                String devicetype = ownDevices.get(position).getDevicetype();
                viewHolder.ivProduct.setImageResource(DeviceUtil.getDeviceIconRes(devicetype));
            }

        } else {
            // Positions at or past the own count index sharedDevices with that offset. With 3 own
            // devices, position 4 reads sharedDevices.get(1) and is drawn at half alpha.
            if (position >= ownDevices.size()) {
                viewHolder.frItem.setAlpha(0.5f);
                viewHolder.tvNickname.setText(sharedDevices.get(position - ownDevices.size()).getNickname());
                String devicetype = sharedDevices.get(position - ownDevices.size()).getDevicetype();
                viewHolder.ivProduct.setImageResource(DeviceUtil.getDeviceIconRes(devicetype));
            } else {
                // The default marker is offered only when the stored user type is not "1".
                if (!"1".equals(UserPrefs.getUserType())) {
                    viewHolder.ivDefault.setVisibility(View.VISIBLE);
                    if (UserPrefs.getDefaultDevice().equals(ownDevices.get(position).getDeviceid())) {
                        viewHolder.ivDefault.setImageResource(R.drawable.default_light);
                    } else {
                        viewHolder.ivDefault.setImageResource(R.drawable.default_gray);
                    }
                }
                String devicetype = ownDevices.get(position).getDevicetype();
                viewHolder.tvNickname.setText(ownDevices.get(position).getNickname());
                viewHolder.ivProduct.setImageResource(DeviceUtil.getDeviceIconRes(devicetype));
            }
        }
        return convertView;
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String getItem(int i) {
        // Only own devices are addressed here; the item is the device id, not the DeviceResult.
        return ownDevices.get(i).getDeviceid();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public void moveItem(int from, int to) {
        // VibratorUtils is triggered with the application context before the list changes.
        VibratorUtils.vibrate(VApplication.getAppContext(), 10);
        // Removing and then inserting shifts the items in between. Moving 0 to 2 in [A,B,C] gives
        // [B,C,A], and the loop below renumbers them 1, 2, 3, overwriting the sequence taken from
        // to.
        DeviceResult from_item = ownDevices.remove(from);
        from_item.setSequence(to);
        ownDevices.add(to, from_item);

        for (int i = 0; i < ownDevices.size(); i++) {
            DeviceResult data = ownDevices.get(i);
            data.setSequence(i + 1);
        }

        // Writes every own device in a single transaction, so the stored sequences match the new
        // order.
        GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().insertOrReplaceInTx(ownDevices);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getPreview(int position, View convertView, ViewGroup parent) {
        // Returns null when there are no own devices; otherwise it reuses getView and hides the
        // default marker in the returned row.
        if (ownDevices.size() > 0) {
            View view = getView(position, convertView, parent);
            ImageView ivDefault = view.findViewById(R.id.iv_default);
            ivDefault.setVisibility(View.GONE);
            return view;
        }
        return null;
    }

    static class ViewHolder {
        @BindView(R.id.iv_product)
        ImageView ivProduct;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.iv_delete)
        ImageButton ivDelete;
        @BindView(R.id.fr_item)
        ConstraintLayout frItem;
        @BindView(R.id.iv_default)
        ImageView ivDefault;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onDeleteClick(View view, int position);
    }

    /**
     * Always returns true.
     */
    @Override
    public boolean isDragEnabled() {
        return true;
    }
}
