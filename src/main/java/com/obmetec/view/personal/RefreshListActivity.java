/*
 * Shared base for paged list screens. Subclasses call paging once with their RefreshRecyclerView
 * and a loader. paging sets page and isRefresh before each call, and the loader's response handler
 * sets countPage and reads isRefresh to decide whether to clear. get performs one GET and turns
 * read or JSON failures into the same error callback as network errors, so a subclass only needs a
 * single place to stop its spinner.
 */
package com.obmetec.view.personal;

import com.obmetec.base.BaseActivity;
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;

/**
 * 分页列表页：当前页、总页数与是否整页刷新；下拉刷新回到第 1 页，还有下一页时加载更多，进入时先刷新一次
 */
abstract class RefreshListActivity extends BaseActivity {
    /**
     * 1-based page of the next or current request; reset to 1 on every refresh.
     */
    int page = 1;
    /**
     * Total page count from the latest response; 0 until the first response arrives, which makes
     * load-more show "no more" before any data loads.
     */
    int countPage;
    /**
     * True while the pending load should replace the rows rather than append to them.
     */
    boolean isRefresh;

    interface OnBody {
        /**
         * Allowed to throw JSONException so subclass parsers can use getString and friends; get
         * converts it into an OnError call.
         */
        void on(String json) throws JSONException;
    }

    interface OnError {
        void on(com.tamic.novate.Throwable e);
    }

    void paging(RefreshRecyclerView list, Runnable load) {
        list.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            load.run();
        });
        list.setLoadMoreAction(() -> {
            // Example: countPage 3 and page 1 move to page 2 and load it; with page 3 only the
            // footer is shown.
            if (countPage > page) {
                isRefresh = false;
                page++;
                load.run();
            } else {
                list.showNoMore();
            }
        });
        // Posted so it runs after initView returns, when the subclass has finished setting up its
        // adapter; the spinner is shown by hand because this first load is not started by a swipe.
        list.post(() -> {
            list.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            load.run();
        });
    }

    /** GET base + path（带 AppUtils.getHeader）：响应原文交给 onBody，网络或 HTTP 错误交给 onError */
    void get(String base, String path, OnBody onBody, OnError onError) {
        // A fresh client is built for every request with an empty parameter map, so all query
        // values must already be in path.
        new Novate.Builder(this).baseUrl(base).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get(path, new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        onError.on(e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read whole and decoded with the platform default charset
                            // before parsing.
                            onBody.on(new String(responseBody.bytes()));
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            // Read and parse failures are wrapped with code 0 and reach the same
                            // handler as network errors.
                            onError.on(new com.tamic.novate.Throwable(e.getMessage(), 0, e));
                        }
                    }
                });
    }
}
