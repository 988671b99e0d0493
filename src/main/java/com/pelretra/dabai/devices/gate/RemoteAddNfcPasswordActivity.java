/*
 * Screen that collects a card number and validity rules and asks a DevicePasswordPresenter to add
 * the card to the lock passed in the "extra_data" extra. The number is typed on a custom
 * KeyboardView, with this activity as its key listener writing into pswView. The radio buttons, or
 * the validity popup that checks them, set addMode and show either the time fields or the seven
 * day boxes. submitPassword then validates and sends a request whose start, end and mode value
 * depend on addMode, with the weekly window built by buildLoopTimes. The loading state it opens
 * ends in onOperationDone or onOperationError.
 */
package com.pelretra.dabai.devices.gate;

import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.design.MaterialDialog;
import com.pelretra.custom_view.CustomKeyboardGridPasswordView;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.LooperTimeResult;
import com.pelretra.dabai.devices.contract.PasswordOperations;
import com.pelretra.dabai.devices.presenter.DevicePasswordPresenter;
import com.pelretra.dabai.devices.nblock.PasswordListActivity;
import com.pelretra.dabai.devices.nblock.ValidTypePopupWindow;
import com.pelretra.dabai.devices.nblock.ShowTimeSelectPopupWindow;
import com.pelretra.dabai.devices.offlinelock.TimesSelectPopupWindow;
import com.pelretra.dabai.instruct.BtInstructWorkerManager;
import com.pelretra.utils.DateUtil;
import com.pelretra.utils.KeyboardHider;
import com.pelretra.utils.SpecialCharChecker;
import com.zooch.saifu.R;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Remote NFC password page
 */
