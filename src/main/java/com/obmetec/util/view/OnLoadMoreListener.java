/*
 * Scroll listener that calls onLoadMore when the last item becomes fully visible, at most once per
 * distinct item count, and ignores any layout manager that is not a LinearLayoutManager.
 */
package com.obmetec.util.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager layoutManager;
    private int lastItemCount;
    private int itemCount;
    private int lastPosition;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            itemCount = layoutManager.getItemCount();
            lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // With 20 items and position 19 fully visible it fires and stores 20; more scrolling
            // at 20 items does nothing until a load raises the count to 30 and position 29 is
            // reached. With an empty list both counts are 0, so it never fires.
            if (lastItemCount != itemCount && lastPosition == itemCount - 1) {
                lastItemCount = itemCount;
                onLoadMore();
            }
        }
    }


    /**
     * 加载数据
     */
    public abstract void onLoadMore();
}
