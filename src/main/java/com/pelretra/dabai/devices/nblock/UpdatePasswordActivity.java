/*
 * Sends an update for an existing lock credential (digital code, ID card, NFC card, fingerprint or
 * face) with a new validity window and use count. The device, credential kind, password and
 * nickname come from the launching intent. The user picks a validity mode with the radio buttons
 * or the tv_time_type popup, which sets repeatMode and shows either the start/end time rows or the
 * seven weekday check boxes; the time popups fill startDate and endDate, and the count popup fills
 * maxTimes. On the submit button, submitPassword checks the note and window, turns them into
 * second-based start, end and period strings, and calls the presenter method that matches
 * lockType. The OperationStatusListener callbacks onOperationDone and onOperationError end the
 * loading state that submitPassword starts; on success a dialog opens PasswordListActivity and
 * closes this screen.
 */
package com.pelretra.dabai.devices.nblock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.design.MaterialDialog;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.LooperTimeResult;
import com.pelretra.dabai.devices.contract.PasswordOperations;
import com.pelretra.dabai.devices.presenter.DevicePasswordPresenter;
import com.pelretra.dabai.devices.offlinelock.TimesSelectPopupWindow;
import com.pelretra.dabai.instruct.BtInstructWorkerManager;
import com.pelretra.utils.DateUtil;
import com.pelretra.utils.SpecialCharChecker;
import com.zooch.saifu.R;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 修改密码
 */