public class RemoteAddNfcPasswordActivity extends BaseActivity implements PasswordOperations.OperationStatusListener, KeyboardView.OnKeyboardActionListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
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
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.pswView)
    CustomKeyboardGridPasswordView pswView;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.tv_end_time_title)
    TextView tvEndTimeTitle;
    @BindView(R.id.tv_start_time_title)
    TextView tvStartTimeTitle;
    @BindView(R.id.custom_keyboard)
    KeyboardView customKeyboard;
    /**
     * 开始时间
     */
    private Date startDate;

    /**
     * 结束时间
     */
    private Date endDate;



    //门锁
    private DeviceResult deviceResult;
    /**
     * Set in onCreate after the views are bound; submitPassword calls remoteAddNfcPassword on it
     * in every mode.
     */
    private DevicePasswordPresenter presenter;

    // 可用次数，255 表示无限次
    private int timesLimit = 255;

    // 1: 长期 2: 时间段 3: 周期
    private int addMode = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.remote_add_nfc_password_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        // Binding must come before initViews, which reads the bound views.
        ButterKnife.bind(this);
        // Null when the intent carries no "extra_data" parcelable; it is passed as is to the
        // presenter on submit.
        deviceResult = getIntent().getParcelableExtra("extra_data");
        initPresenter();
        initViews();
    }

    private void initPresenter() {
        // The cast holds because createDefaultPresenter returns a DevicePasswordPresenter.
        presenter = (DevicePasswordPresenter) getDefaultPresenter();
    }


    private void initViews() {
        tvTitle.setText(("添加磁卡"));
        startDate = new Date();
        // The window defaults to now until one hour later (3,600,000 ms), so mode 2 passes its
        // end-after-start check even if nothing is picked.
        endDate = new Date(System.currentTimeMillis() + 3600000L);
        tvStartTime.setText(DateUtil.formatDate(startDate, DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));
        tvEndTime.setText(DateUtil.formatDate(endDate, DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));
        pswView.setPasswordVisibility(true);


        //数字键盘
        Keyboard keyboard = new Keyboard(this, R.xml.nfc_number_keyboard);
        customKeyboard.setKeyboard(keyboard);
        customKeyboard.setEnabled(true);
        customKeyboard.setPreviewEnabled(false);
        customKeyboard.setOnKeyboardActionListener(this);

        // Touching the card field hides the system soft keyboard and shows the custom number pad;
        // returning true consumes the touch so the field does not handle it further.
        pswView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardHider.hideKeyboard(RemoteAddNfcPasswordActivity.this);
                customKeyboard.setVisibility(View.VISIBLE);
                edName.clearFocus();
                return true;
            }
        });
        // The name cursor shows only while the field has focus; the touch handler above clears
        // that focus when the pad opens.
        edName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edName.setCursorVisible(true);
                } else {
                    edName.setCursorVisible(false);
                }
            }
        });

    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // The cast is unchecked, so binding P to another presenter type would fail only where the
        // result is used.
        return (P) new DevicePasswordPresenter();
    }

    /**
     * Maps pad codes to edits of pswView: the cancel code hides the pad, -10 clears the entry,
     * delete drops the last character, -99 does nothing, and any other code is appended as a
     * character.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            customKeyboard.setVisibility(View.GONE);
        } else if (primaryCode == -10) {
            pswView.clearPassword();
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            String oldPsw = pswView.getPassWord();
            if (TextUtils.isEmpty(oldPsw)) {
                pswView.clearPassword();
            } else {
                // Removes one trailing character, so "1234" becomes "123"; an empty or null entry
                // is cleared instead.
                pswView.setPassword(oldPsw.substring(0, oldPsw.length() - 1));
            }
        } else if (primaryCode == -99) {
            // 此按键不输入字符
        } else {
            String currentPsw = pswView.getPassWord();
            // Appending goes on while the entry has at most 8 characters; a key is dropped only
            // once the entry is longer than 8.
            if (currentPsw != null && currentPsw.length() > 8) {
                return;
            }
            StringBuffer stringBuffer = new StringBuffer();
            if (currentPsw != null) {
                stringBuffer.append(currentPsw);
            }
            // The key code itself is used as the character, so the pad's codes must be character
            // values, such as 48 for '0'.
            StringBuffer append = stringBuffer.append((char) primaryCode);//追加字符
            pswView.setPassword(append.toString());//显示
        }
    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

    /**
     * While the custom pad is shown, any key press, back included, only hides the pad and is
     * consumed; otherwise the key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (customKeyboard.getVisibility() == View.VISIBLE) {
            customKeyboard.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    /**
     * Handles clicks forwarded by the view binder; the radio cases set addMode and which input
     * group is visible, and showValidTypeSelector calls this method after checking a button.
     */
    @OnClick({
            R.id.tv_start_time, R.id.tv_end_time, R.id.ed_name, R.id.tv_type,
            R.id.ib_back, R.id.tv_time_type, R.id.rb_one,R.id.rb_two,R.id.rb_three,R.id.btn_invite
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ed_name:
                customKeyboard.setVisibility(View.GONE);
                break;
            case R.id.ib_back: //返回页面
                finish();
                break;
            case R.id.tv_time_type:
                showValidTypeSelector();
                break;
            case R.id.tv_type: //选择次数
                showTimesPicker();
                break;
            case R.id.tv_start_time: //选择门锁的有效开始时间
                showTimePicker(0);
                break;
            case R.id.tv_end_time: //选择门锁的有效结束时间
                showTimePicker(1);
                break;
            case R.id.btn_invite: //提交磁卡
                submitPassword();
                break;
            case R.id.rb_one:
                addMode = 1;
                setCycleBoxesVisible(false);
                setTimeViewsVisible(false);
                break;
            case R.id.rb_two:
                addMode = 2;
                setCycleBoxesVisible(false);
                setTimeViewsVisible(true);
                break;
            case R.id.rb_three:
                addMode = 3;
                setCycleBoxesVisible(true);
                setTimeViewsVisible(false);
                break;
        }
    }

    /**
     * 提交磁卡
     */
    private void submitPassword() {
        //name

        String name = edName.getText().toString();
        // The remark is optional: only a non-empty name is checked for special characters, and an
        // empty one is sent as "磁卡".
        if (!TextUtils.isEmpty(name) && SpecialCharChecker.containsSpecialChar(name)) {
            ToastUtil.showToast(getApplicationContext(), "备注不能包含特殊字符", false);
            return;
        }
        //密码内容

        String pswContent = pswView.getPassWord();
        // Accepts an entry of 8 or more characters; empty or shorter input stops the submit with a
        // toast.
        if (!TextUtils.isEmpty(pswContent) && pswContent.length() >= 8) {

        } else {
            ToastUtil.showToast(getApplicationContext(), "请输入8位卡号", false);
            return;
        }
        if (addMode == 1) {
            showLoading("正在添加，请稍后...");
            // Long-term mode sends the current time in seconds as start, and a fixed value where
            // mode 2 sends its end time, with "0" and the use count.
            presenter.remoteAddNfcPassword(
                    deviceResult,
                    pswContent,
                    TextUtils.isEmpty(name) ? "磁卡" : name,
                    System.currentTimeMillis() / 1000 + "",
                    "1099511627775",
                    "0", timesLimit + "");

        } else if (addMode == 2) {
            // Only mode 2 needs the dates; a missing end stops the submit before the comparison
            // below reads it.
            if (endDate == null) {
                ToastUtil.showToast(getApplicationContext(), "请输入结束日期", false);
                return;
            }
            //判断结束时间是否小于开始时间
            if (endDate.getTime() <= startDate.getTime()) {
                ToastUtil.showToast(getApplicationContext(), "结束时间必须晚于开始时间", false);
                return;
            }
            // Times go to the presenter as whole seconds in decimal text, so 90,500 ms becomes
            // "90".
            String endTie = endDate.getTime() / 1000 + "";
            showLoading("正在添加，请稍后...");
            presenter.remoteAddNfcPassword(
                    deviceResult, pswContent,
                    TextUtils.isEmpty(name) ? "磁卡" : name,
                    startDate.getTime() / 1000 + "",
                    endTie,
                    "0",
                    timesLimit + "");
        }else if (addMode==3){
            // Box cb1 marks day 0 counted from the week start and cb7 day 6; with delays 0 and one
            // day minus 1,000 ms, a run ends 86,399,000 ms after the start of its last day.
            List<LooperTimeResult> looperTimeResults = buildLoopTimes(
                    new boolean[]{
                            cb1.isChecked(), cb2.isChecked(), cb3.isChecked(),
                            cb4.isChecked(), cb5.isChecked(), cb6.isChecked(),
                            cb7.isChecked()}, 7, 0l, getOneDayMillis() - 1000);
            // More than one run means the checked days are not contiguous, even allowing the wrap
            // from cb7 to cb1; zero runs means no box is checked. After both checks the loop below
            // makes exactly one call.
            if (looperTimeResults.size()>1) {
                ToastUtil.showToast(getApplicationContext(), "周期时间必须连续时间，请重新设置", false);
                return;
            }
            if (looperTimeResults.size()==0) {
                ToastUtil.showToast(getApplicationContext(), "请选择周期时间", false);
                return;
            }
            showLoading("正在添加，请稍后...");
            for (LooperTimeResult looperTimeResult : looperTimeResults) {
                presenter.remoteAddNfcPassword(
                        deviceResult, pswContent,
                        TextUtils.isEmpty(name) ? "磁卡" : name,
                        looperTimeResult.getStartTime() / 1000 + "",
                        looperTimeResult.getEndTime() / 1000 + "",
                        "168", timesLimit + "");
            }
        }
    }

    //显示次数选择界面
    private void showTimesPicker() {
        // Picking a count updates both the label and timesLimit, which every later submit sends.
        TimesSelectPopupWindow selectTimesDialog = new TimesSelectPopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selectTimesDialog.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
        selectTimesDialog.setListener(new TimesSelectPopupWindow.OnTimesSelectedListener() {
            @Override
            public void onTimesSelected(String times) {
                tvType.setText(times);
                if ("无限次".equals(times)) {
                    timesLimit = 255;
                } else {
                    // A label such as "5次" becomes 5; any label other than "无限次" must be digits
                    // followed by 次, or parseInt throws NumberFormatException.
                    timesLimit = Integer.parseInt(times.replace("次", ""));
                }
            }
        });
    }

    /**
     * type 0 edits the start and any other value edits the end; the listener captures it to choose
     * which date and label to set.
     */
    private void showTimePicker(int type) {
        ShowTimeSelectPopupWindow timeSelectDialog = new ShowTimeSelectPopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, type);
        timeSelectDialog.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
        timeSelectDialog.setOnTimeSelectedListener(new ShowTimeSelectPopupWindow.OnTimeSelectedListener() { //显示并选择时间的弹框界面

            @Override
            public void onTimeSelected(String year, String month, String day, String time, String hour) {

                if (type == 0) {
                    // Joins the picker parts as year-month-day followed by time:hour, parses the
                    // text with ONLY_MINUTE and shows the result in the Chinese minute format.
                    String select_date = year + "-" + month + "-" + day + " " + time + ":" + hour;
                    startDate = DateUtil.parseDate(select_date, DateUtil.DatePattern.ONLY_MINUTE);
                    tvStartTime.setText(DateUtil.formatDate(startDate, DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));
                } else {
                    String select_date = year + "-" + month + "-" + day + " " + time + ":" + hour;
                    endDate = DateUtil.parseDate(select_date, DateUtil.DatePattern.ONLY_MINUTE);
                    tvEndTime.setText(DateUtil.formatDate(endDate, DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));
                }
            }
        });
    }

    /**
     * The dialog is not cancelable, so it closes only through the positive button, which opens
     * PasswordListActivity and finishes this screen.
     */
    private void showSuccessDialog() {
        new MaterialDialog.Builder(this)
                .setTitle(R.string.text_dialog_hint)
                .setMessage("已通知添加磁卡，等待门锁执行后方可看见此密码。")
                .setCancelable(false)
                .setPositiveButton(R.string.text_yes, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(RemoteAddNfcPasswordActivity.this, PasswordListActivity.class);
                        startActivity(intent);
                        finish();
                        return false;
                    }
                })
                .show2();
    }

    /**
     * On success, ends the loading opened by submitPassword, shows the success dialog and then
     * calls continueWork on the BtInstructWorkerManager instance.
     */
    @Override
    public void onOperationDone() {
        hideLoading();
        showSuccessDialog();
        BtInstructWorkerManager.getInstance().continueWork();
    }

    /**
     * Ends loading and shows the message; the page stays open with its input, so the user can
     * submit again.
     */
    @Override
    public void onOperationError(String errorMessage) {
        hideLoading();
        ToastUtil.showToast(this, errorMessage, false);
    }

    /**
     * The start and end rows are shown or hidden together; only mode 2 shows them.
     */
    void setTimeViewsVisible(boolean flag) {
        if (flag) {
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
     * Only mode 3 shows the seven day boxes.
     */
    void setCycleBoxesVisible(boolean flag) {
        if (flag) {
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
     * Turns the checked days of a period into runs of consecutive days, each run's start and end
     * being day starts counted from the period start; it then moves past runs forward one period
     * and adds the delays. type 7, 30 and 365 count from the week, month and year start, and any
     * other type counts from 0. flags must have at least type entries.
     */
    private List<LooperTimeResult> buildLoopTimes(
            boolean[] flags, int type, Long startTimeDelay, Long endTimeDelay){


        Long minTime = 0l;
        if (type == 7) {
            minTime = DateUtil.getWeekStartMillis();
        }else if (type == 30) {
            minTime = DateUtil.getMonthStartMillis();
        }else if (type == 365) {
            minTime = DateUtil.getYearStartMillis();
        }

        LinkedList<LooperTimeResult> endTempList = new LinkedList<>();
        // Finds a checked day i, then walks j forward to the first unchecked day; the run ends at
        // day j-1 and the scan resumes after j. For type 7 and flags T,T,F,F,F,F,F, i=0 starts the
        // run and j=2 is unchecked, so the run covers days 0 to 1.
        for (int i = 0; i < type; i++) {
            if (flags[i]) {
                LooperTimeResult looperTime = new LooperTimeResult();
                looperTime.setStartTime(minTime + i * getOneDayMillis());
                // A run that starts on the last day is one day long; nothing lies after it, so the
                // scan stops.
                if (i + 1 == type) {
                    looperTime.setEndTime(minTime + i * getOneDayMillis());
                    endTempList.add(looperTime);
                    break;
                }
                for (int j = i + 1; j < type; j++) {
                    if (!flags[j] || (j == type - 1)) {
                        // Reaching the last day while it is still checked moves j past the end so
                        // the run includes that day: flags F,F,F,F,F,T,T give a run of days 5 to
                        // 6.
                        if (j == type - 1 && flags[j]) {
                            j++;
                        }
                        looperTime.setEndTime(minTime + (j - 1) * getOneDayMillis());
                        endTempList.add(looperTime);
                        i = j;
                        break;
                    }
                }
                continue;
            }
        }

        //首尾相连的时间段合并为一段
        if (endTempList.size() > 1) {
            // Joins a run ending on the last day with one starting on day 0 across the period
            // boundary. For type 7 and flags T,F,F,F,F,F,T the runs are day 0 and day 6; day 0's
            // start plus 6 days equals day 6's end, so the first run becomes day -1 to day 0 and
            // the last run is removed.
            if (endTempList.getFirst().getStartTime() + (type - 1) * getOneDayMillis() == endTempList.getLast().getEndTime()) {
                endTempList.getFirst().setStartTime(endTempList.getLast().getStartTime() - type * getOneDayMillis());
                endTempList.removeLast();
            }
        }

        Long currentTime = DateUtil.getCurrentMillis();
        for (int i = 0; i < endTempList.size(); i++) {
            LooperTimeResult result = endTempList.get(i);
            // A run moves one period later when its start and its end (with endTimeDelay) are
            // both before now, so a run whose last day is today stays in this period.
            if (result.getStartTime() < currentTime && result.getEndTime() + endTimeDelay < currentTime) {
                result.setStartTime(result.getStartTime() + (type * getOneDayMillis()));
                result.setEndTime(result.getEndTime() + (type * getOneDayMillis()));
            }
            // Delays are added to every run after any shift; with the values from submitPassword,
            // a run ending at the start of day 1 ends 1,000 ms before day 2 starts.
            result.setStartTime(result.getStartTime() + startTimeDelay);
            result.setEndTime(result.getEndTime() + endTimeDelay);
        }
        return endTempList;
    }
    private Long getOneDayMillis() {
        // One day is 86,400,000 ms.
        return 24 * 3600 * 1000l;
    }

    /**
     * The validity type chooser of tv_time_type: its three items are the three validity modes of
     * the radio buttons, and picking one checks that button.
     */
    private void showValidTypeSelector() {
        ValidTypePopupWindow validTypePopupWindow = new ValidTypePopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        validTypePopupWindow.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
        validTypePopupWindow.setTypeListener(type -> {
            validTypePopupWindow.dismiss();
            // Type "1" checks rb_one, "2" checks rb_two and any other value checks rb_three.
            RadioButton mode = findViewById("1".equals(type) ? R.id.rb_one : "2".equals(type) ? R.id.rb_two : R.id.rb_three);
            mode.setChecked(true);
            // setChecked does not fire the click listener, so the click handler is called directly
            // to set addMode and visibility.
            onViewClicked(mode);
        });
    }
}
