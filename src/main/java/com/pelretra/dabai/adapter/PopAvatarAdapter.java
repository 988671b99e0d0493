package com.pelretra.dabai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The bundled avatars of the avatar popup: the assets az001.png … az008.png, one cell each. The
 * popup turns cell i into the name "az00" + (i + 1) + ".png".
 */
public class PopAvatarAdapter extends BaseAdapter {

    private static final int AVATAR_COUNT = 8;

    @Override
    public int getCount() {
        return AVATAR_COUNT;
    }

    @Override
    public String getItem(int position) {
        return "az00" + (position + 1) + ".png";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(parent.getContext());
            int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        Glide.with(parent.getContext()).load("file:///android_asset/" + getItem(position)).into(imageView);
        return imageView;
    }
}
