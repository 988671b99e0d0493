/*
 * Popup that shows a firmware hint and version text and asks the user to confirm or cancel an
 * upgrade. showAtLocation dims the activity to 0.7 alpha and onDismiss restores it to 1, so each
 * way of closing undoes the dimming. Both buttons dismiss first and then call the optional
 * Listener set through setListener.
 */
package com.pelretra.dabai.devices.nblock;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

public class UpgradeFirmwarePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    private Activity activity;
    Unbinder unbinder;
    private Listener listener;
    private String version;
    private String hint;

    public UpgradeFirmwarePopupWindow(Activity context, int width, int height, String hint, String version) {
        super(width, height);
        this.activity = context;
        this.version = version;
        this.hint = hint;
        init();
    }


    private void init() {
        // Focusable so the popup takes input; together with the transparent background,
        // setOutsideTouchable(false) keeps taps outside it from closing it.
        this.setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(false);
        setAnimationStyle(R.style.take_photo_anim);

        View parent = View.inflate(activity, R.layout.firmware_upgrade_layout_pop, null);
        // Views must be bound before the version and hint texts are set on them.
        unbinder = ButterKnife.bind(this, parent);
        tvVersion.setText(version);
        tvHint.setText(hint);

        setContentView(parent);
        setOnDismissListener(this);

    }

    @Override
    public void onDismiss() {
        // Restores the full alpha that showAtLocation lowered.
        WindowUtils.setBackgroundAlpha(activity, 1f);
    }


    @OnClick({R.id.btn_cancel, R.id.btn_upgrade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Dismissal runs before the callback, so onDismiss has already restored the
                // background when the listener acts; with no listener set, the buttons only close
                // the popup.
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.btn_upgrade:
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowUtils.setBackgroundAlpha(activity, 0.7f);

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void cancel();
    }


}
