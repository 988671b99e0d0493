/*
 * Screen for adding a six-digit password to a Bluetooth lock. The user picks one of three modes,
 * the number of uses and either a time window or a set of weekdays. submit() checks the input and
 * hands it to the presenter. When the presenter reports success through onOperationDone,
 * sendPassword() builds and writes the matching Bluetooth command, and handleMessage2 reads the
 * lock's reply. repeatMode, startDate, endDate, times and the seven day checkboxes are shared
 * state: submit and sendPassword each read them again rather than passing values along, so both
 * must see the same UI state.
 */
package com.pelretra.dabai.devices.nblock;

import android.content.Intent;
import com.pelretra.utils.SpecialCharChecker;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.pelretra.btlib.bean.btresult.NBLockPasswordResult;
import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.btlib.bluetooth.MessageListener;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.LooperTimeResult;
import com.pelretra.dabai.devices.contract.PasswordOperations;
import com.pelretra.dabai.devices.offlinelock.TimesSelectPopupWindow;
import com.pelretra.dabai.devices.presenter.DevicePasswordPresenter;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import app.bluetooth.bytes.ByteConverter;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Serves both as the presenter's callback target (onOperationDone/onOperationError) and as a
 * Bluetooth notify listener whose handleMessage2 receives the lock's replies.
 */
public class AddDigitPasswordActivity extends BaseActivity implements PasswordOperations.OperationStatusListener, MessageListener {

