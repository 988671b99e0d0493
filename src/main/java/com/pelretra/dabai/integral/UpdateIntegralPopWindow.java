/*
 * Popup for entering or editing one payout account. The constructor sets the popup behaviour,
 * inflates and binds the layout, and fills in the label, hint and starting text for the given
 * account type. Tapping complete checks the input, passes it to the OnConfirmListener and then
 * dismisses. showAtLocation dims the activity, and onDismiss restores it and unbinds the views.
 */
package com.pelretra.dabai.integral;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.VApplication;
import com.pelretra.utils.ContentCheckUtils;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

public class UpdateIntegralPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Values for accountType; any other value leaves the layout's own hint and label unchanged.
     */
    public static final int TYPE_ALIPAY = 0;
    public static final int TYPE_WECHAT = 1;
    private Activity activity;
    @BindView(R.id.tv_account_type)
    TextView tvAccountType;
    @BindView(R.id.et_name)
    EditText etName;
    private String initialAccount;
    private int accountType;

    private Unbinder unbinder;

    private OnConfirmListener listener;


    /**
     * weight and height are passed straight to PopupWindow as its width and height.
     */
    public UpdateIntegralPopWindow(Activity activity, int weight, int height, int accountType, String initialAccount) {
        super(weight, height);
        this.activity = activity;
        this.initialAccount = initialAccount;
        this.accountType = accountType;
        initView();
    }


    private void initView() {
        setOnDismissListener(this);
        setFocusable(true);
        // Setting a background drawable is what lets outside touches dismiss the popup on older
        // Android versions.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_photo_anim);
        View view = View.inflate(activity, R.layout.update_integral_layout_pop, null);
        // Views are bound before updateAccountHint, which writes to them.
        unbinder = ButterKnife.bind(this, view);
        setContentView(view);
        updateAccountHint();
    }

    private void updateAccountHint() {
        switch (accountType) {
            case TYPE_ALIPAY:
                etName.setHint("请输入支付宝账号");
                tvAccountType.setText("支付宝");
                break;
            case TYPE_WECHAT:
                etName.setHint("请输入微信账号");
                tvAccountType.setText("微信");
                break;
            default:
                break;
        }
        etName.setText(initialAccount);
        if (!TextUtils.isEmpty(initialAccount)){
            // Places the cursor after the prefilled text.
            etName.setSelection(initialAccount.length());
        }
    }

    @Override
    public void onDismiss() {
        // Views are released here, so a dismissed window should not be shown again; create a new
        // one instead.
        unbinder.unbind();
        WindowUtils.setBackgroundAlpha(activity, 1.0f);
    }


    @OnClick(R.id.btn_complete)
    public void onViewClicked() {
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(activity, "请输入内容", false);
            return;
        }
        // Empty input and banned words both stop here, without calling the listener or closing the
        // popup.
        if (ContentCheckUtils.containsBannedWord(VApplication.getAppContext(), name)) {
            ToastUtil.showToastResource(activity, R.string.text_ban_hint, false);
            return;
        }
        if (listener != null) {
            listener.onConfirm(name);
        }
        // Dismisses even when no listener is set.
        dismiss();
    }

    @Override
    public void showAtLocation(View view, int gravity, int x, int y) {
        super.showAtLocation(view, gravity, x, y);
        // Only this method dims the activity; onDismiss sets the alpha back to 1.0.
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        public void onConfirm(String name);
    }
}
