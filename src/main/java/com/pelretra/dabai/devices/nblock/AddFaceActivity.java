/*
 * Captures a face image and uploads it as a lock credential. A tap on next goes through
 * AddFacePermissions; once the camera is allowed, onCameraPermissionGranted launches
 * MotionLivenessActivity. Its result returns to onActivityResult, which reads the saved photo and
 * calls remoteAddFacePassword on the presenter, using intent extras or defaults. The presenter
 * answers through onOperationDone, which opens the success screen, or through onOperationError,
 * which turns the button into a retry.
 */
package com.pelretra.dabai.devices.nblock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.EnteringSuccessActivity;
import com.pelretra.dabai.devices.contract.PasswordOperations;
import com.pelretra.dabai.devices.presenter.DevicePasswordPresenter;
import com.turui.liveness.motion.MotionLivenessActivity;
import com.zooch.saifu.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Adds a face credential to a lock (settings "30", AddOtherPasswordActivity): with the camera
 * permission (AddFacePermissions) the liveness capture takes a photo, which is sent to the server
 * as the face password (op:remoteaddfacepassword); the server hands it on to the lock.
 */
public class AddFaceActivity extends BaseActivity implements PasswordOperations.OperationStatusListener {
    /**
     * Tags the liveness launch so onActivityResult can ignore results that belong to other
     * requests.
     */
    private static final int REQUEST_CODE_LIVENESS = 1000;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.id_next)
    TextView idNext;

    private DeviceResult deviceResult;
    /**
     * The default presenter, cast once in onCreate; it must implement the upload interface or the
     * cast throws.
     */
    private PasswordOperations.PasswordOperationListener passwordUploader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.add_face_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        // Without the device extra nothing can be uploaded, so the screen closes at once and the
        // rest of onCreate is skipped.
        deviceResult = getIntent().getParcelableExtra("extra_data");
        if (deviceResult == null) {
            finish();
            return;
        }
        passwordUploader = (PasswordOperations.PasswordOperationListener) getDefaultPresenter();
        tvTitle.setText("添加面部");
        tvHint.setText("请点击开始，按提示完成面部采集");
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new DevicePasswordPresenter();
    }

    @OnClick({R.id.ib_back, R.id.id_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.id_next:
                // After a failure this button also serves as retry, so another tap restarts the
                // whole capture.
                AddFacePermissions.requestCameraPermission(this);
                break;
        }
    }

    void onCameraPermissionGranted() {
        // The photo does not come back in the result Intent; readFaceImage picks it up from disk
        // once the capture screen returns.
        startActivityForResult(new Intent(this, MotionLivenessActivity.class), REQUEST_CODE_LIVENESS);
    }

    void onCameraPermissionDenied() {
        ToastUtil.showToast(getApplicationContext(), "请允许摄像头权限", false);
    }

    void onCameraNeverAskAgain() {
        ToastUtil.showToast(getApplicationContext(), "请允许摄像头权限", false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AddFacePermissions.handleCameraPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are left alone.
        if (requestCode != REQUEST_CODE_LIVENESS) {
            return;
        }
        // A cancelled or failed capture is treated like a missing photo: both reach the error path
        // with the capture-failed message.
        String face = resultCode == RESULT_OK ? readFaceImage() : null;
        if (TextUtils.isEmpty(face)) {
            onOperationError("面部采集失败，请重试");
            return;
        }
        // All schedule extras are optional; each one that is empty or absent falls back to a
        // default below.
        String nickName = getIntent().getStringExtra("nickName");
        String times = getIntent().getStringExtra("times");
        String startTime = getIntent().getStringExtra("startTime");
        String endTime = getIntent().getStringExtra("endTime");
        String looper = getIntent().getStringExtra("looper");
        showLoading("正在添加,请稍后...");
        // The type is always "face". times and looper default to "0". The start defaults to now in
        // whole seconds; for example, 1234567 ms gives "1234". The end defaults to 1024^4 − 1 =
        // 1099511627775.
        passwordUploader.remoteAddFacePassword(deviceResult, face, TextUtils.isEmpty(nickName) ? "本人面部" : nickName, "face",
                TextUtils.isEmpty(times) ? "0" : times,
                TextUtils.isEmpty(startTime) ? String.valueOf(System.currentTimeMillis() / 1000) : startTime,
                TextUtils.isEmpty(endTime) ? String.valueOf(1024L * 1024 * 1024 * 1024 - 1) : endTime,
                TextUtils.isEmpty(looper) ? "0" : looper);
    }

    /**
     * The liveness capture leaves its photo as a jpg in MotionLivenessActivity.s; it goes to the
     * server Base64-encoded.
     */
    private String readFaceImage() {
        // list() returns null when the folder is missing or unreadable, which ends as a failed
        // capture.
        String[] names = new File(MotionLivenessActivity.s).list();
        if (names == null) {
            return null;
        }
        // The first name ending in .jpg is used; File.list has no defined order, so when there are
        // several photos the choice is not fixed.
        for (String name : names) {
            if (name.endsWith(".jpg")) {
                try {
                    byte[] bytes = Files.readAllBytes(new File(MotionLivenessActivity.s, name).toPath());
                    // NO_WRAP keeps the Base64 text on one line, with no line breaks.
                    return Base64.encodeToString(bytes, Base64.NO_WRAP);
                } catch (IOException e) {
                    // A read failure is reported as no photo instead of being thrown.
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * On success, EnteringSuccessActivity replaces this screen.
     */
    @Override
    public void onOperationDone() {
        hideLoading();
        startActivity(new Intent(this, EnteringSuccessActivity.class));
        finish();
    }

    @Override
    public void onOperationError(String errorMessage) {
        hideLoading();
        // The button is relabelled for retry; tapping it goes back through the permission check.
        idNext.setText("重 试");
        tvHint.setText(errorMessage);
    }
}
