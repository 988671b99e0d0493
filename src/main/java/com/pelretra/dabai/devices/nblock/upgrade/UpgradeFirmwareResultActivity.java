/*
 * Shows the upgrade outcome passed in by the progress screen: a success or failure icon, the
 * message, and a button labelled for return or retry. Both the back and next buttons close this
 * screen, and on success they first open the device settings screen with the same device.
 */
package com.pelretra.dabai.devices.nblock.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.DeviceSettingActivity;
import com.zooch.saifu.R;

public class UpgradeFirmwareResultActivity extends BaseActivity {
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.id_next)
    TextView idNext;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    String resultStr;
    int resultCode;
    DeviceResult deviceResult;


    private void readIntentExtras() {
        deviceResult = getIntent().getParcelableExtra("extra_data");
        resultStr = getIntent().getStringExtra("resultStr");
        // A missing resultCode defaults to 1, so the screen then shows the success styling.
        resultCode = getIntent().getIntExtra("resultCode", 1);
    }

    private void updateViews() {
        tvTitle.setText("固件升级");
        tvStatus.setText(resultStr);

        // Any code other than 1 is shown as a failure.
        if (resultCode == 1) {
            ivState.setImageResource(R.drawable.upgrade_success_icon);
            idNext.setText("返回");
            tvStatus.setTextColor(ContextCompat.getColor(this, R.color.color_green));
        } else {
            ivState.setImageResource(R.drawable.upgrade_fail_icon);
            idNext.setText("重试");
            tvStatus.setTextColor(ContextCompat.getColor(this, R.color.color_red));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.upgrade_firmware_result_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        readIntentExtras();
        updateViews();
    }

    @OnClick({R.id.ib_back, R.id.id_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
            // Both buttons share this path; on failure the screen only closes, which returns to
            // whatever lies beneath it.
            case R.id.id_next:
                if (resultCode == 1) {
                    Intent intent = new Intent(this, DeviceSettingActivity.class);
                    intent.putExtra("extra_data", deviceResult);
                    startActivity(intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // This screen uses no presenter.
        return null;
    }
}
