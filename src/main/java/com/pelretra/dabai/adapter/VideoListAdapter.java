/*
 * Adapter for tutorial entries on top of UltimateViewAdapter. Each VideoResult row shows its title
 * and a label chosen from its btype, and taps report the row position to OnVideoClickListener. No
 * header or footer holder is built here, and the header overrides return null or 0. Binding still
 * allows for a customHeaderView by shifting positions by one.
 */
package com.pelretra.dabai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.pelretra.dabai.bean.result.VideoResult;
import com.zooch.saifu.R;

import java.util.ArrayList;

public class VideoListAdapter extends UltimateViewAdapter {
    private ArrayList<VideoResult> videos;
    private OnVideoClickListener listener;

    public VideoListAdapter(ArrayList<VideoResult> videos) {
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_layout_item, parent, false);
        return new VideoListAdapter.ViewContentHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public long generateHeaderId(int position) {
        return 0L;
    }

    @Override
    public int getAdapterItemCount() {
        // Returns the number of videos alone.
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Rows that fail these range checks are left unbound. Which bounds apply depends on
        // whether customHeaderView is set.
        if ((position >= getItemCount()) || ((customHeaderView != null) && (position > videos.size())) || ((customHeaderView == null) && (position >= videos.size())) || ((customHeaderView != null) && (position <= 0))) {
            return;
        }
        // With a header set, position 1 maps to videos.get(0); without one, the position is used
        // unchanged.
        final VideoResult mVideoBean = videos.get(customHeaderView != null ? position - 1 : position);
        ViewContentHolder contentHolder = (ViewContentHolder) holder;
        contentHolder.tvItemTitle.setText(mVideoBean.getTitle());
        String btype = mVideoBean.getBtype();
        // "video" shows the video tutorial label and "image" shows the image tutorial label; any
        // other btype gets the generic "观看教程".
        if(btype.equals("video")){
            contentHolder.tvItemInfo.setText("视频教程");
        }else if(btype.equals("image")){
            contentHolder.tvItemInfo.setText("图片教程");
        }else{
            contentHolder.tvItemInfo.setText("观看教程");
        }
        // A row bound while no listener is set gets no click handler. A listener set later reaches
        // only rows bound after that.
        if (listener == null) {
            return;
        }
        contentHolder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reports the adapter position, which is one above the index into videos when
                // a header is present.
                listener.onVideoClick(v, position);
            }
        });
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    public interface OnVideoClickListener {
        void onVideoClick(View view,int position);
    }

    static class ViewContentHolder extends UltimateRecyclerviewViewHolder {

        @BindView(R.id.tv_item_title)
        TextView tvItemTitle;
        @BindView(R.id.tv_item_info)
        TextView tvItemInfo;
        @BindView(R.id.cl_parent)
        ConstraintLayout constraintLayout;

        ViewContentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
