/*
 * Lists the remote-unlock requests for one device and opens the tapped request in
 * UnLockRequestActivity. The device comes from the parcelable extra or, failing that, from a
 * deviceId string. Without the "remoteunlock" permission the screen leaves for the main screen.
 * First load, pull-to-refresh and load-more all call presenter.loadRecords. Its result arrives in
 * showUnlockRecords, which sorts newest first, keeps this device's records and refills the records
 * list the adapter was built on; item positions index into that list.
 */
package com.pelretra.dabai.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.RemoteUnlockListAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.RemoteUnLockRecordResult;
import com.pelretra.dabai.message.contract.RemoteUnlockContract;
import com.pelretra.dabai.message.presenter.RemoteUnlockPresenter;
import com.pelretra.dabai.utils.DeviceNavigator;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UnLockRequestRecordActivity extends BaseActivity implements
        RemoteUnlockContract.View2, UltimateRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RemoteUnlockListAdapter.OnItemClickListener {


    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new RemoteUnlockPresenter();
    }

    @Override
    public void onItemClick(View itemView, int position) {

        // Only the newest request that has not been handled yet can still be answered
        RemoteUnLockRecordResult result = records.get(position);
        // Example: a tap at position 0 whose id differs from the stored last handled id opens the
        // request for answering; the same tap after agreeing, or any tap at position 1 or later,
        // opens it closed.
        if(!UserPrefs.getLastUnlockId().equals(result.get_id()) && position == 0){
            result.setClose(false);
        }else {
            result.setClose(true);
        }

        Intent intent = new Intent(this, UnLockRequestActivity.class);
        intent.putExtra("extra_data", device);
        intent.putExtra("extra_data2", result);
        startActivity(intent);


    }

    /**
     * Load-more reloads the whole list rather than a next page; showUnlockRecords then replaces
     * what is shown.
     */
    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        presenter.loadRecords();
    }

    @Override
    public void showUnlockRecords(ArrayList<RemoteUnLockRecordResult> records) {

        ArrayList<RemoteUnLockRecordResult> arrayList = new ArrayList<>();
        // Stops the refresh spinner whichever call triggered the load.
        recyclerView.setRefreshing(false);

        // The incoming list is sorted in place, newest first, so index 0 is the newest request,
        // which onItemClick relies on.
        Collections.sort(records, new Comparator<RemoteUnLockRecordResult>() {
            @Override
            public int compare(RemoteUnLockRecordResult o1, RemoteUnLockRecordResult o2) {
                return Long.compare(o2.getLongTime(), o1.getLongTime());
            }
        });
        // If device is null, all records are shown unfiltered.
        if (device != null) {
            for (RemoteUnLockRecordResult result : records) {
                // Only records whose device id equals this device's are kept.
                if (device.getDeviceid().equals(result.getDeviceid())) {
                    arrayList.add(result);
                }
            }
        } else {
            arrayList.addAll(records);
        }
        // The adapter is cleared and refilled through this.records, the same list onItemClick
        // reads, so positions stay in step.
        adapter.clearInternal(this.records);
        adapter.insertInternal(arrayList, this.records);

    }


    @Override
    public void showErrorMessage(String msg) {
        ToastUtil.showToast(this, msg, false);
        recyclerView.setRefreshing(false);
    }

    /**
     * Set by ButterKnife.bind in onCreate; null before that.
     */
    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;

    private RemoteUnlockListAdapter adapter;
    private RemoteUnlockPresenter presenter;
    /**
     * Shared with the adapter from onCreate, so it is changed in place and never reassigned.
     */
    private ArrayList<RemoteUnLockRecordResult> records = new ArrayList<>();
    private DeviceResult device;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewWithFitsSystemWindows(R.layout.messages_layout_aty, true);
        ButterKnife.bind(this);

        device = getIntent().getParcelableExtra("extra_data");
        if (device == null) {
            device = DeviceUtil.getDeviceResult(getIntent().getStringExtra("deviceId"));
        }
        if (device == null) {
            finish();
        }
        this.presenter = (RemoteUnlockPresenter) getDefaultPresenter();


        // Item animations are turned off for this list.
        recyclerView.setItemAnimator(null);
        adapter = new RemoteUnlockListAdapter(this.records);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // This local, also named adapter, wraps the list adapter in a sticky-header decoration;
        // this.adapter still refers to the list adapter.
        com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration adapter = new com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(this.adapter);
        recyclerView.addItemDecoration(adapter);
        recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(this);
        // A pull-to-refresh gesture calls onRefresh on this activity.
        recyclerView.setDefaultOnRefreshListener(this);

        loadRecordsIfPermitted();

    }

    private void loadRecordsIfPermitted() {
        // Loads only if the device grants the "remoteunlock" permission.
        if (DeviceUtil.hasPermission(device, "remoteunlock")) {
            presenter.loadRecords();
        } else {
            ToastUtil.showToast(this, "您无此权限,请再试", false);
            // Without the permission the user is sent to the main screen and this one closes.
            DeviceNavigator.openMain(this);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Like onCreate, this falls back to the deviceId string extra.
        device = intent.getParcelableExtra("extra_data");
        if (device == null) {
            device = DeviceUtil.getDeviceResult(intent.getStringExtra("deviceId"));
        }
        if (device == null) {
            // Returns so the permission check never runs with a null device.
            finish();
            return;
        }
        loadRecordsIfPermitted();
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        presenter.loadRecords();
    }
}
