/*
 * Shows an offline-lock password record received in the intent and sends it by SMS to a phone
 * number that is typed in or picked from contacts. onCreate binds the views, reads the record
 * under "extra_data", fills the labels and then fetches the presenter. Tapping send checks the
 * number and looks up the record's device in the local database. It then asks the presenter to
 * record the share, and onShareResult requests SEND_SMS and sends the templated text, which also
 * closes the screen. Picking a contact requests READ_CONTACTS and launches the picker with request
 * code 0. onActivityResult then puts that contact's usable numbers into the field or into a
 * selector popup.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.OfflineLockRecordResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.DeviceResultDao;
import com.pelretra.dabai.devices.offlinelock.contract.ShareContracts;
import com.pelretra.dabai.devices.offlinelock.presenter.SharePresenter;
import com.pelretra.utils.DateUtil;
import com.pelretra.utils.SpecialCharChecker;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;

import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PasswordMessageShareActivity extends BaseActivity implements ShareContracts.ShareViewContract {
    /**
     * Although named like a link, this EditText holds the recipient phone number; the send path
     * reads its trimmed text.
     */
    @BindView(R.id.tv_link)
    EditText tvLink;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.tv_valid_time)
    TextView tvValidTime;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    /**
     * Set in onCreate from the intent; fillViews and the send path dereference it, so the
     * launching intent must carry it.
     */
    OfflineLockRecordResult lockRecord;
    SharePresenter presenter;
    /**
     * Written when a contact number is chosen; the send path reads tvLink, not this field.
     */
    String phoneNumber;

    private void bindPresenter() {
        // The cast holds because createDefaultPresenter below builds a SharePresenter.
        presenter = (SharePresenter) getDefaultPresenter();
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new SharePresenter();
    }

    private void fillViews() {
        tvTitle.setText(R.string.text_send_message);
        String deviceTime = lockRecord.getCreateTime();
        // createTime is expected to be epoch milliseconds as a decimal string; a null or
        // non-numeric value makes Long.parseLong throw and breaks onCreate.
        String formatForUI = DateUtil.formatDate(new Date(Long.parseLong(deviceTime)), DateUtil.DatePattern.ONLY_MINUTE);

        tvPassword.setText(lockRecord.getPassword());
        // Putting the literal first keeps a null type from throwing; only type "7" gets the fixed
        // label instead of a duration.
        if("7".equals(lockRecord.getType())){
            tvValidTime.setText("无");
        }else{
            // The duration is the two fields joined with no separator, e.g. dayhour "12" and
            // timeunit "h" give "12h".
            tvValidTime.setText(String.format("%s%s",lockRecord.getDayhour(),lockRecord.getTimeunit()));
        }
        tvCreateTime.setText(formatForUI);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the required view lookups fail.
        setContentViewAndStatusBar(R.layout.send_message_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        // Must run before fillViews, which reads the record.
        lockRecord = getIntent().getParcelableExtra("extra_data");
        fillViews();
        bindPresenter();
    }

    @OnClick({R.id.ib_back, R.id.ib_send, R.id.iv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_send:
                // An empty or trimmed-away entry, or one that fails isPhoneNumber, shows the error
                // toast and sends nothing.
                String link = tvLink.getText().toString().trim();
                if (TextUtils.isEmpty(link) || !SpecialCharChecker.isPhoneNumber(link)) {
                    ToastUtil.showToastResource(getApplicationContext(), R.string.text_username_error, false);
                    return;
                } else {
                    // unique() gives null when no stored device has this id, which ends in the
                    // failure toast.
                    DeviceResult deviceResult = GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().queryBuilder().where(DeviceResultDao.Properties.Deviceid.eq(lockRecord.getDeviceId()))
                            .unique();
                    if (deviceResult == null) {
                        ToastUtil.showToast(getApplicationContext(), "分享失败", false);
                        return;
                    } else {
                        // The server records the share first; onShareResult sends the SMS.
                        showLoading();
                        presenter.requestShare(lockRecord.getPassword(), link, deviceResult);
                    }
                }
                break;
            // The request goes through PasswordMessagePermissions rather than calling
            // requestContactsPermission directly, so the rationale and denial handlers can run.
            case R.id.iv_select:// 访问通讯录
                PasswordMessagePermissions.requestContactsPermission(this);
                break;
        }
    }

    @permissions.dispatcher.NeedsPermission(Manifest.permission.READ_CONTACTS)
    void requestContactsPermission() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    void showReadContactsRationale(final PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PasswordMessageShareActivity.this);
        builder.setMessage(R.string.text_request_contact_permission);
        builder.setPositiveButton(R.string.text_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.proceed();
            }
        });
        builder.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @permissions.dispatcher.OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    void onReadContactsDenied() {
        ToastUtil.showToast(getApplicationContext(), "用户拒绝读取联系人权限", false);
    }

    @permissions.dispatcher.OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    void onReadContactsNeverAskAgain() {
        ToastUtil.showToast(getApplicationContext(), "用户拒绝读取联系人权限", false);
    }

    @Override
    public void onActivityResult(int RequestCode, int ResultCode, Intent data) {
        super.onActivityResult(RequestCode, ResultCode, data);
        if (RequestCode == 0 && ResultCode == RESULT_OK) {
            //获得联系人的ID
            Cursor cursor = managedQuery(data.getData(), null, null, null, null);
            String phoneNumber = null;
            ArrayList<String> plist = new ArrayList<>();
            String userName = null;
            // An empty cursor leaves plist empty, which leads to the failure toast below.
            if (cursor.moveToFirst()) {
                userName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // HAS_PHONE_NUMBER is turned into "true" only when it is "1", so any other value
                // skips the phone query.
                if ("1".equalsIgnoreCase(hasNumber)) {
                    hasNumber = "true";
                } else {
                    hasNumber = "false";
                }
                if (Boolean.parseBoolean(hasNumber)) {
                    // Reads every phone row that belongs to the picked contact id.
                    Cursor pCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                    if (pCursor != null) {
                        while (pCursor.moveToNext()) {
                            phoneNumber = pCursor.getString(pCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                            if (phoneNumber != null) {
                                // Normalises each number; e.g. "+86 138-0000-0000" loses "+86",
                                // then the dashes and spaces, and becomes "13800000000". The
                                // prefix is stripped only when it is the very first text.
                                phoneNumber = stripPrefix("+86", phoneNumber
                                        ).replaceAll("-"
                                        , "").replaceAll(" ", "").trim
                                        ();

                                // Numbers that still fail the check are dropped; duplicates are
                                // kept, so a number stored twice appears twice.
                                if (SpecialCharChecker.isPhoneNumber(phoneNumber)) {
                                    plist.add(phoneNumber);
                                }
                            }
                        }
                        pCursor.close();
                    }
                }
            }
            // Zero numbers shows a toast and one number fills the field directly. More than one
            // opens the selector titled with the display name and count, e.g. X(3), or with the
            // text_select_contact string when the name is empty.
            if (plist.size() == 0) {
                ToastUtil.showToastResource(getApplicationContext(), R.string.text_get_contact_fail, false);
            } else if (plist.size() == 1) {
                tvLink.setText(plist.get(0));
                tvLink.setSelection(plist.get(0).length());
                this.phoneNumber = plist.get(0);
            } else {
                showPhoneSelector(new StringBuilder().append(TextUtils.isEmpty(userName) ? getString(R.string
                        .text_select_contact) : userName).append("(").append(plist.size()).append(")").toString
                        (), plist);
            }
        }
    }

    /**
     * Removes leader once, only when number starts with it; an empty leader returns number
     * unchanged, e.g. ("+86", "+8613800000000") gives "13800000000".
     */
    private String stripPrefix(String leader, String number) {
        if (leader.length() > 0 && number.startsWith(leader)) {
            number = number.substring(leader.length());
        }

        return number;
    }

    @permissions.dispatcher.NeedsPermission(Manifest.permission.SEND_SMS)
    void shareSmsWithPermission(String scAddress, String phone, String message) {
        // 发送短信
        sendSms(phone, scAddress, message);
    }

    @permissions.dispatcher.OnPermissionDenied(Manifest.permission.SEND_SMS)
    void onSendSmsDenied() {
        ToastUtil.showToast(getApplicationContext(), "请允许发送短信权限", false);
    }

    @permissions.dispatcher.OnNeverAskAgain(Manifest.permission.SEND_SMS)
    void onSendSmsNeverAskAgain() {
        ToastUtil.showToast(getApplicationContext(), "请允许发送短信权限", false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super runs first, then the grant results go to PasswordMessagePermissions, which invokes
        // the matching annotated handlers.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        PasswordMessagePermissions.onRequestPermissionsResult(PasswordMessageShareActivity.this, requestCode, grantResults);
    }

    private void sendSms(String mobile, String scAddress, String message) {
        // No sent or delivery intents are passed, so there is no delivery result. The toast and
        // finish run right after the message is handed to SmsManager.
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage(mobile, scAddress, message, null, null);
        ToastUtil.showToast(getApplicationContext(), "已发送", false);
        finish();
    }

    void showPhoneSelector(String title, ArrayList<String> phones) {
        // Full width and content height, shown at the bottom of clParent.
        final PhoneSelectPopupWindow phoneSelectPopupWindow = new PhoneSelectPopupWindow(PasswordMessageShareActivity.this, WindowManager
                .LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, phones, title);
        phoneSelectPopupWindow.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
        // Choosing a number fills the field, moves the cursor to its end and closes the popup.
        phoneSelectPopupWindow.setOnPhoneSelectedListener(new PhoneSelectPopupWindow.PhoneSelectListener() {
            @Override
            public void onPhoneSelected(String phoneNumber) {
                tvLink.setText(phoneNumber);
                tvLink.setSelection(phoneNumber.length());
                PasswordMessageShareActivity.this.phoneNumber = phoneNumber;
                phoneSelectPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onShareResult(boolean success) {
        // The loading shown before requestShare is hidden on both outcomes.
        hideLoading();
        if (success) {
            // The message is the share template with the password filled in, and the
            // service-centre address is null. The call goes through the generated
            // dispatcher rather than calling shareSmsWithPermission directly; sendSms finishes.
            PasswordMessagePermissions.shareSmsWithPermission(this, null, tvLink.getText().toString().trim(),
                    String.format(getString(R.string.text_share_content), lockRecord.getPassword()));
        } else {
            // On failure the screen stays open so the user can retry.
            ToastUtil.showToast(getApplicationContext(), "发送失败", false);
        }
    }
}
