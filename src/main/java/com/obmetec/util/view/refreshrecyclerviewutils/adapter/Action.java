/*
 * No-argument callback that RefreshRecyclerView and RecyclerAdapter invoke to refresh or to load
 * more.
 */
package com.obmetec.util.view.refreshrecyclerviewutils.adapter;

/**
 * 刷新 / 加载更多的回调
 */
public interface Action {
    void onAction();
}
