/*
 * Screen for editing a device's nickname. It reads a DeviceResult and an optional join flag from
 * the launching intent, shows the device id and current nickname, validates the edited name on
 * save and passes it to DeviceSubmitPresenter. The presenter answers through onNameStatusChanged,
 * which updates the local object, may launch a follow-up screen, and closes. Without the device
 * extra the activity finishes right away.
 */
package com.pelretra.dabai.devices;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ClearEditText;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.contract.DeviceNameContract;
import com.pelretra.dabai.devices.presenter.DeviceSubmitPresenter;
import com.pelretra.dabai.utils.DeviceNavigator;
import com.pelretra.utils.ContentCheckUtils;
import com.pelretra.utils.SpecialCharChecker;
import com.zooch.saifu.R;

/**
 * update device nickname
 */
public class UpdateDeviceNickNameActivity extends BaseActivity implements DeviceNameContract.DeviceNameStatusListener {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.cet_lock_name)
    ClearEditText cetLockName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;

    private DeviceResult device;
    private DeviceSubmitPresenter presenter;
    /**
     * Read from the "join" extra, and 0 when the extra is absent; any nonzero value makes a
     * successful save launch the follow-up screen.
     */
    private int joinFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.update_device_nickname_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        bindPresenter();
        readIntentData();

        // Still runs after readIntentData calls finish, which is why showDeviceInfo checks device
        // for null.
        showDeviceInfo();
    }

    private void readIntentData() {
        device = getIntent().getParcelableExtra("extra_data");
        if (device == null) {
            this.finish();
            return;
        }
        joinFlag = getIntent().getIntExtra("join", 0);
    }

    private void bindPresenter() {
        // The cast holds only while createDefaultPresenter below returns a DeviceSubmitPresenter.
        presenter = (DeviceSubmitPresenter) getDefaultPresenter();
    }

    private void showDeviceInfo() {
        tvTitle.setText(R.string.text_update_nickname);
        if(device != null){
            tvDeviceId.setText(device.getDeviceid());
            String nickname = device.getNickname();
            if(!TextUtils.isEmpty(nickname)) {
                cetLockName.setText(nickname);
                // Moves the cursor to the end, e.g. position 4 for "Door".
                cetLockName.setSelection(nickname.length());
            }
        }
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new DeviceSubmitPresenter();
    }


    @Override
    public void onNameStatusChanged(String msg, boolean status) {
        hideLoading();
        ToastUtil.showToast(this, msg, status);
        // On failure the toast is the only feedback and the screen stays open for another try.
        if(!status)return;
        // Reads the field again and trims it, so "  Door " is stored as "Door".
        device.setNickname(cetLockName.getText().toString().trim());
        if(joinFlag != 0){
            try {
                // Implicit intent: the action plus this app's package name as category selects the
                // target. If no activity matches, startActivity throws and the catch opens the
                // main screen instead.
                Intent intent = new Intent("com.pelretra.ilock.UPDATE_DEVICE_SUCCESS");
                intent.putExtra("houseName", cetLockName.getText().toString().trim());
                intent.addCategory(this.getPackageName());
                this.startActivity(intent);
            }catch (Exception exp){
                DeviceNavigator.openMain(this);
            }
        }
        // Runs on every success, after any launch attempt.
        finish();
    }

    @OnClick({R.id.ib_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_save:
                // Trimmed before the checks, so a name of only spaces counts as empty.
                String nickName = cetLockName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.showToast(this, "备注不能为空", false);
                    return;
                }
                // Checks run in order (empty, special characters, banned words), and the first
                // failure shows a toast and stops before any request is sent.
                if (SpecialCharChecker.containsSpecialChar(nickName)) {
                    ToastUtil.showToast(getApplicationContext(),"备注不能包含特殊字符",false);
                    return;
                }
                if(ContentCheckUtils.containsBannedWord(VApplication.getAppContext(), nickName)){
                    ToastUtil.showToastResource(this,R.string.text_ban_hint,false);
                    return;
                }
                // The loading indicator stays visible until onNameStatusChanged hides it.
                showLoading();
                presenter.onNameSaved(device, nickName);
                break;
        }
    }
}
