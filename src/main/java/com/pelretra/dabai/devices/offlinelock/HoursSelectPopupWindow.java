/*
 * Popup with a two-column picker for choosing a duration in hours or days, each counted from 1 to
 * MAX_DAY_COUNT. The constructor inflates the layout, builds the LinkagePicker and places its view
 * inside flTime. Showing the popup dims the activity behind it, and dismissing it restores full
 * opacity and releases the bindings. The complete button dismisses the popup first, then passes
 * the selected second-column label to the listener if one is set.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

import cn.addapp.pickers.picker.LinkagePicker;

import java.util.ArrayList;
import java.util.List;

public class HoursSelectPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    /**
     * This is the upper bound of the second column for both units, giving 1 to 25 hours or 1 to 25
     * days.
     */
    private static final int MAX_DAY_COUNT = 25;
    private Activity activity;
    @BindView(R.id.fl_time)
    FrameLayout flTime;
    private Unbinder unbinder;
    private LinkagePicker wheelView;
    private OnHoursSelectedListener listener;

    public HoursSelectPopupWindow(Activity context, int width, int height) {
        super(width, height);
        this.activity = context;
        initWindow();
    }

    private void initWindow() {
        setFocusable(true);
        // The background drawable is set together with outside touch so that a tap outside the
        // popup dismisses it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_photo_anim);

        View rootView = View.inflate(activity, R.layout.hours_list_layout_pop, null);
        View wheelView = createWheelView(activity);
        // Binding runs after createWheelView has set the wheelView field. It must also run before
        // flTime is used, since the binding is what fills flTime.
        unbinder = ButterKnife.bind(this, rootView);
        flTime.addView(wheelView);
        setContentView(rootView);
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        // Dismissing releases the bindings and undoes the dimming applied in showAtLocation.
        unbinder.unbind();
        WindowUtils.setBackgroundAlpha(activity, 1.0f);
    }

    @OnClick(R.id.btn_complete)
    public void onViewClicked() {
        dismiss();
        if (listener != null) {
            // Only the second column's label is reported, such as the count 3 followed by the unit
            // suffix. The unit is carried inside that text, not as a separate value.
            listener.onHoursSelected(wheelView.getSelectedSecondItem());
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The activity is dimmed to 70% opacity while the popup is shown, and onDismiss restores
        // it to 1.0.
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    private View createWheelView(Context context) {
        // First column picks the unit, second column the count in that unit
        LinkagePicker.DataProvider adapter = new LinkagePicker.DataProvider() {
            @Override
            public List<String> provideFirstData() {
                ArrayList<String> list = new ArrayList<>();
                list.add("小时");
                list.add("天数");
                return list;
            }

            @Override
            public List<String> provideSecondData(int index) {
                ArrayList<String> list = new ArrayList<>();
                // This builds 25 labels for either unit. Index 0 appends the hour suffix and any
                // other index appends the day suffix, so i = 3 with index 1 gives "3" plus the day
                // suffix.
                for (int i = 1; i <= MAX_DAY_COUNT; i++) {
                    String item = i + "";
                    item = index == 0 ? (item + "小时") : (item + "天");
                    list.add(item);
                }

                return list;
            }

            @Override
            public List<String> provideThirdData(int index, int e) {
                // No third column exists, because isOnlyTwo returns true.
                return null;
            }

            @Override
            public boolean isOnlyTwo() {
                return true;
            }
        };
        // The cast requires an Activity, and initWindow passes the one given to the constructor.
        wheelView = new LinkagePicker((Activity) context, adapter);
        // With looping off, each wheel stops at 1 and 25 instead of wrapping around.
        wheelView.setCanLoop(false);
        wheelView.setTextSize(20);
        wheelView.setSelectedTextColor(0xFF449CFF);
        // The two columns share the width equally.
        wheelView.setColumnWeight(0.5f, 0.5f);
        wheelView.setLabel("", "");
        wheelView.setLineVisible(false);
        return wheelView.getContentView();
    }

    public void setListener(OnHoursSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnHoursSelectedListener {
        void onHoursSelected(String item);
    }
}
