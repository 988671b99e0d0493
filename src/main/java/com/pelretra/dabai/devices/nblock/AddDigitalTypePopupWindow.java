/*
 * Builds a focusable popup from add_digital_type_layout_pop and reports which of two add methods
 * the user picked to an OnTypeSelectedListener. showAtLocation dims the host activity; onDismiss
 * restores it and unbinds the buttons. After the first dismiss, the buttons no longer respond.
 */
package com.pelretra.dabai.devices.nblock;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

/**
 * Popup asking how a digit password is added (PasswordListActivity): at the lock over Bluetooth
 * ("bluetooth") or queued through the server ("remote"). Cancel only closes it.
 */
public class AddDigitalTypePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private Activity activity;
    private Unbinder unbinder;
    private OnTypeSelectedListener listener;

    public AddDigitalTypePopupWindow(Activity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
        this.setFocusable(true);
        // A background drawable, together with outside-touchable and focusable, lets a tap outside
        // the popup or the back key close it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.take_photo_anim);
        View view = View.inflate(activity, R.layout.add_digital_type_layout_pop, null);
        // Binding needs only the inflated view, so it can happen before setContentView; the
        // Unbinder it returns is released in onDismiss.
        unbinder = ButterKnife.bind(this, view);
        this.setContentView(view);
        this.setOnDismissListener(this);
    }

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The two choices only notify the listener and leave the popup open, so the listener must call
     * dismiss itself. With no listener set, those taps do nothing.
     */
    @OnClick({R.id.btn_bluetooth, R.id.btn_remote, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bluetooth:
                if (listener != null) listener.onTypeSelected("bluetooth");
                break;
            case R.id.btn_remote:
                if (listener != null) listener.onTypeSelected("remote");
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The 0.7 value is applied after the popup is shown, and onDismiss sets 1 again.
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    @Override
    public void onDismiss() {
        // Runs on every dismiss: cancel, a tap outside, or a dismiss call from the listener.
        unbinder.unbind();
        WindowUtils.setBackgroundAlpha(activity, 1f);
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(String type);
    }
}
