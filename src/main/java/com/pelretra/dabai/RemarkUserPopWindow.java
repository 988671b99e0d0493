/*
 * A popup for entering a user remark, prefilled with the given name, that dims the host activity
 * while it is shown. Binding wires the name field and the complete button. On complete, the text
 * is checked for emptiness and then for banned words. Each failure shows a toast and keeps the
 * popup open. Valid text goes to the optional RemarkListener, and then the popup dismisses.
 * Dismissing releases the bindings and restores opacity.
 */
package com.pelretra.dabai;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.utils.ContentCheckUtils;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

public class RemarkUserPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    @BindView(R.id.et_name)
    EditText etName;
    private Unbinder unbinder;
    private Activity activity;
    private RemarkListener listener;
    /**
     * Initial text for the field; it may be null or empty.
     */
    private String initialName;

    public RemarkUserPopWindow(Activity context, int width, int height, String name) {
        super(width, height);
        this.activity = context;
        this.initialName = name;
        initView();
    }

    private void initView() {
        setOnDismissListener(this);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_photo_anim);
        View popupView = View.inflate(activity, R.layout.remark_user_layout_pop, null);
        unbinder = ButterKnife.bind(this, popupView);
        setContentView(popupView);
        // etName is assigned by ButterKnife.bind above, so this must come after the bind call.
        etName.setText(this.initialName);
        try {
            // Puts the cursor after the prefilled text, for example at index 4 for a
            // four-character name; it is skipped for a null or empty name.
            if (!TextUtils.isEmpty(initialName))
                etName.setSelection(initialName.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss() {
        unbinder.unbind();
        WindowUtils.setBackgroundAlpha(activity, 1f);
    }


    @OnClick(R.id.btn_complete)
    public void onViewClicked() {
        String text = etName.getText().toString();
        // TextUtils.isEmpty only rejects zero-length text, so whitespace-only input passes this
        // check.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(activity, "请输入文字", false);
            return;
        }
        // Uses the application instance held by VApplication, which is set only when onCreate runs
        // in the main process.
        if (ContentCheckUtils.containsBannedWord(VApplication.getAppContext(), text)) {
            ToastUtil.showToastResource(activity, R.string.text_ban_hint, false);
            return;
        }
        if (null != listener) {
            listener.onRemarkSubmit(text);
        }
        // Reached even with no listener; dismissing then triggers onDismiss, which unbinds.
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowUtils.setBackgroundAlpha(activity, 0.7f);
    }

    public void setListener(RemarkListener listener) {
        this.listener = listener;
    }

    public interface RemarkListener {
        void onRemarkSubmit(String remark);
    }

}
