/*
 * Lists installation guide entries fetched through a presenter and opens each one either in a
 * video player or in an image viewer. onCreate binds the views, sets up the pull-to-refresh list,
 * takes the presenter built by createDefaultPresenter and asks it to load; pulling to refresh
 * repeats that load. The presenter answers through showVideos or showError, and both stop the
 * refresh spinner. The same videos list is given to the adapter and to its clear and insert calls,
 * and a tap reads the entry at the tapped position from it.
 */
package com.pelretra.dabai.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.VideoListAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.VideoResult;
import com.pelretra.dabai.video.contract.VideoContract;
import com.pelretra.dabai.video.presenter.VideoPresenterImpl;
import com.zooch.saifu.R;

import java.util.ArrayList;

public class VideoListActivity extends BaseActivity implements SwipeRefreshLayout
        .OnRefreshListener, VideoContract.View, VideoListAdapter.OnVideoClickListener{

    VideoPresenterImpl presenter; //视图协调者，用来提供业务层代码和反馈界面消息保持同步

    @BindView(R.id.lv_user)
    UltimateRecyclerView lvUser;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Tapped positions index into this list, so it has to hold the entries the adapter is showing.
     */
    private ArrayList<VideoResult> videos = new ArrayList<>();
    VideoListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.video_list_layout_aty,true,ContextCompat.getColor(this,R.color.color_title_bar));
        ButterKnife.bind(this);
        // initViews must come first, because showVideos uses the adapter it creates. initPresenter
        // must run before loadVideos, or presenter would still be null.
        initViews();
        initPresenter();
        loadVideos();
    }

    private void loadVideos() {
        presenter.loadVideos();
    }

    private void initPresenter() {
        // The cast relies on createDefaultPresenter below, which builds a VideoPresenterImpl.
        presenter = (VideoPresenterImpl) getDefaultPresenter();
    }

    private void initViews() {
        tvTitle.setText("安装教程");
        adapter = new VideoListAdapter(videos);
        lvUser.setItemAnimator(null);
        lvUser.setLayoutManager(new LinearLayoutManager(this));
        lvUser.setDefaultOnRefreshListener(this);
        lvUser.setAdapter(adapter);
        // With load-more disabled, pull-to-refresh is the only way to reload, and each load
        // replaces the whole list.
        lvUser.disableLoadmore();
        adapter.setOnVideoClickListener(this);
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new VideoPresenterImpl();
    }

    @Override
    public void onRefresh() {
        loadVideos();
    }

    @Override
    public void onVideoClick(View view, int position) {
        VideoResult video = videos.get(position);
        // A btype of "video" opens the player and "image" opens the image list. Any other value,
        // including null, does nothing, and comparing from the literal keeps a null btype from
        // throwing.
        if("video".equals(video.getBtype())){
            Intent intent = new Intent(VideoListActivity.this, VideoShowActivity.class);
            // These keys match the ones read by VideoShowActivity. "extra_data3" is not set, so
            // the video opens in that screen's default landscape orientation.
            intent.putExtra("extra_data", video.getVideo());
            intent.putExtra("extra_data2", video.getTitle());
            startActivity(intent);
        }else if("image".equals(video.getBtype())){
            Intent intent = new Intent(VideoListActivity.this, ImageGuideShowActivity.class);
            intent.putExtra("extra_data", video.getImages());
            intent.putExtra("extra_data2", video.getTitle());
            startActivity(intent);
        }
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showError(String message) {
        lvUser.setRefreshing(false);
        ToastUtil.showToast(getApplicationContext(), message, false);
    }

    @Override
    public void showVideos(ArrayList<VideoResult> videos) {
        // Clearing before inserting makes each response replace the list rather than append to it.
        // For example, with 3 entries shown, a refresh that returns 5 leaves exactly 5.
        lvUser.setRefreshing(false);
        adapter.clearInternal(this.videos);
        adapter.insertInternal(videos, this.videos);
    }
}
