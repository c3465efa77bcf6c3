/*
 * Shows every search result of one group, page by page, for the type and search word passed in the
 * extras. initView sets up the list: a refresh reloads page 1, and load-more asks for the next
 * page only while the server's page count is above the current page. initSearch fetches a page,
 * turns each row into a HomeSearch, and either replaces the adapter's contents (page 1) or appends
 * to them.
 */
package com.obmetec.view.find;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.MoreSearchAdapter;
import com.obmetec.view.find.bean.HomeSearch;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果“查看更多”：extras type（分组类型）、title（搜索词）、name（分组名），分页列出该类全部结果
 */
public class MoreSearchActivity extends BaseActivity {
    private static final int LIMIT = 20;
    private RefreshRecyclerView mList;
    private MoreSearchAdapter mAdapter;
    private String type, title;
    /**
     * page is the last page that loaded successfully; pageCount is the total number of pages the
     * server reported in data.page.
     */
    private int page = 1, pageCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_search;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.id_tv_title_ms)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.id_ib_back_ms).setOnClickListener(v -> onBackPressed());
        mAdapter = new MoreSearchAdapter(this);
        mList = findViewById(R.id.id_rrv_search_ms);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(mAdapter);
        mList.setRefreshAction(() -> initSearch(1));
        mList.setLoadMoreAction(() -> {
            // Example: with pageCount 3 and page 2, page 3 is requested; with page 3, the list
            // shows its no-more footer instead.
            if (pageCount > page) initSearch(page + 1);
            else mList.showNoMore();
        });
        // Posting delays the first load until the list is attached, so the refresh spinner can be
        // shown while page 1 loads.
        mList.post(() -> {
            mList.showSwipeRefresh();
            initSearch(1);
        });
    }

    private void initSearch(int pageToLoad) {
        // Only the search word is URL-encoded, so a title such as "a b" is sent as a%20b; type is
        // inserted as it is.
        FindHttp.get(this, RequestPath.SERVER_PATH_I, "/api/api/home/search?type=" + type + "&title=" + Uri.encode(title)
                + "&page=" + pageToLoad + "&limit=" + LIMIT, json -> {
            mList.dismissSwipeRefresh();
            JSONObject data = json.optJSONObject("data");
            // A response without data keeps page unchanged, so the next load-more asks for the
            // same page again.
            if (data == null) return;
            page = pageToLoad;
            pageCount = data.optInt("page");
            JSONArray array = data.optJSONArray("data");
            List<HomeSearch> list = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject resultJson = array.getJSONObject(i);
                HomeSearch item = new HomeSearch();
                // id and title are read with getString and must be present; the other fields fall
                // back to an empty string.
                item.setId(resultJson.getString("id"));
                item.setFid(resultJson.optString("fid"));
                // Rows without their own type take the group type this screen was opened with.
                item.setType(resultJson.optString("type", type));
                item.setTitle(resultJson.getString("title"));
                item.setImg(resultJson.optString("img"));
                item.setAuthor(resultJson.optString("author"));
                item.setPrice(resultJson.optString("price"));
                item.setDesc(resultJson.optString("desc"));
                list.add(item);
            }
            // Page 1 replaces the existing rows, which serves both the first load and
            // pull-to-refresh; later pages append.
            if (pageToLoad == 1) mAdapter.clear();
            mAdapter.addAll(list);
            // The blank page depends on the adapter's total contents, not on this page's rows, so
            // an empty later page keeps the list visible.
            findViewById(R.id.id_utils_blank_page).setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }, () -> mList.dismissSwipeRefresh());
    }
}
