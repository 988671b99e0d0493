/*
 * Shows a list or grid of scene images in which the cell at selectedPosition is marked as chosen.
 * The index comes from the constructor or setSelectedPosition, and getSelectedPosition reads it
 * back. getView compares each position with it: the matching cell gets the scene_bg_check
 * background and a visible check icon, and every other cell gets no background and a hidden check.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zooch.saifu.R;

public class SceneSelectorAdapter extends BaseAdapter {
    /**
     * Index of the highlighted cell; a value outside 0 to count-1, such as -1, leaves every cell
     * unhighlighted.
     */
    private int selectedPosition;
    /**
     * Drawable resource ids, one per cell; the array length is the item count.
     */
    private int[] imageIds;

    public SceneSelectorAdapter(int selectedPosition, int[] imageIds) {
        this.selectedPosition = selectedPosition;
        this.imageIds = imageIds;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(viewGroup.getContext(), R.layout.scene_selector_layout_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Both branches set the background and the check visibility, so a recycled cell never
        // keeps the highlight of its earlier position. Example: with selectedPosition 2, cell 2
        // shows the check and cells 0, 1 and 3 hide it.
        if (selectedPosition == i) {
            vh.ivBg.setBackgroundDrawable(ContextCompat.getDrawable(viewGroup.getContext(), R.drawable.scene_bg_check));
            vh.ivCheck.setVisibility(View.VISIBLE);
        } else {
            vh.ivCheck.setVisibility(View.GONE);
            vh.ivBg.setBackgroundDrawable(null);
        }
        // The image is set on every call, after the selection state, so it is refreshed whether or
        // not the cell is selected.
        vh.ivBg.setImageResource(imageIds[i]);
        //不是选中的图片设置的背景为null
        return convertView;
    }

    public void setSelectedPosition(int position) {
        // Only stores the index; no redraw is triggered here, so visible cells change only when
        // the list next calls getView.
        selectedPosition = position;
    }

    static class ViewHolder {
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
