/*
 * onAttachedToWindow starts an endless alpha animation while the flag is set. stopTwinkle clears
 * both the flag and the running animation, so a later re-attach does not start blinking again.
 */
package com.pelretra.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that blinks (fades out and back in) from the moment it is shown until stopTwinkle.
 */
public class TwinkleTextView extends AppCompatTextView {

    /**
     * True by default, so blinking starts on the first attach.
     */
    private boolean twinkling = true;

    public TwinkleTextView(Context context) {
        super(context);
    }

    public TwinkleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwinkleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (twinkling) {
            // Alpha runs from 1 to 0.2 over 800 ms, then reverses, so each full fade out and back
            // takes 1600 ms.
            AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
            blink.setDuration(800);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(Animation.INFINITE);
            startAnimation(blink);
        }
    }

    public void stopTwinkle() {
        twinkling = false;
        clearAnimation();
    }
}
