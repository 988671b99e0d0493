/*
 * Shows the user's devices in a draggable three-column grid, followed by placeholder shortcut
 * entries for each device type the list lacks. The presenter fills the shared devices list through
 * onDevicesLoaded, then refreshShortcuts rebuilds shortcuts and the adapter, which was given both
 * lists, is notified. A long-press drag sets editMode to 1, which clears the shortcuts and shows
 * the submit button; submit sets it back to 0 and rebuilds them. Tapping a device with no
 * permissions first asks the permission presenter and opens details later in
 * showDevicePermissions, and each change in the search box is forwarded to the presenter.
 */
package com.pelretra.dabai.devices;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ClearEditText;
import com.pelretra.custom_view.DragSortGridView;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.ShortcutDevicesAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.devices.contract.DeviceManagement;
import com.pelretra.dabai.devices.presenter.DevicePresenter;
import com.pelretra.dabai.permission.contract.DeviceResultContract;
import com.pelretra.dabai.permission.presenter.PermissionPresenter;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.DeviceUtil.DeviceType;
import com.pelretra.utils.VibratorUtils;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表
 */
public class DeviceListActivity extends BaseActivity implements
    ShortcutDevicesAdapter.OnItemClickListener, DragSortGridView.OnDragSelectListener,
    AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
    DeviceManagement.DeviceEventListener, DeviceResultContract.PermissionGroupView,
    TextWatcher {

  @BindView(R.id.tv_hint)
  TextView tvHint;
  @BindView(R.id.dsgv_product)
  DragSortGridView dsgvProduct;
  @BindView(R.id.tv_submit)
  TextView tvSubmit;
  @BindView(R.id.srl_refresh)
  SwipeRefreshLayout srlRefresh;
  @BindView(R.id.ed_search)
  ClearEditText edSearch;

  /**
   * Default presenter; it loads, reloads and searches devices and reports back through the
   * DeviceEventListener callbacks below.
   */
  private DevicePresenter presenter;
  /**
   * Registered through addPresenter; setDeviceChecked with true on a device lacking permissions
   * leads to showDevicePermissions.
   */
  private PermissionPresenter permissionPresenter;

  /**
   * Real devices in grid order; any change here reaches the screen only after
   * adapter.notifyDataSetChanged.
   */
  public ArrayList<DeviceResult> devices = new ArrayList<>();

  /**
   * 快捷设备
   */
  public ArrayList<DeviceResult> shortcuts = new ArrayList<>();

  /**
   * Created in initViews, so it is null before onCreate reaches that step; addDevice and
   * updateEditMode check for this.
   */
  public ShortcutDevicesAdapter adapter;
  /**
   * 1 means edit mode, 0 normal mode; set by onDragSelect and by the submit button.
   */
  public int editMode;

  /**
   * Kept from the tap so showDevicePermissions can open the same device once permissions arrive.
   */
  private DeviceResult selectedDevice;

  /**
   * Reads local devices only; onResume and onRefresh call loadDevices instead.
   */
  private void loadData() {
    presenter.loadLocalDevices();
  }

  private void initPresenters() {
    // The cast holds because createDefaultPresenter returns a DevicePresenter.
    presenter = (DevicePresenter) getDefaultPresenter();
    permissionPresenter = addPresenter(new PermissionPresenter());
  }

  /**
   * Must run after ButterKnife.bind has filled the view fields and before loadData, since
   * onDevicesLoaded notifies the adapter created here.
   */
  private void initViews() {
    dsgvProduct.setDragModel(1);
    dsgvProduct.setDragLongPressTime(500);
    dsgvProduct.setNumColumns(3);
    adapter = new ShortcutDevicesAdapter(devices, shortcuts);
    adapter.setOnItemClickListener(this);
    dsgvProduct.setAdapter(adapter);
    srlRefresh.setOnRefreshListener(this);
    dsgvProduct.setOnDragSelectListener(this);
    dsgvProduct.setOnItemClickListener(this);
    edSearch.addTextChangedListener(this);
  }

  //为列表中缺少的设备类型添加快捷设备

  private void refreshShortcuts() {

    // Starting from empty keeps repeated calls from adding a second shortcut for the same type.
    shortcuts.clear();

    boolean hasLock = false;
    boolean hasSmock = false;
    boolean hasWater = false;
    boolean hasWindow = false;
    boolean hasInfared = false;
    boolean hasNBGate = false;

    // Types match by suffix, and the else-if chain lets each device set at most one flag; a gate
    // or an NB gate device both count for the last flag.
    for (DeviceResult d : devices) {
      if (d.getDevicetype().endsWith(DeviceType.SMOKE.getName())) {
        hasSmock = true;
      } else if (d.getDevicetype().endsWith(DeviceType.LOCK.getName())) {
        hasLock = true;
      } else if (d.getDevicetype().endsWith(DeviceType.WATER.getName())) {
        hasWater = true;
      } else if (d.getDevicetype().endsWith(DeviceType.WINDOW.getName())) {
        hasWindow = true;
      } else if (d.getDevicetype().endsWith(DeviceType.INFRARED.getName())) {
        hasInfared = true;
      } else if (d.getDevicetype().endsWith(DeviceType.GATE.getName()) || d.getDevicetype()
          .endsWith(DeviceType.NBGATE.getName())) {
        hasNBGate = true;
      }

    }

    // Each missing type adds one placeholder with a fixed id, in the order lock "1", smoke "2",
    // water "3", window "4", infrared "5", NB gate "6"; a list holding only a lock and a smoke
    // detector yields four shortcuts, ids "3" to "6".
    if (!hasLock) {
      DeviceResult temp = new DeviceResult();
      temp.setDeviceid("1");
      temp.setDevicetype(DeviceType.LOCK.getName());
      temp.setNickname("智能门锁");
      shortcuts.add(temp);
    }

    if (!hasSmock) {
      DeviceResult temp = new DeviceResult();
      temp.setDeviceid("2");
      temp.setDevicetype(DeviceType.SMOKE.getName());
      temp.setNickname(DeviceUtil.getDeviceTypeName(DeviceType.SMOKE));
      shortcuts.add(temp);
    }
    if (!hasWater) {
      DeviceResult temp = new DeviceResult();
      temp.setDeviceid("3");
      temp.setDevicetype(DeviceType.WATER.getName());
      temp.setNickname(DeviceUtil.getDeviceTypeName(DeviceType.WATER));
      shortcuts.add(temp);
    }
    if (!hasWindow) {
      DeviceResult temp = new DeviceResult();
      temp.setDeviceid("4");
      temp.setDevicetype(DeviceType.WINDOW.getName());
      temp.setNickname(DeviceUtil.getDeviceTypeName(DeviceType.WINDOW));
      shortcuts.add(temp);
    }

    if (!hasInfared) {
      DeviceResult temp = new DeviceResult();
      temp.setDeviceid("5");
      temp.setDevicetype(DeviceType.INFRARED.getName());
      temp.setNickname(DeviceUtil.getDeviceTypeName(DeviceType.INFRARED));
      shortcuts.add(temp);
    }

    if (!hasNBGate) {
      DeviceResult temp = new DeviceResult();
      temp.setDeviceid("6");
      temp.setDevicetype(DeviceType.NBGATE.getName());
      temp.setNickname(DeviceUtil.getDeviceTypeName(DeviceType.NBGATE));
      shortcuts.add(temp);
    }

    // The grid gets the shortcut count as its count of foot items only with devices present in
    // normal mode; for example two devices and four shortcuts give 4, while an empty list or edit
    // mode gives 0.
    if ((devices.size() > 0) && (editMode == 0)) {
      dsgvProduct.setFootNoPositionChangeItemCount(shortcuts.size());
    } else {
      dsgvProduct.setFootNoPositionChangeItemCount(0);
    }

  }

  @Override
  protected <P extends BasePresenter> P createDefaultPresenter() {
    // The cast is unchecked; initPresenters relies on it being a DevicePresenter.
    return (P) new DevicePresenter();
  }

  /**
   * Applies the current editMode to the grid, hint, submit button, pull-to-refresh and adapter, so
   * call it after every change of editMode.
   */
  public void updateEditMode() {
    if (editMode == 1) {//设为编辑模式
      //清空虚拟快捷设备
      shortcuts.clear();
      //让快捷设备不再脚处显示
      dsgvProduct.setFootNoPositionChangeItemCount(0);
      //震动效果
      VibratorUtils.vibrate(this, 100);
      tvSubmit.setVisibility(View.VISIBLE);
      tvHint.setText("拖动可进行自定义排序");
      // Pull-to-refresh stays off until submit ends edit mode.
      srlRefresh.setEnabled(false);
    } else {//设为非编辑模式
      // Rebuilding here restores the shortcuts that edit mode cleared.
      refreshShortcuts();//添加虚拟快捷设备
      if (devices.size() > 0) {
        dsgvProduct.setFootNoPositionChangeItemCount(shortcuts.size());
      } else {
        dsgvProduct.setFootNoPositionChangeItemCount(0);
      }
      tvHint.setText("长按可进行管理");
      tvSubmit.setVisibility(View.GONE);
      srlRefresh.setEnabled(true);
    }

    // Before initViews only the views are updated.
    if (adapter != null) {
      adapter.setMode(editMode);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * position indexes devices, so only real devices can be deleted this way.
   */
  @Override
  public void onDeleteClick(final View view, final int position) {
    // Disabling the delete icon stops a second tap from starting another animation during the 200
    // ms; it is re-enabled when the animation ends.
    view.findViewById(R.id.iv_delete).setEnabled(false);
    final DeviceResult target = devices.get(position);
    //没有删除设备之前先做一个缩小消失的动画
    Animation anim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    anim.setDuration(200);
    anim.setFillAfter(true);
    view.startAnimation(anim);//开启缩放动画
    anim.setAnimationListener(new Animation.AnimationListener() {
      public void onAnimationStart(Animation arg0) {
      }

      public void onAnimationRepeat(Animation arg0) {
      }

      public void onAnimationEnd(Animation arg0) {
        view.findViewById(R.id.iv_delete).setEnabled(true);
        // remove returns false when the target is already gone, so a later end of animation does
        // nothing.
        if (adapter != null && devices.remove(target)) {
          // The removal waits for the animation to end and removes the device captured at click
          // time. The row is kept in the database with isShow false rather than deleted.
          DeviceResult deviceResult = target;
          deviceResult.setIsShow(false);
          GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao()
              .insertOrReplaceInTx(deviceResult);
          // Deleting the last device of a type brings that type's shortcut back.
          refreshShortcuts();
          adapter.notifyDataSetChanged();
        }
      }
    });
  }

  /**
   * Appends to the end; before initViews only the list changes.
   */
  public void addDevice(DeviceResult deviceResult) {
    devices.add(deviceResult);
    if (adapter != null) {
      refreshShortcuts();
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showDevicePermissions(ArrayList<DevicePermission> devicePermissions) {
    // Ends the loading shown in onItemClick and opens the remembered device; the permission list
    // itself is not read here.
    hideLoading();
    DeviceUtil.openDeviceDetails(this, selectedDevice);
  }

  @Override
  public void showPermissionGroups(boolean success,
      List<PermissionGroupResult> permissionGroupResults) {

  }

  @Override
  public void onDevicesLoaded(ArrayList deviceResults) {
    devices.clear();
    devices.addAll(deviceResults);
    refreshShortcuts();
    adapter.notifyDataSetChanged();
    srlRefresh.setRefreshing(false);
  }

  @Override
  public void onDeviceUpdated(DeviceResult deviceResult) {

  }

  @Override
  public void onDeviceLoadFailed(String message) {
  }

  @Override
  public void onDeviceError(String msg) {
    // Also stops the spinner so a failed load does not leave it running.
    ToastUtil.showToast(getApplicationContext(), msg, false);
    srlRefresh.setRefreshing(false);
  }

  @Override
  public void showMessage(String message) {
    hideLoading();
    ToastUtil.showToast(this, message, false);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result is used only when requestCode equals resultCode; the "extra_data" extra is cast to
    // DeviceResult and appended through addDevice.
    if (requestCode == resultCode) {
      Parcelable parcelableExtra = data.getParcelableExtra("extra_data");
      addDevice((DeviceResult) parcelableExtra);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Order matters: binding fills the fields that initViews uses, and initViews creates the
    // adapter before loadData.
    setContentViewWithFitsSystemWindows(R.layout.device_grid_layout_aty, true);
    ButterKnife.bind(this);
    initPresenters();
    initViews();
    loadData();
  }

  // 长按拖动选中后进入编辑模式
  @Override
  public void onDragSelect(View view) {
    // Entering edit mode from a drag; the dragged view stays half transparent.
    editMode = 1;
    updateEditMode();
    if (view != null) {
      view.setAlpha(0.5f);//设置view半透明
    }
  }

  @Override
  public void onPutDown(View view) {

  }

  /**
   * Request code for AddShortcutDeviceActivity, compared against resultCode in onActivityResult.
   */
  static final int ADD_CODE = 10086;
  // 设备列表的OnItemClickListener，不包括快捷设备的点击

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (editMode == 1) {//此时是编辑模式
      // In edit mode only the cell right after the last device opens the add screen; other taps do
      // nothing.
      if (position == devices.size()) {
        startActivityForResult(new Intent(this, AddShortcutDeviceActivity.class), ADD_CODE);
      }
      return;
    }
    // Taps on cells past the real devices, such as shortcuts, are ignored in normal mode.
    if (position >= devices.size()) {
      return;
    }
    DeviceResult deviceResult = devices.get(position);
    selectedDevice = deviceResult;
    // Without permissions, loading is shown and details open later in showDevicePermissions;
    // otherwise the flag is false and details open at once.
    if (deviceResult.getPermissionList().size() == 0) {
      showLoading();
      permissionPresenter.setDeviceChecked(deviceResult, true);
      return;
    } else {
      permissionPresenter.setDeviceChecked(deviceResult, false);
    }
    DeviceUtil.openDeviceDetails(this, devices.get(position));
  }

  @OnClick({R.id.ib_back, R.id.tv_submit})
  public void onViewClicked(View view) {
    // Both ids are wired to this method by the @OnClick binding.
    switch (view.getId()) {
      case R.id.ib_back:
        finish();
        break;
      case R.id.tv_submit:
        editMode = 0;
        updateEditMode();
        break;
    }
  }

  //刷新的监听
  @Override
  public void onRefresh() {
    // 取消监听
    edSearch.removeTextChangedListener(this);
    // 搜索框设置为空
    edSearch.setText(null);
    // 搜索框没有焦点
    edSearch.clearFocus();
    // 重新注册监听
    edSearch.addTextChangedListener(this);
    // 重新获取数据
    presenter.loadDevices();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // 清空搜索框后重新获取设备列表
    if (!TextUtils.isEmpty(edSearch.getText().toString())) {
      // 取消监听
      edSearch.removeTextChangedListener(this);
      // 搜索框设置为空
      edSearch.setText(null);
      // 重新注册监听
      edSearch.addTextChangedListener(this);
    }
    // The search box was cleared above with the watcher detached, so no search fires before this
    // full reload; onDevicesLoaded or onDeviceError hides the spinner.
    srlRefresh.setRefreshing(true);
    presenter.loadDevices();
    edSearch.clearFocus();
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    // Each change sends the whole current text, not just the edited part, to the presenter.
    presenter.searchDevices(charSequence.toString());
  }

  @Override
  public void afterTextChanged(Editable editable) {

  }

  /**
   * The permission view's enable callbacks from here on have no effect on this screen.
   */
  @Override
  public void setRefreshEnabled(boolean result) {

  }

  @Override
  public void setSaveEnabled(boolean result) {

  }

  @Override
  public void setSearchEnabled(boolean result) {

  }

  @Override
  public void setEditEnabled(boolean result) {

  }

  @Override
  public void setDeleteEnabled(boolean result) {

  }

  @Override
  public void setSelectAllEnabled(boolean result) {

  }
}
