/*
 * Screen for generating an offline password for a lock and sharing it. The device comes from saved
 * state or the "extra_data" argument, and without a device the views and presenter are not set up.
 * The user picks a validity period in a popup, which stores the picked index in passwordType. The
 * create button checks permission and that a period was chosen, then asks PasswordPresenter, whose
 * reply arrives in onPasswordLoaded or onPasswordError. A loaded password reveals the share button
 * and becomes the record that the share popup shows.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.pelretra.dabai.devices.offlinelock.contract.PasswordContracts;
import com.pelretra.dabai.devices.offlinelock.presenter.PasswordPresenter;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.saifu.R;

public class EsionLockCreateOfflinePasswordFragment extends BaseFragment
    implements PasswordContracts.PasswordViewContract {
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.ib_share) ImageButton ibShare;
  @BindView(R.id.tv_type) TextView tvType;
  @BindView(R.id.tv_password) TextView tvPassword;
  @BindView(R.id.clParent) ConstraintLayout clParent;
  private DeviceResult deviceResult;
  private Unbinder unbinder;
  private int typeIndex;
  /**
   * The value "-1" marks that no period has been chosen yet, and the create button refuses to send
   * a request while it holds.
   */
  private String passwordType = "-1";
  private PasswordPresenter presenter;
  /**
   * This field stays null until a password loads. The share click checks it so the popup never
   * opens without a record.
   */
  private OfflineLockRecordResult offlineLockRecord;

  private void showSharePopup(OfflineLockRecordResult item) {
    if (!DeviceUtil.hasPermission(deviceResult, "sharepassword")) {
      ToastUtil.showToast(getActivity(), "您无此权限", false);
      return;
    }
    SharePasswordPopupWindow window =
        new SharePasswordPopupWindow(getActivity(), LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, item);
    window.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
  }

  private void initPresenter() {
    // The cast matches createDefaultPresenter, which always returns a PasswordPresenter.
    presenter = (PasswordPresenter) getDefaultPresenter();
  }

  private void initViews() {
    // Share stays hidden until onPasswordLoaded has a password to share.
    ibShare.setVisibility(View.GONE);
    tvTitle.setText(deviceResult.getNickname());
  }

  @Override
  public void onPasswordError() {
    // This ends the loading state that the create button started before sending the request.
    hideLoading();
    ToastUtil.showToast(getActivity(), "请求失败，请重试", false);
  }

  @Override
  protected <P extends BasePresenter> P createDefaultPresenter() {
    return (P) new PasswordPresenter();
  }

  void showTimeSelector() {
    TimeOperateSelectPopupWindow window = new TimeOperateSelectPopupWindow(
        getActivity(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    window.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
    window.setListener(new TimeOperateSelectPopupWindow.OnTimeSelectedListener() {
      @Override
      public void onTimeSelected(int index) {
        // The picked index chooses both the label shown and the type sent to the server. For
        // example, index 2 shows strings[2] and sets passwordType to "2".
        String[] strings = getResources().getStringArray(R.array.esion_offline_pwd_type);
        tvType.setText(strings[index]);
        passwordType = String.valueOf(index);
      }
    });
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Saved state is read before the arguments, and either one may hold the device under
    // "extra_data".
    if (savedInstanceState != null) {
      deviceResult = savedInstanceState.getParcelable("extra_data");
    }
    if (deviceResult == null && getArguments() != null) {
      deviceResult = getArguments().getParcelable("extra_data");
    }
    // Without a device, initViews and initPresenter are skipped, because initViews reads the
    // device's nickname.
    if (deviceResult == null) {
      return;
    }
    initViews();
    initPresenter();
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.esion_offline_create_password_layout_aty, null);
    // Binding fills the @BindView fields and click handlers, and the Unbinder kept here releases
    // them in onDestroyView.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick({ R.id.ib_back, R.id.ib_record, R.id.ib_share, R.id.btn_create_pwd, R.id.cl_input })
  public void onViewClicked(View view) {
    Intent i = null;
    switch (view.getId()) {
      case R.id.ib_back:
        getActivity().finish();
        break;
      case R.id.btn_create_pwd:
        if (!DeviceUtil.hasPermission(deviceResult, "getofflinelockpassword")) {
          ToastUtil.showToast(getActivity(), "您无此权限", false);
          return;
        }
        if ("-1".equals(passwordType)) {
          ToastUtil.showToast(getActivity(), "请选择期限", false);
          return;
        }
        // The loading indicator ends in onPasswordLoaded or onPasswordError.
        showLoading();
        // The label of the chosen period is sent along with its index.
        presenter.requestPassword(passwordType, deviceResult, tvType.getText().toString());
        break;
      case R.id.ib_record:
        i = new Intent(getActivity(), OfflineLockPasswordRecordActivity.class);
        i.putExtra("extra_data", deviceResult);
        startActivity(i);
        break;
      case R.id.ib_share:
        if (offlineLockRecord == null) {
          ToastUtil.showToast(getActivity().getApplicationContext(), "请生成密钥后再分享", false);
          return;
        }
        showSharePopup(offlineLockRecord);
        break;
      case R.id.cl_input:
        showTimeSelector();
        break;
    }
  }

  @Override public void onPasswordLoaded(OfflineLockRecordResult data) {
    hideLoading();
    offlineLockRecord = data;
    // Share is revealed only at this point, after offlineLockRecord has been set.
    ibShare.setVisibility(View.VISIBLE);
    tvPassword.setText(data.getPassword());
  }
}
