/*
 * Collects a phone number, a name remark, a permission choice and an expiry for inviting a user,
 * then sends the invite through InvitePresenter in one of three modes taken from the "mode" intent
 * extra: "multi" picks a permission group, "single" picks a permission name for one device, and
 * "house" adds the phone to a property's user list. The phone can be typed or picked from contacts
 * after the READ_CONTACTS permission flow. The two selection screens report back through
 * onActivityResult with request codes 10085 and 10086. submitInvite validates input, builds the
 * expiry and dispatches per mode; onInviteSuccess or showInviteError ends the request it started.
 */
package com.pelretra.dabai.invite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.params.PropertyListing;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.bean.result.UserResult;
import com.pelretra.dabai.bean.result.UserTimeResult;
import com.pelretra.dabai.devices.nblock.ShowTimeSelectPopupWindow;
import com.pelretra.dabai.devices.offlinelock.PhoneSelectPopupWindow;
import com.pelretra.dabai.instruct.BtInstructWorkerManager;
import com.pelretra.dabai.invite.contract.InviteContract;
import com.pelretra.dabai.invite.presenter.InvitePresenter;
import com.pelretra.dabai.permission.PermissionGroupListActivity;
import com.pelretra.dabai.permission.PermissionGroupListSelectActivity;
import com.pelretra.dabai.permission.PermissionListSelectActivity;
import com.pelretra.dabai.personal.contract.UserTimeContract;
import com.pelretra.dabai.personal.presenter.PersonalPresenter;
import com.pelretra.dabai.user.data.UserPresenter;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.ContentCheckUtils;
import com.pelretra.utils.DateUtil;
import com.pelretra.utils.SpecialCharChecker;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * @description 添加用户
 */
