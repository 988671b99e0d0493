/*
 * Shows the alarm records of one lock device that arrives in the intent extra "extra_data".
 * onCreate binds the views, takes the presenter, builds the list and starts the refresh spinner,
 * then hands the device to the presenter; a pull-to-refresh hands it over again. The presenter
 * answers through the RecordView callbacks. onRecordsReceived sorts the records newest first,
 * refills the list and stores the newest record time for the device in the local database. The
 * other callbacks only stop the spinner or show an error.
 */
package com.pelretra.dabai.devices.lock;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.WarningRecordAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.LockRecordResult;
import com.pelretra.dabai.bean.result.WarningLockResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.WarningLockResultDao;
import com.pelretra.dabai.devices.lock.contract.LockContract;
import com.pelretra.dabai.devices.lock.warning.WarningLockPresenter;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 锁报警记录
 */
public class LockWarningActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LockContract.RecordView {

    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;
    /**
     * The cast in initPresenter matches the type that createDefaultPresenter returns.
     */
    private WarningLockPresenter presenter;

    /**
     * The list the adapter is built on; onRecordsReceived reads its first entry as the newest
     * record.
     */
    private ArrayList<LockRecordResult> records = new ArrayList<>();
    private WarningRecordAdapter adapter;
    private DeviceResult device;


    private void initPresenter() {
        presenter = (WarningLockPresenter) getDefaultPresenter();
    }

    private void initRecyclerView() {
        recyclerView.setItemAnimator(null);
        adapter = new WarningRecordAdapter(records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StickyRecyclerHeadersDecoration adapter1 = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(adapter1);
        recyclerView.setAdapter(adapter);
        recyclerView.setDefaultOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        // Loading more is turned off, so each refresh replaces the whole list.
        recyclerView.disableLoadmore();
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new WarningLockPresenter();
    }

    @Override
    public void onRecordsLoaded(ArrayList<LockRecordResult> records2) {
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onRecordsReceived(final ArrayList<LockRecordResult> records2) {
        recyclerView.setRefreshing(false);
        // Sorts by time, newest first: comparing 100 with 300 gives 300.compareTo(100) > 0, so the
        // record at 300 comes first.
        Collections.sort(records2, new Comparator<LockRecordResult>() {
            @Override
            public int compare(LockRecordResult o1, LockRecordResult o2) {
                return o2.getLongTime().compareTo(o1.getLongTime());
            }
        });
        adapter.clearInternal(records);
        adapter.insertInternal(records2, records);
        //记录最近一次提醒时间
        if (records.size() > 0 && records.get(0).getLongTime() > 0) {
            // Runs only when at least one record exists and its time is positive; an empty list or
            // a time of 0 writes nothing.
            Long time = records.get(0).getLongTime();
            // Looks up the stored row for this device, which keeps one row per device by updating
            // a found row and inserting only when none exists.
            WarningLockResult warningLockResult = GuardDaoManager.getInstance().getDaoSession().getWarningLockResultDao().queryBuilder()
                    .where(WarningLockResultDao.Properties.DeviceId.eq(device.getDeviceid()))
                    .unique();
            if (warningLockResult != null) {//更新
                warningLockResult.setTime(time);
                GuardDaoManager.getInstance().getDaoSession().getWarningLockResultDao().update(warningLockResult);
            } else {//插入
                warningLockResult = new WarningLockResult();
                warningLockResult.setDeviceId(device.getDeviceid());
                warningLockResult.setTime(time);
                GuardDaoManager.getInstance().getDaoSession().getWarningLockResultDao().insert(warningLockResult);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithFitsSystemWindows(R.layout.lock_warning_record_layout_aty, true);
        ButterKnife.bind(this);
        // ButterKnife.bind must run first because initRecyclerView uses the bound recyclerView,
        // and the presenter must exist before initDeviceFromIntent hands it the device.
        initPresenter();
        initRecyclerView();
        // The spinner stays until onRecordsReceived, onRecordsLoaded or onError stops it.
        recyclerView.setRefreshing(true);
        initDeviceFromIntent();
    }

    @Override
    public void onRefresh() {
        // Reloads with the same device read from the intent in onCreate.
        presenter.onDeviceLoaded(device);
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public void onError(String error) {
        recyclerView.setRefreshing(false);
        ToastUtil.showToast(getApplicationContext(), error, false);
    }

    private void initDeviceFromIntent() {
        // Null when the extra is absent; it goes to the presenter as is.
        device = getIntent().getParcelableExtra("extra_data");
        presenter.onDeviceLoaded(device);
    }

}
