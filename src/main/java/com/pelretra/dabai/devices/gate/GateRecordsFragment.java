/*
 * Shows a gate's records screen. The device comes from saved state or from the fragment arguments,
 * and only when it is present are two tabs built and linked to the ViewPager. The back button
 * finishes the host activity. The settings button opens DeviceSettingActivity with the same
 * device. The refresh, device-event and tab callbacks have empty bodies.
 */
package com.pelretra.dabai.devices.gate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.DeviceSettingActivity;
import com.pelretra.dabai.devices.contract.DeviceManagement;
import com.zooch.saifu.R;

import java.util.ArrayList;

public class GateRecordsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        DeviceManagement.DeviceEventListener, TabLayout.OnTabSelectedListener {

    @BindView(R.id.tab_host)
    TabLayout tabHost;

    @BindView(R.id.vp_details)
    ViewPager vpDetails;

    private Unbinder unbinder;

    private DeviceResult deviceResult;

    /**
     * Adds "开门记录" at position 0 as the selected tab and "陌生人" at position 1, then links the tabs
     * to the pager and registers this fragment for tab events.
     */
    private void setupTabs() {
        tabHost.addTab(tabHost
                .newTab()
                .setText("开门记录"), 0, true);
        tabHost.addTab(tabHost.newTab()
                .setText("陌生人"), 1, false);

        tabHost.setupWithViewPager(vpDetails);
        tabHost.addOnTabSelectedListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state is checked first, and the arguments are consulted only if it gave no device.
        if (savedInstanceState != null) {
            deviceResult = savedInstanceState.getParcelable("extra_data");
        }
        if (deviceResult == null && getArguments() != null) {
            deviceResult = getArguments().getParcelable("extra_data");
        }
        // With no device, no tabs are built and no tab listener is registered.
        if (deviceResult == null)
            return;
        setupTabs();
    }

    @Nullable
    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // Returns null, so no presenter backs this fragment.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout attributes on the XML root are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.gate_records_layout_aty, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run before unbind, because unbind sets tabHost to null; removing a listener that
        // was never added, as when setupTabs was skipped, is harmless.
        tabHost.removeOnTabSelectedListener(this);
        unbinder.unbind();
    }

    @OnClick({R.id.ib_back, R.id.ib_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                // getActivity is non-null while the view exists, and the view exists whenever a
                // click can arrive.
                getActivity().finish();
                break;
            case R.id.ib_setting:
                Intent intent = new Intent(getActivity(), DeviceSettingActivity.class);
                // Forwards the same device under the same "extra_data" key this fragment reads.
                intent.putExtra("extra_data", deviceResult);
                startActivity(intent);
                break;
        }
    }

    /**
     * This and the other callbacks below do nothing, so device events, tab changes and refresh
     * requests leave the screen unchanged.
     */
    @Override
    public void onDevicesLoaded(ArrayList results) {

    }

    @Override
    public void onDeviceLoadFailed(@NonNull String message) {

    }

    @Override
    public void onDeviceError(@NonNull String error) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDeviceUpdated(@NonNull DeviceResult result) {

    }
}