    @BindView(R.id.pswView)
    GridPasswordView pswView;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.ed_name)
    TextView edName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    private DeviceResult device;
    /**
     * 1, 2 or 3, set by the rb_one/rb_two/rb_three clicks and read by both submit and
     * sendPassword; a value outside 1..3 makes submit do nothing and sendPassword return false.
     */
    private int repeatMode;

    @BindView(R.id.cb_1)
    CheckBox cb1;
    @BindView(R.id.cb_2)
    CheckBox cb2;
    @BindView(R.id.cb_3)
    CheckBox cb3;
    @BindView(R.id.cb_4)
    CheckBox cb4;
    @BindView(R.id.cb_5)
    CheckBox cb5;
    @BindView(R.id.cb_6)
    CheckBox cb6;
    @BindView(R.id.cb_7)
    CheckBox cb7;
    /**
     * Chosen by showTimeSelector and used only in mode 2; both are initialised in initViews.
     */
    private Date startDate;
    private Date endDate;
    @BindView(R.id.tv_start_time_title)
    TextView tvStartTimeTitle;
    @BindView(R.id.tv_end_time_title)
    TextView tvEndTimeTitle;
    /**
     * Obtained by casting the default presenter, so DevicePasswordPresenter must implement
     * PasswordOperationListener or initPresenter throws ClassCastException.
     */
    private PasswordOperations.PasswordOperationListener presenter;
    private BluetoothBinder bluetoothBinder;

    /**
     * Use count sent to the lock; 255 is stored for the unlimited choice and is also the default
     * when no count is picked.
     */
    private int times = 255;

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // The unchecked cast to P compiles for any P; a caller expecting a different presenter
        // type would fail only at its own use site.
        return (P) new DevicePasswordPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.add_digit_password_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        // Mode 1 is the starting mode, so a submit before any mode button is tapped adds a
        // password starting now.
        repeatMode = 1;
        // The device passed by the caller supplies the MAC checked for the connection and the
        // Bluetooth credentials; every later step dereferences it, so the extra must be present.
        device = (DeviceResult) getIntent().getParcelableExtra("extra_data");

        initPresenter();
        initViews();
        initBluetooth();
    }

    private void initPresenter() {
        presenter = (PasswordOperations.PasswordOperationListener) getDefaultPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addNotifyListener in initBluetooth so this finished activity no longer
        // receives lock notifications from the shared binder.
        bluetoothBinder.removeNotifyListener(this);
    }

    private void initBluetooth() {
        // The binder is fetched with the application context, which keeps the shared instance from
        // holding on to this activity.
        bluetoothBinder = BluetoothBinder.getInstance(getApplicationContext());
        bluetoothBinder.addNotifyListener(this);
    }

    private void initViews() {
        // Both dates start at nearly the same instant, so mode 2 normally needs the user to pick
        // an end later than the start before its check in submit passes.
        startDate = new Date();
        endDate = new Date();
        tvStartTime.setText(com.pelretra.utils.DateUtil.formatDate(startDate, com.pelretra.utils.DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));
        tvEndTime.setText(com.pelretra.utils.DateUtil.formatDate(endDate, com.pelretra.utils.DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));
        // Shows the digits as typed instead of masking them.
        pswView.setPasswordVisibility(true);
        tvTitle.setText(R.string.text_add_digit_pwd);
    }

    @Override
    public void onOperationError(String err) {
        // onConnected is called before the toast on both presenter outcomes, the same call
        // handleMessage2 makes when a reply arrives.
        onConnected();
        ToastUtil.showToast(this, err, false);
    }

    @OnClick({R.id.btn_invite, R.id.tv_type, R.id.tv_end_time, R.id.tv_start_time, R.id.ib_back, R.id.rb_one, R.id.rb_two, R.id.rb_three, 2131297011})
    public void onViewClicked(View view) {
        // Each mode button only sets repeatMode and toggles views: mode 1 hides both the dates and
        // the weekdays, mode 2 shows the dates, mode 3 shows the weekday checkboxes.
        switch (view.getId()) {
            case R.id.btn_invite:
                submit();
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.rb_one:
                repeatMode = 1;
                setCycleCheckVisible(false);
                setTimeVisible(false);
                break;
            case R.id.rb_three:
                repeatMode = 3;
                setCycleCheckVisible(true);
                setTimeVisible(false);
                break;

            case R.id.rb_two:
                repeatMode = 2;
                setCycleCheckVisible(false);
                setTimeVisible(true);
                break;
            case R.id.tv_start_time:
                showTimeSelector(0);
                break;
            case R.id.tv_type:
                showTimesSelector();
                break;
            case R.id.tv_end_time:
                showTimeSelector(1);
                break;
        }
    }

    private void showTimesSelector() {
        final TimesSelectPopupWindow timesSelectPopupWindow = new TimesSelectPopupWindow(this, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        timesSelectPopupWindow.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
        timesSelectPopupWindow.setListener(typeName -> {
            tvType.setText(typeName);
            // The popup returns the label text, and the count is read back from it: the unlimited
            // label maps to 255.
            if ("无限次".equals(typeName)) {
                times = 255;
            } else {
                // Strips the count suffix and parses the rest, so a label of "5次" gives times = 5;
                // any other label form would throw NumberFormatException here.
                times = Integer.parseInt(typeName.replace("次", ""));
            }
        });
    }


    @Override
    public void onOperationDone() {
        onConnected();
        // The Bluetooth write happens only after the presenter step succeeds, and pswView is read
        // again here, so editing the digits in between changes what is sent.
        if (!sendPassword(pswView.getPassWord())) {
            ToastUtil.showToast(getApplicationContext(), "添加失败，请重试", false);
        } else {
            onMessage("正在写入密码,请稍后...");
        }
    }

    private void submit() {
        // An empty remark is allowed and later replaced by a default name; only a non-empty one is
        // checked for special characters.
        String remake = edName.getText().toString().trim();
        if (!TextUtils.isEmpty(remake) && SpecialCharChecker.containsSpecialChar(remake)) {
            ToastUtil.showToast(getApplicationContext(), "备注不能包含特殊字符", false);

            return;
        }
        // When Bluetooth is off, this only asks for it to be enabled and returns, so the user has
        // to tap the button again once it is on.
        if (!bluetoothBinder.isEnable()) {
            bluetoothBinder.enableBluetooth(true);
            return;
        } else if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
            ToastUtil.showToast(getApplicationContext(), "请连接蓝牙设备后重试!", false);

            return;
        }
        String remark = edName.getText().toString().trim();
        String password = pswView.getPassWord();
        // The length check rejects anything under 6 characters, e.g. "12345".
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            ToastUtil.showToast(getApplicationContext(), "请输入6位密码", false);
            return;
        }
        // For this model the digits 0, 7, 8 and 9 are rejected one by one in that order, so
        // "170900" is reported as containing 0 first.
        if ("RCBC21".equals(device.getDevicemodel())) {
            if (password.contains("0")) {
                ToastUtil.showToast(getApplicationContext(), "请勿输入非法数字0", false);
                return;
            }
            if (password.contains("7")) {
                ToastUtil.showToast(getApplicationContext(), "请勿输入非法数字7", false);
                return;
            }

            if (password.contains("8")) {
                ToastUtil.showToast(getApplicationContext(), "请勿输入非法数字8", false);
                return;
            }

            if (password.contains("9")) {
                ToastUtil.showToast(getApplicationContext(), "请勿输入非法数字9", false);
                return;
            }
        }
        switch (repeatMode) {
            case 1: {

                onMessage("正在添加，请稍后");
                // Mode 1 starts the password at the current time in seconds and passes the fixed
                // end value and the chosen count.
                presenter.addDigitalPassword(device, password, TextUtils.isEmpty(remark) ? "数字密码" : remark,
                        String.valueOf(System.currentTimeMillis() / 1000), String.valueOf(1099511627775L), "0", String.valueOf(times));
            }
            break;
            case 2: {
                if (endDate == null) {
                    ToastUtil.showToast(getApplicationContext(), "请输入结束日期", false);
                    return;
                }
                // Equal times are rejected too, so the window must be at least one millisecond
                // long; both times are then sent to the presenter in whole seconds.
                if (endDate.getTime() <= startDate.getTime()) {
                    ToastUtil.showToast(getApplicationContext(), "结束时间必须晚于开始时间", false);
                    return;
                }
                onMessage("正在添加，请稍后");
                presenter.addDigitalPassword(device, password, TextUtils.isEmpty(remark) ? "数字密码" : remark,
                        String.valueOf(startDate.getTime() / 1000), String.valueOf(endDate.getTime() / 1000), "0", times + "");
            }
            break;
            case 3: {
                // The weekday list is turned into ranges over the current week, with start offset
                // 0 and an end offset of one day minus one second, so each range ends at 23:59:59
                // of its last day.
                List<LooperTimeResult> looperTimes = buildLooperTimes(new boolean[]{
                        cb1.isChecked(),
                        cb2.isChecked(),
                        cb3.isChecked(),
                        cb4.isChecked(),
                        cb5.isChecked(),
                        cb6.isChecked(),
                        cb7.isChecked()
                }, 7, 0L, getDayMillis() - 1000L);

                // No checked day gives an empty list, and more than one separate run, e.g. Mon and
                // Wed, gives two ranges, which is refused because only one range can be sent.
                if (looperTimes.size() == 0) {
                    ToastUtil.showToast(getApplicationContext(), "请选择周期时间", false);
                    return;
                }
                if (looperTimes.size() > 1) {
                    ToastUtil.showToast(getApplicationContext(), "周期时间必须连续时间，请重新设置", false);
                    return;
                }

                LooperTimeResult result = looperTimes.get(0);
                onMessage("正在添加，请稍后");
                presenter.addDigitalPassword(device, password, TextUtils.isEmpty(remark) ? "本人密码" : remark,
                        String.valueOf(result.getStartTime() / 1000), String.valueOf(result.getEndTime() / 1000), String.valueOf(168), String.valueOf(times));
            }
            break;
        }
    }

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; the L suffix makes the product a long.
     */
    private Long getDayMillis() {
        return 24 * 60 * 60 * 1000L;
    }

    /**
     * The Bluetooth checks are repeated here because the connection can change while the presenter
     * call is pending; a false result makes onOperationDone show the failure toast.
     */
    private boolean sendPassword(String pwd) {
        if (!bluetoothBinder.isEnable()) {
            bluetoothBinder.enableBluetooth(true);
            return false;
        } else if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
            ToastUtil.showToast(getApplicationContext(), "请连接蓝牙设备后重试!", false);
            return false;
        }
        // The password string is converted by BlueDataUtils and its byte length is passed
        // alongside it in the newer command format.
        byte[] code = BlueDataUtils.HexStringToBytes(pwd);
        switch (repeatMode) {
            case 1: {
                byte[] cmd;
                // Newer devices get the longer user-or-password command, which repeats the
                // username and Bluetooth password; other devices get the shorter responsePassword
                // command. Both carry the same times and count.
                if (DeviceUtil.isNotLegacyResult(device)) {
                    // A count of 0 is sent as 0xFF, and 255 also casts to the byte 0xFF, so both
                    // map to the same byte; mode 1 sends the current second as the start and 0 as
                    // the end.
                    cmd = BlueDataUtils.responseUserOrPassword(UserPrefs.getUsername(),
                            device.getBtpassword(),
                            UserPrefs.getUsername(),
                            device.getBtpassword(),
                            0L,
                            0L,
                            new byte[4],
                            (short) code.length,
                            code,
                            System.currentTimeMillis() / 1000,
                            0L,
                            (byte) (times == 0 ? 0xFF : times),
                            new byte[2],
                            (byte) 7);
                } else {
                    cmd = BlueDataUtils.responsePassword(UserPrefs.getUsername(),
                            device.getBtpassword(),
                            code,
                            System.currentTimeMillis() / 1000,
                            0L,
                            (byte) (times == 0 ? 0xFF : times),
                            (byte) 7,
                            new byte[2]);
                }
                // The boolean only reports whether the write was issued; whether the lock accepted
                // the password comes later through handleMessage2.
                return bluetoothBinder.writeBluetoothData(cmd);
            }
            case 2: {
                byte[] cmd;

                // Mode 2 sends the same start and end seconds that submit passed to the presenter.
                if (DeviceUtil.isNotLegacyResult(device)) {
                    cmd = BlueDataUtils.responseUserOrPassword(UserPrefs.getUsername(),
                            device.getBtpassword(),
                            UserPrefs.getUsername(),
                            device.getBtpassword(),
                            0L,
                            0L,
                            new byte[4],
                            (short) code.length,
                            code,
                            (startDate.getTime() / 1000),
                            (endDate.getTime() / 1000),
                            (byte) (times == 0 ? 0xFF : times),
                            new byte[2],
                            (byte) 7);
                } else {
                    cmd = BlueDataUtils.responsePassword(UserPrefs.getUsername(),
                            device.getBtpassword(),
                            code,
                            (startDate.getTime() / 1000),
                            (endDate.getTime() / 1000),
                            (byte) (times == 0 ? 0xFF : times),
                            (byte) 7,
                            new byte[2]);
                }

                return bluetoothBinder.writeBluetoothData(cmd);
            }


            case 3: {
                // The ranges are rebuilt from the checkboxes rather than reused from submit; the
                // current time is read again, so a range can shift into next week if the week
                // rolls over in between.
                List<LooperTimeResult> looperTimes = buildLooperTimes(new boolean[]{
                        cb1.isChecked(),
                        cb2.isChecked(),
                        cb3.isChecked(),
                        cb4.isChecked(),
                        cb5.isChecked(),
                        cb6.isChecked(),
                        cb7.isChecked()
                }, 7, 0L, getDayMillis() - 1000L);
                // submit has already made sure there is exactly one range, so get(0) depends on
                // the checkboxes being unchanged since then.
                LooperTimeResult result = looperTimes.get(0);

                byte[] cmd;
                if (DeviceUtil.isNotLegacyResult(device)) {
                    cmd = BlueDataUtils.responseUserOrPassword(UserPrefs.getUsername(),
                            device.getBtpassword(),
                            UserPrefs.getUsername(),
                            device.getBtpassword(),
                            0L,
                            0L,
                            new byte[4],
                            (short) code.length,
                            code,
                            result.getStartTime() / 1000,
                            result.getEndTime() / 1000,
                            (byte) (times == 0 ? 0xFF : times),
                            ByteConverter.shortToBytes((short) 168),
                            (byte) 7);
                } else {
                    cmd = BlueDataUtils.responsePassword(UserPrefs.getUsername(),
                            device.getBtpassword(),
                            code,
                            result.getStartTime() / 1000,
                            result.getEndTime() / 1000,
                            (byte) (times == 0 ? 0xFF : times),
                            (byte) 7,
                            ByteConverter.shortToBytes((short) 168));
                }
                return bluetoothBinder.writeBluetoothData(cmd);

            }

            // A repeatMode outside 1..3 sends nothing.
            default:
                return false;
        }
    }

    /**
     * Shows or hides both date labels and values together for mode 2.
     */
    void setTimeVisible(boolean isVisible) {
        if (isVisible) {
            tvStartTimeTitle.setVisibility(View.VISIBLE);
            tvStartTime.setVisibility(View.VISIBLE);
            tvEndTimeTitle.setVisibility(View.VISIBLE);
            tvEndTime.setVisibility(View.VISIBLE);
        } else {
            tvStartTimeTitle.setVisibility(View.GONE);
            tvStartTime.setVisibility(View.GONE);
            tvEndTimeTitle.setVisibility(View.GONE);
            tvEndTime.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides all seven weekday checkboxes together for mode 3.
     */
    void setCycleCheckVisible(boolean isVisible) {
        if (isVisible) {

            cb1.setVisibility(View.VISIBLE);
            cb2.setVisibility(View.VISIBLE);
            cb3.setVisibility(View.VISIBLE);
            cb4.setVisibility(View.VISIBLE);
            cb5.setVisibility(View.VISIBLE);
            cb6.setVisibility(View.VISIBLE);
            cb7.setVisibility(View.VISIBLE);
        } else {

            cb1.setVisibility(View.GONE);
            cb2.setVisibility(View.GONE);
            cb3.setVisibility(View.GONE);
            cb4.setVisibility(View.GONE);
            cb5.setVisibility(View.GONE);
            cb6.setVisibility(View.GONE);
            cb7.setVisibility(View.GONE);
        }
    }

    /**
     * type 0 edits the start date and any other value edits the end date, matching the 0 and 1
     * passed from onViewClicked.
     */
    private void showTimeSelector(int type) {
        ShowTimeSelectPopupWindow showTimeSelectPopupWindow = new ShowTimeSelectPopupWindow(this, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, type);
        showTimeSelectPopupWindow.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
        showTimeSelectPopupWindow.setOnTimeSelectedListener((year, month, day, hour, minute) -> {
            if (type == 0) {
                // The picked parts are joined into a "y-m-d h:m" string and parsed with the minute
                // pattern, then shown in the Chinese minute format.
                startDate = com.pelretra.utils.DateUtil.parseDate(year + "-" + month + "-" + day + " " + hour + ":" + minute, com.pelretra.utils.DateUtil.DatePattern.ONLY_MINUTE);
                tvStartTime.setText(com.pelretra.utils.DateUtil.formatDate(startDate, com.pelretra.utils.DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));
            } else {
                endDate = com.pelretra.utils.DateUtil.parseDate(year + "-" + month + "-" + day + " " + hour + ":" + minute, com.pelretra.utils.DateUtil.DatePattern.ONLY_MINUTE);
                tvEndTime.setText(com.pelretra.utils.DateUtil.formatDate(endDate, com.pelretra.utils.DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));

            }
        });
    }

    @Override
    public void handleMessage2(Message msg) {
        // Only what 7 carries a reply package to read; 4 and 5 just end the waiting state, and
        // other values are ignored.
        switch (msg.what) {
            case 7: {
                NBPackageResult result = (NBPackageResult) msg.obj;
                // Instructs 51 and 83 are treated the same way; replies with any other instruct
                // are ignored.
                byte cmd = result.getInstruct();
                switch (cmd) {
                    case 51:
                    case 83: {
                        onConnected();
                        NBLockPasswordResult result1 = new NBLockPasswordResult(result.getData());
                        // A result of 1 opens the password list and closes this screen; any other
                        // result asks the presenter to delete the password it just added, using
                        // the current digits and remark.
                        if (result1.getResult() == 1) {
                            ToastUtil.showToast(getApplicationContext(), "添加密码成功", false);
                            startActivity(new Intent(this, PasswordListActivity.class));
                            finish();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), "添加密码失败", false);
                            presenter.deleteDigitalPasswordDirect(device, pswView.getPassWord(), edName.getText().toString());
                        }
                    }
                    break;
                }
            }
            break;
            case 4:
            case 5:
                onConnected();
                break;
        }
    }

    /**
     * Joins runs of consecutive selected days into time ranges within the cycle,
     * moving ranges that already lie in the past into the next cycle.
     */
    private List<LooperTimeResult> buildLooperTimes(boolean[] looperDays, int looperTime, Long offset, Long offsetForEnd) {
        // Only 7, 30 and 365 pick a cycle start (week, month or year); any other length leaves the
        // start at 0, the epoch.
        int days = looperTime;
        Long monDayTime = 0L;
        if (days == 7) {
            monDayTime = com.pelretra.utils.DateUtil.getWeekStartMillis();
        } else if (days == 30) {
            monDayTime = com.pelretra.utils.DateUtil.getMonthStartMillis();
        } else if (days == 365) {
            monDayTime = com.pelretra.utils.DateUtil.getYearStartMillis();
        }

        LinkedList<LooperTimeResult> timeResultList = new LinkedList<>();

        // looperDays must hold at least days entries, since index i runs up to days - 1.
        for (int i = 0; i < days; i++) {


            if (looperDays[i]) {
                LooperTimeResult tmp = new LooperTimeResult();
                tmp.setStartTime(monDayTime + (getDayMillis() * i));
                // A selected last day that is reached here on its own gives a one-day range whose
                // start and end are equal, e.g. Sunday alone gives start = end = week + 6 days.
                if (i + 1 == days) {
                    tmp.setEndTime(monDayTime + (i * getDayMillis()));
                    timeResultList.add(tmp);
                    break;
                }
                // The inner loop looks for the end of the run. For Mon–Wed selected (0,1,2) it
                // stops at j = 3, sets the end to week + 2 days and moves i to 2, so scanning
                // resumes at Thursday.
                for (int j = i + 1; j < days; j++) {
                    if (looperDays[j] && j != days - 1) {

                    } else {
                        // A run that reaches the last day bumps j to days, so the end lands on the
                        // last day, e.g. Fri–Sun gives an end of week + 6 days.
                        if (j == days - 1 && looperDays[j]) {
                            j++;
                        }

                        tmp.setEndTime(monDayTime + ((j - 1) * getDayMillis()));
                        timeResultList.add(tmp);
                        i = j - 1;
                        break;
                    }
                }
            }
        }

        // A run that ends on the last day is joined with a run that starts on day 0, since
        // together they wrap around the cycle. For Sun and Mon, the Mon range gets its start moved
        // to Sunday of the previous week and the Sunday range is dropped.
        if (timeResultList.size() > 1) {
            if ((timeResultList.getFirst().getStartTime() + (days - 1) * getDayMillis()) == timeResultList.getLast().getEndTime()) {
                // The merged start is the last run's start minus one full cycle, e.g. week + 6
                // days − 7 days = week − 1 day; the first run's end is kept.
                timeResultList.getFirst().setStartTime(timeResultList.getLast().getStartTime() - days * getDayMillis());
                timeResultList.removeLast();
            }
        }

        // Each range is compared with the current time once; ranges that are over get moved
        // forward by one cycle.
        Long now = com.pelretra.utils.DateUtil.getCurrentMillis();

        for (int i = 0, size = timeResultList.size(); i < size; i++) {
            LooperTimeResult looperTimeResultTmp = timeResultList.get(i);

            // The check includes offsetForEnd in the end, so a range whose last day is today is
            // not counted as past until that day is over.
            if (looperTimeResultTmp.getStartTime() < now && looperTimeResultTmp.getEndTime() + offsetForEnd < now) {
                // E.g. a Mon–Wed range checked on Friday is moved 7 days ahead to next
                // Monday–Wednesday.
                looperTimeResultTmp.setStartTime(looperTimeResultTmp.getStartTime() + days * getDayMillis());
                looperTimeResultTmp.setEndTime(looperTimeResultTmp.getEndTime() + days * getDayMillis());

            }

            // The offsets are added to the stored times after the past-range shift.
            looperTimeResultTmp.setStartTime(looperTimeResultTmp.getStartTime() + offset);
            // In submit and sendPassword the end offset is one day minus one second, turning a
            // last-day midnight into 23:59:59 of that day.
            looperTimeResultTmp.setEndTime(looperTimeResultTmp.getEndTime() + offsetForEnd);
        }

        return timeResultList;
    }
}
