/*
 * Shows a screen where a timed password for an offline lock is created and shared. The device
 * comes from saved state or the "extra_data" argument, and the views and presenter are set up only
 * when a device is found. Two bottom popups fill in the use-count and duration labels. The create
 * button parses both labels into numbers and passes them to the presenter. The presenter answers
 * through onPasswordLoaded or onPasswordError, and either one ends the loading state. The returned
 * record is kept so the share button can open a share popup for it.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.OfflineLockRecordResult;
import com.pelretra.dabai.devices.DeviceSettingActivity;
import com.pelretra.dabai.devices.offlinelock.contract.PasswordContracts;
import com.pelretra.dabai.devices.offlinelock.presenter.PasswordPresenter;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.saifu.R;

public class OfflineLockCreatePasswordFragment extends BaseFragment
    implements PasswordContracts.PasswordViewContract {
  /**
   * Obtained in onActivityCreated, and stays null when no device is found.
   */
  private PasswordPresenter presenter;
  private DeviceResult deviceResult;
  @BindView(R.id.tv_type_name)
  TextView tvTypeName;
  @BindView(R.id.tv_password)
  TextView tvPassword;
  @BindView(R.id.iv_type_name)
  ImageView ivTypeName;
  @BindView(R.id.btn_create_pwd)
  Button btnCreatePwd;
  @BindView(R.id.ed_type_hours)
  TextView edTypeHours;
  @BindView(R.id.device_name)
  TextView deviceName;
  @BindView(R.id.ll_status)
  LinearLayout llStatus;
  @BindView(R.id.ib_add)
  ImageButton ibAdd;
  @BindView(R.id.ib_record)
  ImageButton ibRecords;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.ib_share)
  ImageButton ibShare;
  @BindView(R.id.tv_type)
  TextView tvType;
  @BindView(R.id.clParent)
  ConstraintLayout clParent;
  @BindView(R.id.iv_sensor_status)
  ImageView ivSensorStatus;
  /**
   * Number of uses picked in the times popup. The unlimited choice sets it to 0, which is also its
   * value before any choice.
   */
  private int timesCount;
  Unbinder unbinder;
  @BindView(R.id.imageView9)
  ImageView imageView9;
  @BindView(R.id.ib_back)
  ImageButton ibBack;
  /**
   * Last record returned by the presenter; null until the first successful request, and the share
   * button checks this.
   */
  private OfflineLockRecordResult lockRecord;

  public OfflineLockCreatePasswordFragment() {
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Views are bound right after inflation so the fields are ready by onActivityCreated; the
    // unbinder is kept for onDestroyView.
    View view = inflater.inflate(R.layout.offlinelock_create_password_layout_aty, null);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound view fields once the view hierarchy is gone.
    unbinder.unbind();
  }

  private void initPresenter() {
    presenter = (PasswordPresenter) getDefaultPresenter();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (savedInstanceState != null) {
      //别app杀死后，获取遗留状态
      deviceResult = savedInstanceState.getParcelable("extra_data");
    }
    // Saved state takes precedence, and the arguments are read only when it yields no device.
    if (deviceResult == null && getArguments() != null) {
      deviceResult = getArguments().getParcelable("extra_data");
    }
    if (deviceResult == null) {
      // Without a device the screen stays as inflated: no title, no visibility rules and no
      // presenter.
      return;
    }
    initViews();
    initPresenter();
  }

  private void initViews() {

    boolean showBack = false;
    boolean isHome = false;
    // With no arguments both flags stay false, which hides the back button and takes the non-home
    // branch. With arguments, a missing key defaults to true.
    if (getArguments() != null) {
      showBack = getArguments().getBoolean("showBack", true);
      isHome = getArguments().getBoolean("isHome", true);
    }

    if (showBack) {
      ibBack.setVisibility(View.VISIBLE);
    } else {
      ibBack.setVisibility(View.GONE);
    }
    // Home mode hides the records button; otherwise the status row and add button are hidden. The
    // share button starts hidden either way.
    if (isHome) {
      ibRecords.setVisibility(View.GONE);
    } else {
      llStatus.setVisibility(View.GONE);
      ibAdd.setVisibility(View.GONE);
    }
    ibShare.setVisibility(View.GONE);

    tvTitle.setText(deviceResult.getNickname());
  }

  @OnClick({R.id.ib_add, R.id.ib_record, R.id.cl_input, R.id.cl_select_type, R.id.btn_create_pwd, R.id.ib_share,
      R.id.ib_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ib_back:
        getActivity().finish();
        break;
      case R.id.ib_add:
        //添加
        Intent intent = new Intent(getActivity(), DeviceSettingActivity.class);
        intent.putExtra("extra_data", deviceResult);
        startActivity(intent);
        break;
      case R.id.ib_share:
        //分享
        if (lockRecord == null) {
          // Sharing needs a generated password, so with no lockRecord only a toast is shown.
          ToastUtil.showToast(getActivity().getApplicationContext(), "请生成密钥后再分享", false);
        } else {
          showSharePopup(lockRecord);
        }
        break;
      case R.id.ib_record:
        //记录
        Intent intentPasswordRecord = new Intent(getActivity(), OfflineLockPasswordRecordActivity.class);
        intentPasswordRecord.putExtra("extra_data",deviceResult);
        startActivity(intentPasswordRecord);

        break;
      case R.id.cl_select_type:
        showTimesSelector();
        break;
      case R.id.cl_input:
        showHoursSelector();
        break;
      case R.id.btn_create_pwd:
        //创建密钥
        if (DeviceUtil.hasPermission(deviceResult,"getofflinelockpassword")){
          String hours = edTypeHours.getText().toString();
          // The duration label must end in the day or hour suffix that the hours popup writes.
          // Anything else, including an empty label, is rejected before parsing.
          if (TextUtils.isEmpty(hours) || (hours != null && !hours.endsWith("天") && !hours.endsWith("小时"))) {
            ToastUtil.showToast(getActivity(), "请选择正确的时间", false);
            return;
          }
          int time = 0;
          String type = "0";
          // Days are sent as hours with type "0", and hours are sent unchanged with type "1". For
          // example, "3天" gives time 72 and type "0", while "5小时" gives time 5 and type "1". The
          // text left after removing the suffix must be an integer for parseInt.
          if (hours.endsWith("天")) {
            hours = hours.replace("天", "");
            time = Integer.parseInt(hours);
            time *= 24;
          } else if (hours.endsWith("小时")) {
            hours = hours.replace("小时", "");
            time = Integer.parseInt(hours);
            type = "1";
          }
          // Whichever callback the presenter calls hides the loading indicator again.
          showLoading();
          // All values are passed as strings; unlimited uses for 3 days sends "1", "0", "72", "0".
          presenter.requestTimedPassword("1", timesCount + "", time + "", type, deviceResult);
        }else {
          ToastUtil.showToast(getActivity(),"您无此权限",false);
        }

        break;
    }
  }

  void showTimesSelector() {
    TimesSelectPopupWindow pop = new TimesSelectPopupWindow(getActivity(),
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    pop.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
    pop.setListener(new TimesSelectPopupWindow.OnTimesSelectedListener() {
      @Override
      public void onTimesSelected(String times) {
        tvType.setText(times);
        // The unlimited choice maps to 0; otherwise the "次" suffix is stripped, so "10次" gives 10.
        if ("无限次".equals(times)) {
          timesCount = 0;
        } else {
          String timeStr = times.replace("次", "");
          timesCount = Integer.parseInt(timeStr);
        }
      }
    });
  }

  private void showHoursSelector() {
    HoursSelectPopupWindow pop = new HoursSelectPopupWindow(getActivity(),
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    pop.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
    pop.setListener(new HoursSelectPopupWindow.OnHoursSelectedListener() {

      @Override
      public void onHoursSelected(String hours) {
        // Stores the chosen text unparsed; it is checked and converted only when create is
        // clicked.
        edTypeHours.setText(hours);
      }
    });
  }

  @Override
  public void onPasswordLoaded(OfflineLockRecordResult record) {
    hideLoading();
    lockRecord = record;
    // Share becomes available only now that lockRecord holds a password.
    ibShare.setVisibility(View.VISIBLE);
    tvPassword.setText(record.getPassword());
  }

  @Override
  public void onPasswordError() {
    hideLoading();
    ToastUtil.showToast(getActivity(), "请求失败，请重试", false);
  }

  @Override
  protected <P extends BasePresenter> P createDefaultPresenter() {
    // Called by the base class to build the presenter that initPresenter casts back.
    return (P) new PasswordPresenter();
  }

  private void showSharePopup(OfflineLockRecordResult record) {
    // Sharing checks its own "sharepassword" permission, separate from the one for creating.
    if (DeviceUtil.hasPermission(deviceResult,"sharepassword")){
      SharePasswordPopupWindow pop = new SharePasswordPopupWindow(getActivity(),
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT,
              record);
      pop.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
    }else {
      ToastUtil.showToast(getActivity(),"您无此权限",false);
    }

  }
}
