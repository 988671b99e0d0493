/*
 * A popup holding a single wheel of choices taken from the esion_offline_pwd_type string array.
 * Pressing complete reports the chosen position to the listener and dismisses the popup. Showing
 * it dims the activity to 70% opacity; dismissing restores full opacity and clears the view
 * bindings.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.widget.WheelListView;

import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

public class TimeOperateSelectPopupWindow extends PopupWindow implements
        PopupWindow.OnDismissListener {
    private Activity activity;
    private Unbinder unbinder;

    @BindView(R.id.wheelview_single)
    WheelListView wheelviewSingle;

    public TimeOperateSelectPopupWindow(Activity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
        // initPopup must run first, because it inflates the layout and binds wheelviewSingle,
        // which initWheelView then fills.
        initPopup();
        initWheelView();
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopup() {
        // Focusable, together with a background drawable and outside touch, lets a tap outside the
        // popup or the back key dismiss it.
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);

        this.setAnimationStyle(R.style.take_photo_anim);
        View view = View.inflate(activity, R.layout.times_list_layout_pop, null);
        unbinder = ButterKnife.bind(this, view);

        this.setContentView(view);
        this.setOnDismissListener(this);
    }

    private TimeOperateSelectPopupWindow.OnTimeSelectedListener listener;

    public void setListener(TimeOperateSelectPopupWindow.OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        // After this call wheelviewSingle is null and the complete button has no click listener.
        unbinder.unbind();
        WindowUtils.setBackgroundAlpha(activity, 1f);
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int i);
    }

    @OnClick(R.id.btn_complete)
    public void onViewClicked() {
        if (listener != null) {
            // The index is a position in the string array, where 0 is the first entry. The popup
            // closes even when no listener is set.
            int pos = wheelviewSingle.getSelectedIndex();
            listener.onTimeSelected(pos);
        }

        this.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    void initWheelView() {
        String[] passtypes = activity.getResources().getStringArray(R.array.esion_offline_pwd_type);
        wheelviewSingle.setItems(passtypes, 0);
        wheelviewSingle.setSelectedTextColor(0xff449cff);
        wheelviewSingle.setTextSize(20);
        LineConfig config = new LineConfig();
        config.setVisible(false);
        wheelviewSingle.setLineConfig(config);
    }
}
