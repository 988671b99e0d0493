/*
 * Lets the user turn Bluetooth on or off, run timed BLE scans that fill a list with named devices,
 * and pick a device to connect to. A broadcast receiver tracks the adapter state: turning on
 * starts a scan, and turning off stops it and empties the list. The devices and addresses lists
 * are shared with ScanCallback, which appends to them, and with the list adapter, which displays
 * them. Each scan stops itself after 5 seconds through the main-thread handler. When a message
 * with what equal to 4 arrives, the activity builds ScanDeviceParams with a new 6-digit password
 * and opens ScanningDeviceActivity.
 */
package com.pelretra.dabai.devices;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.btlib.bluetooth.MessageListener;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.adapter.BluetoothDevicesAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.saifu.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class ScanBluetoothActivity extends BaseActivity implements AdapterView.OnItemClickListener, MessageListener {
    @BindView(R.id.iv_bluetooth)
    ImageView ivBluetooth;
    @BindView(R.id.lv_bluetooth)
    ListView lvBluetooth;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.pb_hint)
    ProgressBar progressBar;
    /**
     * This flag is true between startScan and stopScan, and the search button uses it to decide
     * whether to start or stop a scan.
     */
    private boolean scanning;

    /**
     * The devices and addresses lists grow together, with one entry each per found device.
     * addresses is used for the duplicate check, while devices backs the adapter, so the positions
     * that onItemClick receives index into devices.
     */
    private ArrayList<BluetoothDevice> devices = new ArrayList<>();
    private ArrayList<String> addresses = new ArrayList<>();

    private BluetoothDevicesAdapter deviceAdapter;
    private ScanCallback scanCallback;
    /**
     * The handler is bound to the main looper, so the delayed stopScan runs on the UI thread.
     * onDestroy clears its queue so that no stop runs after teardown.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String selectedAddress, selectedName;
    private static final String TAG = "ScanBluetoothActivity";

    private IntentFilter createFilter(){
        IntentFilter filter=new IntentFilter();
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);//状态改变
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");//关闭
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        return filter;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithFitsSystemWindows(R.layout.scan_bluetooth_layout_aty, true);
        ButterKnife.bind(this);
        IntentFilter filter=createFilter();
        // The receiver is registered before any scan starts, so adapter on/off changes can toggle
        // scanning while the screen exists. It is unregistered in onDestroy.
        registerReceiver(bluetoothReceiver,filter);

        deviceAdapter = new BluetoothDevicesAdapter(devices);
        lvBluetooth.setAdapter(deviceAdapter);
        lvBluetooth.setOnItemClickListener(this);
        // The callback holds the same list instances that the adapter shows, so its additions
        // appear once notifyDataSetChanged runs.
        scanCallback = new ScanCallback(addresses, devices, deviceAdapter);

        // If Bluetooth is off, no scan starts here; the receiver starts one when the adapter
        // reports STATE_ON.
        if(BluetoothBinder.getInstance(getApplicationContext()).isEnable()){
            ivBluetooth.setImageResource(R.drawable.kaiguankai);
            startScan();
        }else{
            ivBluetooth.setImageResource(R.drawable.kaiguanbi);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bluetoothReceiver);
        handler.removeCallbacksAndMessages(null);
        scanCallback = null;
        BluetoothBinder.getInstance(getApplicationContext()).onDestroy();
    }

    public BroadcastReceiver bluetoothReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if(action==null)return;
            switch (action){
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra defaults to 0, which matches neither case. The intermediate
                    // turning-on and turning-off states are also ignored.
                    int extra=intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,0);
                    switch (extra){
                        case BluetoothAdapter.STATE_ON:
                            ivBluetooth.setImageResource(R.drawable.kaiguankai);
                            startScan();
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            ivBluetooth.setImageResource(R.drawable.kaiguanbi);
                            stopScan();
                            // Both lists are cleared together so the duplicate check and the
                            // displayed rows stay in step.
                            devices.clear();
                            addresses.clear();
                            deviceAdapter.notifyDataSetChanged();
                            break;
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.ib_back, R.id.iv_bluetooth, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_bluetooth:
                // This only requests the change. The icon and the scan state update later, when
                // bluetoothReceiver gets the resulting STATE_ON or STATE_OFF broadcast.
                if (BluetoothBinder.getInstance(getApplicationContext()).isEnable()) {
                    BluetoothBinder.getInstance(getApplicationContext()).enableBluetooth(false);
                } else {
                    BluetoothBinder.getInstance(getApplicationContext()).enableBluetooth(true);
                }
                break;
            case R.id.tv_search:
                if (!BluetoothBinder.getInstance(getApplicationContext()).isEnable()) {
                    //请求打开蓝牙
                    BluetoothBinder.getInstance(getApplicationContext()).enableBluetooth(true);
                } else {
                    // While Bluetooth is on, this button toggles the scan based on the scanning
                    // flag.
                    if (scanning) {
                        stopScan();
                    } else {
                        startScan();
                    }
                }
                break;
        }
    }

    void startScan() {
        progressBar.setVisibility(View.VISIBLE);
        // Both lists are emptied at the start of each scan, so rescanning lists devices again even
        // if they were already seen.
        devices.clear();
        addresses.clear();
        deviceAdapter.notifyDataSetChanged();
        scanning = true;
        tvSearch.setText("停止");
        tvSearch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.stop_icon, 0, 0);
        BluetoothBinder.getInstance(getApplicationContext()).startScanner(scanCallback);
        // Every start drops any earlier queued stop and posts its own, so each scan lasts 5 s.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScan();
            }
        }, 5000);
    }

    void stopScan() {
        progressBar.setVisibility(View.GONE);
        tvSearch.setText("搜索");
        scanning = false;
        tvSearch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search_icon, 0, 0);
        // stopScan can also run when no scan is active, for example from the delayed stop after a
        // manual stop, or from onItemClick.
        BluetoothBinder.getInstance(getApplicationContext()).stopScanner(scanCallback);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        showLoading("连接蓝牙中,请稍后");
        stopScan();
        // The address and name are saved here because handleMessage2 later copies them into the
        // params it sends on.
        selectedAddress = devices.get(i).getAddress();
        selectedName = devices.get(i).getName();
        // A false return hides the loading dialog right away. On true, the dialog stays up until
        // handleMessage2 receives a message.
        if (!BluetoothBinder.getInstance(getApplicationContext()).connectDevices(selectedAddress)){
            hideLoading();
            ToastUtil.showToast(getApplicationContext(), "此设备无法连接", false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The notify listener is attached only between onResume and onPause, so messages that
        // arrive while the screen is paused do not reach handleMessage2.
        BluetoothBinder.getInstance(getApplicationContext()).removeNotifyListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BluetoothBinder.getInstance(getApplicationContext()).addNotifyListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the radio scan is stopped here; the scanning flag, progress bar and button text are
        // left as they are.
        BluetoothBinder.getInstance(getApplicationContext()).stopScanner(scanCallback);
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // This screen has no default presenter.
        return null;
    }

    @Override
    public void handleMessage2(Message message) {
        hideLoading();
        // Any message hides the loading dialog, but only what equal to 4 leads on to the next
        // screen.
        if (message.what == 4) {
            hideLoading();
            // 生成 6 位随机数字作为新密码
            int index = 0;
            StringBuilder builder = new StringBuilder();
            SecureRandom random = new SecureRandom();
            // Each of the 6 passes appends one digit from 0 to 9, so the result is always exactly
            // 6 characters, leading zeros included, for example "042917".
            while (index < 6) {
                builder.append(random.nextInt(10));
                index++;
            }

            ScanDeviceParams params = new ScanDeviceParams();
            params.setDeviceType(DeviceUtil.DeviceType.NBLOCK.getName());
            params.setMac(selectedAddress);
            params.setBtname(selectedName);
            params.setDevicemodel("RCNBG10");
            params.setNewpassword(builder.toString());
            Intent intent = new Intent(ScanBluetoothActivity.this, ScanningDeviceActivity.class);
            // ScanningDeviceActivity reads the params back under this same "extra_data" key.
            intent.putExtra("extra_data", params);
            startActivity(intent);
        }
    }

    /**
     * This class is static and holds the shared lists and the adapter by reference instead of
     * holding the activity.
     */
    public static class ScanCallback implements BluetoothAdapter.LeScanCallback {
        private ArrayList<String> addresses;
        private BaseAdapter adapter;
        private List<BluetoothDevice> devices;

        public ScanCallback(ArrayList<String> addresses, List<BluetoothDevice> devices, BaseAdapter adapter) {
            this.addresses = addresses;
            this.devices = devices;
            this.adapter = adapter;
        }

        @Override
        public void onLeScan(final BluetoothDevice device, int i, byte[] bytes) {
            // Devices already listed by address are skipped, as are devices with no name, so each
            // address appears at most once.
            if (addresses.contains(device.getAddress()) || TextUtils.isEmpty(device.getName()))
                return;
            // Results that arrive while Bluetooth reports disabled are dropped, so they do not
            // refill a list that the STATE_OFF handling has cleared.
            if (BluetoothBinder.getInstance(VApplication.getAppContext()).isEnable()) {
                addresses.add(device.getAddress());
                devices.add(device);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
