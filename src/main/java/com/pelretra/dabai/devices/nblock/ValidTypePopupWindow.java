/*
 * Shows a popup offering three items and reports a tap as "1", "2" or "3" to the
 * TypeSelectedListener. Views are inflated and bound once in initView. onDismiss unbinds and
 * restores full background opacity, while showAtLocation rebinds if needed and dims the activity
 * to 0.7 alpha, so the popup can be shown again after a dismissal.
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

public class ValidTypePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private Unbinder unbinder;
    private Activity activity;
    private TypeSelectedListener typeListener;

    public interface TypeSelectedListener {
        void onTypeSelected(String type);
    }

    public ValidTypePopupWindow(Activity activity, int mWidth, int mHeight) {
        super(mWidth, mHeight);
        this.activity = activity;
        initView();
    }

    private void initView() {
        setFocusable(true);
        // Outside touches dismiss the popup only when a background is set, hence the empty bitmap
        // drawable.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_photo_anim);
        View view = View.inflate(activity, R.layout.valid_select_layout_pop, null);
        unbinder = ButterKnife.bind(this, view);
        setContentView(view);
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        // unbind throws if called twice, so the binder is nulled after use; that null also tells
        // showAtLocation to bind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        WindowUtils.setBackgroundAlpha(activity, 1f);
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (unbinder == null) {
            // Rebinding reuses the content view inflated in initView.
            unbinder = ButterKnife.bind(this, getContentView());
        }
        super.showAtLocation(parent, gravity, x, y);
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    @OnClick({R.id.item_one, R.id.item_two, R.id.item_three})
    public void onViewClicked(View view) {
        // Item taps leave the popup open; without a listener they do nothing.
        switch (view.getId()) {
            case R.id.item_one:
                if (typeListener != null) {
                    typeListener.onTypeSelected("1");
                }
                break;
            case R.id.item_two:
                if (typeListener != null) {
                    typeListener.onTypeSelected("2");
                }
                break;
            case R.id.item_three:
                if (typeListener != null) {
                    typeListener.onTypeSelected("3");
                }
                break;
        }
    }

    public void setTypeListener(TypeSelectedListener listener) {
        this.typeListener = listener;
    }
}
