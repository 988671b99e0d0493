/*
 * Shows a popup with an HTML-formatted hint and two buttons, cancel and unbind, and passes each
 * button press to an optional UnlockListener. The constructor inflates the layout, binds the hint
 * view and the click handlers through ButterKnife, and then fills in the hint. Showing the popup
 * through showAtLocation dims the host activity to 70% alpha. Dismissing it restores full alpha
 * and releases the view bindings.
 */
package com.pelretra.dabai.devices;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

public class RemoteUnlockPopWindow extends PopupWindow
        implements PopupWindow.OnDismissListener {

    private Activity activity;

    @BindView(R.id.tv_hint_title)
    TextView tvHintTitle;
    private Unbinder unbinder;

    public RemoteUnlockPopWindow(Activity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
        initView();
    }


    private void initView() {
        setOnDismissListener(this);
        setFocusable(true);//获取焦点
        // An empty background drawable is set because on older platform versions PopupWindow
        // handles outside-touch and back-key dismissal only when it has a background.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);//设置外部消失
        setAnimationStyle(R.style.take_photo_anim);

        // 设置弹出窗体的布局
        View view = View.inflate(activity, R.layout.lock_remote_open_layout_pop, null);
        // Binding has to happen before tvHintTitle is used below. The returned Unbinder is kept so
        // that onDismiss can clear the bindings.
        unbinder = ButterKnife.bind(this, view);
        setContentView(view);

        Spanned spanned = Html.fromHtml(activity.getString(R.string.text_remote_open_hint));
        tvHintTitle.setText(spanned);
    }

    @Override
    public void onDismiss() {
        // After this call tvHintTitle is null and both buttons have no click listeners.
        unbinder.unbind();
        WindowUtils.setBackgroundAlpha(activity, 1f);
    }

    /**
     * Both buttons only notify the listener and neither one dismisses the popup. Clicks are
     * ignored until setListener supplies a listener.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_unbind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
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
        // Only this overload dims the activity; onDismiss undoes the dim by setting alpha back to
        // 1.
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    private UnlockListener listener;

    public interface UnlockListener {
        void onCancel();

        void onUnbind();
    }

    public void setListener(UnlockListener listener) {
        this.listener = listener;
    }
}
