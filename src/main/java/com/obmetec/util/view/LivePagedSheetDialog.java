/*
 * Base class for paged live-room list sheets. A subclass supplies the request path and a parser
 * for the response's data object, then calls paging once with its list, hint view and adapter.
 * paging wires pull-to-refresh and load-more, then triggers a first refresh. Both actions share
 * load, which sends the GET and merges the parsed rows into the adapter. The isRefresh flag tells
 * the response handler whether to replace the rows or append to them. page and countPage are
 * package-visible, and load-more compares them to decide whether another page exists.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 直播间的分页列表弹框：下拉刷新、加载更多（页码按已有条数算），GET SERVER_PATH_I + path() 的 data 由 parse 读出本页
 * （并设 countPage）；接口 404 或列表为空时显示 noData
 */
public abstract class LivePagedSheetDialog<S extends LivePagedSheetDialog<S, T>, T> extends LiveSheetDialog<S> {
    int page = 1;
    /**
     * Page size, used to derive the next page number from the number of rows the adapter already
     * holds.
     */
    final int limit = 20;
    int countPage;
    private boolean isRefresh;
    private Context context;
    private RefreshRecyclerView list;
    private TextView hint;
    private RecyclerAdapter<T> adapter;
    private String what, noData;

    abstract String path();

    abstract List<T> parse(JSONObject data) throws JSONException;

    /** 列表接上刷新与加载更多，显示后先刷新一次；what 为日志名 */
    void paging(Context context, RefreshRecyclerView list, TextView hint, RecyclerAdapter<T> adapter, String what, String noData) {
        this.context = context;
        this.list = list;
        this.hint = hint;
        this.adapter = adapter;
        this.what = what;
        this.noData = noData;
        list.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.setRefreshAction(this::refresh);
        list.setLoadMoreAction(() -> {
            // More pages are fetched only while countPage exceeds page; otherwise the list shows
            // no more. The next page comes from the rows already held: 40 rows with a limit of 20
            // give 40/20+1 = 3, and 45 rows also give 3 through integer division.
            if (countPage > page) {
                page = adapter.getItemCount() / limit + 1;
                isRefresh = false;
                load();
            } else {
                list.showNoMore();
            }
        });
        // Posting runs the spinner and the first refresh on a later turn of the list's UI loop,
        // after paging has returned.
        list.post(() -> {
            list.showSwipeRefresh();
            refresh();
        });
    }

    private void refresh() {
        isRefresh = true;
        // A refresh always restarts from page 1 and marks the coming response as a replacement.
        page = 1;
        load();
    }

    private void load() {
        // With no network nothing is requested, and the rows and spinner are left as they are.
        if (!NetStatusUtil.getStatus(context)) return;
        new Novate.Builder(context).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(context))
                .addCache(false).addLog(false).build()
                .get(path(), new HashMap<>(), new BaseSubscriber<ResponseBody>(context) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  " + what + "---onError" + e);
                        // Only a 404 becomes the empty state; any other error is just logged.
                        if (e.getCode() == 404) showNoData();
                    }

                    @Override
                    public void onNext(ResponseBody result) {
                        try {
                            String response = new String(result.bytes());
                            LogUtils.e("--  " + what + "---onNext" + response);
                            List<T> rows = parse(new JSONObject(response).getJSONObject("data"));
                            // Rows are cleared only after parse has succeeded, so a body that
                            // fails to parse leaves the old rows in place.
                            if (isRefresh) {
                                adapter.clear();
                                list.dismissSwipeRefresh();
                            }
                            adapter.addAll(rows);
                            // The empty hint is based on the total row count after merging, so an
                            // empty later page still keeps the earlier rows.
                            if (adapter.getItemCount() == 0) showNoData();
                            else hint.setVisibility(View.GONE);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Serves both the 404 case and an empty list. It drops all rows, closes load-more and stops
     * the spinner before showing the noData text.
     */
    private void showNoData() {
        adapter.clear();
        list.noMore();
        list.dismissSwipeRefresh();
        hint.setText(noData);
        hint.setVisibility(View.VISIBLE);
    }
}
