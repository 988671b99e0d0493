/*
 * A bottom popup offering two time types: tapping item_one or item_two passes "1" or "2" to the
 * registered listener, and tv_cancel dismisses it. Showing it dims the host activity to 0.7 alpha,
 * and dismissing restores 1.0. Dismissal also unbinds the views and showAtLocation binds them
 * again, so the same instance can be shown repeatedly.
 */
package com.pelretra.dabai.invite;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

public class TimeTypePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private Activity activity;
    private Unbinder unbinder;
    private OnTimeTypeSelectListener listener;

    public TimeTypePopupWindow(Activity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
        initView();
    }

    private void initView() {
        this.setFocusable(true);
        // A background is set so the outside-touch dismissal below takes effect.
        setBackgroundDrawable(new BitmapDrawable());
        // 设置触摸外面时消失
        setOutsideTouchable(true);
        // 设置弹出窗体的动画效果
        setAnimationStyle(R.style.take_photo_anim);
        View view = View.inflate(activity, R.layout.invite_select_layout_pop, null);
        unbinder = ButterKnife.bind(this, view);
        setContentView(view);

        setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        // Nulled after unbinding so a later showAtLocation knows to bind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        WindowUtils.setBackgroundAlpha(activity, 1.0f);
    }

    @OnClick({R.id.tv_cancel})
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, getContentView());
        }
        super.showAtLocation(parent, gravity, x, y);
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    @OnClick({R.id.item_one, R.id.item_two})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.item_one:
                // With no listener set, a tap on either item does nothing and the popup stays
                // open.
                if (listener != null)
                    listener.onTypeSelected("1");
                break;
            case R.id.item_two:
                if (listener != null)
                    listener.onTypeSelected("2");
                break;
        }
    }

    public void setListener(OnTimeTypeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTimeTypeSelectListener {
        void onTypeSelected(String type);
    }
}
