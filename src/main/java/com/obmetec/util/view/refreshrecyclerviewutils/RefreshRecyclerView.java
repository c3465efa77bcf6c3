/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and connects both to RecyclerAdapter's footer
 * logic. A pull gesture first resets the adapter's load-more state and then runs the refresh
 * Action. The load-more Action is handed to the adapter wrapped so that it is skipped while the
 * refresh spinner shows. setAdapter and setLoadMoreAction both rewire that wrapper, so they may be
 * called in either order. All footer-state methods do nothing unless the adapter is a
 * RecyclerAdapter.
 */
package com.obmetec.util.view.refreshrecyclerviewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obmetec.util.view.refreshrecyclerviewutils.adapter.Action;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;

/**
 * 下拉刷新 + 上拉加载更多的列表：SwipeRefreshLayout 包着一个 RecyclerView。
 * 滑到 RecyclerAdapter 的尾部时调用加载更多的 Action；showNoMore / noMore 结束分页，下拉刷新后重新开始。
 */
public class RefreshRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    public final RecyclerView mRecyclerView;
    private RecyclerView.Adapter<?> mAdapter;
    private Action mRefreshAction;
    private Action mLoadMoreAction;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        // Pull-to-refresh stays off until setRefreshAction supplies a non-null action.
        mSwipeRefreshLayout.setEnabled(false);
        // This hook runs from the constructor, so an override (as in SlideRefreshRecyclerView)
        // executes before the subclass's own fields are initialized.
        mRecyclerView = createRecyclerView(context);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // The reset happens before the refresh action runs, so the footer is back to load-more
            // when the new first page arrives.
            resetLoadMore();
            if (mRefreshAction != null) mRefreshAction.onAction();
        });
    }

    protected RecyclerView createRecyclerView(Context context) {
        return new RecyclerView(context);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        // Rewired here as well as in setLoadMoreAction, because the action may have been set
        // before the adapter existed.
        wireLoadMore();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setRefreshAction(Action action) {
        mRefreshAction = action;
        mSwipeRefreshLayout.setEnabled(action != null);
    }

    public void setLoadMoreAction(Action action) {
        mLoadMoreAction = action;
        wireLoadMore();
    }

    private void wireLoadMore() {
        // Any other adapter type gets no paging at all.
        if (!(mAdapter instanceof RecyclerAdapter)) return;
        // 刷新中不加载更多：刷新的数据到达(addAll)后尾部重新绑定，再触发
        ((RecyclerAdapter<?>) mAdapter).setLoadMoreAction(mLoadMoreAction == null ? null : () -> {
            if (!mSwipeRefreshLayout.isRefreshing()) mLoadMoreAction.onAction();
        });
    }

    public void setSwipeRefreshColors(int... colors) {
        mSwipeRefreshLayout.setColorSchemeColors(colors);
    }

    /** 显示刷新圈（调用方随后自己加载第一页） */
    public void showSwipeRefresh() {
        resetLoadMore();
        mSwipeRefreshLayout.setRefreshing(true);
    }

    public void dismissSwipeRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /** 没有更多：停止加载更多，尾部显示“没有更多了” */
    public void showNoMore() {
        setFooterState(RecyclerAdapter.FOOTER_NO_MORE);
    }

    /**
     * Has the same effect as showNoMore.
     */
    public void noMore() {
        setFooterState(RecyclerAdapter.FOOTER_NO_MORE);
    }

    /** 不显示尾部，也不加载更多 */
    public void initNoStatus() {
        setFooterState(RecyclerAdapter.FOOTER_NONE);
    }

    /** 尾部恢复为加载更多 */
    public void initMoreView() {
        // Also clears the adapter's in-progress flag, so the next footer bind can trigger a load
        // again.
        resetLoadMore();
    }

    private void resetLoadMore() {
        if (mAdapter instanceof RecyclerAdapter) ((RecyclerAdapter<?>) mAdapter).resetLoadMore();
    }

    private void setFooterState(int state) {
        if (mAdapter instanceof RecyclerAdapter) ((RecyclerAdapter<?>) mAdapter).setFooterState(state);
    }
}
