/*
 * Base for screens that show a title bar above a paged list with pull-to-refresh and load-more.
 * Subclasses provide the title, adapter, endpoint, page path and row parsing; this class manages
 * page state. A refresh resets to page 1, and load-more advances page before requesting it. A
 * failed request rolls page back, so the page number stays in step with the rows actually shown.
 * Responses must carry data.last_page and a data.data array.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页列表页：标题栏 + 下拉刷新/加载更多的列表。接口返回 data.last_page 与 data.data（本页条目）
 */
abstract class PagedListActivity<T> extends BaseActivity {

    static final int LIMIT = 20;
    RefreshRecyclerView id_rrv_list_fl;
    View id_utils_blank_page_fl;
    RecyclerAdapter<T> mAdapter;
    /**
     * page is the page most recently requested and is advanced ahead of the response; countPage is
     * data.last_page from the latest response.
     */
    private int page = 1, countPage;

    abstract String title();

    abstract RecyclerAdapter<T> createAdapter();

    abstract String baseUrl();

    abstract String path(int page, int limit);

    abstract List<T> parse(JSONArray rows) throws JSONException;

    RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_findb_list;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_fl).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_title_fl)).setText(title());
        id_rrv_list_fl = findViewById(R.id.id_rrv_list_fl);
        id_utils_blank_page_fl = findViewById(R.id.id_utils_blank_page_fl);
        mAdapter = createAdapter();
        // The three colours are all the same value, so the refresh spinner does not cycle through
        // colours.
        id_rrv_list_fl.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_list_fl.setLayoutManager(layoutManager());
        id_rrv_list_fl.setAdapter(mAdapter);
        id_rrv_list_fl.setRefreshAction(this::reload);
        id_rrv_list_fl.setLoadMoreAction(() -> {
            if (countPage > page) {
                // page is incremented before load; load undoes it if the request cannot run or
                // fails.
                page++;
                load();
            } else {
                id_rrv_list_fl.showNoMore();
            }
        });
        // Posting waits until the list is attached, so the spinner shows during the first load.
        id_rrv_list_fl.post(() -> {
            id_rrv_list_fl.showSwipeRefresh();
            reload();
        });
    }

    void reload() {
        page = 1;
        load();
    }

    private void load() {
        // When offline, the spinner is dismissed and any load-more increment is undone. Example:
        // page 3 goes back to 2, so the next load-more requests 3 again.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_list_fl.dismissSwipeRefresh();
            if (page > 1) page--;
            return;
        }
        // The requested page is captured so the callbacks act on this request even if a refresh
        // resets page in the meantime.
        int requested = page;
        new Novate.Builder(this).baseUrl(baseUrl()).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get(path(requested, LIMIT), new HashMap<>(), new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  " + title() + "---onError" + e);
                        id_rrv_list_fl.dismissSwipeRefresh();
                        // A failed first page runs show with no rows, which shows the blank page.
                        // A failed later page sets page back to the one before the request.
                        if (requested == 1) show(null, true);
                        else page = requested - 1;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  " + title() + "---onNext" + result);
                            JSONObject data = new JSONObject(result).optJSONObject("data");
                            // A missing data object gives countPage 0, so show marks the list as
                            // having no more pages.
                            countPage = data == null ? 0 : data.optInt("last_page");
                            JSONArray rows = data == null ? null : data.optJSONArray("data");
                            // Whether the rows replace or extend the list depends on the page this
                            // request asked for, not on page's current value.
                            show(rows == null ? null : parse(rows), requested == 1);
                        } catch (IOException | JSONException e) {
                            // A read or parse failure is only printed; show is not called.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void show(List<T> rows, boolean refresh) {
        if (refresh) mAdapter.clear();
        mAdapter.addAll(rows);
        id_rrv_list_fl.dismissSwipeRefresh();
        // Example: last_page 1 on page 1 shows the no-more footer straight away.
        if (countPage <= page) id_rrv_list_fl.showNoMore();
        boolean empty = mAdapter.getData().isEmpty();
        // The blank page and the list swap visibility, so exactly one of them is visible.
        id_utils_blank_page_fl.setVisibility(empty ? View.VISIBLE : View.GONE);
        id_rrv_list_fl.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
