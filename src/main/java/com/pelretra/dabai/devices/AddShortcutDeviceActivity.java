/*
 * Lists the hidden devices that DeviceListPresenter provides. Tapping one removes it from the
 * list, asks the presenter to show it, and returns it to the caller under "extra_data" with result
 * code 10086 before closing. The back button only closes the screen and sets no result.
 */
package com.pelretra.dabai.devices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.dabai.adapter.AddShortcutDevicesAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.presenter.DeviceListPresenter;
import com.zooch.saifu.R;

import java.util.List;

public class AddShortcutDeviceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.lv_device)
    ListView lvDevice;
    DeviceListPresenter presenter;
    List<DeviceResult> devices;

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // Unchecked cast, so the caller must expect a DeviceListPresenter.
        return (P) new DeviceListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithFitsSystemWindows(R.layout.add_shortcut_device_layout_aty, true);
        ButterKnife.bind(this);
        presenter = (DeviceListPresenter) getDefaultPresenter();
        // The same list object goes to the adapter, so changes made to it in onItemClick act on
        // the list the adapter reads.
        devices = presenter.getHiddenDevices();
        // The empty view is shown in place of the list when there are no hidden devices.
        lvDevice.setEmptyView(findViewById(R.id.empty_view));
        lvDevice.setAdapter(new AddShortcutDevicesAdapter(devices));
        lvDevice.setOnItemClickListener(this);
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // remove returns the tapped device and takes it out of the shared list before the screen
        // closes.
        DeviceResult device = devices.remove(position);
        presenter.showDevice(device);
        Intent intent = new Intent();
        intent.putExtra("extra_data", device);
        // 10086 is a custom result code and not RESULT_OK, so the caller has to check for this
        // exact value to read "extra_data".
        setResult(10086, intent);
        finish();
    }
}
