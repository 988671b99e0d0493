/*
 * onInterceptTouchEvent follows each gesture from its press. Once the sideways distance passes the
 * touch slop and exceeds the vertical distance, it returns false for the rest of the gesture, so
 * the child keeps the events. The flag resets on press, release and cancel.
 */
package com.pelretra.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh that leaves sideways drags to the pager or horizontal list inside it: once a
 * gesture moves more across than down, it is not taken as a pull until the finger lifts.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    /**
     * Stays set for the rest of the gesture once it is set.
     */
    private boolean horizontalDrag;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With touchSlop 16, a move of 20 across and 10 down marks the gesture as
                // horizontal; 20 across and 25 down goes to super, which may start a refresh pull.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
        }
        // Any gesture not marked horizontal is left to SwipeRefreshLayout's own decision.
        return super.onInterceptTouchEvent(ev);
    }
}
