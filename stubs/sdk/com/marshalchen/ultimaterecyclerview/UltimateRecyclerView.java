/*
 * Stand-in for UltimateRecyclerView (com.marshalchen.ultimaterecyclerview, not served by Maven Central):
 * a FrameLayout holding a SwipeRefreshLayout around a RecyclerView, plus an empty view shown on demand.
 * Only the members the app calls: pull-to-refresh, load-more at the end of the list, item decorations,
 * the empty view.
 */
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class UltimateRecyclerView extends FrameLayout {

    /** Called when the list is scrolled to its last item while load-more is on. */
    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private View mEmptyView;
    private boolean loadMoreEnabled = true;
    private OnLoadMoreListener onLoadMoreListener;

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        // no pull-to-refresh until a listener is set
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The empty view here is a fixed, centred text view built in the constructor, unlike
        // UltimateRecyclerView, which shows an empty view from a layout the app supplies.
        TextView empty = new TextView(context);
        empty.setText("暂无数据");
        empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        empty.setGravity(Gravity.CENTER);
        empty.setVisibility(View.GONE);
        mEmptyView = empty;
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || onLoadMoreListener == null) {
            return;
        }
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (!(lm instanceof LinearLayoutManager) || adapter == null) {
            return;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        int count = adapter.getItemCount();
        if (count > 0 && last == count - 1) {
            onLoadMoreListener.loadMore(count, last);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecyclerView.setItemAnimator(animator);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mRecyclerView.setHasFixedSize(hasFixedSize);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public boolean isRefreshing() {
        return mSwipeRefreshLayout.isRefreshing();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void enableLoadmore() {
        loadMoreEnabled = true;
    }

    public void disableLoadmore() {
        loadMoreEnabled = false;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    public View getEmptyView() {
        return mEmptyView;
    }
}
