/*
 * Reads the user from the intent, fills the title, name, phone and time views, and closes at once
 * if no user was passed. A tap on the call button goes to OtherUserInfoPermissions. The permission
 * result is handed back to the same helper through onRequestPermissionsResult. callPhone dials the
 * shown number, and two toast methods cover a refusal.
 */
package com.pelretra.dabai.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.UserTimeResult;
import com.zooch.saifu.R;

/**
 * Another user of a device, opened from the permission user lists with the row's UserTimeResult
 * under "extra_data": remark, phone and validity, and a call button.
 */
public class OtherUserInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Set once in onCreate and read again by callPhone for the number, so it is non-null whenever
     * the screen stays open.
     */
    private UserTimeResult user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.other_user_info_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        // Binding must come before any use of the bound views below.
        ButterKnife.bind(this);
        user = getIntent().getParcelableExtra("extra_data");
        // Without the extra there is nothing to show, so the screen finishes before any view
        // touches user.
        if (user == null) {
            finish();
            return;
        }
        tvTitle.setText("用户信息");
        tvName.setText(user.getRemake());
        tvPhone.setText(user.getUserPhone());
        tvTime.setText(user.getTime());
    }

    @OnClick({R.id.ib_back, R.id.btn_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_call:
                OtherUserInfoPermissions.checkCallPhonePermission(this);
                break;
        }
    }

    /**
     * Package-private, so OtherUserInfoPermissions in the same package can reach it; ACTION_CALL
     * dials without a confirmation screen and needs CALL_PHONE granted.
     */
    void callPhone() {
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + user.getUserPhone())));
    }

    void showCallPhoneDenied() {
        ToastUtil.showToast(getApplicationContext(), "请允许拨打电话权限", false);
    }

    /**
     * Shows the same toast text as a refusal.
     */
    void showCallPhoneRationale() {
        ToastUtil.showToast(getApplicationContext(), "请允许拨打电话权限", false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results go to OtherUserInfoPermissions, which
        // checkCallPhonePermission used when the call button was tapped.
        OtherUserInfoPermissions.onCallPhonePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // No presenter: the screen only shows data from the intent.
        return null;
    }
}
