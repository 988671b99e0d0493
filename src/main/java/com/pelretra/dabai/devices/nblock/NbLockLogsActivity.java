/*
 * Shows a two-page screen for one lock, with open records on one page and alarm records on the
 * other. onCreate reads the device and a starting page index from the intent, then initViews adds
 * the tabs, links the tab bar to the pager and builds both page fragments with the device passed
 * in as an argument. A FragmentPagerAdapter serves the two fragments from a fixed list, and the
 * pager then jumps to the starting page.
 */
package com.pelretra.dabai.devices.nblock;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.zooch.saifu.R;

import java.util.ArrayList;

/**
 * 功能：查看门锁开门记录与报警记录
 */
public class NbLockLogsActivity extends BaseActivity {

    @BindView(R.id.vp_details)
    ViewPager vpDetails;
    @BindView(R.id.tab_host)
    TabLayout tabHost;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    DeviceResult deviceResult;


    /**
     * The value comes from "extra_data2" and defaults to 0; 0 opens the open-records page and 1
     * opens the alarm page.
     */
    private int initialTab;

    private void initViews() {

        tvTitle.setText("门锁记录");
        tabHost.addTab(tabHost.newTab().setText("开门记录"), 0, true);
        tabHost.addTab(tabHost.newTab().setText("报警记录"), 1, false);
        // Once the bar is linked, its tabs follow the pager's adapter, so getPageTitle repeats
        // these labels to keep the same text.
        tabHost.setupWithViewPager(vpDetails);

        // A single Bundle is shared by both fragments, so each one reads the same device under
        // "extra_data".
        Bundle extra = new Bundle();
        extra.putParcelable("extra_data", deviceResult);

        Fragment lockOpen = new NbLockOpenRecordFragment();
        lockOpen.setArguments(extra);
        Fragment alarm = new NbLockWarningRecordFragment();
        alarm.setArguments(extra);

        final ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(lockOpen);
        fragments.add(alarm);


        vpDetails.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // The count is fixed at 2 to match the two fragments added to the list above.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Any position other than 0 gets the alarm title.
                return position == 0 ? "开门记录" : "报警记录";
            }

        });

        // This runs after setAdapter, so the pager already has pages to select.
        vpDetails.setCurrentItem(initialTab);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.nblock_open_records_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);

        deviceResult = getIntent().getParcelableExtra("extra_data");
        initialTab = getIntent().getIntExtra("extra_data2", 0);
        initViews();

    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // The screen only hosts the two fragments, so it requests no presenter.
        return null;
    }


    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }
}
