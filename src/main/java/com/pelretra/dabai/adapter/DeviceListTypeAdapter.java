/*
 * Shows a list of type names as single text rows and highlights one of them. getView draws each
 * row from the types array and compares its position with selectedPosition. The match gets a white
 * background with accent text; all other rows get the plain background with text_black_9 text.
 * selectedPosition starts at 0, so the first row is highlighted until setSelectedPosition is
 * called.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zooch.saifu.R;

public class DeviceListTypeAdapter extends BaseAdapter {
    private int selectedPosition;
    private String[] types;

    public DeviceListTypeAdapter(String[] types) {
        this.types = types;
    }

    /**
     * Only stores the index; rows show it when they are next drawn. An index outside 0..count-1
     * highlights no row.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return types.length;
    }

    @Override
    public Object getItem(int position) {
        return types[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.device_list_type_layout_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvTypeTitle.setText(types[position]);
        // Both colours are set in each branch, so a recycled row never keeps another row's
        // highlight.
        if (selectedPosition == position) {
            viewHolder.tvTypeTitle.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
            viewHolder.tvTypeTitle.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorAccent));
        } else {
            viewHolder.tvTypeTitle.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.color_bg));
            viewHolder.tvTypeTitle.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_black_9));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_type_title)
        TextView tvTypeTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
