/*
 * Collects a phone number, name and room for a device and submits them as an alert through
 * AlertPresenter. onCreate binds the views, reads the DeviceResult extra and fetches the
 * presenter; the complete button validates the fields and calls setAlert. The presenter answers
 * through showSuccess or showError, each hiding the loading dialog and showing a fixed toast.
 */
package com.pelretra.dabai.devices.gate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.gate.contract.AlertContracts;
import com.pelretra.dabai.devices.gate.presenter.AlertPresenter;
import com.zooch.saifu.R;

/**
 * 手机通知
 */
public class PhoneNoticeActivity extends BaseActivity implements AlertContracts.AlertView {

    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_room)
    EditText edRoom;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.btn_complete)
    Button btnComplete;

    private AlertPresenter presenter;
    private DeviceResult device;

    @Override
    public void showSuccess() {
        hideLoading();
        ToastUtil.showToast(getApplicationContext(), "关联成功", true);
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new AlertPresenter();
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        // The presenter's message is ignored; the toast text is fixed.
        ToastUtil.showToast(getApplicationContext(), "关联失败", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithFitsSystemWindows(R.layout.phone_notice_layout_aty, true);
        ButterKnife.bind(this);
        device = getIntent().getParcelableExtra("extra_data");
        // Must follow the binding and intent read, since the complete button uses both the
        // presenter and device.
        presenter = (AlertPresenter) getDefaultPresenter();
    }

    @OnClick({R.id.ib_back, R.id.ib_get_phone, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_complete:

                String phone = edPhone.getText().toString();
                String name = edName.getText().toString();
                String room = edRoom.getText().toString();
                // isEmpty rejects only empty fields, so a field holding just spaces passes; a room
                // of " " is sent as is.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(name) || TextUtils.isEmpty(room)) {
                    ToastUtil.showToast(getApplication(), "请完善信息", true);
                    return;
                }
                // The loading dialog stays up until showSuccess or showError hides it.
                showLoading();
                // The last three arguments are fixed strings, sent the same on every submit.
                presenter.setAlert(device, room, phone, name, "1", "0", "24");

                break;
        }
    }


}
