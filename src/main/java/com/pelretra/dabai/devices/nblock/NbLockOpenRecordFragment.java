/*
 * Shows one lock's open-door records in a pull-to-refresh list and keeps the newest record time
 * for each device in the local database. onActivityCreated sets things up in a fixed order: the
 * presenter, the device from the arguments, the list, and then a first load through the presenter.
 * A swipe refresh runs the same load again. Results come back through the LockContract.RecordView
 * callbacks: onRecordsLoaded refills the list it shares with the adapter, then updates or inserts
 * a WarningLockResult row for the device with the first record's time.
 */
package com.pelretra.dabai.devices.nblock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.OpenDoorRecordsAdapter;
import com.pelretra.dabai.base.BaseFragment;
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


public class NbLockOpenRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LockContract.RecordView {

    /**
     * Assigned by NbLockOpenRecordFragment_ViewBinding when ButterKnife.bind runs in onCreateView,
     * so it is null until the view exists and cannot be private.
     */
    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;
    Unbinder unbinder;
    private OpenDoorRecordsAdapter adapter;
    private DeviceResult deviceResult;
    /**
     * The same list instance is given to the adapter and read back after each load, so it must be
     * changed in place, never replaced.
     */
    private ArrayList<LockRecordResult> records=new ArrayList<>();
    private WarningLockPresenter presenter;

    private void loadRecords(){
        // Only starts the load; the records arrive later in onRecordsLoaded, or a message arrives
        // in onError.
        presenter.onDeviceLoaded(deviceResult);
    }

    //    初始化基础数据
    private void initData() {
        Bundle args=getArguments();
        // Requires arguments that hold a parcelable under "extra_data"; if the fragment has no
        // arguments, getArguments() returns null and this line throws. Must run before
        // initRecyclerView, because the adapter there receives deviceResult.
        deviceResult = args.getParcelable("extra_data");
    }

    private void initPresenter(){
        // This cast relies on getDefaultPresenter returning the instance made by
        // createDefaultPresenter.
        presenter= (WarningLockPresenter) getDefaultPresenter();
    }

    private void initRecyclerView(){
        adapter=new OpenDoorRecordsAdapter(records,deviceResult);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        StickyRecyclerHeadersDecoration adapter2 = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(adapter2);
        recyclerView.setAdapter(adapter);
        // A swipe gesture calls onRefresh, which asks the presenter to load again.
        recyclerView.setDefaultOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        // Paging is off, so each load supplies the whole list.
        recyclerView.disableLoadmore();
    }



        @Override
        public void onRecordsLoaded(final ArrayList<LockRecordResult> lockRecordResults) {
            recyclerView.setRefreshing(false);
            // The time check below reads records after these two adapter calls, so it sees
            // whatever list they leave behind.
            adapter.clearInternal(records);
            adapter.insertInternal(lockRecordResults, records);
            // Only a positive time on the first record is stored; an empty result or a zero time
            // writes nothing. Example: a first record with time 1700 sets this device's row to
            // 1700, or inserts a new row if the device has none.
            if (records.size()>0&&records.get(0).getLongTime()>0){
                Long time=records.get(0).getLongTime();
                // unique() returns null when no row matches the device id, which sends control to
                // the insert branch.
                WarningLockResult warningLockResult= GuardDaoManager.getInstance().getDaoSession().getWarningLockResultDao().queryBuilder().where(WarningLockResultDao.Properties.DeviceId.eq(deviceResult.getDeviceid()))
                        .unique();
                if (warningLockResult!=null){
                    warningLockResult.setTime(time);
                    GuardDaoManager.getInstance().getDaoSession().getWarningLockResultDao().update(warningLockResult);
                }else {
                    WarningLockResult r=new WarningLockResult();
                    r.setDeviceId(deviceResult.getDeviceid());
                    r.setTime(time);
                    GuardDaoManager.getInstance().getDaoSession().getWarningLockResultDao().insert(r);
                }

            }

        }

        /**
         * This screen takes its data from onRecordsLoaded, so this callback does nothing.
         */
        @Override
        public void onRecordsReceived(ArrayList<LockRecordResult> lockRecordResults) {
           //无需操作
            return;
        }

        @Override
        public void onError(String error) {
            // Stops the spinner before the toast, so a failed load never leaves the list
            // refreshing.
            recyclerView.setRefreshing(false);
            ToastUtil.showToast(getActivity().getApplicationContext(),error,false);
        }

        @Override
        public void setLoading(boolean loading) {
           //无需处理
            return;
        }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // initPresenter casts this instance back to WarningLockPresenter, so this method must keep
        // returning that type.
        return (P)new WarningLockPresenter();
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the presenter and deviceResult must exist before initRecyclerView and
        // loadRecords use them.
        initPresenter();
        initData();
        initRecyclerView();
        loadRecords();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lock_warning_record_layout_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onRefresh() {
        // Uses the deviceResult set in initData, so it depends on onActivityCreated having run.
        presenter.onDeviceLoaded(deviceResult);
    }
}
