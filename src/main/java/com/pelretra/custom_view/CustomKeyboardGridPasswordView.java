package com.pelretra.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.PasswordType;

/**
 * Row of password boxes filled from the screen's own key board (a KeyboardView) through
 * setPassword, never from the system keyboard. Each box shows one character, or a dot while the
 * password is hidden. The number of boxes is the keyboard_password_length attribute (9 by default,
 * the longest card code the screen takes).
 */
public class CustomKeyboardGridPasswordView extends View implements PasswordView2 {

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final int passwordLength;

    private String password = "";
    private boolean passwordVisible;
    private PasswordType passwordType;
    private GridPasswordView.OnPasswordChangedListener listener;

    public CustomKeyboardGridPasswordView(Context context) {
        this(context, null);
    }

    public CustomKeyboardGridPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomKeyboardGridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomKeyboardGridPasswordView);
        passwordLength = a.getInt(R.styleable.CustomKeyboardGridPasswordView_keyboard_password_length, 9);
        a.recycle();
        float density = context.getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#FF9E9E9E"));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        passwordVisible = visible;
        invalidate();
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        this.passwordType = passwordType;
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * Shows the given characters, one a box; characters past the last box are dropped.
     */
    @Override
    public void setPassword(String password) {
        String text = password == null ? "" : password;
        this.password = text.length() > passwordLength ? text.substring(0, passwordLength) : text;
        invalidate();
        if (listener != null) {
            listener.onTextChanged(this.password);
            if (this.password.length() == passwordLength) {
                listener.onInputFinish(this.password);
            }
        }
    }

    @Override
    public void clearPassword() {
        setPassword("");
    }

    @Override
    public void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public String getPassWord() {
        return password;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / passwordLength;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < passwordLength; i++) {
            box.set(i * cell, 0, (i + 1) * cell, getHeight());
            box.inset(boxPaint.getStrokeWidth() / 2, boxPaint.getStrokeWidth() / 2);
            canvas.drawRect(box, boxPaint);
            if (i < password.length()) {
                String shown = passwordVisible ? String.valueOf(password.charAt(i)) : "\u25CF";
                canvas.drawText(shown, box.centerX(), baseline, textPaint);
            }
        }
    }
}
