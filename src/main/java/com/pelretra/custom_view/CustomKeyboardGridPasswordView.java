package com.pelretra.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import com.jungly.gridpasswordview.GridPasswordView;

/**
 * Password grid filled from the screen's own key board (a KeyboardView calling setPassword), never
 * from the system keyboard. The number of cells is the layout's gpvPasswordLength.
 */
public class CustomKeyboardGridPasswordView extends GridPasswordView implements PasswordView2 {

    public CustomKeyboardGridPasswordView(Context context) {
        super(context);
    }

    public CustomKeyboardGridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomKeyboardGridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** No input method connects to it, so the system keyboard never comes up for it. */
    @Override
    public boolean onCheckIsTextEditor() {
        return false;
    }
}
