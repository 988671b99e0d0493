/*
 * Runs a doorbell video-intercom screen that connects to a lock's peer device, shows its video,
 * plays its audio, streams the microphone back and can send a remote unlock command. onCreate
 * looks up the stored record matching the intent's device to get the lock DID, builds a DIDModel
 * and has ReadWriteTester connect. Connection status comes back as Handler messages with what 100,
 * and video and audio come through the read callbacks. The first audio packet starts the
 * AudioRecorder, enables the controls and starts a 50-second countdown; when the countdown
 * finishes, playback, recording and the tester are stopped. The unlock result arrives through
 * remoteOpenSuccess or remoteOpenFail.
 */
package com.pelretra.dabai.doorbell;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.R;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.DeviceResultDao;
import com.pelretra.dabai.devices.nblock.contract.NBOpenContract;
import com.pelretra.dabai.devices.nblock.presenter.NBOpenPresenter;
import com.pelretra.log.LgUtil;
import com.selrero.p2ptester.Model.DIDModel;
import com.selrero.p2ptester.ReadWriteTester.ReadWriteTester;
import com.selrero.p2ptester.Util.AudioRecorder;
import com.selrero.p2ptester.Util.AudioTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as the click listener for every control, as the tester's listener for incoming video and
 * audio, as the recorder's listener for microphone buffers, and as the view for the remote-open
 * presenter.
 */
