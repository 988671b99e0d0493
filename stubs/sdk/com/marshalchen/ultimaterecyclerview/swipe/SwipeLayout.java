/*
 * Stand-in for UltimateRecyclerView's swipe.SwipeLayout (not served by Maven Central): a FrameLayout
 * whose last child (the surface) slides left on a horizontal drag to show the first child (the
 * actions behind it, e.g. a delete button). In a list whose UltimateViewAdapter is in Single mode,
 * opening one row closes the others. In a ListView (e.g. an ExpandableListView), a tap on a surface
 * that has no click listener of its own is a tap on the list's row.
 */
package com.marshalchen.ultimaterecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

/**
 * Only a leftward drag is handled here: the last child is moved with setTranslationX to uncover
 * the first child. The library's SwipeLayout, built on ViewDragHelper, also offers other drag
 * edges, show modes and swipe listeners, which this stub lacks.
 */
public class SwipeLayout extends FrameLayout {

    private boolean swipeEnabled = true;
    private boolean clickToClose = false;
    private boolean open = false;
    private float downX;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int dragRange() {
        if (getChildCount() < 2) {
            return 0;
        }
        return getChildAt(0).getWidth();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled) {
            close(false);
        }
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        if (!swipeEnabled || surface() == null) {
            return;
        }
        closeOthers();
        open = true;
        surface().setTranslationX(-dragRange());
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        open = false;
        View surface = surface();
        if (surface == null) {
            return;
        }
        if (smooth) {
            surface.animate().translationX(0).setDuration(150).start();
        } else {
            surface.setTranslationX(0);
        }
    }

    /** In Single mode, closes the other open rows of the RecyclerView this row is in. */
    private void closeOthers() {
        ViewParent p = getParent();
        while (p != null && !(p instanceof RecyclerView)) {
            p = p.getParent();
        }
        if (p == null) {
            return;
        }
        RecyclerView list = (RecyclerView) p;
        if (!(list.getAdapter() instanceof UltimateViewAdapter)
                || ((UltimateViewAdapter) list.getAdapter()).getMode() != SwipeItemManagerInterface.Mode.Single) {
            return;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            closeIn(list.getChildAt(i));
        }
    }

    private void closeIn(View v) {
        if (v instanceof SwipeLayout) {
            if (v != this && ((SwipeLayout) v).isOpen()) {
                ((SwipeLayout) v).close();
            }
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                closeIn(g.getChildAt(i));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View surface = surface();
        if (surface != null && !surface.hasOnClickListeners() && rowIn() != null) {
            surface.setOnClickListener(v -> {
                View row = rowIn();
                AdapterView<?> list = row == null ? null : (AdapterView<?>) row.getParent();
                int position = list == null ? AdapterView.INVALID_POSITION : list.getPositionForView(row);
                if (position != AdapterView.INVALID_POSITION) {
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                }
            });
        }
    }

    /** The row (a direct child of an AdapterView) this layout is in, or null outside an AdapterView. */
    private View rowIn() {
        View row = this;
        ViewParent p = getParent();
        while (p instanceof View && !(p instanceof AdapterView)) {
            row = (View) p;
            p = p.getParent();
        }
        return p instanceof AdapterView ? row : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (open && clickToClose && ev.getX() < getWidth() - dragRange()) {
                    // a tap on the visible part of an open surface closes it
                    close();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || surface() == null) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float start = open ? -dragRange() : 0;
                    surface().setTranslationX(Math.max(-dragRange(), Math.min(0, start + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (-surface().getTranslationX() > dragRange() / 2f) {
                        open();
                    } else {
                        close();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
