/*
 * Hosts the app's bottom-tab screen, swapping a home, a device-control and a personal fragment
 * into one container as the three radio buttons are clicked. On creation it makes the status bar
 * transparent and, when the shared login mark is 1, drops and recreates every local database
 * table. It then opens the device fragment if onlyOneDevice returns a device, otherwise the home
 * fragment. showFragment hides whichever fragment is current and shows or adds the target. Leaving
 * the control tab, by button or by a "home" intent, removes the device fragment, so the next
 * control click builds a new one.
 */
package com.pelretra.dabai.home;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.dabai.R;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.database.AppSQLiteOpenHelper;
import com.pelretra.dabai.database.DaoMaster;
import com.pelretra.dabai.devices.devpresenter.DeviceListPresenter;
import com.pelretra.dabai.netcore.NetworkRecordlist;
import com.pelretra.dabai.permission.contract.PermissionGroupContract;
import com.pelretra.dabai.permission.presenter.PermissionGroupPresenter;
import com.pelretra.dabai.personal.PersonalFragment;
import com.pelretra.dabai.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements PermissionGroupContract.View {
    private BaseFragment deviceFragment;
    /**
     * Built when the activity is constructed, so it is never null, unlike the device and personal
     * fragments which are created later.
     */
    private BaseFragment homeFragment = new BasisHomeFragment(); //创建home fragment 并且初始化

    private BaseFragment personalFragment;

    /**
     * The fragment last passed to showFragment, or null before the first call; used to hide the
     * previous page and to skip re-showing the same one.
     */
    private BaseFragment currentFragment;

    @BindView(R.id.rb_home)
    RadioButton rbHome;

    @BindView(R.id.rb_control)
    RadioButton rbControl;

    @BindView(R.id.rb_personal)
    RadioButton rbPersonal;

    private DeviceListPresenter mDeviceListPresenter;
    private PermissionGroupPresenter permissionGroupPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // setStatusBarColor needs API 21, and the dark-icon flag exists only from API 23, so it is
        // OR-ed in separately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //去掉半透明状态栏（如果开启的情况下）
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //白色背景黑色字体
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.home_layout_aty);
        // Binding must follow setContentView because the radio buttons are looked up in the
        // inflated layout and stay null until then.
        ButterKnife.bind(this);

        // Assign current value to mark ;
        int mark = NetworkRecordlist.getInstance().getLoginmark();
        //Delete all databases ;
        Log.d("HomeActivity", "mark == " + mark);
        // The wipe runs only while the stored mark equals 1: mark 1 drops and recreates all
        // tables, is bumped to 2 and saved back, so later launches read 2 and skip it.
        if (mark == 1) {
            String DB_NAME = "dabai.db";
            AppSQLiteOpenHelper devOpenHelper = new AppSQLiteOpenHelper(getApplication(), DB_NAME, null);
            SQLiteDatabase db = devOpenHelper.getWritableDatabase();
            DaoMaster master = new DaoMaster(db);
            DaoMaster.dropAllTables(master.getDatabase(), true);
            DaoMaster.createAllTables(master.getDatabase(), true);
            db.close();
            Log.d("HomeActivity", "清空数据库");
            mark++;
            NetworkRecordlist.getInstance().setLoginmark(mark);
        }

        // Must run before onlyOneDevice below, since it assigns mDeviceListPresenter.
        initPresenter();

        DeviceResult deviceResult = mDeviceListPresenter.onlyOneDevice();
        //deviceResult==null 说明没有设备
        if (deviceResult == null) {
            //去首页的fragment
            showFragment(homeFragment);
            return;
        }


        if (deviceFragment != null && deviceFragment.isAdded()) {
            return;
        }
        // showFragment does not touch the radio buttons, so their checked state is set by hand
        // after it.
        deviceFragment = DeviceUtil.createRecordsFragment(deviceResult);
        showFragment(deviceFragment);

        // The home button is cleared and the control button is checked on this path.
        rbHome.setChecked(false);
        rbControl.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initPresenter() {
        // The cast matches the DeviceListPresenter built in createDefaultPresenter.
        mDeviceListPresenter = (DeviceListPresenter) getDefaultPresenter();
        permissionGroupPresenter = (PermissionGroupPresenter) addPresenter(new PermissionGroupPresenter());
    }

    /**
     * 去默认的设备
     */
    private void gotoDefaultDevice() {
        // When the device's permission list is empty, the permissions are fetched with a loading
        // indicator. getPermissionListSuccess then calls this method again, so the check repeats
        // with the fetched data before the details screen opens.
        DeviceResult deviceResult = mDeviceListPresenter.onlyOneDevice();
        if (deviceResult == null) return;
        deviceResult.resetPermissionList();
        if (deviceResult.getPermissionList().size() == 0) {
            showLoading();
            permissionGroupPresenter.getDevicePermissionList(deviceResult, true);
        } else {
            DeviceUtil.openDeviceDetails(this, deviceResult);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the presenter to reload the device list each time the activity comes to the
        // foreground.
        mDeviceListPresenter.getDeviceList();
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new DeviceListPresenter();
    }

    /*
     * show或者add portal fragment 中点击底部button时候，切换fragment
     */
    private void showFragment(BaseFragment page) {
        // Skipping the same page avoids a transaction that would hide and then show one fragment.
        if (page == currentFragment) return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null && currentFragment.isAdded()) {
            fragmentTransaction.hide(currentFragment);
        }
        if (page.isAdded()) {
            fragmentTransaction.show(page);
        } else {
            // 移除已存在的Fragment
            Fragment tempFragment = getSupportFragmentManager().findFragmentByTag(page.getClass().getSimpleName());
            if (tempFragment != null) {
                fragmentTransaction.remove(tempFragment);
            }
            fragmentTransaction.add(R.id.rl_fragment_container, page, page.getClass().getSimpleName());
            fragmentTransaction.show(page);
        }
        // commit() runs the transaction later on the main thread, but currentFragment is updated
        // at once, so a second call before it runs compares against the new page.
        fragmentTransaction.commit();
        currentFragment = page;
    }

    /*
     * 重写编写home 键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown. Instead the launcher home screen is started,
        // which moves this task to the background and leaves the activity running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            // 跳转至home
            Intent home = new Intent();
            home.setAction(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.rb_control, R.id.rb_home, R.id.rb_personal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // If the device fragment is already attached, nothing changes. Otherwise a new one is
            // built from the current device, because the other tabs remove it rather than hide it.
            case R.id.rb_control:
                //控制界面
                if (deviceFragment != null && deviceFragment.isAdded()) {
                    return;
                }
                DeviceResult deviceResult = mDeviceListPresenter.onlyOneDevice();
                deviceFragment = DeviceUtil.createRecordsFragment(deviceResult);
                showFragment(deviceFragment);
                rbHome.setChecked(false);
                rbControl.setChecked(true);
                rbPersonal.setChecked(false);
                break;

            case R.id.rb_home:
                //主界面
                if (deviceFragment != null && deviceFragment.isAdded()) {
                    // The device fragment is removed in its own transaction before the switch, so
                    // it is not kept alive while hidden.
                    FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
                    fts.remove(deviceFragment);
                    fts.commit();
                }
                showFragment(homeFragment);
                rbHome.setChecked(true);
                rbControl.setChecked(false);
                rbPersonal.setChecked(false);
                break;

            case R.id.rb_personal:

                if (deviceFragment != null && deviceFragment.isAdded()) {
                    FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
                    fts.remove(deviceFragment);
                    fts.commit();
                }
                // Created once on first selection and reused; showFragment only hides it when
                // leaving.
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                }
                showFragment(personalFragment);
                rbHome.setChecked(false);
                rbControl.setChecked(false);
                rbPersonal.setChecked(true);
                break;
        }
    }

    @Override
    public void getPermissionListSuccess(ArrayList<DevicePermission> list) {
        // Ends the loading indicator started in gotoDefaultDevice, then re-runs it so the
        // now-fetched permission list is checked again.
        hideLoading();
        gotoDefaultDevice();
    }

    @Override
    public void getPermissionListFail(String message) {
        hideLoading();
    }

    /**
     * The remaining contract callbacks are not used by this screen and do nothing.
     */
    @Override
    public void postDevicePermissionState(boolean isSuccess) {

    }

    @Override
    public void updateDevicePermissionState(boolean isSuccess) {

    }

    @Override
    public void deletePermissionState(boolean isSuccess) {

    }

    @Override
    public void postMultiGroupState(boolean isSuccess) {

    }

    @Override
    public void updateMultiGroupState(boolean isSuccess) {

    }


    @Override
    public void getMultiGroupListState(boolean isSuccess, List<PermissionGroupResult> groupResultArrayList) {

    }

    @Override
    public void deleteMultiGroupState(boolean isSuccess) {

    }


    /**
     * The persistable overload is overridden with an empty body, so nothing is written through it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Another screen can bring this activity back with intentType "home" to force the home
        // tab, with the same steps as the home button. Any other value leaves the current tab as
        // is.
        String intentType = intent.getStringExtra("intentType");
        if ("home".equals(intentType)) {
            if (deviceFragment != null && deviceFragment.isAdded()) {
                FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
                fts.remove(deviceFragment);
                fts.commit();
            }
            showFragment(homeFragment);
            rbHome.setChecked(true);
            rbControl.setChecked(false);
            rbPersonal.setChecked(false);
        }
    }
}
