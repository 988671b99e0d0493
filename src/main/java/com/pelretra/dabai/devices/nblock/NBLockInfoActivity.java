/*
 * Shows the stored details of one NB lock and refreshes them on a pull-down gesture. onCreate
 * binds the views, reads the DeviceResult under "extra_data", fills the views and then takes the
 * DevicePresenter that the base class built through createDefaultPresenter. A pull calls
 * presenter.updateDevice; the answer comes back through the DeviceManagement.DeviceEventListener
 * callbacks, where a success replaces deviceResult and refills the screen, and a failure shows the
 * message. A long press on the device id or on the telecom platform id copies that text to the
 * clipboard.
 */
package com.pelretra.dabai.devices.nblock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.contract.DeviceManagement;
import com.pelretra.dabai.devices.presenter.DevicePresenter;
import com.pelretra.utils.ClipboardUtil;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * 功能：NB锁信息页面
 */
public class NBLockInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, DeviceManagement.DeviceEventListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_deviceId)
    TextView tvDeviceId;
    @BindView(R.id.tv_dianxinplatformid)
    TextView tvDianxinplatformid;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_device_model)
    TextView tvDeviceModel;
    @BindView(R.id.tv_workmode)
    TextView tvWorkmode;
    @BindView(R.id.tv_admin)
    TextView tvAdmin;
    @BindView(R.id.tv_bt_name)
    TextView tvBtName;
    @BindView(R.id.tv_bt_mac)
    TextView tvBtMac;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_platformid)
    TextView tvPlatformid;
    private DevicePresenter presenter;

    /**
     * This is the device currently on screen, and it is the value sent to the presenter on every
     * refresh.
     */
    private DeviceResult deviceResult;

    private void initPresenter() {
        // The cast holds because createDefaultPresenter below returns a DevicePresenter.
        presenter = (DevicePresenter) getDefaultPresenter();
    }

    /**
     * fillViews runs again after every successful update, so it must overwrite every field and
     * must not only append to them.
     */
    private void fillViews() {
        swipeRefreshLayout.setOnRefreshListener(this);

        tvTitle.setText(deviceResult.getNickname());
        tvAdmin.setText(deviceResult.getOwner());
        tvRemark.setText(deviceResult.getNickname());
        // The id is shown in upper case, so "ab12cd" appears as "AB12CD", and a long press copies
        // the upper-case form.
        tvDeviceId.setText(deviceResult.getDeviceid().toUpperCase());
        // "%%" is a literal percent sign, so a battery value of 85 is shown as "85%".
        tvBattery.setText(String.format("%s%%", deviceResult.getBattery()));
        tvDianxinplatformid.setText(deviceResult.getDianxinplatformid());
        tvBtMac.setText(deviceResult.getMac());
        tvBtName.setText(deviceResult.getBtname());
        // The raw platform code is set first; the block at the end replaces it with a label only
        // for the three known codes, so an unknown code stays visible as it is.
        tvPlatformid.setText(deviceResult.getPlatform());

        String time = deviceResult.getLastlogin();
        tvDeviceModel.setText(deviceResult.getDevicemodel());

        String timeMillis = "";
        // lastlogin is read as a decimal string of epoch milliseconds, for example
        // "1500000000000". A text that is not numeric makes Long.parseLong throw, while a null or
        // empty value shows the "无" placeholder.
        if (!TextUtils.isEmpty(time)) {
            timeMillis = DateUtil.formatDate(new Date(Long.parseLong(time)), DateUtil.DatePattern.ALL_TIME);
            tvLast.setText(timeMillis);
        } else {
            tvLast.setText("无");
        }

        // Only the string "1" selects the wireless-plus-Bluetooth label. Null and any other value
        // fall to the Bluetooth-only label.
        if ("1".equals(deviceResult.getWorkmode()))
            tvWorkmode.setText("无线+蓝牙");
        else tvWorkmode.setText("蓝牙");

        // For example, "liantong" becomes its carrier label, "" becomes "无", and "other" keeps the
        // raw text set above.
        String platform = deviceResult.getPlatform();
        if (TextUtils.isEmpty(platform)) tvPlatformid.setText("无");
        else if ("dianxin".equals(platform)) tvPlatformid.setText("电信");
        else if ("liantong".equals(platform)) tvPlatformid.setText("联通");
        else if ("yidong".equals(platform)) tvPlatformid.setText("移动");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.nblock_info_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);

        // fillViews reads deviceResult without a null check, so callers must always supply this
        // extra.
        deviceResult = getIntent().getParcelableExtra("extra_data");
        fillViews();
        initPresenter();

    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // This is an unchecked cast to whatever P the caller asks for; initPresenter requests it
        // as a DevicePresenter.
        return (P) new DevicePresenter();
    }

    @OnClick({R.id.ib_back})
    public void onViewClicked() {
        finish();
    }

    @OnLongClick({R.id.tv_deviceId, R.id.tv_dianxinplatformid})
    public void onViewLongClicked(View view) {
        // Only these two ids are bound to this handler, so each one copies the text of its own
        // view and shows that text in the confirmation toast.
        switch (view.getId()) {
            case R.id.tv_deviceId:
                ClipboardUtil.copyText(getApplicationContext(), tvDeviceId.getText().toString());
                ToastUtil.showToast(getApplicationContext(), (tvDeviceId.getText().toString() + "复制成功"), true);
                break;
            case R.id.tv_dianxinplatformid:
                ClipboardUtil.copyText(getApplicationContext(), tvDianxinplatformid.getText().toString());
                ToastUtil.showToast(getApplicationContext(), (tvDianxinplatformid.getText().toString() + "复制成功"), true);
                break;

        }
    }

    @Override
    public void onRefresh() {
        // The result comes back through onDeviceUpdated or onDeviceLoadFailed, and both stop the
        // refresh spinner.
        presenter.updateDevice(deviceResult);
    }

    @Override
    public void onDevicesLoaded(ArrayList results) {

    }

    @Override
    public void onDeviceLoadFailed(String message) {
        // The spinner is stopped before the toast, so a failed refresh does not leave the loading
        // indicator running.
        swipeRefreshLayout.setRefreshing(false);
        ToastUtil.showToast(getApplicationContext(), message, false);
    }

    @Override
    public void onDeviceUpdated(DeviceResult result) {
        swipeRefreshLayout.setRefreshing(false);
        // The returned device replaces the old one, so the next pull sends the updated data.
        deviceResult = result;
        fillViews();
    }

    @Override
    public void onDeviceError(String msg) {

    }
}
