/*
 * Shows one lock's warning records, newest first, in a pull-to-refresh list and keeps the newest
 * record time for each device in the local database. onActivityCreated builds the list, turns the
 * spinner on, then reads the device from the arguments and asks the presenter to load. A swipe
 * refresh repeats the request. onRecordsReceived sorts the records by time, refills the list it
 * shares with the adapter, and updates or inserts a WarningLockResult row for the device.
 * onRecordsLoaded and onError only stop the spinner, and onError also shows its message.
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
import com.pelretra.dabai.adapter.WarningRecordAdapter;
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
import java.util.Collections;
import java.util.Comparator;


public class NbLockWarningRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LockContract.RecordView {

    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;
    Unbinder unbinder;
    private WarningRecordAdapter adapter;
    private DeviceResult deviceResult;
    private ArrayList<LockRecordResult> records=new ArrayList<>();
    private WarningLockPresenter presenter;

    private void loadRecords(){
        // deviceResult is first set here, after initRecyclerView, so the adapter must not need it,
        // and onRefresh relies on this having run. Requires arguments that hold a parcelable under
        // "extra_data".
        deviceResult = getArguments().getParcelable("extra_data");
        presenter.onDeviceLoaded(deviceResult);
    }

    private void initPresenter(){
        // The cast holds because createDefaultPresenter returns a WarningLockPresenter.
        presenter= (WarningLockPresenter) getDefaultPresenter();
    }

    private void initRecyclerView(){
        recyclerView.setItemAnimator(null);
        // Receives the records list that onRecordsReceived later refills, so that instance must be
        // kept and not replaced.
        adapter=new WarningRecordAdapter(records);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        StickyRecyclerHeadersDecoration adapter2 = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(adapter2);
        recyclerView.setAdapter(adapter);
        recyclerView.setDefaultOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.disableLoadmore();
    }

    @Override
    public void setLoading(boolean loading) {
       //无需处理
        return;
    }

    @Override
    public void onRecordsLoaded(ArrayList<LockRecordResult> lockRecordResults) {
        // Only ends the spinner; this screen takes its records from onRecordsReceived.
        recyclerView.setRefreshing(false);
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new WarningLockPresenter();
    }

    @Override
    public void onRecordsReceived(final ArrayList<LockRecordResult> lockRecordResults) {
        recyclerView.setRefreshing(false);
               // Comparing o2 to o1 sorts newest first, and the caller's list is sorted in place.
               // Example: times 100, 300, 200 become 300, 200, 100, so records.get(0) below holds
               // the latest time.
               Collections.sort(lockRecordResults, new Comparator<LockRecordResult>() {
            @Override
            public int compare(LockRecordResult o1, LockRecordResult o2) {
                return o2.getLongTime().compareTo(o1.getLongTime());
            }
        });
        // The check below reads records after these adapter calls, so it sees the sorted list they
        // leave.
        adapter.clearInternal(records);
        adapter.insertInternal(lockRecordResults, records);
        // Only positive times are written; an empty result or a zero time writes nothing. Example:
        // a latest time of 300 sets this device's row to 300, or inserts a row if the device has
        // none.
        if (records.size()>0&&records.get(0).getLongTime()>0){
            Long time=records.get(0).getLongTime();
            // unique() returns null when no row matches the device id, which selects the insert
            // branch.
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


    @Override
    public void onError(String error) {
        recyclerView.setRefreshing(false);
        ToastUtil.showToast(getActivity().getApplicationContext(),error,false);
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();
        initRecyclerView();
        // Shows the spinner before the first load; every result path turns it off again.
        recyclerView.setRefreshing(true);
        loadRecords();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding here fills recyclerView before onActivityCreated configures it.
        View view = inflater.inflate(R.layout.lock_warning_record_layout_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onRefresh() {
        presenter.onDeviceLoaded(deviceResult);
    }
}
