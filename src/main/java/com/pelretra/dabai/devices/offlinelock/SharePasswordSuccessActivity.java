/*
 * Shows the result screen after a password is shared. A back button just closes the screen, and a
 * home button opens the main screen and then closes this one.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.utils.DeviceNavigator;
import com.zooch.saifu.R;

public class SharePasswordSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithFitsSystemWindows(R.layout.offlinelock_sharekey_result_layout_aty, true);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_goback_home, R.id.ib_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_goback_home:
                // Finishing after opening main keeps this result screen from staying behind it on
                // the back stack.
                DeviceNavigator.openMain(this);
                finish();
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // This screen uses no presenter.
        return null;
    }
}
