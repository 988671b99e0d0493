/*
 * Hosts one of two offline password fragments for a lock device. The device is read from the saved
 * state first and then from the "extra_data" intent extra. If neither supplies it, a toast is
 * shown and the activity finishes. The model prefix picks the fragment, which receives the device
 * together with showBack true and isHome false.
 */
package com.pelretra.dabai.devices;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.offlinelock.EsionLockCreateOfflinePasswordFragment;
import com.pelretra.dabai.devices.offlinelock.OfflineLockCreatePasswordFragment;
import com.zooch.saifu.R;

public class DeviceCreateOfflinePwdActivity extends BaseActivity {
    private DeviceResult device;

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.device_details_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        // Saved state is checked before the intent, so a device saved during recreation is used
        // first.
        if (savedInstanceState != null) {
            device = (DeviceResult) savedInstanceState.getParcelable("extra_data");
        }
        if (device == null)
            device = getIntent().getParcelableExtra("extra_data");
        if (device == null) {
            ToastUtil.showToast(getApplicationContext(), "参数错误", false);
            // The activity finishes here without adding a fragment.
            finish();
        } else {
            Fragment fragment;
            // startsWith is case sensitive. For example, a model beginning with "RCNBG4" gets
            // EsionLockCreateOfflinePasswordFragment, and any other model gets
            // OfflineLockCreatePasswordFragment.
            if (device.getDevicemodel().startsWith("RCNBG4"))
                fragment = new EsionLockCreateOfflinePasswordFragment();
            else
                fragment = new OfflineLockCreatePasswordFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_data", device);
            bundle.putBoolean("showBack", true);
            bundle.putBoolean("isHome", false);
            fragment.setArguments(bundle);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            manager.beginTransaction();
            // Added only when the container is empty. After recreation the restored fragment stays
            // in place and the newly built one is not used.
            if (manager.findFragmentById(R.id.fl_fragment) == null)
                transaction.add(R.id.fl_fragment, fragment);
            // Commits even after the state has been saved, so a commit at that point does not
            // throw.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Saved under the same "extra_data" key that onCreate reads from savedInstanceState.
        outState.putParcelable("extra_data", device);
    }
}
