/*
 * Bottom popup holding a two-column wheel of seven weekday labels and 24 whole hours, reporting
 * the pick to a CycleSelectListener. The constructor builds the picker and binds the layout.
 * Dismissing unbinds and restores the window alpha to 1. Showing rebinds if needed and dims the
 * window to 0.7. Pressing complete dismisses first, then reports the two labels joined by a space,
 * the weekday index plus one and the hour index.
 */
package com.pelretra.dabai.devices.nblock;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.utils.ChineseNumber;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

import cn.addapp.pickers.picker.LinkagePicker;

import java.util.ArrayList;
import java.util.List;

public class CycleSelectPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private Activity activity;
    @BindView(R.id.fl_time)
    FrameLayout flTime;
    private Unbinder unbinder;
    /**
     * With 23 the second column lists 24 entries, 00:00 through 23:00.
     */
    private int maxHour = 23;//最大小时
    private LinkagePicker wheelView;
    private CycleSelectListener listener;

    public interface CycleSelectListener {
        void onCycleSelected(String contentDes, int cycleType, int cycleContent);
    }

    public CycleSelectPopupWindow(Activity context, int width, int height) {
        super(width, height);
        this.activity = context;
        initView();
    }

    @Override
    public void onDismiss() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        WindowUtils.setBackgroundAlpha(activity, 1f);
    }

    @OnClick(R.id.btn_complete)
    public void onViewClicked() {
        dismiss();
        if (listener != null) {
            String dayDes = wheelView.getSelectedFirstItem();
            String hourDes = wheelView.getSelectedSecondItem();
            String contentDes = dayDes + " " + hourDes;
            listener.onCycleSelected(contentDes, wheelView.getSelectedFirstIndex() + 1, wheelView.getSelectedSecondIndex());
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Every dismiss drops the binding, so it is restored here before showing again.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, getContentView());
        }
        super.showAtLocation(parent, gravity, x, y);
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }


    private void initView() {
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_photo_anim);
        View pickerView = View.inflate(activity, R.layout.hours_list_layout_pop, null);
        View timeView = createWheelView(activity);
        // Must come before flTime.addView, since flTime is set only by this bind.
        unbinder = ButterKnife.bind(this, pickerView);
        flTime.addView(timeView);
        setContentView(pickerView);
        setOnDismissListener(this);
    }

    private View createWheelView(Context context) {
        LinkagePicker.DataProvider adapter = new LinkagePicker.DataProvider() {
            @Override
            public List<String> provideFirstData() {
                List<String> list = new ArrayList<>();
                for (int i = 1; i <= 7; i++) {
                    list.add("周" + ChineseNumber.toChineseNumber(i));
                }
                return list;
            }

            @Override
            public List<String> provideSecondData(int index) {
                // The index is ignored, so every weekday offers the same hour list.
                List<String> list = new ArrayList<>();
                for (int i = 0; i <= maxHour; i++) {
                    list.add(String.format("%02d:00", i));
                }
                return list;
            }

            @Override
            public List<String> provideThirdData(int index1, int index2) {
                return null;
            }

            @Override
            public boolean isOnlyTwo() {
                return true;
            }
        };

        wheelView = new LinkagePicker((Activity) context, adapter);
        wheelView.setCanLoop(false);
        wheelView.setTextSize(20);
        wheelView.setSelectedTextColor(0xff449cff);
        wheelView.setColumnWeight(0.5f, 0.5f, 0.5f);
        wheelView.setLineVisible(false);
        return wheelView.getContentView();
    }

    public void setOnCycleSelectListener(CycleSelectListener listener) {
        this.listener = listener;
    }
}
