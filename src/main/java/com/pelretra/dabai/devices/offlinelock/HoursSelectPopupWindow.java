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

import d.a.a.d.e_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup with a two-column picker. Pressing complete dismisses it and hands the selection to the
 * listener.
 */
public class HoursSelectPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    /**
     * The count column always lists 1 to 25 for either unit.
     */
    private static final int MAX_DAY_COUNT = 25;
    private Activity activity;
    @BindView(R.id.fl_time)
    FrameLayout flTime;
    private Unbinder unbinder;
    private e_2 wheelView;
    private OnHoursSelectedListener listener;

    public HoursSelectPopupWindow(Activity context, int width, int height) {
        super(width, height);
        this.activity = context;
        initWindow();
    }

    private void initWindow() {
        setFocusable(true);
        // A background drawable is set together with outside-touchable so that touches outside the
        // popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_photo_anim);

        View rootView = View.inflate(activity, R.layout.hours_list_layout_pop, null);
        // The picker view can be built before binding, but it is added only after bind because
        // flTime is null until then.
        View wheelView = createWheelView(activity);
        unbinder = ButterKnife.bind(this, rootView);
        flTime.addView(wheelView);
        setContentView(rootView);
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        unbinder.unbind();
        // Undoes the 0.7 dimming applied in showAtLocation.
        WindowUtils.setBackgroundAlpha(activity, 1.0f);
    }

    @OnClick(R.id.btn_complete)
    public void onViewClicked() {
        // Dismissing first means onDismiss has already unbound the views when the listener runs.
        dismiss();
        if (listener != null) {
            listener.onHoursSelected(wheelView.z());
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    private View createWheelView(Context context) {
        // First column picks the unit, second column the count in that unit
        e_2.g_2 adapter = new e_2.g_2() {
            @Override
            public List<String> a() {
                ArrayList<String> list = new ArrayList<>();
                list.add("小时");
                list.add("天数");
                return list;
            }

            // Index 0 gets the first unit's suffix and any other index gets the day suffix. For
            // example, index 1 gives "1天" to "25天".
            @Override
            public List<String> a(int index) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 1; i <= MAX_DAY_COUNT; i++) {
                    String item = i + "";
                    item = index == 0 ? (item + "小时") : (item + "天");
                    list.add(item);
                }

                return list;
            }

            // There is no third column, so this returns null.
            @Override
            public List<String> a(int index, int e) {
                return null;
            }

            @Override
            public boolean b() {
                return true;
            }
        };
        wheelView = new e_2((Activity) context, adapter);
        wheelView.h(false);
        wheelView.x(20);
        wheelView.w(0xFF449CFF);
        wheelView.a(0.5f, 0.5f);
        wheelView.a("", "");
        wheelView.i(false);
        return wheelView.c();
    }

    public void setListener(OnHoursSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnHoursSelectedListener {
        void onHoursSelected(String item);
    }
}
