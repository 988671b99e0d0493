/*
 * Popup that offers three option views and a cancel view. Each option passes its fixed code
 * string, "1", "2" or "3", to the listener and then closes the popup. Showing dims the host
 * activity to 0.7 alpha; dismissing unbinds and restores alpha 1.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

public class SelectTypePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private Unbinder unbinder;
    private Activity mActivity;
    private TypeSelectListener listener;

    public SelectTypePopupWindow(Activity activity, int width, int height) {
        super(width, height);
        mActivity = activity;
        initView();
    }

    private void initView() {
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_photo_anim);
        View contentView = View.inflate(mActivity, R.layout.key_create_type_layout_pop, null);
        unbinder = ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setOnDismissListener(this);
    }

    @OnClick({R.id.tv_times, R.id.tv_hours, R.id.tv_days, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each option closes the popup even when no listener is set, in which case the choice
            // is lost.
            case R.id.tv_times: // 按次数生成
                if (null != listener) {
                    listener.onTypeSelected("1");
                }
                dismiss();
                break;
            case R.id.tv_hours: // 按小时生成
                if (null != listener) {
                    listener.onTypeSelected("2");
                }
                dismiss();
                break;
            case R.id.tv_days: // 按天生成
                if (null != listener) {
                    listener.onTypeSelected("3");
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            // Unlisted ids are ignored and the popup stays open.
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Unbinding here means each instance is meant for one show.
        unbinder.unbind();
        WindowUtils.setBackgroundAlpha(mActivity, 1f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dim only after the window is shown; onDismiss restores it.
        WindowUtils.setBackgroundAlpha(mActivity, 0.7f);
    }

    public void setOnTypeSelectedListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface TypeSelectListener {
        void onTypeSelected(String type);
    }
}
