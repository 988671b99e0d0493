/*
 * A TextView that counts down in whole seconds. Each tick shows the prefix, the seconds left as at
 * least two digits, then the suffix, and the finish text appears at the end. The view is disabled
 * while the countdown runs. The two-argument constructor reads the texts and duration from XML
 * attributes, while the one-argument constructor keeps the empty texts and 60 seconds. A listener
 * is told of start, tick, cancel and finish. Stopping or detaching cancels and drops the timer.
 */
package com.pelretra.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelretra.custom_view.R;

public class CountDownTextView extends TextView {
    private String prefix = "";
    private String finishText = "";
    private String suffix = "";
    private CountDownTicker timer;
    /**
     * Counted in seconds, and multiplied by 1000 only when a timer is built.
     */
    int duration = 60;
    CountDownListener listener;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Does the same cleanup as stopCountDown when the view leaves the window.
        if(timer!=null){
            if(listener!=null){
                listener.onCancel();
            }
            timer.cancel();
            setEnabled(true);
            timer = null;
        }
    }

    /**
     * If a timer already exists, it restarts with the length it was built with, because the new
     * value is read only in createTimer.
     */
    public void setCountDownDuration(int time) {
        duration = time;
        startCountDown();
    }

    public void setOnCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    private void createTimer() {
        // Converts seconds to milliseconds and ticks once a second, so 60 becomes 60000 ms.
        timer = new CountDownTicker(duration * 1000, 1000);
        startCountDown();

    }

    public interface CountDownListener{
        void onStart2();
        void onTick2(long millisUntilFinished);
        void onCancel();
        void onFinish2();
    }


    public class CountDownTicker extends CountDownTimer {

        public CountDownTicker(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            setText(finishText);
            setEnabled(true);
            if(listener!=null){
                listener.onFinish2();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 9500 ms left shows as "09".
            setText(String.format(prefix + "%1$02d"+suffix, millisUntilFinished / 1000));
            if(listener!=null){
                listener.onTick2(millisUntilFinished);
            }

        }
    }

    void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CountDownTextView);
        prefix = typedArray.getString(R.styleable.CountDownTextView_text_prefix);
        // getString gives null for an absent attribute, and "" keeps "null" out of the shown text.
        prefix = prefix == null ? "" : prefix;

        finishText = typedArray.getString(R.styleable.CountDownTextView_text_finish);
        finishText = finishText == null ? "" : finishText;

        suffix = typedArray.getString(R.styleable.CountDownTextView_text_suffix);
        suffix = suffix == null ? "" : suffix;
        duration = typedArray.getInt(R.styleable.CountDownTextView_countdown_duration, 60);
        typedArray.recycle();

    }

    public void startCountDown() {
        // On the first call, createTimer builds the timer and calls back in to start it, and the
        // return stops it from starting twice.
        if (timer == null) {
            createTimer();
            return;
        }
        if(listener!=null){
            listener.onStart2();
        }
        timer.start();
        setEnabled(false);
    }

    public void stopCountDown() {
        if (timer != null) {
            if(listener!=null){
                listener.onCancel();
            }
            timer.cancel();
            setEnabled(true);
            // Clearing the timer makes the next start build a fresh one from the current duration.
            timer = null;
        }
    }
}
