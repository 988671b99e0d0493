/*
 * Popup with cancel and unbind buttons that reports taps to an optional UnbindListener. The
 * constructor inflates the layout and binds its views and click handlers through ButterKnife.
 * showAtLocation dims the host activity and onDismiss restores it and releases the bindings. The
 * listener is set separately after construction; while it is null, taps do nothing.
 */
package com.pelretra.dabai.devices;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

public class UnBindLockPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    public interface UnbindListener {
        void onUnbind();
        void onCancel();
    }

    @BindView(R.id.tv_hint_title_sub)
    TextView tvHintTitleSub;

    private Unbinder unbinder;
    private Activity activity;
    /**
     * Field initializers run before the constructor body. The three-argument constructor therefore
     * keeps the default true, and the four-argument one overwrites the flag before setupView reads
     * it.
     */
    boolean hintVisible = true;
    private UnbindListener listener;


    public UnBindLockPopWindow(Activity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
        setupView();
    }

    public UnBindLockPopWindow(Activity activity, int width, int height, boolean hintVisible) {
        super(width, height);
        this.activity = activity;
        this.hintVisible = hintVisible;
        setupView();
    }

    public void setListener(UnbindListener listener) {
        this.listener = listener;
    }

    private void setupView() {
        this.setOnDismissListener(this);
        // 设置可以获得焦点
        setFocusable(true);
        // A non-null background, together with outside touch, lets a tap outside the popup dismiss
        // it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_photo_anim);
        View v = View.inflate(activity,R.layout.lock_unbind_layout_pop, null);
        // Binding must come before the visibility check because tvHintTitleSub stays null until it
        // is bound.
        unbinder = ButterKnife.bind(this,v);

        if (hintVisible) {
            tvHintTitleSub.setVisibility(View.VISIBLE);
        }else {
            tvHintTitleSub.setVisibility(View.GONE);
        }
        setContentView(v);
    }

    @Override
    public void onDismiss() {
        // Releases the view bindings and click listeners, then undoes the dimming applied in
        // showAtLocation.
        unbinder.unbind();
        WindowUtils.setBackgroundAlpha(activity, 1.0f);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_unbind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Null-checked because setListener is optional.
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.btn_unbind:
                if (listener != null) {
                    listener.onUnbind();
                }
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dims the activity to alpha 0.7 only after the popup is shown; onDismiss sets it back to
        // 1.0.
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }
}
