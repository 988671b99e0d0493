/*
 * Builds a DragSortGridView in a plain activity holding items A to F in three columns. Its
 * adapter's moveItem reorders the shared items list, and the listeners log each callback as a
 * string in events. Tests feed MotionEvents through dispatchTouchEvent at points taken from the
 * laid-out children, and advance the main looper's clock past the long-press time or the
 * pressed-state delay. Each test then compares the items order and the exact events sequence.
 */
package com.pelretra.custom_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device grid's sorting: a long press picks a cell up, each cell it passes takes it, the pinned
 * foot cells (shortcut placeholders) keep their places, and a tap on a cell's delete button is a
 * delete, not an item click.
 */
@RunWith(RobolectricTestRunner.class)
public class DragSortGridViewTest {

    private DragSortGridView grid;
    /**
     * A mutable copy, because moveItem removes and inserts and the list from Arrays.asList alone
     * rejects remove.
     */
    private final List<String> items = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F"));
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new DragSortGridView(activity);
        // Six items in three columns make two rows: positions 0 to 2 on top and 3 to 5 below.
        grid.setNumColumns(3);
        grid.setDragModel(DragSortGridView.DRAG_BY_LONG_CLICK);
        // Matches the 500 ms the first test advances the looper after ACTION_DOWN, so that press
        // becomes a drag.
        grid.setDragLongPressTime(500);
        grid.setAdapter(new ReorderableAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public String getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Ids equal positions, so an id follows the slot, not the item, after a move.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = new FrameLayout(parent.getContext());
                cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                TextView name = new TextView(parent.getContext());
                name.setText(items.get(position));
                cell.addView(name);
                ImageButton delete = new ImageButton(parent.getContext());
                delete.setId(R.id.iv_delete);
                delete.setFocusable(false); // as a grid cell needs: a focusable child swallows the item click
                cell.addView(delete, new FrameLayout.LayoutParams(20, 20));
                return cell;
            }

            @Override
            public View getPreview(int position, View convertView, ViewGroup parent) {
                return getView(position, convertView, parent);
            }

            @Override
            public void moveItem(int from, int to) {
                // The item is removed first and then inserted at to, so moving 0 to 2 in A B C
                // gives B C A.
                items.add(to, items.remove(from));
            }

            @Override
            public boolean isDragEnabled() {
                return true;
            }
        });
        grid.setOnDragSelectListener(new DragSortGridView.OnDragSelectListener() {
            @Override
            public void onDragSelect(View view) {
                events.add("select");
            }

            @Override
            public void onPutDown(View view) {
                events.add("putDown");
            }

            @Override
            public void onDeleteClick(View view, int position) {
                events.add("delete " + position);
            }
        });
        // Item clicks log their position, so a delete tap that also fired a click would show up as
        // an extra entry.
        grid.setOnItemClickListener((parent, view, position, id) -> events.add("click " + position));
        // A 300x400 px content area with three columns gives cells about 100 px wide, each 100 px
        // high from getView.
        activity.setContentView(grid, new ViewGroup.LayoutParams(300, 400));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressDragReordersButNotIntoTheFootCells() {
        // With two foot cells, positions 4 and 5 (E and F) are pinned.
        grid.setFootNoPositionChangeItemCount(2);
        touch(MotionEvent.ACTION_DOWN, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Trace: A at 0 passes cell 1 and the list becomes B A C, then cell 2 gives B C A. The
        // move over cell 4 is refused, so UP leaves B C A D E F.
        touch(MotionEvent.ACTION_MOVE, 1);
        touch(MotionEvent.ACTION_MOVE, 2);
        touch(MotionEvent.ACTION_MOVE, 4); // a foot cell: the item stays at 2
        touch(MotionEvent.ACTION_UP, 4);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("B", "C", "A", "D", "E", "F"), items);
        // Only select and putDown are logged: a long press that turned into a drag reports no item
        // click.
        assertEquals(Arrays.asList("select", "putDown"), events);
    }

    @Test
    public void quickTapIsAClickAndDeleteButtonTapIsADelete() {
        touch(MotionEvent.ACTION_DOWN, 1);
        touch(MotionEvent.ACTION_UP, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the list's pressed-state delay
        View cell = grid.getChildAt(1);
        View delete = cell.findViewById(R.id.iv_delete);
        // The button's left and top are relative to its cell, so the cell's offset is added; +5
        // lands inside the 20 px button.
        float x = cell.getLeft() + delete.getLeft() + 5;
        float y = cell.getTop() + delete.getTop() + 5;
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("click 1", "delete 1"), events);
        assertEquals(Arrays.asList("A", "B", "C", "D", "E", "F"), items);
        // The same child view is still at index 1, so the delete tap neither rebuilt nor removed
        // the cell.
        assertSame(cell, grid.getChildAt(1));
    }

    /** A touch in the middle of the text of the cell at position (away from its delete button). */
    private void touch(int action, int position) {
        View cell = grid.getChildAt(position);
        // At 0.6 of width and height, about (60, 60) from the corner of a 100 px cell, the point
        // is clear of the 20 px delete button at the top-left.
        grid.dispatchTouchEvent(event(action, cell.getLeft() + cell.getWidth() * 0.6f, cell.getTop() + cell.getHeight() * 0.6f));
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and metaState is 0; each call makes a new event.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
