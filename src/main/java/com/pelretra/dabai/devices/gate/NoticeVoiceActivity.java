/*
 * Lists a device's voice notices, plays them through one reused MediaPlayer, and sends an
 * apply-open request for an item's room. onCreate reads the DeviceResult extra, builds the player
 * and list, then creates the presenters and loads. VoiceListPresenter answers through showVoices
 * or showError; OpenApplyPresenter answers through showSuccess, which reloads the list, or
 * showError2. Each item's playing flag drives how its row is drawn.
 */
package com.pelretra.dabai.devices.gate;

import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.NotifyVoiceAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.VoiceResult;
import com.pelretra.dabai.devices.gate.contract.OpenApplyContracts;
import com.pelretra.dabai.devices.gate.contract.VoiceListContracts;
import com.pelretra.dabai.devices.gate.presenter.OpenApplyPresenter;
import com.pelretra.dabai.devices.gate.presenter.VoiceListPresenter;
import com.zooch.saifu.R;

import java.io.IOException;
import java.util.ArrayList;

/*
 * 声音通知
 */

public class NoticeVoiceActivity extends BaseActivity implements VoiceListContracts.VoiceListView, NotifyVoiceAdapter.OnVoiceActionListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, OpenApplyContracts.OpenApplyView {

    @BindView(R.id.rv_voice)
    RecyclerView lavVoice;

    private VoiceListPresenter noticePresenter;
    private DeviceResult device;
    private OpenApplyPresenter authPresenter;

    /**
     * Shared with the adapter, so showVoices clears and refills this list in place instead of
     * reassigning it.
     */
    private ArrayList<VoiceResult> voices = new ArrayList<>();

    private NotifyVoiceAdapter adapter;
    private MediaPlayer player;
    /**
     * The voice last started; the player callbacks get no row position, so they use this to clear
     * its playing flag.
     */
    private VoiceResult playingVoice;

    private void loadVoices() {
        showLoading("正在加载,请稍后...");
        noticePresenter.loadVoices(device);
    }

    private void initPresenters() {
        noticePresenter = (VoiceListPresenter) getDefaultPresenter();
        authPresenter = (OpenApplyPresenter) addPresenter(new OpenApplyPresenter());
    }

    private void initList() {
        // One player serves every clip, so each use resets it first to reach the idle state that
        // setDataSource requires.
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        lavVoice.setLayoutManager(manager);
        adapter = new NotifyVoiceAdapter(voices);
        adapter.setListener(this);
        lavVoice.setAdapter(adapter);

    }

    @Override
    public void showError(String msg) {
        hideLoading();
        ToastUtil.showToast(getApplicationContext(), msg, false);
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new VoiceListPresenter();
    }

    @Override
    public void showError2(String msg) {
        hideLoading();
        ToastUtil.showToast(getApplicationContext(), msg, false);
    }

    @Override
    public void onPlayClick(int position, VoiceResult voice) {

        // Tapping a voice already flagged as playing acts as a stop toggle: stop if running,
        // reset, clear the flag, redraw the row.
        if (voice.isPlaying()) {
            if (player.isPlaying()) {
                player.stop();
            }

            player.reset();
            voice.setPlaying(false);
            adapter.notifyItemChanged(position);
        } else {

            // The flag is set before preparing so the catch below can clear it again; prepare
            // blocks until the clip is ready.
            voice.setPlaying(true);
            if (player.isPlaying())
                player.stop();

            player.reset();
            try {
                player.setDataSource(voice.getVoicePath());
                player.prepare();
                player.start();
                playingVoice = voice;
                adapter.notifyItemChanged(position);
            } catch (IOException e) {
                e.printStackTrace();
                voice.setPlaying(false);
                adapter.notifyItemChanged(position);
                ToastUtil.showToast(getApplicationContext(), "播放失败", false);
            }
        }

    }

    @Override
    public void onPauseClick(int position, VoiceResult voice) {
        // Same apply-open request as onItemDeleteClick, differing only in the boolean; the reply
        // comes through showSuccess or showError2.
        showLoading();
        authPresenter.applyOpen(device, true, voice.getRoomId());
    }

    @Override
    public void onItemDeleteClick(int position, VoiceResult voice) {
        showLoading();
        authPresenter.applyOpen(device, false, voice.getRoomId());
    }

    @Override
    public void showVoices(ArrayList<VoiceResult> msg) {
        hideLoading();

        // The old items are dropped, so a later completion or error must not touch a voice no
        // longer in the list.
        playingVoice = null;

        voices.clear();
        voices.addAll(msg);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Null after a reload; the whole list is refreshed because the row position is not stored.
        if (null != playingVoice) {
            playingVoice.setPlaying(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithFitsSystemWindows(R.layout.gate_notice_voice_layout_aty, true);
        ButterKnife.bind(this);

        device = getIntent().getParcelableExtra("extra_data");

        // The adapter and player must exist before loading, since showVoices notifies the adapter
        // and rows can start playback.
        initList();

        initPresenters();
        loadVoices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player.isPlaying()) {
            player.stop();
        }
        // reset then release frees the player; it must not be used after this.
        player.reset();
        player.release();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (null != playingVoice) {
            playingVoice.setPlaying(false);
            adapter.notifyDataSetChanged();
        }
        // Returning false tells MediaPlayer the error was not handled, so it also calls
        // onCompletion, which clears the same flag.
        return false;
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showSuccess() {
        hideLoading();
        // A successful request changes server data, so the list is fetched again.
        loadVoices();
    }
}
