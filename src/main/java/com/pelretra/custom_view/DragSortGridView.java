/*
 * Each gesture is seen in dispatchTouchEvent before the cells get it. On press it records the
 * position and whether the press is on a delete button, and in long-press mode it schedules
 * longPress. A move past touchSlop cancels that timer, and in touch mode it starts the drag at
 * once. Release either ends a drag or reports a delete tap. While dragging, events stop here:
 * dragTo moves the adapter item under the finger and dispatchDraw paints the preview.
 * cancelChildren sends ACTION_CANCEL to the cells whenever the grid takes a gesture over.
 */
package com.pelretra.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Grid whose items are sorted by dragging. A drag starts on a long press (drag model
 * DRAG_BY_LONG_CLICK, held for the drag long press time) or as soon as the finger moves
 * (DRAG_WHEN_TOUCH); the adapter's preview then follows the finger and each position it passes over
 * takes the dragged item (ReorderableAdapter.moveItem). The last "foot" items keep their places:
 * they can neither be dragged nor have an item dropped on them. A tap on a cell's visible delete
 * button (id iv_delete) goes to onDeleteClick instead of the item click.
 */
public class DragSortGridView extends GridView {

    public static final int DRAG_WHEN_TOUCH = 0;
    public static final int DRAG_BY_LONG_CLICK = 1;

    /**
     * The default model; setDragModel switches between the two constants above.
     */
    private int dragModel = DRAG_BY_LONG_CLICK;
    /**
     * Delay in milliseconds passed to postDelayed before longPress runs.
     */
    private int dragLongPressTime = 600;
    /**
     * Number of trailing items that isMovable rejects; for example, with 10 items and 2 here, only
     * positions 0 to 7 can be dragged or dropped on.
     */
    private int footNoPositionChangeItemCount;
    private OnDragSelectListener onDragSelectListener;
    /**
     * Null when the adapter is of any other type; isMovable is then false everywhere, so no drag
     * can start.
     */
    private ReorderableAdapter reorderableAdapter;

    /**
     * The distance in pixels a finger may wander before the gesture counts as a move.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Position under the finger at ACTION_DOWN; INVALID_POSITION when the press hit empty space.
     */
    private int pressPosition = INVALID_POSITION;
    /**
     * True only while the gesture began on a shown, enabled delete button and has not moved past
     * the slop.
     */
    private boolean onDeleteButton;

    private boolean dragging;
    /**
     * The position the dragged item is at now; it follows each moveItem, not the original press.
     */
    private int dragPosition = INVALID_POSITION;
    private View preview;
    /**
     * The grab point inside the pressed cell, so the preview keeps that point under the finger.
     */
    private float previewOffsetX;
    private float previewOffsetY;
    /**
     * The last event's coordinates, updated for every event; dispatchDraw and longPress read them.
     */
    private float touchX;
    private float touchY;

    /**
     * Runs on the UI thread once the delay passes. startDrag may still refuse, for example when
     * the cell has scrolled off screen. Only when a drag really starts does a synthetic CANCEL at
     * the last touch point end the cells' press, so no click fires on release.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            startDrag();
            if (dragging) {
                long now = SystemClock.uptimeMillis();
                MotionEvent ev = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, touchX, touchY, 0);
                cancelChildren(ev);
                ev.recycle();
            }
        }
    };

    public DragSortGridView(Context context) {
        this(context, null);
    }

    public DragSortGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DragSortGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves the field null.
        reorderableAdapter = adapter instanceof ReorderableAdapter ? (ReorderableAdapter) adapter : null;
    }

    public void setDragModel(int dragModel) {
        this.dragModel = dragModel;
    }

    public void setDragLongPressTime(int dragLongPressTime) {
        this.dragLongPressTime = dragLongPressTime;
    }

    public void setFootNoPositionChangeItemCount(int footNoPositionChangeItemCount) {
        this.footNoPositionChangeItemCount = footNoPositionChangeItemCount;
    }

    public void setOnDragSelectListener(OnDragSelectListener onDragSelectListener) {
        this.onDragSelectListener = onDragSelectListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before the switch so every branch, and the next draw, use this event's point.
        touchX = ev.getX();
        touchY = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = touchX;
                downY = touchY;
                pressPosition = pointToPosition((int) touchX, (int) touchY);
                onDeleteButton = isOnDeleteButton(pressPosition, touchX, touchY);
                // A long press is only scheduled for a movable cell and never on a delete button.
                if (dragModel == DRAG_BY_LONG_CLICK && !onDeleteButton && isMovable(pressPosition)) {
                    postDelayed(longPress, dragLongPressTime);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While dragging, moves are consumed here and never reach super, so the grid
                // neither scrolls nor lets a cell react.
                if (dragging) {
                    dragTo(touchX, touchY);
                    return true;
                }
                // The slop is checked per axis: with touchSlop 8, a move of 5 across and 9 down
                // counts.
                if (Math.abs(touchX - downX) > touchSlop || Math.abs(touchY - downY) > touchSlop) {
                    removeCallbacks(longPress);
                    // A press that moved no longer counts as a delete tap.
                    onDeleteButton = false;
                    if (dragModel == DRAG_WHEN_TOUCH && isMovable(pressPosition)) {
                        // The cells are cancelled first so they drop their pressed state.
                        // Returning true keeps this move from super.
                        cancelChildren(ev);
                        startDrag();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Removing the timer means a release before it fires never starts a drag.
                removeCallbacks(longPress);
                if (dragging) {
                    stopDrag();
                    return true;
                }
                // A delete tap needs both the press and the release inside the same button, with
                // no slop move between them.
                if (onDeleteButton && onDragSelectListener != null
                        && isOnDeleteButton(pressPosition, touchX, touchY)) {
                    // The cells get a cancel instead of the release, so the item click does not
                    // fire as well.
                    cancelChildren(ev);
                    onDragSelectListener.onDeleteClick(getCell(pressPosition), pressPosition);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (dragging) {
                    stopDrag();
                }
                break;
        }
        // Everything not consumed above gets normal GridView handling, such as scrolling and item
        // clicks.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the preview lies on top of them.
        super.dispatchDraw(canvas);
        if (dragging && preview != null) {
            canvas.save();
            // For example, grabbed at (30,20) inside the cell with the finger at (200,300), the
            // preview's corner is drawn at (170,280).
            canvas.translate(touchX - previewOffsetX, touchY - previewOffsetY);
            preview.draw(canvas);
            canvas.restore();
        }
    }

    /** Positions before the foot items move; the foot items and empty space do not. */
    private boolean isMovable(int position) {
        // With 9 items and 1 foot item, positions 0 to 7 pass and 8 fails; drag disabled in the
        // adapter rejects every position.
        return reorderableAdapter != null && reorderableAdapter.isDragEnabled() && position != INVALID_POSITION
                && position < reorderableAdapter.getCount() - footNoPositionChangeItemCount;
    }

