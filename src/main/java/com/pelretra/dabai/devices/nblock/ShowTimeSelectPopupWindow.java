/*
 * A focusable popup holding a date picker and a 24-hour time picker. When the complete button is
 * tapped, it sends the picked values to the registered OnTimeSelectedListener and then dismisses
 * itself. The showAtLocation override dims the activity to 0.7 alpha, and onDismiss restores full
 * alpha and unbinds the views that the constructor bound.
 */
package com.pelretra.dabai.devices.nblock;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

/**
 * Popup picker of a date and a time of day (a credential's start or end, an invite's expiry).
 * type 0 picks a start time, any other value an end time. The parts are reported as plain
 * numbers (month 1-12, no zero padding); callers join them as "year-month-day hour:minute".
 */
public class ShowTimeSelectPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private Activity activity;
    private Unbinder unbinder;
    private OnTimeSelectedListener listener;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.date_picker)
    DatePicker datePicker;
    @BindView(R.id.time_picker)
    TimePicker timePicker;

    public ShowTimeSelectPopupWindow(Activity activity, int width, int height, int type) {
        super(width, height);
        this.activity = activity;
        this.setFocusable(true);
        // Set together with outside-touchable so that a tap outside the popup dismisses it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.take_photo_anim);
        View view = View.inflate(activity, R.layout.time_select_layout_pop, null);
        unbinder = ButterKnife.bind(this, view);
        // Type 0 gives the start-time title; any other value gives the end-time title.
        tvTitle.setText(type == 0 ? "开始时间" : "结束时间");
        // In 24-hour view getHour returns 0–23, so an afternoon time is reported as, for example,
        // "15" rather than "3".
        timePicker.setIs24HourView(true);
        this.setContentView(view);
        this.setOnDismissListener(this);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.btn_complete)
    public void onViewClicked() {
        // With no listener the picked values are dropped, but the popup still closes.
        if (listener != null) {
            // DatePicker months start at 0, so March (getMonth 2) is sent as "3". Values are not
            // zero-padded, so 09:05 is sent as "9" and "5".
            listener.onTimeSelected(String.valueOf(datePicker.getYear()),
                    String.valueOf(datePicker.getMonth() + 1),
                    String.valueOf(datePicker.getDayOfMonth()),
                    String.valueOf(timePicker.getHour()),
                    String.valueOf(timePicker.getMinute()));
        }
        this.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dimming happens only through this override; other ways of showing the popup leave the
        // background at full alpha.
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    @Override
    public void onDismiss() {
        // Unbinds here because the binder was made in the constructor, and a second unbind would
        // throw.
        unbinder.unbind();
        WindowUtils.setBackgroundAlpha(activity, 1f);
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(String year, String month, String day, String hour, String minute);
    }
}
