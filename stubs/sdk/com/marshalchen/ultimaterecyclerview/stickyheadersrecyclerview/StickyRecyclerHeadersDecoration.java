/*
 * Stand-in for UltimateRecyclerView's stickyheadersrecyclerview.StickyRecyclerHeadersDecoration (not
 * served by Maven Central): draws a header above the first item of each group of items sharing an
 * UltimateViewAdapter.generateHeaderId, and keeps the current group's header pinned at the top.
 */
package com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.HashMap;
import java.util.Map;

public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final UltimateViewAdapter adapter;
    private final Map<Long, View> headers = new HashMap<>();

    public StickyRecyclerHeadersDecoration(UltimateViewAdapter adapter) {
        this.adapter = adapter;
    }

    /** Forgets the drawn headers, e.g. after the items changed. */
    public void invalidateHeaders() {
        headers.clear();
    }

    private long headerId(int position) {
        if (position < 0 || position >= adapter.getAdapterItemCount()) {
            return -1;
        }
        return adapter.generateHeaderId(position);
    }

    private boolean startsGroup(int position) {
        long id = headerId(position);
        return id >= 0 && (position == 0 || headerId(position - 1) != id);
    }

    /** The header view of the item's group, made, bound and measured on first use. */
    private View header(RecyclerView parent, int position) {
        long id = headerId(position);
        View view = headers.get(id);
        if (view == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            if (holder == null) {
                return null;
            }
            adapter.onBindHeaderViewHolder(holder, position);
            view = holder.itemView;
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int height = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(width, parent.getPaddingLeft() + parent.getPaddingRight(),
                    view.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(height, parent.getPaddingTop() + parent.getPaddingBottom(),
                    view.getLayoutParams().height);
            view.measure(childWidth, childHeight);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            headers.put(id, view);
        }
        return view;
    }

    private int adapterIndex(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return -1;
        }
        return position;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = adapterIndex(parent, view);
        if (position >= 0 && startsGroup(position)) {
            View header = header(parent, position);
            if (header != null) {
                outRect.top = header.getHeight();
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        int pinnedTop = 0;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = adapterIndex(parent, child);
            if (position < 0 || headerId(position) < 0) {
                continue;
            }
            boolean first = i == 0;
            if (!first && !startsGroup(position)) {
                continue;
            }
            View header = header(parent, position);
            if (header == null) {
                continue;
            }
            int top = child.getTop() - header.getHeight();
            if (first) {
                // the header of the top group stays pinned until the next group's header pushes it up
                top = Math.max(top, 0);
                View next = i + 1 < count ? parent.getChildAt(i + 1) : null;
                int nextPosition = next == null ? -1 : adapterIndex(parent, next);
                if (nextPosition >= 0 && startsGroup(nextPosition)) {
                    top = Math.min(top, next.getTop() - 2 * header.getHeight());
                }
                pinnedTop = top;
            } else if (top < pinnedTop) {
                continue;
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