    private View getCell(int position) {
        // Child indexes count from the first visible position; getChildAt gives null for a
        // position that is not on screen.
        return getChildAt(position - getFirstVisiblePosition());
    }

    private boolean isOnDeleteButton(int position, float x, float y) {
        if (position == INVALID_POSITION) {
            return false;
        }
        View cell = getCell(position);
        View delete = cell == null ? null : cell.findViewById(R.id.iv_delete);
        if (delete == null || !delete.isShown() || !delete.isEnabled()) {
            return false;
        }
        Rect rect = new Rect();
        // The drawing rect is in the button's own coordinates; the offset turns it into grid
        // coordinates, the same space as the event.
        delete.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(delete, rect);
        return rect.contains((int) x, (int) y);
    }

    /** Ends the gesture for the cells, so no press or click fires once the grid takes it over. */
    private void cancelChildren(MotionEvent ev) {
        // The copy keeps the event's coordinates and time, and only its action changes.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // super is called directly, so this class's own gesture tracking is not run again for the
        // cancel.
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void startDrag() {
        View cell = getCell(pressPosition);
        // The check is repeated because the cell may be off screen or the adapter may have
        // disabled dragging since the press.
        if (cell == null || !isMovable(pressPosition)) {
            return;
        }
        dragging = true;
        dragPosition = pressPosition;
        // The parent may no longer intercept this gesture, so an outer scroll cannot steal the
        // drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        preview = reorderableAdapter.getPreview(dragPosition, null, this);
        if (preview != null) {
            // The preview is measured exactly to the cell's size and laid out at the origin; the
            // translation in dispatchDraw places it.
            preview.measure(MeasureSpec.makeMeasureSpec(cell.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell.getHeight(), MeasureSpec.EXACTLY));
            preview.layout(0, 0, cell.getWidth(), cell.getHeight());
        }
        // Taken from the press point, so in touch mode the preview starts shifted by the distance
        // already moved.
        previewOffsetX = downX - cell.getLeft();
        previewOffsetY = downY - cell.getTop();
        if (onDragSelectListener != null) {
            onDragSelectListener.onDragSelect(cell);
        }
        invalidate();
    }

    private void dragTo(float x, float y) {
        // For example, dragging from 2 over 5 calls moveItem(2,5) and sets dragPosition to 5;
        // going back over 4 then calls moveItem(5,4).
        int target = pointToPosition((int) x, (int) y);
        // Empty space, the same cell and foot items leave the order as it is.
        if (target != INVALID_POSITION && target != dragPosition && isMovable(target)) {
            reorderableAdapter.moveItem(dragPosition, target);
            dragPosition = target;
            reorderableAdapter.notifyDataSetChanged();
        }
        // Redrawn on every move so the preview follows the finger even when nothing was reordered.
        invalidate();
    }

    private void stopDrag() {
        dragging = false;
        preview = null;
        invalidate();
        if (onDragSelectListener != null) {
            // The listener gets the cell now at the final position, which is null if it is off
            // screen. dragPosition is cleared only afterwards, because getCell reads it.
            onDragSelectListener.onPutDown(getCell(dragPosition));
        }
        dragPosition = INVALID_POSITION;
    }

    public interface OnDragSelectListener {
        /** A drag started on view (the pressed cell). */
        void onDragSelect(View view);

        /** The dragged item was let go; view is the cell now at its position. */
        void onPutDown(View view);

        /** The delete button of the cell view at position was tapped. */
        void onDeleteClick(View view, int position);
    }
}
