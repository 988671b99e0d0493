/*
 * Backs a plain list or grid of rooms using two parallel string lists, one of names and one of
 * asset icon file names. Index i of each list describes the same room. Each row shows the icon and
 * name and is tinted according to whether it is the selected position.
 */
package com.pelretra.dabai.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zooch.saifu.R;

import java.util.List;

public class PermissonRoomAdapter extends BaseAdapter {
    private List<String> icons;
    private List<String> names;
    /**
     * Starts at 0, so the first row is drawn as selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    public PermissonRoomAdapter(List<String> names, List<String> icons) {
        this.names = names;
        this.icons = icons;
    }

    /**
     * This only stores the index. Rows redraw with the new highlight the next time getView runs
     * for them, for example after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // Using the shorter list keeps getView in range for both lists. For example, 5 names and 4
        // icons show 4 rows.
        return Math.min(icons.size(), names.size());
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.management_child_layout_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The icon is loaded through Glide from the app's assets folder using the file name at the
        // same index.
        Glide.with(parent.getContext())
                .load("file:///android_asset/" + icons.get(position))
                .into(viewHolder.ivGroupIcon);

        viewHolder.tvGroupName.setText(names.get(position));

        // The background is set in both branches, so a recycled view never keeps the previous
        // row's highlight.
        if (selectedPosition == position) {
            convertView.setBackgroundColor(Color.parseColor("#ff0000"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#efefef"));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_group_icon)
        ImageView ivGroupIcon;
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
