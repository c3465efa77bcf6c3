/*
 * Turns every scroll of a RecyclerView into a bottom check and passes the result to
 * onScrollToBottom, which subclasses implement.
 */
package com.obmetec.util.agora.rtc;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滚动监听，每次滚动后告知是否已到底部
 */
public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener implements BottomListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 不能再向下滚动即处于底部
        onScrollToBottom(!recyclerView.canScrollVertically(1));
    }
}