public class DoorbellActivity extends BaseActivity implements View.OnClickListener,
        ReadWriteTester.OnReadListener, AudioRecorder.OnAudioRecorderListener, NBOpenContract.View {
    /**
     * Request code passed to requestPermissions in verifyPermissions.
     */
    private static final int GET_RECODE_AUDIO = 1;
    /**
     * All four are requested together, but only the first three are checked when deciding whether
     * to prompt.
     */
    private static String[] PERMISSION_ALL = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS

    };
    private ReadWriteTester readWriteTester;
    private AudioTracker mAudioTracker;//音频播放
    private AudioRecorder audioRecorder;//音频操作类
    private TextView mTitleView;
    private CountDownTimer timer;
    private String TAG = "P2PRCActivity";
    /**
     * When true, monitoring is off: incoming frames are ignored and incoming audio is not played.
     */
    private boolean isreadPhoto = false;
    /**
     * When true, the microphone is muted and onAudioDataArrived drops each buffer instead of
     * sending it.
     */
    private boolean iswriteAudio = false;

    private ImageView writeAudioImageview, readPhotoImageview;//对讲图标，接听监视图标
    private TextView writeAudioTextview, readPhotoTextview, connectionStatus, contentText, status_txt;//对讲文字，接听监视文字，连接状态提示，提示语
    private LinearLayout writeAudioButton, openDoorButton, readPhotoButton, screenshotButton;//对讲布局，开锁布局，监视布局，截图布局
    private ImageButton imageButton;//顶部返回箭头
    private ImageView bueffImage, sreenBuffImage;//bueffImage，接收远程图片
    private TextView countdowntimerTxt;//倒计时
    private CheckedTextView quxiaoChecked, quedingChecked;
    private LinearLayout jietuLin;

    /**
     * The lock DID with everything from its last "-" removed; it stays empty when the stored lock
     * DID is missing or has no "-".
     */
    private String deviceDid = "";
    /**
     * Passed unchanged as the second argument of every DIDModel built in this class.
     */
    private String initStr = "EBGDEJBJKAJJHJJJEMGPFNEKHLNBDENEHHBMAAGHAKNPKMPHCHFHGDPEDAPMJBPCBCIDPCGOLMIPAIGHICIIJKBCIPODBL";
    /**
     * Stays null when no usable DID was found, so startTester does not connect.
     */
    private DIDModel model = null;
    /**
     * Makes initAudioRecorderAndViewState run its setup only once, even though every incoming
     * audio packet calls it.
     */
    private boolean isInitWrite = false; //是否已初始化录音
    /**
     * Handed to ReadWriteTester, which reports connection status through it.
     */
    public MyHandle mHandler = new MyHandle();
    /**
     * Holds the most recent decoded frame. It is not updated while a screenshot preview is open,
     * so the preview and the saved file show the same image.
     */
    private Bitmap saveBitmap = null;
    /**
     * True while the screenshot preview panel is visible.
     */
    private boolean isSreenPhoto = false;

    //获取数据 传参
    private DeviceResult deviceResult;
    /**
     * The locally stored record whose deviceid matches the intent's record; the lock DID is read
     * from this one, not from the intent's.
     */
    private DeviceResult deviceResult1;

    private NBOpenContract.Presenter nbOpenPresenter;

    /**
     * Returns null. The remote-open presenter is registered separately through addPresenter in
     * initPresenter.
     */
    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.activity_fragment_rwt, true, ContextCompat.getColor(this, R.color.color_title_bar));

        // Without this extra, model stays null and no connection is attempted, although the screen
        // is still built.
        if (getIntent().getParcelableExtra("extra_data") != null) {
            deviceResult = getIntent().getParcelableExtra("extra_data");
            LgUtil.d(TAG, "deviceresult ==" + new Gson().toJson(deviceResult));
            String deviceId = deviceResult.getDeviceid();
            //deviceresult 并没有锁did  查询数据库里的deviceresult
            deviceResult1 = GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().
                    queryBuilder().where(DeviceResultDao.Properties.Deviceid.eq(deviceId)).unique();
            Log.d(TAG, " 数据库中的 deviceResult ==" + deviceResult1);
            String dockDid = deviceResult1.getLockdid();

            // An empty value or one without "-" cannot be trimmed, so the user is told the DID was
            // not obtained and model is left null.
            if (dockDid == null || dockDid.equals("") || dockDid.lastIndexOf("-") < 0) {
                Toast.makeText(getApplicationContext(), "未正确获取到did", Toast.LENGTH_SHORT).show();
            } else {

                // Keeps the text before the last dash, e.g. "A-B-C" has its last "-" at index 3,
                // giving "A-B".
                deviceDid = dockDid.substring(0, dockDid.lastIndexOf("-"));

                // The reconnect branch in onClick builds its model with these same four settings.
                model = new DIDModel(deviceDid, initStr);
                model.mode = 0;
                model.threadNum = 1;
                model.sizeOption = 2;
                model.direction = 0;
            }

        }


        // init starts the connection itself, so the presenter is created after the connection
        // attempt has begun; unlocking only becomes possible once the controls are enabled.
        init();
        //初始化远程开锁 presenter
        initPresenter();
    }

    /**
     * Binds the views, registers the click listeners and asks for permissions. It then disables
     * the controls, creates the audio player and the tester, prepares the countdown without
     * starting it, and finally tries to connect.
     */
    private void init() {
        mTitleView = findViewById(R.id.tv_title);
        if (deviceResult != null) {
            mTitleView.setText("视频对讲");
        }
        imageButton = findViewById(R.id.ib_back);
        bueffImage = findViewById(R.id.buff_image);

        writeAudioButton = findViewById(R.id.write_audio_button);
        openDoorButton = findViewById(R.id.open_door_button);
        readPhotoButton = findViewById(R.id.read_photo_button);
        screenshotButton = findViewById(R.id.screenshot_txt);
        writeAudioImageview = findViewById(R.id.write_audio_imageview);
        writeAudioTextview = findViewById(R.id.write_audio_textview);
        readPhotoImageview = findViewById(R.id.read_photo_imageview);
        readPhotoTextview = findViewById(R.id.read_photo_textview);
        connectionStatus = findViewById(R.id.connection_status);
        contentText = findViewById(R.id.content_text);
        status_txt = findViewById(R.id.status_txt);
        quxiaoChecked = findViewById(R.id.quxiao_checked);
        quedingChecked = findViewById(R.id.queding_checked);

        sreenBuffImage = findViewById(R.id.sreen_buff_image);
        jietuLin = findViewById(R.id.jietu_lin);

        countdowntimerTxt = findViewById(R.id.countdowntimer_txt);
        openDoorButton.setOnClickListener(this);
        writeAudioButton.setOnClickListener(this);
        status_txt.setOnClickListener(this);
        quxiaoChecked.setOnClickListener(this);
        quedingChecked.setOnClickListener(this);
        screenshotButton.setOnClickListener(this);
        readPhotoButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        //获取语音权限
        verifyPermissions(this);

        // The controls stay disabled until the first audio packet arrives from the device.
        viewState(false);
        mAudioTracker = new AudioTracker();
        // The tester sends video and audio through the OnReadListener and connection status
        // through mHandler.
        readWriteTester = new ReadWriteTester(this, mHandler);
        readWriteTester.setOnReadListener(this);
        //倒计时
        runTimer();

        //开始连接设备
        startTester();


    }

    //根据是否创建 audioRecorder viewState打开
    private void initAudioRecorderAndViewState() {
        // Starts recording and sends this activity's microphone data through onAudioDataArrived.
        // It also enables the controls and starts the 50-second countdown. Because isInitWrite is
        // never reset, this happens only once for the activity's lifetime.
        if (!isInitWrite) {
            audioRecorder = new AudioRecorder(this);
            audioRecorder.startRecord();
            audioRecorder.writeRecord();
            audioRecorder.setOnAudioRecorderListener(this);
            isInitWrite = true;
            viewState(true);
            timer.start();
        }
    }

    private void initPresenter() {
        nbOpenPresenter = (NBOpenContract.Presenter) addPresenter(new NBOpenPresenter());
    }


    //开始连接设备
    private void startTester() {
        // Because of short-circuit evaluation, checkDID is only called when a model was built in
        // onCreate.
        if (model != null && readWriteTester.checkDID(model)) {
            readWriteTester.startTester(model, null);
        }

    }

    //视频回调
    @Override
    public void onReadPhotoListener(final byte[] imgByte) {
        // While monitoring is off, frames are dropped without updating the status or the picture.
        if (!isreadPhoto) {
            // Code 1 shows the connected status and hides the hint text.
            setContenString("设备已连接", 1);
            if (imgByte != null) {
                // Decoding and view updates run on the UI thread because this callback comes from
                // the tester.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap = getBitmapFromByte(imgByte);

                            // While the screenshot preview is open, saveBitmap keeps the frozen
                            // frame instead of taking new ones.
                            if (!isSreenPhoto) {
                                saveBitmap = bitmap;
                            }
                            // decodeByteArray returns null for data it cannot decode; in that case
                            // the previous image stays on screen.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bueffImage.setImageBitmap(bitmap);
                            }
                        } catch (final Exception e) {
                        }
                    }
                });
            }
        }

    }

    @Override
    public void onReadAudioListener(final byte[] audio) {
        // The first audio packet from the device is what enables the controls and starts the
        // recorder and countdown.
        initAudioRecorderAndViewState();
        if (!isreadPhoto) {
            // Turning monitoring off also silences the device's audio.
            mAudioTracker.writeData(audio);
        }
    }

    @Override
    public void onAudioDataArrived(byte[] audioData) {
        // Each microphone buffer is forwarded only while the talk toggle is not muted; the write
        // flag is set again before every write.
        if (!iswriteAudio) {
            readWriteTester.setWriteAudioDate(true);
            readWriteTester.writeAudio(audioData);
        }
    }

    /**
     * Called by NBOpenPresenter once the remote-open command has been sent.
     */
    @Override
    public void remoteOpenSuccess() {
        ToastUtil.showToast(DoorbellActivity.this, "命令已发送,等待智能门锁执行", true);
    }

    @Override
    public void remoteOpenFail(String fail) {
        ToastUtil.showToast(DoorbellActivity.this, fail, false);
    }

    //改变链接状态文字标题
    private void setContenString(final String suString, final int is_content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (is_content == -1) {
                    connectionStatus.setText("当前状态：" + suString);
                    contentText.setText(suString);
                    contentText.setVisibility(View.VISIBLE);
                } else if (is_content == 2) {
                    connectionStatus.setText("当前状态：设备已连接");
                    contentText.setText("已连接，正在加载视频");
                    contentText.setVisibility(View.VISIBLE);
                } else if (is_content == 3) {
                    connectionStatus.setText("当前状态：服务已断开");
                    contentText.setText("服务已断开，请重新连接");
                    contentText.setVisibility(View.VISIBLE);
                } else if (is_content == 1) {
                    connectionStatus.setText("当前状态：设备已连接");
                    contentText.setVisibility(View.GONE);


                } else if (is_content == 0) {
                    connectionStatus.setText("当前状态：服务已连接");
                    contentText.setText("已连接服务，正在连接设备");
                    contentText.setVisibility(View.VISIBLE);
                } else if (is_content == 500) {
                    connectionStatus.setText("当前状态：正在连接...");
                    contentText.setText("正在连接...");
                    contentText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.write_audio_button://对讲
                if (!writeAudioButton.isEnabled()) {
                    Toast.makeText(getApplicationContext(), "等待设备连接", Toast.LENGTH_LONG).show();
                } else {
                    // Flips the mute flag and swaps the icon and label; the flag takes effect on
                    // the next microphone buffer.
                    if (iswriteAudio) {
                        writeAudioImageview.setImageResource(R.drawable.door_mic_on);
                        writeAudioTextview.setText(R.string.p2p_audio_on);
                        iswriteAudio = false;
                    } else {
                        writeAudioImageview.setImageResource(R.drawable.door_mic_off);
                        writeAudioTextview.setText(R.string.p2p_audio_off);
                        iswriteAudio = true;
                    }
                }
                break;
            case R.id.open_door_button://开锁
                LgUtil.d(TAG, "");
                if (!openDoorButton.isEnabled()) {
                    Toast.makeText(getApplicationContext(), "等待设备连接", Toast.LENGTH_LONG).show();
                } else {
                    // Sends the record taken from the intent, not the one loaded from the
                    // database.
                    if (deviceResult == null) {
                        return;
                    }
                    //NB 科技门锁 远程开锁
                    nbOpenPresenter.remoteOpen(deviceResult);
                }

                break;
            case R.id.read_photo_button://播放监视
                if (!readPhotoButton.isEnabled()) {
                    Toast.makeText(getApplicationContext(), "等待设备连接", Toast.LENGTH_LONG).show();
                } else {

                    // Flips the monitoring flag; while it is true, both frames and incoming audio
                    // are ignored.
                    if (isreadPhoto) {
                        readPhotoImageview.setImageResource(R.drawable.door_vedio_on);
                        readPhotoTextview.setText(R.string.p2p_video_on);
                        isreadPhoto = false;
                    } else {
                        readPhotoImageview.setImageResource(R.drawable.door_vedio_off);
                        readPhotoTextview.setText(R.string.p2p_video_on);
                        isreadPhoto = true;
                    }
                }
                break;
            case R.id.screenshot_txt://截图
                if (!screenshotButton.isEnabled()) {
                    Toast.makeText(getApplicationContext(), "等待设备连接", Toast.LENGTH_LONG).show();
                } else {
                    // Shows the last kept frame in the preview panel and freezes saveBitmap until
                    // cancel or confirm.
                    jietuLin.setVisibility(View.VISIBLE);
                    isSreenPhoto = true;
                    if (saveBitmap != null && !saveBitmap.isRecycled()) {
                        sreenBuffImage.setImageBitmap(saveBitmap);
                    }
                }

                break;
            // Reconnecting builds a new local DIDModel from the current deviceDid with the same
            // settings as onCreate; whether it connects is up to checkDID.
            case R.id.status_txt://重新连接
                setContenString("正在连接", 500);
                DIDModel model = new DIDModel(deviceDid, initStr);
                model.mode = 0;
                model.threadNum = 1;
                model.sizeOption = 2;
                model.direction = 0;
                if (readWriteTester.checkDID(model)) {
                    readWriteTester.startTester(model, null);
                }
                break;
            // Cancel closes the preview and lets new frames update saveBitmap again without
            // saving.
            case R.id.quxiao_checked://取消 图片
                jietuLin.setVisibility(View.GONE);
                isSreenPhoto = false;
                break;

            // Confirm saves the frozen frame before releasing the freeze, so a new frame cannot
            // replace it first.
            case R.id.queding_checked://确定 图片
                jietuLin.setVisibility(View.GONE);
                saveScreenShot(saveBitmap);
                isSreenPhoto = false;
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * Runs on the UI thread because it is also called from the tester's audio callback. It sets
     * the mic and video icons and enables or disables all four control buttons together.
     */
    private void viewState(final boolean isState) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isState) {
                    writeAudioImageview.setImageResource(R.drawable.door_mic_on);
                    readPhotoImageview.setImageResource(R.drawable.door_vedio_on);
                } else {
                    writeAudioImageview.setImageResource(R.drawable.door_mic_off);
                    readPhotoImageview.setImageResource(R.drawable.door_vedio_off);
                }
                openDoorButton.setEnabled(isState);
                screenshotButton.setEnabled(isState);
                writeAudioButton.setEnabled(isState);
                readPhotoButton.setEnabled(isState);
            }
        });
    }

    /**
     * Only creates the timer; it is started on the first audio packet. With 49999 ms and 1000 ms
     * ticks, integer division shows 49 on the first tick and counts down from there.
     */
    public void runTimer() {
        timer = new CountDownTimer(49999, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdowntimerTxt.setText("剩余：" + (millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                countdowntimerTxt.setText("50秒视频结束，请返回重连");
                if (mAudioTracker != null) {
                    mAudioTracker.release();
                }
                if (audioRecorder != null) {
                    audioRecorder.release();
                }
                // Nulling the timer here means onDestroy will not cancel it a second time.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                readWriteTester.stopTester();
            }
        };
    }

    /**
     * 获取录音授权
     */

    public static void verifyPermissions(Activity activity) {
        // Prompts if any one of the three checked permissions is missing, and then requests all
        // four.
        boolean is_permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        if (is_permission) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, PERMISSION_ALL,
                    GET_RECODE_AUDIO
            );
        }
    }

    /**
     * 截图保存
     *
     * @param bitmap 截图的图片
     */

    private void saveScreenShot(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The file goes in the root of external storage and is named after the current time to the
        // second, so two saves in the same second write to the same file.
        String dirpath = Environment.getExternalStorageDirectory().toString();
        Date curDate = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = formatter.format(curDate);
        File file = new File(dirpath, filename + ".JPEG");
        try {
            OutputStream outStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality compress accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();
            // The media-scanner broadcast makes the new image appear to gallery apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
        } catch (Exception e) {
            // Any failure to write is reported to the user as a toast with the exception text.
            Toast.makeText(this, "exception:" + e, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * This handler is created while the activity is being constructed on the main thread, so
     * handleMessage runs there. Only messages with what 100 are handled, and their obj is expected
     * to be an Integer status.
     */
    private class MyHandle extends Handler {
        public MyHandle() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // The cast unboxes obj, so it must be a non-null Integer.
                int status = (int) msg.obj;
                switch (status) {
                    // -19, -6, -3 and -1 show an error text; 300 and 400 map to the connected and
                    // disconnected displays; 0 and 1 both show that the service is connected; any
                    // other status is shown as a timeout.
                    case -19:
                        setContenString("连接中断", -1);
                        break;
                    case -6:
                        setContenString("设备不在线", -1);
                        break;
                    case -3:
                        setContenString("连接超时", -1);
                        break;
                    case 300://服务器链接成功
                        setContenString("", 2);
                        break;
                    case 400://断开服务
                        setContenString("", 3);
                        break;
                    case -1:
                        setContenString("初始化失败", -1);
                        break;
                    case 0:
                    case 1:
                        setContenString("设备已连接", 0);
                        break;
                    default:
                        setContenString("连接超时", -1);
                        break;
                }
            }
        }
    }


    /**
     * Returns null for null input and also when the bytes cannot be decoded into an image.
     */
    public static Bitmap getBitmapFromByte(final byte[] temp) {
        if (temp != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * 销毁
     */

    @Override
    public void onDestroy() {
        // Releases the same resources as the countdown's onFinish. The timer is skipped if
        // onFinish already cleared it.
        super.onDestroy();
        if (mAudioTracker != null) {
            mAudioTracker.release();
        }
        if (audioRecorder != null) {
            audioRecorder.release();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        readWriteTester.stopTester();

        // System.gc only asks the runtime to collect garbage; it does not force it.
        System.gc();
    }
}
