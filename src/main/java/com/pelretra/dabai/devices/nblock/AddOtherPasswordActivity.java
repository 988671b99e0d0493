/*
 * Collects the validity settings for a new lock credential and passes them to the screen that
 * enrolls that credential. The credential kind comes from the "extra_data2" intent string. It
 * picks the title here and the target activity on submit. The device arrives as the "extra_data"
 * parcelable and is put back into the outgoing intent. onViewClicked receives the clicks, switches
 * selectedMode between permanent, date range and weekly cycle, and shows only the inputs for that
 * mode, while the popups write startDate, endDate and times. submitPassword turns the current mode
 * into startTime, endTime and looper extras, all sent as strings.
 */
package com.pelretra.dabai.devices.nblock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.LooperTimeResult;
import com.pelretra.dabai.devices.offlinelock.TimesSelectPopupWindow;
import com.pelretra.dabai.devices.presenter.DevicePasswordPresenter;
import com.pelretra.utils.DateUtil;
import com.pelretra.utils.SpecialCharChecker;
import com.zooch.saifu.R;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class AddOtherPasswordActivity extends BaseActivity {

    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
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
     * Bounds used by mode 2. Both start as the current time from initDefaults and change only when
     * the time popup reports a pick.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Use count sent as the "times" extra. 255 is both the default and the value stored when "无限次"
     * is picked.
     */
    private int times = 255;
    private int selectedMode = 1;//1：永久有效 2：阶段有效 3：循环有效
    private DeviceResult deviceResult;
    private String credentialType;/* idcard：身份证 nfc: 磁卡 fingerprint: 指纹 digital: 数字密码 face: 人脸*/

    /**
     * The cast is unchecked, so the P the caller expects must be a type a DevicePasswordPresenter
     * can be assigned to.
     */
    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new DevicePasswordPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.add_other_password_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        // Binding and reading credentialType must both happen before initDefaults, which writes to
        // the bound views and switches on credentialType.
        ButterKnife.bind(this);
        deviceResult = getIntent().getParcelableExtra("extra_data");
        credentialType = getIntent().getStringExtra("extra_data2");
        initDefaults();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Single handler for every bound control, and also called directly by showValidTypeSelector
     * with a radio button. Mode 1 hides both the time rows and the weekday boxes, mode 2 shows
     * only the times, and mode 3 shows only the boxes.
     */
    @OnClick({R.id.ib_back, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_type, R.id.tv_time_type, R.id.btn_invite, R.id.rb_one, R.id.rb_two, R.id.rb_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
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
                showTimesSelector();
                break;
            case R.id.rb_one:
                selectedMode = 1;
                setCheckBoxesVisible(false);
                setTimeVisible(false);
                break;
            case R.id.rb_two:
                selectedMode = 2;
                setCheckBoxesVisible(false);
                setTimeVisible(true);
                break;
            case R.id.rb_three:
                selectedMode = 3;
                setCheckBoxesVisible(true);
                setTimeVisible(false);
                break;
            case R.id.btn_invite:
                submitPassword();
                break;
        }
    }

    /**
     * 1000*60*60 = 3,600,000 still fits an int, and the trailing 24L makes the final product the
     * long 86,400,000.
     */
    private Long getDayMillis() {
        return 1000 * 60 * 60 * 24L;
    }

    /**
     * Setting both dates to now gives mode 2 non-null bounds before any pick. A credentialType
     * with no case here keeps the layout's own title.
     */
    private void initDefaults() {
        startDate = new Date();
        endDate = new Date();
        tvStartTime.setText(DateUtil.formatDate(startDate, DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));
        tvEndTime.setText(DateUtil.formatDate(endDate, DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));
        switch (credentialType) {
            case "idcard":
                tvTitle.setText("添加身份证");
                break;
            case "nfc":
                tvTitle.setText("添加磁卡");
                break;
            case "fingerprint":
                tvTitle.setText("添加指纹");
                break;
            case "digital":
                tvTitle.setText("添加数字密码");
                break;
            case "face":
                tvTitle.setText("添加人脸");
                break;
        }
    }

    private void showTimesSelector() {
        TimesSelectPopupWindow timesSelectPopupWindow = new TimesSelectPopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timesSelectPopupWindow.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
        timesSelectPopupWindow.setListener(new TimesSelectPopupWindow.OnTimesSelectedListener() {
            @Override
            public void onTimesSelected(String timesDes) {
                tvType.setText(timesDes);
                // Counts arrive as display text. "无限次" maps to 255, and any other text has "次"
                // removed before parsing, so "5次" gives 5.
                if ("无限次".equals(timesDes)) {
                    times = 255;
                } else {
                    times = Integer.parseInt(timesDes.replace("次", ""));
                }
            }
        });
    }

    /**
     * 点击选择时间
     *
     * @param timeType 0开始时间; 1结束时间
     */
    private void showTimeSelector(final int timeType) {
        ShowTimeSelectPopupWindow timeSelectPopupWindow = new ShowTimeSelectPopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, timeType);
        timeSelectPopupWindow.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
        timeSelectPopupWindow.setOnTimeSelectedListener(new ShowTimeSelectPopupWindow.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String year, String month, String day, String hour, String minute) {
                // 0 writes startDate and any other timeType writes endDate. The parts are joined
                // as "year-month-day hour:minute", parsed with ONLY_MINUTE, then shown with the
                // Chinese pattern.
                if (timeType == 0) {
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
     * GONE rather than INVISIBLE, so the layout closes the space of the hidden rows.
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
     * cb1 to cb7 map in order to indexes 0 to 6 of the array that submitPassword builds for
     * buildLoopTimes.
     */
    void setCheckBoxesVisible(boolean isVisible) {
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
     * An empty remark passes, but a non-empty one with a special character stops with a toast.
     * Only idcard, nfc, fingerprint and face get a target activity. For any other kind, intent
     * stays null and the method returns without starting anything.
     */
    private void submitPassword() {
        String nickName = edName.getText().toString().trim();
        if (!TextUtils.isEmpty(nickName) && SpecialCharChecker.containsSpecialChar(nickName)) {
            ToastUtil.showToast(getApplicationContext(), "备注不能包含特殊字符", false);
            return;
        }
        nickName = edName.getText().toString().trim();
        Intent intent = null;
        switch (credentialType) {
            case "idcard":
                intent = new Intent(this, AddIDCardActivity.class);
                break;
            case "nfc":
                intent = new Intent(this, AddNFCActivity.class);
                break;
            case "fingerprint":
                intent = new Intent(this, AddFingerprintActivity.class);
                break;
            case "face":
                intent = new Intent(this, AddFaceActivity.class);
                break;
        }
        if (intent == null) return;
        // startTime and endTime are epoch seconds, taken from milliseconds divided by 1000 and
        // sent as decimal strings.
        intent.putExtra("extra_data", deviceResult);
        intent.putExtra("times", String.valueOf(times));
        intent.putExtra("nickName", nickName);
        switch (selectedMode) {
            case 1: {
                intent.putExtra("startTime", String.valueOf(System.currentTimeMillis() / 1000));
                // 1024l makes the whole product long, so the end value 1024^4 − 1 =
                // 1,099,511,627,775 does not overflow.
                intent.putExtra("endTime", String.valueOf(1024l * 1024 * 1024 * 1024 - 1));
                intent.putExtra("looper", String.valueOf(0));
                startActivity(intent);
            }
            break;
            case 2: {
                if (endDate == null) {
                    ToastUtil.showToast(getApplicationContext(), "请输入结束日期", false);
                    return;
                }
                // Equal instants are rejected as well as earlier ones, so the end must be strictly
                // later.
                if (endDate.getTime() <= startDate.getTime()) {
                    ToastUtil.showToast(getApplicationContext(), "结束时间必须晚于开始时间", false);
                    return;
                }
                intent.putExtra("startTime", String.valueOf(startDate.getTime() / 1000));
                intent.putExtra("endTime", String.valueOf(endDate.getTime() / 1000));
                intent.putExtra("looper", String.valueOf(0));
                startActivity(intent);
            }
            break;
            case 3: {
                boolean[] weekDayChecks = new boolean[]{cb1.isChecked(), cb2.isChecked(), cb3.isChecked(), cb4.isChecked(), cb5.isChecked(), cb6.isChecked(), cb7.isChecked()};
                // The period is 7 days from the start of the current week. An endOffset of one day
                // minus one second moves each end from the start of its last day to 23:59:59 of
                // that day.
                List<LooperTimeResult> loopTimes = buildLoopTimes(weekDayChecks, 7, 0l, getDayMillis() - 1000);

                // Only exactly one continuous range is accepted. Nothing checked gives size 0, and
                // split picks such as indexes 0, 2 and 4 give several ranges.
                if (loopTimes.size() == 0) {
                    ToastUtil.showToast(getApplicationContext(), "请选择周期时间", false);
                    return;
                } else if (loopTimes.size() > 1) {
                    ToastUtil.showToast(getApplicationContext(), "周期时间必须连续时间，请重新设置", false);
                    return;
                }
                LooperTimeResult loopTime = loopTimes.get(0);
                intent.putExtra("startTime", String.valueOf(loopTime.getStartTime() / 1000));
                intent.putExtra("endTime", String.valueOf(loopTime.getEndTime() / 1000));
                // Weekly mode sends looper as 24 * 7 = 168, while the other two modes send 0.
                intent.putExtra("looper", String.valueOf(24 * 7));
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Groups runs of consecutive checked days into ranges whose bounds are the starts of the run's
     * first and last day, before offsets. timeType is the period length and also picks the anchor:
     * 7 the week start, 30 the month start, 365 the year start, and any other value leaves it at
     * 0. items needs at least timeType entries.
     */
    private List<LooperTimeResult> buildLoopTimes(boolean[] items, int timeType, Long startOffset, Long endOffset) {
        Long startSinceDay = 0L;//计算开始的位置
        if (timeType == 7) {
            startSinceDay = DateUtil.getWeekStartMillis();
        } else if (timeType == 30) {
            startSinceDay = DateUtil.getMonthStartMillis();
        } else if (timeType == 365) {
            startSinceDay = DateUtil.getYearStartMillis();
        }

        LinkedList<LooperTimeResult> looperTimes = new LinkedList<>();
        // Example with items T,T,F,F,F,F,T. Index 0 runs to index 1, giving days 0 to 1. Index 6
        // is the last day, giving days 6 to 6 and ending the scan.
        for (int i = 0; i < timeType; i++) {
            if (items[i]) {
                LooperTimeResult looperTime = new LooperTimeResult();
                looperTime.setStartTime(startSinceDay + (getDayMillis() * i));

                int x = i + 1;
                if (x == timeType) {//最后一天单独选中,开始和结束在同一天
                    looperTime.setEndTime(startSinceDay + (getDayMillis() * i));
                    looperTimes.add(looperTime);
                    break;
                }
                // The run grows while the next day is checked and is not the last. An unchecked
                // day ends the run on the day before. A checked last day sets x to timeType, so
                // the run ends on the last day.
                while (x < timeType) { // 重复循环,判断连续的天数
                    if (items[x] && x != (timeType - 1)) {// 如果是选中的,并且不是最后一个元素,那么重复循环
                        x++;
                    } else {//判断是不是最后一天
                        x = (x == (timeType - 1) && items[x]) ? x + 1 : x;
                        looperTime.setEndTime(startSinceDay + (getDayMillis() * (x - 1)));
                        looperTimes.add(looperTime);
                        break;
                    }
                }
                // Otherwise x is an unchecked day. Setting i to x − 1 makes the loop's i++ resume
                // the scan just past the run.
                if (x == timeType) break;
                i = x - 1;
            }
        }

        //如果找到多个周期且最后一个与第一个首尾相接，说明跨周期连续，合并为一个
        if (looperTimes.size() > 1) {
            // With the example runs, days 0–1 and 6–6, first start + 6 days equals the last end.
            // The first range then starts at day 6 − 7 = day −1 and the last is dropped, leaving
            // days −1 to 1. Only the first and last runs are compared, so three separate runs
            // still leave two.
            if (looperTimes.getFirst().getStartTime() + getDayMillis() * (timeType - 1) == looperTimes.getLast().getEndTime()) {
                looperTimes.getFirst().setStartTime(looperTimes.getLast().getStartTime() - (timeType * getDayMillis()));
                looperTimes.removeLast();
            }
        }

        //判断周期时间如果在当前时间之前要加上周期长度
        Long now = DateUtil.getCurrentMillis();
        // A range that has fully ended before now moves one period forward. For example, a week
        // range for days 0–1 seen on day 3 gets 7 days added to both bounds. The offsets are then
        // added to every range.
        for (LooperTimeResult looperTime : looperTimes) {
            // The end test includes endOffset, so a range whose last day is today stays in this
            // period.
            if ((looperTime.getStartTime() < now) && (looperTime.getEndTime() + endOffset < now)) {
                looperTime.setStartTime(looperTime.getStartTime() + (timeType * getDayMillis()));
                looperTime.setEndTime(looperTime.getEndTime() + (timeType * getDayMillis()));
            }
            looperTime.setStartTime(looperTime.getStartTime() + startOffset);
            looperTime.setEndTime(looperTime.getEndTime() + endOffset);
        }
        return looperTimes;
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
            // "1" picks rb_one, "2" picks rb_two, and any other value picks rb_three. setChecked
            // does not fire the click listener, so onViewClicked is called directly to update
            // selectedMode and the visible inputs.
            RadioButton mode = findViewById("1".equals(type) ? R.id.rb_one : "2".equals(type) ? R.id.rb_two : R.id.rb_three);
            mode.setChecked(true);
            onViewClicked(mode);
        });
    }
}