public class UpdatePasswordActivity extends BaseActivity implements PasswordOperations.OperationStatusListener {
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    /**
     * cb1 to cb7 are read in that order as indexes 0 to 6 of the cycle-day array in
     * submitPassword, so cb1 is the first day after DateUtil.getWeekStartMillis.
     */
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
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    /**
     * edName is prefilled with the nickname and edited as the remark; an empty value falls back to
     * nickName on submit.
     */
    @BindView(R.id.ed_name)
    TextView edName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_end_time_title)
    TextView tvEndTimeTitle;
    @BindView(R.id.tv_start_time_title)
    TextView tvStartTimeTitle;

    /**
     * Filled from the extra_data extra in onCreate and passed unchanged to every presenter call.
     */
    private DeviceResult device;
    /**
     * Drives both the title in initViews and the presenter call in submitPassword; each of those
     * switches maps the same strings to its own numbers, so they are edited separately.
     */
    private String lockType;
    /**
     * Both are set to now in initViews and replaced by the time popups; submitPassword reads them
     * only in repeatMode 2.
     */
    private Date startDate;
    private Date endDate;

    private DevicePasswordPresenter presenter;
    /**
     * The credential value from the password extra, sent unchanged; nickName is the default note.
     */
    private String password;
    private String nickName;
    @BindView(R.id.btn_invite)
    Button btnInvite;
    /**
     * Use count sent as the times argument; the count popup assigns 255 to its unlimited choice,
     * so the default matches that choice.
     */
    private int maxTimes = 255;

    /**
     * Unchecked cast to the caller's generic type; initPresenter relies on this object being a
     * DevicePasswordPresenter.
     */
    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new DevicePasswordPresenter();
    }

    /**
     * Ends the loading state, tells the shared BtInstructWorkerManager to continue its work, then
     * shows the notice dialog whose button leaves this screen.
     */
    @Override
    public void onOperationDone() {
        hideLoading();
        BtInstructWorkerManager.getInstance().continueWork();
        showNoticeDialog();
    }

    /**
     * Ends the loading state and shows the message; the form keeps its values so the user can
     * submit again.
     */
    @Override
    public void onOperationError(String errorMsg) {
        hideLoading();
        ToastUtil.showToast(getApplicationContext(), errorMsg, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.add_other_password_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        // Binding must come before edName.setText and initViews, since both touch bound fields.
        ButterKnife.bind(this);

        device = getIntent().getParcelableExtra("extra_data");
        // lockType must be non-null, because both switches on it would throw on a null String.
        lockType = getIntent().getStringExtra("extra_data2");
        password = getIntent().getStringExtra("password");
        nickName = getIntent().getStringExtra("nickName");
        edName.setText(nickName);
        initPresenter();
        initViews();
    }

    private void initPresenter() {
        // The cast throws ClassCastException if getDefaultPresenter returns any other type.
        presenter = (DevicePasswordPresenter) getDefaultPresenter();
    }

    private void initViews() {
        btnInvite.setText("完成");
        // Start and end both default to now, so in repeatMode 2 the end-after-start check fails
        // until a later end time is picked.
        startDate = new Date();
        endDate = new Date();

        tvStartTime.setText(DateUtil.formatDate(startDate, DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));
        tvEndTime.setText(DateUtil.formatDate(endDate, DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));

        // A lockType outside the five strings leaves type at -1, no case below matches, and the
        // title keeps the text it already had.
        int type = -1;
        switch (lockType) {
            case "nfc":
                type = 1;
                break;
            case "idcard":
                type = 0;
                break;
            case "digital":
                type = 2;
                break;
            case "fingerprint":
                type = 3;
                break;
            case "face":
                type = 4;
                break;
        }
        switch (type) {
            case 0:
                tvTitle.setText("修改身份证");
                break;
            case 1:
                tvTitle.setText("修改磁卡");
                break;
            case 2:
                tvTitle.setText("修改数字密码");
                break;
            case 3:
                tvTitle.setText("修改指纹密码");
                break;
            case 4:
                tvTitle.setText("修改人脸密码");
                break;
        }
    }


    /**
     * Set only by the three radio clicks in onViewClicked and read by submitPassword; the default
     * 1 applies until a radio button is clicked.
     */
    private int repeatMode = 1; // 1 永久 2 指定时间段 3 按周循环


    /**
     * One click handler for every view wired in UpdatePasswordActivity_ViewBinding, dispatching on
     * view id; showValidTypeSelector also calls it directly with a radio button to reuse the mode
     * switching.
     */
    @OnClick({R.id.ib_back, R.id.tv_time_type, R.id.btn_invite, R.id.tv_end_time, R.id.tv_type, R.id.tv_start_time, R.id.rb_one, R.id.rb_two, R.id.rb_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_invite:
                // 提交生成的密码
                submitPassword();
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.rb_one:
                // Each radio case sets repeatMode and shows only the inputs that mode reads: none
                // for 1, the time rows for 2, the check boxes for 3.
                repeatMode = 1;
                setCheckBoxesVisible(false);
                setTimeVisible(false);
                break;
            case R.id.rb_two:
                repeatMode = 2;
                setCheckBoxesVisible(false);
                setTimeVisible(true);
                break;
            case R.id.rb_three:
                repeatMode = 3;
                setCheckBoxesVisible(true);
                setTimeVisible(false);
                break;
            case R.id.tv_start_time:
                showTimeSelector(0);
                break;
            case R.id.tv_end_time:
                showTimeSelector(1);
                break;
            case R.id.tv_time_type:
                showValidTypeSelector();
                break;
            case R.id.tv_type:
                showTypePopup();
                break;
        }
    }

    /**
     * 提交密码到设备
     */
    private void submitPassword() {
        String remarks = edName.getText().toString().trim();
        // A non-empty remark that SpecialCharChecker flags stops submission before any loading is
        // shown.
        if (!TextUtils.isEmpty(remarks)) {
            boolean special = SpecialCharChecker.containsSpecialChar(remarks); // 特殊字符
            if (special) {
                ToastUtil.showToast(getApplicationContext(), "备注不能包含特殊字符", false);
                return;
            }
        }

        // 备注
        String note = edName.getText().toString().trim();
        if (TextUtils.isEmpty(note)) {
            note = nickName;
        }

        String start_time = null;
        String end_time = null;
        String period = null;
        // Each check that fails returns before showLoading, so no loading state is left behind; a
        // repeatMode outside 1 to 3 leaves all three strings null.
        switch (repeatMode) {
            case 1:
                // Mode 1 starts at the current time in whole seconds, with a fixed end value and
                // period 0.
                start_time = String.valueOf(System.currentTimeMillis() / 1000);
                end_time = "1099511627775";
                period = "0";
                break;
            case 2:
                if (endDate == null) {
                    ToastUtil.showToast(getApplicationContext(), "请输入结束日期", false);
                    return;
                }
                // Whole millisecond values are compared, so an end equal to the start is rejected
                // too.
                if (endDate.getTime() <= startDate.getTime()) {
                    ToastUtil.showToast(getApplicationContext(), "结束时间必须晚于开始时间", false);
                    return;
                }
                // The window starts at the picked start time.
                start_time = String.valueOf(startDate.getTime() / 1000);
                end_time = String.valueOf(endDate.getTime() / 1000);
                period = "0";
                break;
            case 3:
                // somedayStart is 0 and somedayEnd is one day minus one second (86,399,000 ms), so
                // a segment runs from the start of its first day to the last second of its last
                // day; e.g. only cb1 and cb2 checked gives week start W to W plus 2 days minus 1
                // s.
                List<LooperTimeResult> list = getLooperTimes(new boolean[]{cb1.isChecked(), cb2.isChecked(), cb3.isChecked(), cb4.isChecked(), cb5.isChecked(), cb6.isChecked(), cb7.isChecked()}, 7, 0L, getDayMillis() - 1000);
                // No checked day gives an empty list, and non-adjacent days such as cb1 and cb3
                // give two segments; both are rejected, since only the first segment's bounds are
                // sent.
                if (list.size() == 0) {
                    ToastUtil.showToast(getApplicationContext(), "请选择周期时间", false);
                    return;
                } else if (list.size() > 1) {
                    ToastUtil.showToast(getApplicationContext(), "周期时间必须连续时间，请重新设置", false);
                    return;
                }
                // Bounds are divided by 1000 to whole seconds, and period is sent as 168 instead
                // of 0.
                start_time = String.valueOf(list.get(0).getStartTime() / 1000);
                end_time = String.valueOf(list.get(0).getEndTime() / 1000);
                period = String.valueOf(168);
                break;
        }

        // From here the loading state lasts until onOperationDone, onOperationError or the default
        // case below ends it.
        showLoading();

        final String times = String.valueOf(maxTimes);

        // These numbers are used only for the presenter dispatch below and differ from the title
        // codes in initViews.
        int type;
        switch (lockType) {
            case "fingerprint":
                type = 3;
                break;
            case "idcard":
                type = 1;
                break;
            case "nfc":
                type = 2;
                break;
            case "face":
                type = 4;
                break;
            case "digital":
                type = 0;
                break;
            default:
                type = -1;
                break;
        }

        switch (type) {
            case 0:
                presenter.remoteAddDigitalPassword(device, password, note, start_time, end_time, period, times);
                break;
            case 1:
                presenter.remoteAddIdPassword(device, password, note, start_time, end_time, period, times);
                break;
            case 2:
                presenter.remoteAddNfcPassword(device, password, note, start_time, end_time, period, times);
                break;
            case 3:
                presenter.remoteAddFingerprintPassword(device, password, note, start_time, end_time, period, times);
                break;
            case 4:
                // The face call takes a fixed "others" argument and places times before the time
                // window, unlike the other four calls, so keep this argument order when editing.
                presenter.remoteAddFacePassword(device, password, note, "others", times, start_time, end_time, period);
                break;
            // An unmatched lockType sends nothing, so the loading state started above is cleared
            // here.
            default:
                hideLoading();
                break;
        }
    }

    /**
     * Shown after a successful send and built not cancelable; its positive button opens
     * PasswordListActivity and finishes this activity.
     */
    private void showNoticeDialog() {
        new MaterialDialog.Builder(this)
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(true)
                .setMessage("已通知修改密码，等待门锁执行后方可看见此密码。")
                .setCancelable(false)
                .setPositiveButton(R.string.text_yes, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(UpdatePasswordActivity.this, PasswordListActivity.class);
                        startActivity(intent);
                        finish();
                        return false;
                    }
                })
                .show2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Turns the checked days of a cycle into runs of consecutive days as millisecond segments,
     * counted from the cycle start picked by dayCount (week for 7, month for 30, year for 365,
     * otherwise 0). Step 1 makes each run a segment from its first day's start to its last day's
     * start. Step 2 joins a run ending on the last day with one starting on day 0. Step 3 moves
     * fully past segments forward one cycle, then adds the offsets. Example, 7 days with only the
     * first and last checked: segments W..W and W+6D..W+6D merge into W−D..W.
     */
    private List<LooperTimeResult> getLooperTimes(boolean[] cycleDays, int dayCount, Long somedayStart, Long somedayEnd) {
        // 1. 将选中的天转换成连续的时间段
        Long todayZeroTime = 0L;
        if (dayCount == 7) {
            todayZeroTime = DateUtil.getWeekStartMillis();
        } else if (dayCount == 30) {
            todayZeroTime = DateUtil.getMonthStartMillis();
        } else if (dayCount == 365) {
            todayZeroTime = DateUtil.getYearStartMillis();
        }
        LinkedList<LooperTimeResult> looperTimes = new LinkedList<LooperTimeResult>();
        // For a checked day i, the inner loop moves j past further checked days; the first
        // unchecked j closes the run at day j−1, and i jumps to j−1 so that the outer i++ resumes
        // after the run.
        for (int i = 0; i < dayCount; i++) {
            if (cycleDays[i]) {
                LooperTimeResult bean = new LooperTimeResult();
                bean.setStartTime(todayZeroTime + i * getDayMillis());
                int j = i + 1;
                // A run that starts on the last day is a single day whose end equals its start.
                if (j == dayCount) {
                    bean.setEndTime(todayZeroTime + i * getDayMillis());
                    looperTimes.add(bean);
                    break;
                }
                for (; j < dayCount; j++) {
                    if (cycleDays[j] && j != dayCount - 1) {
                        continue;
                    }
                    // A run reaching the last day pushes j to dayCount so the end falls on day
                    // dayCount−1; e.g. days 5 and 6 checked give end W+6D.
                    if (j == dayCount - 1 && cycleDays[j]) {
                        j++;
                    }
                    bean.setEndTime(todayZeroTime + (j - 1) * getDayMillis());
                    i = j - 1;
                    looperTimes.add(bean);
                    break;
                }
            }
        }
        // 2. 将第一条和最后一条合并
        if ((looperTimes.size() > 1) && (looperTimes.getFirst().getStartTime() + (dayCount - 1) * getDayMillis()) == looperTimes.getLast().getEndTime()) {
            looperTimes.getFirst().setStartTime(looperTimes.getLast().getStartTime() - dayCount * getDayMillis());
            looperTimes.removeLast();
        }
        // 3. 判断是否有过期的时间段
        Long secondsNow = DateUtil.getCurrentMillis();
        for (LooperTimeResult bean : looperTimes) {
            // A segment counts as past when its start and its end plus somedayEnd are both before
            // the current time; it then moves forward a whole cycle, e.g. 7 days.
            if (bean.getStartTime() < secondsNow && bean.getEndTime() + somedayEnd < secondsNow) {
                bean.setStartTime(bean.getStartTime() + dayCount * getDayMillis());
                bean.setEndTime(bean.getEndTime() + dayCount * getDayMillis());
            }
            // The offsets are added after the expiry test, which therefore judges the start by its
            // bare day bound.
            bean.setStartTime(bean.getStartTime() + somedayStart);
            bean.setEndTime(bean.getEndTime() + somedayEnd);
        }
        return looperTimes;
    }

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000), the unit for all segment arithmetic.
     */
    private Long getDayMillis() {
        return 86400000L;
    }

    /**
     * GONE rather than INVISIBLE, so hidden rows take no layout space.
     */
    void setTimeVisible(boolean show) {
        if (show) {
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
     * All seven day boxes are toggled together; their checked state survives hiding, but
     * submitPassword reads it only in repeatMode 3.
     */
    void setCheckBoxesVisible(boolean show) {
        if (show) {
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

    private void showTypePopup() {
        // Opens the use-count picker at the bottom of clParent; the listener below stores the
        // choice in tvType and maxTimes.
        TimesSelectPopupWindow popupWindow = new TimesSelectPopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
        popupWindow.setListener(new TimesSelectPopupWindow.OnTimesSelectedListener() {
            @Override
            public void onTimesSelected(String time) {
                tvType.setText(time);
                // The unlimited choice maps to 255; any other choice has its count suffix stripped
                // and is parsed, e.g. "10次" becomes 10, and text that is still not a number throws
                // NumberFormatException.
                if ("无限次".equals(time)) {
                    maxTimes = 255;
                } else {
                    maxTimes = Integer.parseInt(time.replace("次", ""));
                }
            }
        });
    }

    /**
     * 跳转开始时间和结束时间的选择
     *
     * @param type 0 开始时间，1 结束时间
     */
    private void showTimeSelector(final int type) {
        // type also goes to the popup and decides whether the listener updates startDate or
        // endDate.
        ShowTimeSelectPopupWindow timePopupWindow = new ShowTimeSelectPopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, type);
        timePopupWindow.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
        timePopupWindow.setOnTimeSelectedListener(new ShowTimeSelectPopupWindow.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String year, String month, String day, String hour, String minute) {
                if (type == 0) {
                    // The picked parts are joined as year-month-day hour:minute, parsed with
                    // ONLY_MINUTE and shown with ONLY_MINUTE_OF_CHINESE, so the stored time has no
                    // seconds.
                    String time = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                    startDate = DateUtil.parseDate(time, DateUtil.DatePattern.ONLY_MINUTE);
                    tvStartTime.setText(DateUtil.formatDate(startDate, DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));
                } else {
                    String time = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                    endDate = DateUtil.parseDate(time, DateUtil.DatePattern.ONLY_MINUTE);
                    tvEndTime.setText(DateUtil.formatDate(endDate, DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));
                }
            }
        });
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
            // "1" checks rb_one, "2" checks rb_two and any other value checks rb_three; setChecked
            // does not fire a click listener, so onViewClicked is called directly to update
            // repeatMode and visibility.
            RadioButton mode = findViewById("1".equals(type) ? R.id.rb_one : "2".equals(type) ? R.id.rb_two : R.id.rb_three);
            mode.setChecked(true);
            onViewClicked(mode);
        });
    }
}
