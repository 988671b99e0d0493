/*
 * A popup that asks for a password on a grid input, titled for setting or for entering the
 * password depending on the mode given at construction. Showing it dims the owning activity, and
 * dismissing it restores full brightness and releases the view bindings. When the grid reports the
 * input finished, the password goes to the registered callback and the popup closes itself.
 */
package com.pelretra.dabai.integral;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jungly.gridpasswordview.GridPasswordView;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

public class InputPasswordPopWindow extends PopupWindow implements PopupWindow.OnDismissListener, GridPasswordView.OnPasswordChangedListener {
    private Activity activity;
    public static final int TYPE_SET = 0;//设置
    public static final int TYPE_WITHDRAW = 1;//提现
    @BindView(R.id.et_name)
    GridPasswordView etName;
    @BindView(R.id.tv_pop_title)
    TextView tvPopTitle;
    @BindView(R.id.tv_hint_title)
    TextView tvHintTitle;
    private Unbinder unbinder;

    /**
     * Either TYPE_SET or TYPE_WITHDRAW; any other value leaves the title texts as the layout
     * defines them.
     */
    private int mode;

    public InputPasswordPopWindow(Activity context, int width, int height, int type) {
        super(width, height);
        mode = type;
        activity = context;
        initView();
    }

    private void initView() {
        setOnDismissListener(this);
        setFocusable(true);
        // Together with setOutsideTouchable, the background drawable lets a tap outside the popup
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_photo_anim);
        View view = View.inflate(activity, R.layout.input_passwrod_layout_pop, null);
        // Binding must happen before the listener and title calls below, because they use the
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        etName.setOnPasswordChangedListener(this);
        setContentView(view);
        showTitles();
    }

    /**
     * 设置显示的title
     */
    private void showTitles() {
        switch (mode) {
            case TYPE_SET:
                tvPopTitle.setText("设置");
                tvHintTitle.setText("请设置提现密码");
                break;
            case TYPE_WITHDRAW:
                tvPopTitle.setText("提现");
                tvHintTitle.setText("请输入提现密码");
                break;
        }
    }

    public interface PasswordCallback {
        public void onPasswordSet(String password);
    }

    private PasswordCallback callback;

    public void setCallback(PasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, including the one triggered by onInputFinish, after which the
        // bound fields are null.
        unbinder.unbind();
        WindowUtils.setBackgroundAlpha(activity, 1.0f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    @Override
    public void onInputFinish(String password) {
        // A missing callback is tolerated; the popup still dismisses.
        if (callback != null) {
            callback.onPasswordSet(password);
        }
        dismiss();
    }

    @Override
    public void onTextChanged(String password) {

    }


}
