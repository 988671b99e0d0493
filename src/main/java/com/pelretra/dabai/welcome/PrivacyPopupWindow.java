/*
 * A full-screen, non-focusable popup asking the user to accept the user agreement and the privacy
 * policy. Its text has two clickable, accent-coloured ranges that open WebShowActivity, and its
 * two buttons report to a Callback set by the owner. While shown through showAtLocation it dims
 * the activity window to 0.7 alpha, and onDismiss restores 1.0.
 */
package com.pelretra.dabai.welcome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.dabai.WebShowActivity;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

public class PrivacyPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * Holds the bindings made in initView so the bound views can be released.
     */
    Unbinder unbinder;

    private Callback listener;

    @BindView(R.id.tv_content)
    TextView tvContent;

    private Activity activity;

    /**
     * initView uses activity, so the field is set before it runs.
     */
    public PrivacyPopupWindow( Activity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
        initView();
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        WindowUtils.setBackgroundAlpha(activity, 1.0f);
    }

    /**
     * Dimming is attached to this show method only. The restore in onDismiss runs on every
     * dismissal.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    private void initView() {
        // The popup is not focusable and not dismissed by outside touches, so it stays until a
        // button handler dismisses it.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparency)));
        setOutsideTouchable(false);
        setAnimationStyle(R.style.take_photo_anim);
        View view = View.inflate(activity, R.layout.app_privacy_layout_pop, null);
        unbinder = ButterKnife.bind(this, view);

        // Counted from 0, 《 of the user agreement sits at 18 and its 》 at 23, and 《 of the privacy
        // policy at 25 and its 》 at 30. The span ranges below depend on this exact text.
        SpannableString spannableString = new SpannableString("在使用前，请您务必仔细阅读、充分理" +
                "解《用户协议》和《隐私政策》相关内容。如您同意，请点击\"同意\"开始接受我们的服务。");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, WebShowActivity.class);
                // The user agreement range opens WebShowActivity with webType 0, and the privacy
                // policy range uses 2.
                intent.putExtra("webType", 0);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the colour from the ForegroundColorSpan but removes the underline that
                // ClickableSpan draws by default.
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, WebShowActivity.class);
                intent.putExtra("webType", 2);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // Spans use an exclusive end: 18 to 24 covers characters 18 through 23, the whole
        // bracketed title including both brackets. Editing the text shifts these ranges.
        spannableString.setSpan(clickableSpan, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorAccent)), 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(clickableSpan2, 25, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorAccent)), 25, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);

        // Without LinkMovementMethod, the TextView would not dispatch taps to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        setContentView(view);
        // Registering itself means every dismissal, including those triggered by the callbacks,
        // restores the window alpha.
        setOnDismissListener(this);
    }

    /**
     * With no listener set, both buttons do nothing, not even dismiss the popup.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_upgrade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (null != listener) {
                    listener.cancel();
                }
                break;
            case R.id.btn_upgrade:
                if (null != listener) {
                    listener.onUpgrade();
                }
                break;
        }
    }

    /**
     * Implemented by the owner: onUpgrade is called for btn_upgrade, the accept button, and cancel
     * for btn_cancel.
     */
    public interface Callback {
        void onUpgrade();

        void cancel();
    }
}
