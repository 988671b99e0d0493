/*
 * Shows each DeviceOperate as a tappable label whose look follows its status: on gives a light
 * background with white text, off gives a grey background with dark text. getView reuses row views
 * through a ViewHolder kept in the view's tag. A tap flips the operate's status and calls
 * notifyDataSetChanged so getView repaints the row. The status changes are made on the objects in
 * the list passed to the constructor, so that list carries the selection.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretra.dabai.bean.result.DeviceOperate;
import com.zooch.saifu.R;

import java.util.List;

public class PermissionAdapter extends BaseAdapter {


    /**
     * Stored by reference, so the DeviceOperate objects toggled here are those in the caller's
     * list; getCount reads its size on every call.
     */
    private List<DeviceOperate> deviceOperates;

    public PermissionAdapter(List<DeviceOperate> deviceOperates) {
        this.deviceOperates = deviceOperates;
    }

    @Override
    public int getCount() {
        return deviceOperates.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0, so looking items up through
        // the adapter yields nothing.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated without a parent and its holder is stored in the tag. Reused
        // rows get their holder back from the tag, so ButterKnife binds only once per row view.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.management_device_child_permission_layout_item, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DeviceOperate operate = deviceOperates.get(position);
        boolean status = operate.isStatus();

        // Both branches set the background and the text color, since a recycled row may still show
        // the other state.
        if (status) {
            holder.tvPermissionName.setBackgroundResource(R.drawable.permission_back_light_shape);
            holder.tvPermissionName.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
        } else {
            holder.tvPermissionName.setBackgroundResource(R.drawable.permission_back_grey_shape);
            holder.tvPermissionName.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_black_3));
        }

        holder.tvPermissionName.setText(operate.getName());

        // The listener is replaced on each getView call, so it toggles the operate currently shown
        // in that row.
        holder.tvPermissionName.setOnClickListener(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {
                                                           boolean temp = operate.isStatus();
                                                           if (temp) {
                                                               operate.setStatus(false);
                                                           } else {

                                                               operate.setStatus(true);
                                                           }
                                                           notifyDataSetChanged();
                                                       }
                                                   }
        );
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_permission_name)
        TextView tvPermissionName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
