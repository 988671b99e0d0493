/*
 * Sends a new numeric password to a lock remotely in one of three modes chosen by the radio
 * buttons: long-term, a start-to-end period, or a weekly cycle. Mode clicks toggle which time
 * pickers or weekday checkboxes are visible, and popups fill the usage limit and the start and end
 * dates. submitPassword validates the note, the password and the times, then calls
 * remoteAddDigitalPassword on the DevicePasswordPresenter with times in epoch seconds. On success
 * a dialog leads to the password list, and continueWork is called on BtInstructWorkerManager.
 */
package com.pelretra.dabai.devices.nblock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.design.MaterialDialog;
import com.jungly.gridpasswordview.GridPasswordView;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.LooperTimeResult;
import com.pelretra.dabai.devices.contract.PasswordOperations;
import com.pelretra.dabai.devices.offlinelock.TimesSelectPopupWindow;
import com.pelretra.dabai.devices.presenter.DevicePasswordPresenter;
import com.pelretra.dabai.instruct.BtInstructWorkerManager;
import com.pelretra.utils.DateUtil;
import com.pelretra.utils.SpecialCharChecker;
import com.zooch.saifu.R;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class RemoteAddDigitPasswordActivity extends BaseActivity implements PasswordOperations.OperationStatusListener
{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    @BindView(R.id.ed_name)
    TextView edName;
    @BindView(R.id.pswView)
    GridPasswordView pswView;
    @BindView(R.id.tv_start_time_title)
    TextView tvStartTimeTitle;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time_title)
    TextView tvEndTimeTitle;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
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
     * Target lock, read from the "extra_data" intent extra and passed unchanged with each add
     * request.
     */
    private DeviceResult device;

    private PasswordOperations.PasswordOperationListener operateModel;

    /**
     * Period start and end. initViews sets them to now and one hour later, so mode 2 works without
     * touching the pickers. Modes 1 and 3 ignore them.
     */
    private Date startDate;

    private Date endDate;
    /**
     * 255 is sent for the unlimited choice; any other popup choice replaces it.
     */
    private int timesLimit = 255;//使用次数限制

    /**
     * Defaults to 1 to match long-term. Only the rb_ clicks change it, and submitPassword branches
     * on it.
     */
    private int passwordType = 1;//1长期 2时间段 3周期

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.add_digit_password_layout_aty, true, ContextCompat.getColor(this,
                R.color.color_title_bar));
        ButterKnife.bind(this);
        device = getIntent().getParcelableExtra("extra_data");

        initPresenter();

        initViews();

    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new DevicePasswordPresenter();
    }

    /**
     * 初始化P（Presenter）
     */
    private void initPresenter()
    {
        // The interface cast works because createDefaultPresenter returns a
        // DevicePasswordPresenter.
        operateModel=(PasswordOperations.PasswordOperationListener)getDefaultPresenter();
    }

    /**
     * 初始化界面
     */
    private void initViews()
    {
        tvTitle.setText("添加数字密码");

        startDate = new Date();
        // One hour ahead: 60 * 60 * 1000 = 3,600,000 ms.
        endDate = new Date(System.currentTimeMillis() + (60 * 60 * 1000));

        tvStartTime.setText(DateUtil.formatDate(startDate,
                DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));
        tvEndTime.setText(DateUtil.formatDate(endDate,
                DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));

        pswView.setPasswordVisibility(true);

    }

    @OnClick({2131296584, 2131297105, 2131296320, 2131297011, 2131297113, 2131297093, 2131296794, 2131296798,
            2131296797})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_invite:
                submitPassword();
                break;
            case R.id.tv_type:
                showTimesSelector();
                break;
            case R.id.tv_start_time:
                showTimeSelector(0);
                break;
            case R.id.tv_end_time:
                showTimeSelector(1);
                break;
            // Each mode click sets passwordType and shows only the inputs that mode reads: none
            // for 1, the start and end pickers for 2, and the seven weekday boxes for 3.
            case R.id.rb_one:
                passwordType = 1;
                setCheckBoxesVisible(false);
                setTimeViewsVisible(false);
                break;
            case R.id.rb_two:
                passwordType = 2;
                setCheckBoxesVisible(false);
                setTimeViewsVisible(true);
                break;
            case R.id.rb_three:
                passwordType = 3;
                setCheckBoxesVisible(true);
                setTimeViewsVisible(false);
                break;
        }
    }


    /**
     * 显示使用次数限制选择
     */
    private void showTimesSelector()
    {
        TimesSelectPopupWindow popupWindow = new TimesSelectPopupWindow(this, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
        popupWindow.setListener(result -> {
            tvType.setText(result);
            // Unlimited maps to 255. Other choices drop the 次 suffix and parse the rest, so "10次"
            // becomes 10.
            if("无限次".equals(result))
            {
                timesLimit = 255;
            }else {
                timesLimit = Integer.parseInt(result.replace("次",""));
            }

        });
    }

    /**
     * 显示年月日时间选择
     */
    private void showTimeSelector(int typeFlag) {

        ShowTimeSelectPopupWindow popupWindow = new ShowTimeSelectPopupWindow(this,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, typeFlag);
        popupWindow.showAtLocation(clParent, Gravity.BOTTOM,
                0, 0);
        popupWindow.setOnTimeSelectedListener((year, month, day, hour, minute) -> {
            // typeFlag 0 writes the start date and anything else writes the end date. The picked
            // fields are joined as "year-month-day hour:minute" and parsed with the ONLY_MINUTE
            // pattern.
            if (typeFlag == 0) {
                startDate = DateUtil.parseDate(year + "-" + month + "-" + day + " " + hour + ":" + minute,
                        DateUtil.DatePattern.ONLY_MINUTE);

                tvStartTime.setText(DateUtil.formatDate(startDate,
                        DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));
            } else {
                endDate = DateUtil.parseDate(year + "-" + month + "-" + day + " " + hour + ":" + minute,
                        DateUtil.DatePattern.ONLY_MINUTE);

                tvEndTime.setText(DateUtil.formatDate(endDate,
                        DateUtil.DatePattern.ONLY_MINUTE_OF_CHINESE));

            }
        });
    }

    /**
     * 提交密码
     */
    private void submitPassword()
    {
        String deviceAlias = edName.getText().toString();

        // The note is optional. Only a non-empty note is checked for special characters, and an
        // empty one is later replaced by the default name 数字密码.
        if (!TextUtils.isEmpty(deviceAlias) && SpecialCharChecker.containsSpecialChar(deviceAlias)) {
            ToastUtil.showToast(getApplicationContext(), "备注不能包含特殊字符", false);
            return;
        }

        String password = pswView.getPassWord();
        // Anything shorter than six characters, including empty input, stops here.
        if(TextUtils.isEmpty(password) || password.length() < 6)
        {
            ToastUtil.showToast(getApplicationContext(), "请输入6位密码", false);
            return;
        }

        if(passwordType == 1)
        {
            showLoading("正在添加，请稍后...");
            // Long-term: the start is now in epoch seconds (milliseconds / 1000) and the end is a
            // fixed constant. The sixth argument is "0" here and in mode 2.
            operateModel.remoteAddDigitalPassword(device, password,
                    (TextUtils.isEmpty(deviceAlias) ? "数字密码" : deviceAlias),
                    "" + (System.currentTimeMillis() / 1000), "1099511627775", "0", ""+timesLimit);
        }else if(passwordType == 2)
        {
            if(endDate == null)
            {
                ToastUtil.showToast(getApplicationContext(), "请输入结束日期", false);
                return;
            }
            // Equal times are rejected too. Start and end are sent as whole seconds, so 3,600,000
            // ms becomes "3600".
            if (endDate.getTime() <= startDate.getTime())
            {
                ToastUtil.showToast(getApplicationContext(), "结束时间必须晚于开始时间", false);
                return;
            }

            String endDateValue = "" + (endDate.getTime() / 1000);

            showLoading("正在添加，请稍后...");
            operateModel.remoteAddDigitalPassword(device, password,
                    (TextUtils.isEmpty(deviceAlias) ? "数字密码" : deviceAlias),
                    "" + (startDate.getTime()) / 1000,
                    endDateValue, "0",""+timesLimit);
        }else if(passwordType == 3)
        {
            boolean[] cks = new boolean[]{
                    cb1.isChecked(),cb2.isChecked(),cb3.isChecked(),cb4.isChecked(),
                    cb5.isChecked(),cb6.isChecked(),cb7.isChecked()
            };
            // The checkboxes are read in order as days 0–6 of the current week. An offsetEnd of
            // one day minus one second moves each run's end from the start of its last day to one
            // second before the following day.
            List<LooperTimeResult> resultList = buildLooperTimes(cks, 7, 0L, (getOneDayMillis() - 1000L));
            // Only one contiguous run is accepted, so the loop below sends exactly one request. A
            // run wrapping from the last day to the first counts as one, because buildLooperTimes
            // merges it.
            if(resultList.size() > 1)
            {
                ToastUtil.showToast(getApplicationContext(), "周期时间必须连续时间，请重新设置", false);
                return;
            }else if(resultList.size() == 0)
            {
                ToastUtil.showToast(getApplicationContext(), "请选择周期时间", false);
                return;
            }
            showLoading("正在添加，请稍后...");
            for(LooperTimeResult looperTimeResult : resultList)
            {
                //循环周期设置
                operateModel.remoteAddDigitalPassword(device, password,
                        (TextUtils.isEmpty(deviceAlias) ? "数字密码" : deviceAlias),
                        "" + (looperTimeResult.getStartTime()/ 1000), ""+(looperTimeResult.getEndTime()/ 1000), "168",""+timesLimit);
            }
        }
    }

    /**
     * 设置时间选择器的显隐
     * @param showOrHide
     */
    void setTimeViewsVisible(boolean showOrHide)
    {
        if(showOrHide)
        {
            tvStartTimeTitle.setVisibility(View.VISIBLE);
            tvStartTime.setVisibility(View.VISIBLE);
            tvEndTimeTitle.setVisibility(View.VISIBLE);
            tvEndTime.setVisibility(View.VISIBLE);
        }else {
            tvStartTimeTitle.setVisibility(View.GONE);
            tvStartTime.setVisibility(View.GONE);
            tvEndTimeTitle.setVisibility(View.GONE);
            tvEndTime.setVisibility(View.GONE);
        }
    }

    /**
     * 设置周期天数多选框的显隐
     * @param showOrHide
     */
    void setCheckBoxesVisible(boolean showOrHide)
    {
        if(showOrHide)
        {
            cb1.setVisibility(View.VISIBLE);
            cb2.setVisibility(View.VISIBLE);
            cb3.setVisibility(View.VISIBLE);
            cb4.setVisibility(View.VISIBLE);
            cb5.setVisibility(View.VISIBLE);
            cb6.setVisibility(View.VISIBLE);
            cb7.setVisibility(View.VISIBLE);
        }else {
            cb1.setVisibility(View.GONE);
            cb2.setVisibility(View.GONE);
            cb3.setVisibility(View.GONE);
            cb4.setVisibility(View.GONE);
            cb5.setVisibility(View.GONE);
            cb6.setVisibility(View.GONE);
            cb7.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOperationError(String error) {
        hideLoading();
        ToastUtil.showToast(this, error, false);
    }

    @Override
    public void onOperationDone() {
        hideLoading();
        showSendSuccessDialog();
        BtInstructWorkerManager.getInstance().continueWork();
    }



    private void showSendSuccessDialog()
    {
        new MaterialDialog.Builder(this)
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(true)
                .setTitle("已通知添加数字密码，等待门锁执行后方可看见此密码。")
                .setCancelable(false)
                .setPositiveButton(R.string.text_yes, (dialog, which) -> {
                    dialog.dismiss();
                    // Opens the password list and closes this screen; the dialog is set not
                    // cancelable.
                    startActivity(new Intent(RemoteAddDigitPasswordActivity.this, PasswordListActivity.class));
                    finish();
                    return false;
                })
                .show2();
    }

    /**
     * Groups the checked days into runs of consecutive days, each a LooperTimeResult with start
     * and end in milliseconds. startM comes from DateUtil for 7, 30 or 365 days and stays 0
     * otherwise. Each run's end is first the start of its last day. Runs touching both ends of the
     * span are merged across the boundary, runs already over are pushed one span forward, and
     * finally offsetStart and offsetEnd are added.
     */
    private List<LooperTimeResult> buildLooperTimes(boolean[] days, int defaultDays, Long offsetStart, Long offsetEnd)
    {
        long startM = 0L;
        if (defaultDays == 7)
        {
            startM = DateUtil.getWeekStartMillis();
        }else if(defaultDays == 30)
        {
            startM = DateUtil.getMonthStartMillis();
        }else if(defaultDays == 365)
        {
            startM = DateUtil.getYearStartMillis();
        }

        LinkedList<LooperTimeResult> timeResultList = new LinkedList<>();

        for(int d=0; d < defaultDays; d++)
        {
            // Example with days [T,T,F,F,F,F,F]: at d=0 the run starts at startM. tempIdx climbs
            // to 2, where days[2] is false, so d becomes 2 and the end is startM + 1 day, the
            // start of day 1. Scanning then resumes at d=3.
            if(days[d])
            {
                LooperTimeResult looperTimeResult = new LooperTimeResult();
                looperTimeResult.setStartTime(startM + (getOneDayMillis() * d));
                int tempIdx = d+1;
                // A checked final day with no run in progress forms a one-day run that starts and
                // ends on that day.
                if(tempIdx == defaultDays)
                {
                    looperTimeResult.setEndTime(startM + (d * getOneDayMillis()));
                    timeResultList.add(looperTimeResult);
                    break;
                }

                while(true)
                {
                    // tempIdx starts below defaultDays here and stops at the first unchecked day
                    // or at the final index, so it never reaches defaultDays inside this loop.
                    if(tempIdx < defaultDays && tempIdx != defaultDays)
                    {
                        if(!days[tempIdx] || tempIdx == (defaultDays - 1))
                        {
                            d = tempIdx;
                            break;
                        }else {
                            tempIdx++;
                        }
                    }
                }

                // When the run reaches a checked final day, tempIdx is bumped so the end lands on
                // that day instead of the one before. For example, with days 5 and 6 checked,
                // tempIdx stops at 6, becomes 7, and the end is startM + 6 days.
                if(d == (defaultDays - 1) && days[d])
                {
                    tempIdx = tempIdx+1;
                }

                looperTimeResult.setEndTime(startM + (((tempIdx - 1)) * getOneDayMillis()));
                timeResultList.add(looperTimeResult);
            }
        }

        if(timeResultList.size() > 1)
        {
            LooperTimeResult startResult = timeResultList.getFirst();
            LooperTimeResult endResult = timeResultList.getLast();
            // True only when day 0 and the final day are both checked in separate runs. For
            // example, [T,F,F,F,F,F,T] becomes one run from startM - 1 day to startM: the final
            // day of the previous span followed by day 0.
            if((startResult.getStartTime() + (getOneDayMillis() * (defaultDays -1))) == endResult.getEndTime())
            {
                //merge to one
                timeResultList.getFirst().setStartTime(timeResultList.getLast().getStartTime() - (defaultDays * getOneDayMillis()));
                timeResultList.removeLast();
            }
        }

        Long currentTime = DateUtil.getCurrentMillis();

        for(int k=0;k < timeResultList.size();k++)
        {
            LooperTimeResult result = timeResultList.get(k);

            // The check uses the end after offsetEnd is added. A run whose last day is today
            // therefore stays in the current period.
            if(result.getStartTime() < currentTime && (result.getEndTime() + offsetEnd) < currentTime)
            {
                //结束时间小于当前时间,则全部加上一个周期长度
                result.setStartTime(result.getStartTime() + (defaultDays * getOneDayMillis()));
                result.setEndTime(result.getEndTime() + (defaultDays * getOneDayMillis()));
            }

            // Offsets are applied to every run, whether it was shifted or not.
            result.setStartTime(result.getStartTime() + offsetStart);
            result.setEndTime(result.getEndTime() + offsetEnd);
        }

        return timeResultList;
    }

    private Long getOneDayMillis()
    {
        // 1000 * 60 * 60 * 24 = 86,400,000 ms.
        return (1000L * 60 * 60 * 24);
    }

}
