/*
 * Shows a list of image paths as screen-width rows in a plain RecyclerView.Adapter. Each bind sets
 * the row's ImageView to the width returned by WindowUtils.getScreenWidth. It then passes the path
 * at that position to GlideImageLoader, with loading_icon as both the placeholder and the error
 * image. The path list and the context are kept by reference, so the row count follows the list's
 * current size.
 */
package com.pelretra.dabai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretra.dabai.localglide.GlideImageLoader;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

import java.util.ArrayList;

/**
 * 图片显示列表
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {
    private ArrayList<String> imagePaths;
    private Context context;

    public ImageListAdapter(ArrayList<String> imagePaths, Context context) {
        this.imagePaths = imagePaths;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        ImageListAdapter.ImageViewHolder vh = holder;
        // The view's current layout params are edited and set back, so the new width takes effect
        // on every bind, including for recycled holders.
        ViewGroup.LayoutParams layoutParams = vh.ivShow.getLayoutParams();
        layoutParams.width = WindowUtils.getScreenWidth(context);
        vh.ivShow.setLayoutParams(layoutParams);
        GlideImageLoader.loadImageWithPlaceholderAndErrorInContext(imagePaths.get(position), context,
                vh.ivShow, R.drawable.loading_icon, R.drawable.loading_icon);
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @NonNull
    @Override
    public ImageListAdapter.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's, and passes no parent.
        View view = LayoutInflater.from(context).inflate(R.layout.image_list_layout_item, null);
        ImageListAdapter.ImageViewHolder viewHolder = new ImageListAdapter.ImageViewHolder(view);
        return viewHolder;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_show)
        ImageView ivShow;

        ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
