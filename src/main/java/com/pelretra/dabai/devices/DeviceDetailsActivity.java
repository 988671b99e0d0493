/*
 * Shows one device's records page: it reads a DeviceResult from the "extra_data" intent extra,
 * asks DeviceUtil for the fragment matching that device, marks it to show a back button and adds
 * it into fl_fragment.
 */
package com.pelretra.dabai.devices;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.saifu.R;

/**
 * A device's own page opened from the device list or a push: hosts the records fragment that
 * DeviceUtil builds for the device type, with its back button shown.
 */
public class DeviceDetailsActivity extends BaseActivity {
    private DeviceResult device;

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.device_details_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        device = getIntent().getParcelableExtra("extra_data");
        // Without a device there is nothing to show, so the activity shows a toast and closes.
        if (device == null) {
            ToastUtil.showToast(getApplicationContext(), "参数错误", false);
            finish();
            return;
        }
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // another would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        BaseFragment fragment = DeviceUtil.createRecordsFragment(device);
        // A null fragment means DeviceUtil built no page for this device, and the activity closes.
        if (fragment == null) {
            finish();
            return;
        }
        Bundle arguments = fragment.getArguments();
        // The flag is set only if the fragment already carries arguments; otherwise it gets none.
        if (arguments != null) {
            arguments.putBoolean("showBack", true);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_fragment, fragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved.
        transaction.commitAllowingStateLoss();
    }
}
