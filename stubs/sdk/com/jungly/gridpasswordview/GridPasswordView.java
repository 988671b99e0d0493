/*
 * Stand-in for GridPasswordView (com.jungly.gridpasswordview, not served by Maven Central): a row of
 * PIN cells that takes typed characters (hardware keys or the soft keyboard), shows each as a dot or
 * as typed, and tells its listener on every change and when all cells are filled. XML attributes
 * (res/values/libs.xml): gpvPasswordLength, gpvTextColor, gpvTextSize, gpvGridColor, gpvLineColor,
 * gpvLineWidth, gpvPasswordTransformation, gpvPasswordType.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zooch.saifu.R;

public class GridPasswordView extends LinearLayout implements PasswordView {

    public interface OnPasswordChangedListener {
        /** Each time a character is added or removed. */
        void onTextChanged(String psw);

        /** When every cell is filled. */
        void onInputFinish(String psw);
    }

    private static final int DEFAULT_LENGTH = 6;

    private int passwordLength = DEFAULT_LENGTH;
    private String transformation = "●";
    private PasswordType passwordType = PasswordType.NUMBER;
    private boolean visible;
    private final StringBuilder password = new StringBuilder();
    private TextView[] cells;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int textColor = Color.BLACK;
        float textSize = 16;
        int gridColor = Color.WHITE;
        int lineColor = Color.GRAY;
        int lineWidth = 1;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GridPasswordView, defStyleAttr, 0);
            passwordLength = ta.getInt(R.styleable.GridPasswordView_gpvPasswordLength, DEFAULT_LENGTH);
            textColor = ta.getColor(R.styleable.GridPasswordView_gpvTextColor, textColor);
            textSize = ta.getDimension(R.styleable.GridPasswordView_gpvTextSize, -1);
            gridColor = ta.getColor(R.styleable.GridPasswordView_gpvGridColor, gridColor);
            lineColor = ta.getColor(R.styleable.GridPasswordView_gpvLineColor, lineColor);
            lineWidth = ta.getDimensionPixelSize(R.styleable.GridPasswordView_gpvLineWidth, lineWidth);
            String t = ta.getString(R.styleable.GridPasswordView_gpvPasswordTransformation);
            if (t != null && !t.isEmpty()) {
                transformation = t;
            }
            int type = ta.getInt(R.styleable.GridPasswordView_gpvPasswordType, 0);
            passwordType = PasswordType.values()[Math.max(0, Math.min(type, PasswordType.values().length - 1))];
            ta.recycle();
        }
        visible = passwordType == PasswordType.TEXTVISIBLE;
        setOrientation(HORIZONTAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
        GradientDrawable border = new GradientDrawable();
        border.setColor(gridColor);
        border.setStroke(lineWidth, lineColor);
        setBackground(border);
        cells = new TextView[passwordLength];
        for (int i = 0; i < passwordLength; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(textColor);
            if (textSize > 0) {
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else {
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            GradientDrawable cellBorder = new GradientDrawable();
            cellBorder.setStroke(lineWidth, lineColor);
            cell.setBackground(cellBorder);
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            cells[i] = cell;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    private void refresh() {
        for (int i = 0; i < cells.length; i++) {
            if (i < password.length()) {
                cells[i].setText(visible ? String.valueOf(password.charAt(i)) : transformation);
            } else {
                cells[i].setText("");
            }
        }
    }

    private boolean accepts(char c) {
        if (passwordType == PasswordType.NUMBER) {
            return c >= '0' && c <= '9';
        }
        return c > ' ' && c < 127;
    }

    /** Adds the characters it accepts, while cells are free. */
    public void appendText(CharSequence text) {
        boolean changed = false;
        for (int i = 0; i < text.length() && password.length() < passwordLength; i++) {
            char c = text.charAt(i);
            if (accepts(c)) {
                password.append(c);
                changed = true;
                refresh();
                notifyChanged();
            }
        }
        if (!changed) {
            refresh();
        }
    }

    /** Removes the last character. */
    public void deleteLast() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            refresh();
            notifyChanged();
        }
    }

    private void notifyChanged() {
        if (listener == null) {
            return;
        }
        String psw = password.toString();
        listener.onTextChanged(psw);
        if (psw.length() == passwordLength) {
            listener.onInputFinish(psw);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteLast();
            return true;
        }
        int c = event.getUnicodeChar();
        if (c > 0 && accepts((char) c)) {
            appendText(String.valueOf((char) c));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = passwordType == PasswordType.NUMBER ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                appendText(text);
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                for (int i = 0; i < Math.max(1, beforeLength); i++) {
                    deleteLast();
                }
                return true;
            }
        };
    }

    private void showKeyboard() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        this.visible = visible;
        refresh();
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!visible);
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        this.passwordType = passwordType;
        setPasswordVisibility(passwordType == PasswordType.TEXTVISIBLE);
    }

    @Override
    public void clearPassword() {
        if (password.length() > 0) {
            password.setLength(0);
            refresh();
            notifyChanged();
        }
    }

    @Override
    public void setPassword(String password) {
        this.password.setLength(0);
        refresh();
        if (password != null) {
            appendText(password);
        }
    }

    @Override
    public String getPassWord() {
        return password.toString();
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }
}
