/*
 * Lets the user read and change a lock's function switches over Bluetooth. onCreate reads the
 * device from the intent, builds the list, registers with the Bluetooth binder and sends a query.
 * Replies come back in handleMessage2, which stores the returned bit list in bitArray and rebuilds
 * the rows from it. Toggling a row calls onStatusChanged, which changes one entry of bitArray,
 * packs the list into bytes and writes a command, so a successful query must come before any
 * toggle.
 */
package com.pelretra.dabai.devices.nblock;

import android.os.Bundle;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.pelretra.btlib.bean.btresult.NBFunctionResult;
import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.btlib.bluetooth.MessageListener;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.FunctionListAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.DeviceFunction;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;

import app.bluetooth.bytes.ByteConverter;

import java.util.ArrayList;
import java.util.List;

public class OperateFunctionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MessageListener, FunctionListAdapter.StatusChangeListener {

    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;
    private BluetoothBinder binder;

    private DeviceResult deviceResult;

    private FunctionListAdapter adapter;
    private List<DeviceFunction> functions =new ArrayList<>();
    /**
     * Bit flags from the last successful query, one 0 or 1 per position, and null until a query
     * succeeds. updateFunctionList reads it and buildToggleCommand edits it in place.
     */
    private List<Integer> bitArray;

    private void sendFunctionQuery(){
        // Both guards stop the spinner and return without sending anything; if Bluetooth is off,
        // this only asks for it to be turned on.
        if (!binder.isEnable()) {
            binder.enableBluetooth(true);
            recyclerView.setRefreshing(false);
            return;
        }
        // The device must already be connected at the MAC stored for it; this method makes no
        // attempt to connect.
        if (!binder.isConnectedDevice(deviceResult.getMac())) {
            ToastUtil.showToast(getApplicationContext(),"请连接蓝牙设备后刷新",true);
            recyclerView.setRefreshing(false);
            return;
        }
        // Sends two zero bytes with trailing byte 0x00; onStatusChanged uses the same builder with
        // the packed bits and 0x01.
        byte[] cmd= BlueDataUtils.operateFunction(UserPrefs.getUsername(),deviceResult.getBtpassword(),new byte[2],(byte)0x00);
        binder.writeBluetoothData(cmd);
    }

    private void updateFunctionList(){
        // If no query has succeeded yet, the current rows stay as they are.
        if (bitArray==null){
            return;
        }else {
            functions.clear();
        }
        // Needs at least five entries, because positions 3 and 4 are read. Only position 3 becomes
        // a row, and that row records index 3 as its bit position.
        int normalOpen=bitArray.get(3);
        int B=bitArray.get(4);
        DeviceFunction f1=new DeviceFunction();
        f1.setIndex(3);
        f1.setStatus(normalOpen==1);
        f1.setTitle("常开模式");
        functions.add(f1);
        adapter.notifyDataSetChanged();
    }

    private byte[] buildToggleCommand(int index,boolean status){
        // remove(int) removes by position, not by value, because index is a primitive int, and the
        // add at the same position replaces the entry. Example: eight zeros with index 3 and true
        // give "00010000", which parses in base 2 as 16 before shortToBytes converts it.
        bitArray.remove(index);
        // bitArray holds the new value from here on, whether or not the lock later accepts the
        // write.
        bitArray.add(index,status?1:0);
        StringBuilder builder=new StringBuilder();
        for (int item:bitArray) {
            builder.append(item);
        }
        return ByteConverter.shortToBytes(Short.valueOf(builder.toString(),2));
    }

    public void initRecyclerView() {
        ScrollSmoothLineaerLayoutManager manager = new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(manager);
        // A swipe calls onRefresh, which sends the query again.
        recyclerView.setDefaultOnRefreshListener(this);
        adapter = new FunctionListAdapter(functions);
        adapter.setOnStatusChangeListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void handleMessage2(Message msg) {
        switch (msg.what) {
            // connection lost
            case 5:
                recyclerView.setRefreshing(false);
                ToastUtil.showToast(getApplicationContext(),"蓝牙断开连接",false);
                break;
            // data received from the lock
            case 7:
                hideLoading();
                NBPackageResult result = (NBPackageResult) msg.obj;
                // Only replies with instruct 0x57 are handled; any other packet just hides the
                // loading indicator.
                if (result.getInstruct()==(byte) 0x57){
                    recyclerView.setRefreshing(false);
                    NBFunctionResult functionResult=new NBFunctionResult(result.getData());
                    // A result of 1 counts as success; any other value shows a toast and keeps the
                    // previous bitArray.
                    if (functionResult.getResult()==1){
                        bitArray=functionResult.getBitArray();
                        updateFunctionList();
                    }else {
                        ToastUtil.showToast(getApplicationContext(),"查询失败",false);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithFitsSystemWindows(R.layout.operate_function_layout_aty, true);
        ButterKnife.bind(this);
        deviceResult=getIntent().getParcelableExtra("extra_data");
        initRecyclerView();
        binder=BluetoothBinder.getInstance(getApplicationContext());
        // Registered before the query goes out, so handleMessage2 is in place for the reply;
        // onDestroy removes it.
        binder.addNotifyListener(this);
        sendFunctionQuery();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binder.removeNotifyListener(this);
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        sendFunctionQuery();
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // This activity talks to Bluetooth directly and uses no presenter.
        return null;
    }

    @Override
    public void onStatusChanged(int index, boolean status) {
        // Same guards as sendFunctionQuery; a blocked toggle sends nothing and leaves bitArray
        // unchanged.
        if (!binder.isEnable()) {
            binder.enableBluetooth(true);
            recyclerView.setRefreshing(false);
            return;
        }
        if (!binder.isConnectedDevice(deviceResult.getMac())) {
            ToastUtil.showToast(getApplicationContext(),"请连接蓝牙设备后刷新",true);
            recyclerView.setRefreshing(false);
            return;
        }
        // bitArray must be non-null here, which means a query has already succeeded.
        byte[] data=buildToggleCommand(index,status);
        byte[] cmd=BlueDataUtils.operateFunction(UserPrefs.getUsername(),deviceResult.getBtpassword(),data, (byte)0x01);
        binder.writeBluetoothData(cmd);
    }
}
