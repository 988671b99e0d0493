/*
 * Bottom popup for choosing how a scene runs. It reports "1" or "2" through
 * OnTypeSelectedListener, and a cancel button closes it. Showing it dims the host activity's
 * window to 0.7 alpha. Any dismissal, whether by cancel, an outside touch or the caller, unbinds
 * the views and restores alpha 1.0. The caller sets the listener and must dismiss the popup itself
 * after a choice, as AddNewSceneActivity does.
 */
package com.pelretra.dabai.scene;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

public class SceneExecuteTypePop extends PopupWindow implements PopupWindow.OnDismissListener {

    private Activity activity;
    private Unbinder unbinder;
    private OnTypeSelectedListener listener;

    /**
     * @param activity activity对象
     * @param weight   宽度
     * @param hight    高度
     */
    public SceneExecuteTypePop(Activity activity, int weight, int hight) {
        // The two ints are passed straight to PopupWindow as width and height, so layout constants
        // such as MATCH_PARENT work.
        super(weight, hight);
        this.activity = activity;
        initView();
    }

    private void initView() {
        setFocusable(true);
        // Focusable, a background drawable and outside-touchable together let a tap outside the
        // popup, or the back key, dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        setAnimationStyle(R.style.take_photo_anim);
        View rootView = View.inflate(activity, R.layout.scene_type_layout_pop, null);
        unbinder = ButterKnife.bind(this, rootView);
        setContentView(rootView);

        setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        // The views are unbound on every dismissal, so each popup instance is meant to be shown
        // once. The caller builds a new one each time.
        unbinder.unbind();
        WindowUtils.setBackgroundAlpha(activity, 1.0f);
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dimming happens after the popup is shown and is undone only in onDismiss, so the two
        // always come in pairs.
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    @OnClick({R.id.item_one, R.id.item_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_one:
                // A click with no listener set does nothing and leaves the popup open.
                if (null != listener)
                    listener.onSelected("1");
                break;
            case R.id.item_two:
                if (null != listener)
                    listener.onSelected("2");
                break;
        }
    }

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    interface OnTypeSelectedListener {
        /**
         * The listener receives the type as a string; AddNewSceneActivity compares it with "1".
         */
        void onSelected(String type); //1是手动 2是自动
    }
}
