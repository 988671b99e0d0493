/*
 * Offers two gender choices in a popup over a dimmed activity. Tapping item_one or item_two hands
 * the listener the fixed string 男 or 女. The popup stays open after a choice, because only cancel
 * calls dismiss. Dismissal unbinds the views and restores the activity's alpha to 1.
 */
package com.pelretra.dabai.personal;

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
 * 性别选择弹出窗口
 *
 */
public class GenderPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private GenderSelectListener genderListener;
    private Unbinder unbinder;
    private Activity activity;

    public GenderPopupWindow(Activity activity, int width, int height) {
        super(width, height);

        this.activity = activity;
        this.setupView();
    }

    private void setupView() {
        this.setFocusable(true);
        // A background drawable is set alongside outside-touchable so a touch outside the popup
        // can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_photo_anim);

        View view = View.inflate(activity, R.layout.gender_select_layout_pop, null);
        unbinder = ButterKnife.bind(this, view);

        setContentView(view);
        // onDismiss relies on unbinder, which bind has already set by this point.
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        unbinder.unbind();
        //弹出窗口消失的时候，重置窗口的透明度
        WindowUtils.setBackgroundAlpha(activity, 1);
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dimming follows the super call and onDismiss undoes it, so every show must end in a
        // dismissal to restore the activity.
        WindowUtils.setBackgroundAlpha(activity,0.7f);
    }

    /**
     * Two overloads share the name onViewClicked. The no-argument one handles cancel, and this one
     * tells the two items apart by view id.
     */
    @OnClick({R.id.item_one, R.id.item_two})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.item_one:
                if(genderListener != null){
                    genderListener.onGenderSelected("男");
                }
                break;

            case R.id.item_two:
                if(genderListener != null){
                    genderListener.onGenderSelected("女");
                }
                break;
        }
    }

    public void setGenderSelectListener(GenderSelectListener listener){
        this.genderListener = listener;
    }

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface GenderSelectListener{
        void onGenderSelected(String genderVal);
    }
}
