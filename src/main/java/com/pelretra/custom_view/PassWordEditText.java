/*
 * All state changes go through setPasswordVisible: the flag, the input type, the icon and the
 * cursor. The constructor sets the hidden state, and onTouchEvent toggles it when a release lands
 * in the icon's area. The eye icon takes the right compound drawable slot, so any right drawable
 * from the layout is replaced.
 */
package com.pelretra.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Password field with an eye icon at its right end: the text starts hidden, a tap on the icon shows
 * it and another tap hides it again. The cursor stays at the end of the text.
 */
public class PassWordEditText extends AppCompatEditText {

    private Drawable hiddenIcon;
    private Drawable shownIcon;
    private boolean passwordVisible;

    public PassWordEditText(Context context) {
        this(context, null);
    }

    public PassWordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PassWordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hiddenIcon = ContextCompat.getDrawable(context, R.drawable.password_hidden_icon);
        shownIcon = ContextCompat.getDrawable(context, R.drawable.password_shown_icon);
        // Bounds are set once here because setCompoundDrawables uses a drawable's current bounds
        // rather than its intrinsic size.
        hiddenIcon.setBounds(0, 0, hiddenIcon.getIntrinsicWidth(), hiddenIcon.getIntrinsicHeight());
        shownIcon.setBounds(0, 0, shownIcon.getIntrinsicWidth(), shownIcon.getIntrinsicHeight());
        setPasswordVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The icon area spans from the start of the right padding, drawable included, to the
            // plain right padding: with width 600, total right padding 80 and right padding 20, a
            // tap counts for 520 < x < 580.
            boolean onIcon = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onIcon) {
                setPasswordVisible(!passwordVisible);
            }
        }
        // super still gets every event, so focus and cursor handling go on as usual.
        return super.onTouchEvent(event);
    }

    private void setPasswordVisible(boolean visible) {
        passwordVisible = visible;
        setInputType(InputType.TYPE_CLASS_TEXT | (visible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? shownIcon : hiddenIcon, drawables[3]);
        // After the input type changes, the cursor is put back at the end of the text.
        if (getText() != null) {
            setSelection(getText().length());
        }
    }
}
