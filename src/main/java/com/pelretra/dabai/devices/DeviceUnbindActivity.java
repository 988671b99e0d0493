/*
 * Shows a removal hint for the device passed in the intent extra "extra_data" and, after a
 * confirmation dialog, asks DeviceResultPresenter to reset it. The hint is chosen by an exact
 * match on the device type string. The presenter answers through the listener methods, and both
 * hide the loading indicator shown at confirmation. onUnbindStarted shows a success toast, opens
 * the main screen and finishes; onUnbindFinished shows a failure toast and stays open.
 */
package com.pelretra.dabai.devices;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.design.MaterialDialog;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.contract.DeviceUnbindContract;
import com.pelretra.dabai.devices.presenter.DeviceResultPresenter;
import com.pelretra.dabai.utils.DeviceNavigator;
import com.zooch.saifu.R;

public class DeviceUnbindActivity extends BaseActivity implements DeviceUnbindContract.UnbindStatusListener {

    @BindView(R.id.tv_hint)
    TextView tvHint;

    private DeviceResultPresenter presenter;
    /**
     * Read from the intent in onCreate and used for both the hint and the reset request.
     */
    private DeviceResult device;

    private void initPresenter() {
        presenter = (DeviceResultPresenter) getDefaultPresenter();
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new DeviceResultPresenter();
    }

    @Override
    public void onUnbindFinished() {
        hideLoading();
        ToastUtil.showToast(this, "解绑失败,请重试", false);
    }

    @Override
    public void onUnbindStarted() {
        hideLoading();
        ToastUtil.showToast(this, "解绑成功", true);
        DeviceNavigator.openMain(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks views up in it.
        setContentViewWithFitsSystemWindows(R.layout.device_unbind_layout_activity, true);
        ButterKnife.bind(this);
        initPresenter();
        // Must be read before showHint, which dereferences it.
        device = (DeviceResult) getIntent().getParcelableExtra("extra_data");
        showHint();
    }

    private void showHint() {
        String devicetyp = device.getDevicetype();
        // Exact, case-sensitive match: "lock" and "offlinelock" get their own hints, every other
        // type gets the sensor hint, and a null type throws NullPointerException in the switch.
        switch (devicetyp) {
            case "lock":
                tvHint.setText(R.string.lock_delete_hint);
                break;
            case "offlinelock":
                tvHint.setText(R.string.offline_lock_delete_hint);
                break;
            default:
                tvHint.setText(R.string.sensor_delete_hint);
        }
    }

    public void showDeleteDialog() {
        new MaterialDialog.Builder(this)
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(false)
                .setMessage(getString(R.string.text_delete_hint))
                .setCancelable(false)
                .setPositiveButton(R.string.text_yes, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dlg, int which) {
                        // The reset request goes out before the loading text appears; the result
                        // arrives through onUnbindStarted or onUnbindFinished.
                        presenter.onDeviceReset(device);
                        showLoading("删除中...");
                        dlg.dismiss();
                        return false;
                    }
                })
                .setNegativeButton(R.string.text_cancel, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dlg, int which) {
                        dlg.dismiss();
                        return false;
                    }
                })
                .show2();
    }

    @OnClick({R.id.ib_back, R.id.btn_del})
    public void onViewClicked(View view) {
        // Both ids are wired to this one method by the binding, so the switch picks the action.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_del:
                showDeleteDialog();
                break;
        }
    }
}
