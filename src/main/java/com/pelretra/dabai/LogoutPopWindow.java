/*
 * Shows a focusable popup with cancel and unbind buttons and dims the host activity while it is
 * open. The constructor inflates the layout and binds it through ButterKnife, which routes both
 * button clicks to onViewClicked. That method forwards the click to the optional LogoutListener
 * but does not dismiss the popup itself. Dismissing releases the bindings and restores full
 * opacity.
 */
package com.pelretra.dabai;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

public class LogoutPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private Unbinder unbinder;
    private Activity activity;
    private LogoutListener listener;

    public LogoutPopWindow(Activity context, int width, int height) {
        super(width, height);
        this.activity = context;
        initView();
    }

    private void initView() {
        setOnDismissListener(this);
        setFocusable(true);
        // A non-null background, together with outside-touchable, lets a tap outside the popup
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_photo_anim);
        View popupView = View.inflate(activity, R.layout.logout_layout_pop, null);
        // The unbinder is kept so onDismiss can detach the click listeners bound here.
        unbinder = ButterKnife.bind(this, popupView);
        setContentView(popupView);
    }

    @Override
    public void onDismiss() {
        unbinder.unbind();
        // Restores the 0.7 alpha set in showAtLocation.
        WindowUtils.setBackgroundAlpha(activity, 1f);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_unbind})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_unbind:
                // With no listener set, a click does nothing and the popup stays open.
                if (null != listener) {
                    listener.onUnbind();
                }
                break;
            case R.id.btn_cancel:
                if (null != listener) {
                    listener.onCancel();
                }
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The activity is dimmed only after the popup is shown; onDismiss undoes it.
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    public void setListener(LogoutListener listener) {
        this.listener = listener;
    }

    public interface LogoutListener {
        void onUnbind();

        void onCancel();
    }
}
