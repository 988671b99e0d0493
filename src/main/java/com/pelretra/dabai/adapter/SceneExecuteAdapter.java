/*
 * Feeds a list or grid widget one image cell per entry of an int array of drawable resource ids.
 * getView inflates scene_execute_layout_item only when no recycled view is offered, and caches a
 * ViewHolder in the view's tag. On every call it sets the cell's image from imageIds at the
 * requested position.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zooch.saifu.R;

public class SceneExecuteAdapter extends BaseAdapter {
    /**
     * Held as given; its length is the item count, so a null array makes getCount throw.
     */
    private int[] imageIds;

    public SceneExecuteAdapter(int[] imageIds) {
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int i) {
        // The position itself serves as both the item and, below, the id.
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
            convertView = View.inflate(viewGroup.getContext(), R.layout.scene_execute_layout_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            // A recycled view carries the holder stored by setTag above, so this cast holds as
            // long as only this adapter fills these views.
            vh = (ViewHolder) convertView.getTag();
        }
        // Set on every call, so a reused cell never keeps the image of its earlier position.
        vh.ivBg.setImageResource(imageIds[i]);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_bg)
        ImageView ivBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
