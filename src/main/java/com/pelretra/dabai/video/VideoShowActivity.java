/*
 * Plays one video from a URL through a disk cache, in landscape unless told otherwise, and shows
 * the title bar and system bars only while the playback controls are visible. onCreate builds the
 * player, attaches it to the player view, reads the URL, title and orientation from the intent,
 * prepares a cached media source and registers this activity for player events and control
 * visibility. Playback is started in onResume, paused in onPause and torn down in onDestroy.
 * Player errors are logged and shown as a toast.
 */
package com.pelretra.dabai.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.zooch.saifu.R;
import common.util.log.Logger;

public class VideoShowActivity extends BaseActivity implements Player.EventListener, PlayerControlView.VisibilityListener {

    private static final String TAG = "VideoShowActivity";
    @BindView(R.id.exo_player)
    PlayerView exoPlayer;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * This is null after releasePlayer, which is why onPause and onResume check it before use.
     */
    private ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.video_show_layout_aty,false,ContextCompat.getColor(this,R.color.black_de));
        ButterKnife.bind(this);
        // Must come after binding, since it attaches the player to the bound view, and before
        // prepare below, which uses the player.
        initPlayer();
        String url = getIntent().getStringExtra("extra_data");
        String title = getIntent().getStringExtra("extra_data2");
        // A missing extra means landscape.
        int orientation = getIntent().getIntExtra("extra_data3", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setRequestedOrientation(orientation);//视频屏幕旋转
        Uri uri = Uri.parse(url);
        tvTitle.setText(title);
        MediaSource mediaSource = buildMediaSource(uri);
        // Preparing only buffers the media; actual playback begins once onResume sets
        // play-when-ready.
        player.prepare(mediaSource);
        player.addListener(this);
        exoPlayer.setControllerVisibilityListener(this);//控制器可见时显示系统UI，控制器隐藏时隐藏系统UI
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null guard in releasePlayer makes a second release a no-op.
        releasePlayer();
    }

    private void initPlayer() {
        player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector(this)).setLoadControl(new DefaultLoadControl()).build();
        // The builder returns a SimpleExoPlayer, so this cast holds.
        exoPlayer.setPlayer((SimpleExoPlayer) player);
    }

    private void releasePlayer(){
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
        }
    }

    // 通过缓存读取视频，缓存未命中时从网络加载并写入缓存
    private MediaSource buildMediaSource(Uri videoUri) {
        // Serves the URL from the network on cache misses, identifying itself with a user agent
        // built from the package name.
        DefaultDataSourceFactory httpDataSourceFactory =
                new DefaultDataSourceFactory(VideoShowActivity.this, Util.getUserAgent(this, getPackageName()));
        // Every player shares this one SimpleCache instance, which is limited to 100 MB with
        // least-recently-used eviction. ExoPlayer allows only one SimpleCache per directory, so
        // building a new one here would clash with the shared instance.
        SimpleCache downloadCache = VideoCacheHolder.getCache();
        // A maximum file size of Long.MAX_VALUE means cached content is never split into
        // size-capped files.
        CacheDataSinkFactory upstreamFactory = new CacheDataSinkFactory(downloadCache, Long.MAX_VALUE);
        // Cached ranges are read from disk files. On a miss, the network source is read while the
        // sink writes the data into the cache; no cache event listener is set.
        CacheDataSourceFactory cacheFactory = new CacheDataSourceFactory(downloadCache, httpDataSourceFactory, new com
                .google.android.exoplayer2.upstream.FileDataSourceFactory(), upstreamFactory, 3,null);

        // A progressive source plays a single media file at the URL, as opposed to an adaptive
        // streaming manifest.
        return new ProgressiveMediaSource.Factory(cacheFactory).createMediaSource(videoUri);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Logger.log(TAG, "" + isLoading);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Logger.log(TAG, error.getLocalizedMessage());
        ToastUtil.showToast(getApplicationContext(),"播放失败",false);
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only while playing avoids redundant calls. The flag is restored in onResume, so
        // returning to the screen resumes playback.
        if (player != null && player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also starts the first playback, because the new player is not yet set to play when
        // onCreate finishes.
        if (player != null && !player.getPlayWhenReady()) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {
        //当控制器可见时，我们会显示系统UI。
        // 如果我们希望在播放视频时隐藏系统UI，我们调用hideSystemUi（）。
        //只有在播放控制可见时，系统UI才会可见。
        if (visibility == 0) {
            showSystemUi(this);
            relativeLayout.setVisibility(View.VISIBLE);
        } else if (View.GONE == visibility) {
            hideSystemUi(this);
            relativeLayout.setVisibility(View.GONE);
        }
    }

    public static void showSystemUi(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * The second call replaces the first value. The result is sticky immersive fullscreen with the
     * navigation bar hidden, and the layout-fullscreen flag keeps content laid out behind the
     * hidden bars.
     */
    public static void hideSystemUi(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View
                .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }
}
