/*
 * Shows an upgrade prompt with the new version name and a hint built from the version code, and
 * dims the host activity while the prompt is visible. The showAtLocation override lowers the
 * activity's background alpha to 0.7, and onDismiss restores it to 1.0, so only showing through
 * showAtLocation dims the screen. Clicks on cancel and upgrade are forwarded to an optional
 * UpgradeListener supplied through setListener.
 */
package com.pelretra.dabai.upgrade;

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

public class UpgradePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    @BindView(R.id.tv_hint)
    TextView tvHint;
    Unbinder unbinder;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    private Activity activity;
    private UpgradeListener listener;
    private String versionCode;
    private String versionName;

    /**
     * Stores the activity and both version strings before initView, which reads them to fill the
     * text views.
     */
    public UpgradePopupWindow(Activity activity, int width, int height, String versionCode, String versionName) {
        super(width, height);
        this.activity = activity;
        this.versionName=versionName;
        this.versionCode=versionCode;
        initView();
    }

    private void initView() {
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparency)));
        //设置点击外部，是否能点击消失
        setOutsideTouchable(false);
        //使用自定义的动画
        setAnimationStyle(R.style.take_photo_anim);

        View view = View.inflate(activity, R.layout.app_upgrade_layout_pop, null);
        // Binding must come before the setText calls, because binding is what assigns tvVersion
        // and tvHint from the inflated view.
        unbinder = ButterKnife.bind(this, view);
        tvVersion.setText(versionName);
        // The string resource is used as a format pattern, with versionCode as its single
        // argument.
        tvHint.setText(String.format(activity.getString(R.string.text_upgrade_version),versionCode));
        setContentView(view);
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        WindowUtils.setBackgroundAlpha(activity, 1.0f);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_upgrade})
    public void onViewClicked(View view) {
        // Either button does nothing if no listener was set.
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.btn_upgrade:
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

    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    public interface UpgradeListener {
        void onConfirm();

        void cancel();
    }
}