@RuntimePermissions
public class InviteActivity extends BaseActivity implements InviteContract.InviteView, UserTimeContract.UserTimeListView, TextWatcher {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.cl_select_group)
    ConstraintLayout clSelectGroup;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    @BindView(R.id.tv_end_time_title)
    TextView tvEndTimeTitle;
    @BindView(R.id.btn_invite)
    Button btnInvite;
    @BindView(R.id.ed_name)
    EditText edName;

    /**
     * Separate from the invite presenter: after a submit passes its checks it stores the entered
     * name as the nickname remark for the invited phone.
     */
    private UserPresenter userPresenter;
    /**
     * Handed each valid phone typed into edPhone; its results come back through this activity's
     * UserTimeListView methods, such as showUserTime.
     */
    private PersonalPresenter userTimePresenter;
    /**
     * Holds "multi", "single" or "house", read in onCreate; the mode switches in
     * parseIntentExtras, onViewClicked, submitInvite and onInviteSuccess branch on it.
     */
    private String mode;
    /**
     * Null until PermissionGroupListSelectActivity returns a group; submitInvite refuses a "multi"
     * invite while it is null.
     */
    private PermissionGroupResult permissionGroup;  //multi 专用
    private DeviceResult device;                   //single 专用
    private PropertyListing property;    //house 专用
    private String houseId;                         //house 专用

    /**
     * Permission name sent with "single" invites. It starts as "superuser", which the screen shows
     * as 默认用户, and is replaced when PermissionListSelectActivity returns an item.
     */
    private String groupName = "superuser";  //选择的用户组名
    private int endTimeType = 1; //1永久有效 2自定义
    /**
     * Set only by the time popup and stays null until a pick; submitInvite reads it only when
     * endTimeType is 2.
     */
    private Date endTime;

    @BindView(R.id.ed_phone)
    EditText edPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.invite_user_layout_aty, true,
                ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        // mode must be read before initViews, which checks it to label the default group, and
        // before parseIntentExtras, which switches on it.
        mode = getIntent().getStringExtra("mode");
        initViews();
        parseIntentExtras();
        initPresenters();
    }

    /**
     * Reads the extras each mode needs: "house" takes the house id and the property to edit, and
     * "single" takes the target device. "multi" reads nothing here and relies on the group chosen
     * later.
     */
    private void parseIntentExtras() {
        switch (mode) {
            case "house":

                houseId = getIntent().getStringExtra("houseid");
                property = getIntent().getParcelableExtra("extra_data");

                break;
            case "single":
                device = getIntent().getParcelableExtra("extra_data");

                break;
        }
    }

    private InvitePresenter presenter;

    /**
     * 初始化持有的Presenter
     */
    private void initPresenters() {
        // The cast holds because createDefaultPresenter returns an InvitePresenter.
        presenter = (InvitePresenter) getDefaultPresenter();
        userPresenter = addPresenter(new UserPresenter());
        userTimePresenter = addPresenter(new PersonalPresenter());
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        tvTitle.setText("添加用户");
        // Fills the end-time label with the current minute so it is not blank before a pick;
        // endTime itself stays null.
        tvEndTime.setText(DateUtil.formatDate(new Date(), DateUtil.DatePattern.ONLY_MINUTE));
        // Every edit of the phone field reaches afterTextChanged below.
        edPhone.addTextChangedListener(this);

        if ("single".equals(mode)) {
            tvGroup.setText("默认用户");
        }
    }


    @Override
    public void showPropertyError(String msg) {
    }

    @OnClick({R.id.ib_get_phone, R.id.cl_select_group, R.id.tv_end_time, R.id.btn_invite,
            R.id.ib_back, R.id.rb_forever, R.id.rb_custom})
    public void onViewClicked(View view) {
        // One handler serves all seven clickable views. The group row opens a different selection
        // screen per mode, and in "house" mode it opens nothing.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.cl_select_group:
                switch (mode) {
                    case "multi":
                        Intent intent = new Intent(this, PermissionGroupListSelectActivity.class);
                        intent.putExtra("extra_data", permissionGroup);
                        // 10085 is matched in onActivityResult, which reads the chosen group from
                        // the result.
                        startActivityForResult(intent, 10085);
                        break;
                    case "single":
                        intent = new Intent(this, PermissionListSelectActivity.class);
                        intent.putExtra("extra_data", device);
                        intent.putExtra("extra_data2", groupName);
                        // 10086 is matched in onActivityResult, which copies the chosen
                        // permission's name into groupName.
                        startActivityForResult(intent, 10086);
                        break;
                }
                break;
            case R.id.rb_forever: //永久有效
                // The radio buttons only switch endTimeType and the picker row's visibility. A
                // previously picked endTime is kept but ignored while the type is 1.
                endTimeType = 1;
                tvEndTimeTitle.setVisibility(View.GONE);
                tvEndTime.setVisibility(View.GONE);
                break;
            case R.id.rb_custom: //自定义有效
                endTimeType = 2;
                tvEndTimeTitle.setVisibility(View.VISIBLE);
                tvEndTime.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_get_phone:
                // Handed to InvitePermissions, which is paired with the @NeedsPermission method
                // pickContact and the denial handlers below.
                InvitePermissions.requestContacts(this);
                break;
            case R.id.tv_end_time:
                showEndTimePicker();
                break;
            case R.id.btn_invite:
                submitInvite();
                break;
        }
    }

    /**
     * 提交邀请
     */
    private void submitInvite() {
        // Every "+86" is removed, so "+86" followed by eleven digits leaves just the eleven digits
        // for validation and sending.
        String phone = edPhone.getText().toString().replace("+86", "");
        String name = edName.getText().toString().trim();
        // validateInput returns true when the input is rejected, after it has already shown the
        // reason.
        if (validateInput(phone, name)) return;


        // "0" is sent for permanent access. A custom expiry is sent as epoch milliseconds in text
        // and must lie strictly after the current time.
        String expireTime = String.valueOf(0);
        if (endTimeType == 2) {
            if (endTime == null) {
                ToastUtil.showToastResource(getApplicationContext(), R.string.invite_user_end_time_hint, false);
                return;
            } else if (endTime.getTime() <= System.currentTimeMillis()) {
                ToastUtil.showToastResource(getApplicationContext(), R.string.invite_user_end_time_error_hint, false);
                return;
            } else {
                expireTime = String.valueOf(endTime.getTime());
            }
        }

        // Each branch shows the loading dialog only after its own checks pass; showInviteError or
        // onInviteSuccess hides it.
        switch (mode) {
            case "multi":
                if (permissionGroup == null) {
                    ToastUtil.showToast(getApplicationContext(), "请选择权限组", false);
                    return;
                }
                showLoading("正在请求添加...");
                presenter.addUser(permissionGroup.get_id(), phone, expireTime);
                break;
            case "single":
                if (TextUtils.isEmpty(groupName)) {
                    ToastUtil.showToastResource(getApplicationContext(), R.string.invite_user_select_group_hint, false);
                    return;
                }
                showLoading("正在请求添加...");
                presenter.inviteDevice(groupName, device, UserPrefs.getUsername(), phone, expireTime);
                break;
            case "house":
                // In this mode the group comes from the launching intent's extra_data2, not from
                // the permissionGroup field, and it may be absent.
                PermissionGroupResult permissionGroup = getIntent().getParcelableExtra("extra_data2");
                // The phone is written into the property's user list with its expiry, and the map
                // is created if the property has none. A repeated phone replaces its earlier
                // expiry.
                if (property.getUserlist() != null)
                    property.getUserlist().put(phone, expireTime);
                else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(phone, expireTime);
                    property.setUserlist(map);
                }
                showLoading("正在请求添加...");
                presenter.updateProperty(houseId, phone, null, property);
                // When a group was passed, the user is also added to it with the same expiry, so
                // one submit starts two requests.
                if (permissionGroup != null)
                    presenter.addUser(permissionGroup.get_id(), phone, expireTime);
                break;
        }
        // Reached whenever no branch returned early. It sends the name remark right away, without
        // waiting for the invite result.
        UserResult user = new UserResult();
        user.setNickname(name);
        userPresenter.updateRemark(phone, user, null);
    }

    /**
     * 校验用户输入
     */
    private boolean validateInput(String phone, String name) {
        // Checks run in this order and stop at the first failure: phone format, empty name, banned
        // words in the name, then the user's own username as the phone.
        if (!SpecialCharChecker.isPhoneNumber(phone)) {
            ToastUtil.showToast(getApplicationContext(), "请输入正确的手机号码", false);
            return true;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(getApplicationContext(), "请输入邀请人名称备注", false);
            return true;
        }

        if (ContentCheckUtils.containsBannedWord(VApplication.getAppContext(), name)) {
            ToastUtil.showToastResource(getApplicationContext(), R.string.text_ban_hint, false);
            return true;
        }
        //禁止自己邀请自己
        if (phone.equals(UserPrefs.getUsername())) {
            ToastUtil.showToastResource(getApplicationContext(), R.string.invite_user_repetition_hint, false);
            return true;
        }
        return false;
    }

    /**
     * 显示结束时间选择器
     */
    private void showEndTimePicker() {
        // -1 and -2 equal the layout constants for full width and wrap-content height.
        ShowTimeSelectPopupWindow timeSelectPop = new ShowTimeSelectPopupWindow(this, -1, -2, 1);
        timeSelectPop.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
        timeSelectPop.setOnTimeSelectedListener((year, month, day, hour, minute) -> {
            // The parts are joined without zero padding and parsed with the same minute pattern
            // used for display. The result is then reformatted, so the label shows the normalized
            // form.
            String date = year + "-" + month + "-" + day + " " + hour + ":" + minute;
            endTime = DateUtil.parseDate(date, DateUtil.DatePattern.ONLY_MINUTE);
            tvEndTime.setText(DateUtil.formatDate(endTime, DateUtil.DatePattern.ONLY_MINUTE));
        });
    }

    /**
     * Moves on per mode, then closes this screen. "multi" opens the group list, "single" calls
     * continueWork on BtInstructWorkerManager, and "house" fires an implicit action with the
     * default category and this package's name as a second category.
     */
    @Override
    public void onInviteSuccess() {
        hideLoading();
        Intent intent = null;
        switch (mode) {
            case "multi":
                intent = new Intent(this, PermissionGroupListActivity.class);
                break;
            case "single":
                BtInstructWorkerManager.getInstance().continueWork();
                break;
            case "house":
                intent = new Intent("com.pelretra.ilock.HOUSELIST");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(this.getPackageName());
                break;
        }

        // Only "multi" and "house" build an intent, but finish runs for every mode.
        if (intent != null)
            startActivity(intent);
        finish();
    }

    @Override
    public void showInviteError(String msg) {
        hideLoading();
        ToastUtil.showToast(this, msg, false);
    }

    /**
     * Opens the system contact picker with request code 0, which onActivityResult handles.
     */
    @NeedsPermission("android.permission.READ_CONTACTS")
    void pickContact() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
    }

    @OnPermissionDenied("android.permission.READ_CONTACTS")
    void onContactsDenied() {
        ToastUtil.showToast(this, "用户拒绝读取联系人权限", false);
    }

    @OnNeverAskAgain("android.permission.READ_CONTACTS")
    void onContactsNeverAskAgain() {
        ToastUtil.showToast(this, "请打开读取联系人权限", false);
    }

    /**
     * Shown before the system prompt. The positive button continues the request; the negative one
     * only closes the dialog and calls nothing on the request.
     */
    @OnShowRationale("android.permission.READ_CONTACTS")
    void showContactRationale(final PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(InviteActivity.this);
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after each edit. Only text that passes the phone check is handed to the personal
     * presenter's showError, so partial input is not passed on.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (SpecialCharChecker.isPhoneNumber(edPhone.getText().toString())) {
            userTimePresenter.showError(edPhone.getText().toString());
        }
    }

    @Override
    public void showUserTimeList(ArrayList<UserTimeResult> list) {

    }

    /**
     * Fills the name field with the returned remark and moves the cursor to its end. A null result
     * or an empty remark leaves any typed name untouched.
     */
    @Override
    public void showUserTime(UserTimeResult userTime) {
        if (userTime != null && !TextUtils.isEmpty(userTime.getRemake())) {
            edName.setText(userTime.getRemake());
            edName.setSelection(TextUtils.isEmpty(userTime.getRemake()) ? 0 : userTime.getRemake().length());
        }
    }

    /**
     * Supplies the presenter that initPresenters reads back through getDefaultPresenter.
     */
    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new InvitePresenter();
    }

    @Override
    public void onPropertySuccess() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to InvitePermissions, which pairs it with the annotated contact
        // handlers above.
        InvitePermissions.onContactsPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three request codes come back here: 0 from the contact picker, 10085 from the group list
        // and 10086 from the permission list. Both selection screens signal a choice with result
        // code 10086, not RESULT_OK.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    // managedQuery ties this cursor to the activity's lifecycle, which is why it
                    // is not closed here, unlike the phone cursor below.
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    String contactName = null;
                    ArrayList<String> tempList = new ArrayList<>();
                    if (cursor.moveToFirst()) {
                        contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        // HAS_PHONE_NUMBER is read as text, and only "1" counts as having a
                        // number.
                        boolean hasPhoneNumber = Boolean.parseBoolean("1".equalsIgnoreCase(hasPhone) ? "true"
                                : "false");
                        // Only contacts flagged with a number get a second query, which selects
                        // their phone data rows by the contact id read above.
                        if (hasPhoneNumber) {
                            //根据id查询电话
                            Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                            if (null != phone) {
                                while (phone.moveToNext()) {
                                    String phoneNum = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    if (null != phoneNum) {
                                        // Each number is normalized before it is checked, so "+86
                                        // 138-1234-5678" becomes "13812345678". A number that
                                        // still fails the phone check is dropped.
                                        phoneNum = removePrefix("+86", phoneNum).replaceAll("-", "")
                                                .replaceAll(" ", "").trim();

                                        if (SpecialCharChecker.isPhoneNumber(phoneNum))
                                            tempList.add(phoneNum);
                                    }
                                }
                                if (!phone.isClosed()) {
                                    phone.close();
                                }
                            }
                        }
                    }

                    // No usable number shows a failure toast, and one number fills both fields
                    // directly. Several numbers open a chooser popup titled with the contact name,
                    // or a fallback string when the name is empty.
                    if (tempList.size() == 0)
                        ToastUtil.showToastResource(this, R.string.text_get_contact_fail, false);
                    else if (tempList.size() == 1) {
                        edPhone.setText(tempList.get(0));
                        edPhone.setSelection(tempList.get(0).length());

                        edName.setText(contactName);
                        edName.setSelection(!TextUtils.isEmpty(contactName) ? contactName.length() : 0);
                    } else {
                        //弹窗选择手机号
                        showPhoneSelector(TextUtils.isEmpty(contactName) ? getString(R.string.text_select_contact) : contactName,
                                tempList);
                    }
                }
                break;
            case 10085:
                //选择权限组列表界面返回
                if (resultCode == 10086) {
                    // Replaces the group used by "multi" submits and shows its name.
                    permissionGroup = data.getParcelableExtra("extra_data");
                    tvGroup.setText(permissionGroup.getGroupname());
                }
                break;
            case 10086:
                //选择权限列表界面返回
                if (resultCode == 10086) {
                    DevicePermission item = data.getParcelableExtra("extra_data");
                    groupName = item.getGroupname();
                    // "superuser" is shown as 默认用户, matching the label initViews sets for "single"
                    // mode.
                    tvGroup.setText("superuser".equals(groupName) ? "默认用户" : groupName);
                }
                break;
        }
    }

    /**
     * The number and contact name are written only when a row is picked, and the listener then
     * dismisses the popup.
     */
    private void showPhoneSelector(String contactName, ArrayList<String> tempList) {
        PhoneSelectPopupWindow pop = new PhoneSelectPopupWindow(this, -1, -2, tempList, contactName);
        pop.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
        pop.setOnPhoneSelectedListener(new PhoneSelectPopupWindow.PhoneSelectListener() {
            @Override
            public void onPhoneSelected(String phone) {
                edPhone.setText(phone);
                edPhone.setSelection(phone.length());

                edName.setText(contactName);
                edName.setSelection(TextUtils.isEmpty(contactName) ? 0 : contactName.length());

                pop.dismiss();
            }
        });
    }

    /**
     * 删除前缀
     *
     * @param prefix 待删除的前缀
     * @param str    全部字符串
     */
    private String removePrefix(String prefix, String str) {
        // An empty prefix, or a string that does not start with it, is returned unchanged. Unlike
        // the replace in submitInvite, this removes only a leading occurrence.
        if (prefix.length() > 0 && str.startsWith(prefix))
            return str.substring(prefix.length());
        else
            return str;
    }
}
