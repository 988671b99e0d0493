/*
 * Lists SettingResult entries as icon-and-name cells, one per list element, in list order. getView
 * either reuses a recycled cell's holder from its tag or inflates a new cell. It then sets the
 * image from getImageId and the text from getName.
 */
package com.pelretra.dabai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretra.dabai.bean.result.SettingResult;
import com.zooch.saifu.R;

import java.util.ArrayList;

public class DeviceShortcutItemAdapter extends BaseAdapter {
    /**
     * The context given to the constructor, not the parent's, is used to inflate cells.
     */
    private Context context;
    private ArrayList<SettingResult> items;

    public DeviceShortcutItemAdapter(Context context, ArrayList<SettingResult> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.nblock_details_function_layout_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getImageId must be a drawable resource id, since it goes straight to setImageResource.
        SettingResult settingResult = items.get(position);
        viewHolder.ivProduct.setImageResource(settingResult.getImageId());
        viewHolder.tvNickname.setText(settingResult.getName());

        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.iv_product)
        ImageView ivProduct;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
