/*
 * Shows a dialog with one line of text that the user cannot close by touching outside it, and that
 * can close itself after a delay. Delayed closing goes through a main-looper Handler that posts
 * message code 0. The show paths, dismiss and the dismiss listener remove pending code-0 messages,
 * so a close scheduled earlier cannot fire on a dialog reopened with showDialog or showMessage. On
 * back press it closes the dialog and finishes the owning activity.
 */
package com.pelretra.custom_view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

public class TimedMessageDialog extends Dialog implements DialogInterface.OnDismissListener {

    // 延时消息到达后关闭对话框，若带有提示文字则弹出提示
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            dismiss();
            // obj stays null when no follow-up text was given, so the cast yields null and no
            // toast appears.
            String text = (String) msg.obj;
            if (!TextUtils.isEmpty(text)) {
                // Follow-up text always shows the crying icon, because success is passed as false.
                ToastUtil.showToastWithDuration(getContext(),text, false,Toast.LENGTH_LONG );
            }
        }
    };
    private View contentView;
    private TextView textView;

    public TimedMessageDialog(Activity context) {
        this(context, R.style.MyDialog);
    }

    public void showDialog() {
        handler.removeMessages(0);
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void dismiss() {
        // Clearing here covers direct dismiss calls, including the one made by the handler itself.
        handler.removeMessages(0);
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.removeMessages(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the dialog context is a theme wrapper, the activity is found through its base
            // context; otherwise the context is checked directly. If neither gives an unfinished
            // activity, the key falls through to default handling.
            if (getContext() instanceof ContextThemeWrapper) {
                Context baseContext = ((ContextThemeWrapper) getContext()).getBaseContext();
                if (baseContext instanceof Activity) {
                    Activity activity = (Activity) baseContext;
                    if (!activity.isFinishing()) {
                        dismiss();
                        activity.finish();
                        return true;
                    }
                }
            } else {
                if (getContext() instanceof Activity) {
                    if (!((Activity) getContext()).isFinishing()) {
                        dismiss();
                        ((Activity) getContext()).finish();
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public TimedMessageDialog(Activity context, int themeResId) {
        super(context, themeResId);
        contentView = View.inflate(getContext(), R.layout.dialog_layout, null);

        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);


    }
    public void showMessage(String message) {
        handler.removeMessages(0);
        // The text view is looked up once and cached for later calls.
        if (textView == null) {

            textView = contentView.findViewById(R.id.tvText);
        }
        textView.setText(message);
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Example: showMessageDelayed("Saving", 2000, "Done") shows Saving at once, then about 2000 ms
     * later closes the dialog and shows a long toast reading Done.
     */
    public void showMessageDelayed(String message, long delay, String message2) {

        if (textView == null) {

            textView = contentView.findViewById(R.id.tvText);
        }
        textView.setText(message);
        if (!isShowing()) {
            show();
        }
        Message msg = handler.obtainMessage(0);
        if (!TextUtils.isEmpty(message2)) {
            msg.obj = message2;
        }
        handler.sendMessageDelayed(msg, delay);// 发送消息
    }


}
