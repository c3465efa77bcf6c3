package com.obmetec.view.personal;

import com.obmetec.base.BaseActivity;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

/**
 * 分页列表页：当前页、总页数与是否整页刷新；下拉刷新回到第 1 页，还有下一页时加载更多，进入时先刷新一次
 */
abstract class RefreshListActivity extends BaseActivity {
    int page = 1;
    int countPage;
    boolean isRefresh;

    void paging(RefreshRecyclerView list, Runnable load) {
        list.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            load.run();
        });
        list.setLoadMoreAction(() -> {
            if (countPage > page) {
                isRefresh = false;
                page++;
                load.run();
            } else {
                list.showNoMore();
            }
        });
        list.post(() -> {
            list.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            load.run();
        });
    }
}
