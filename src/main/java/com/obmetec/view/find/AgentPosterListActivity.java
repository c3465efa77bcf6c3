/*
 * Shows a paged list of agents for the mechanism id stored in shared preferences, with the screen
 * title taken from the launching intent's "name" extra. initView sets the title and wires up the
 * refreshable list. The first load, pull-to-refresh and load-more all end in initHttpData, and
 * differ only in the page number and isRefresh value they set beforehand. Each successful response
 * stores last_page in countPage, which the next load-more checks against page. The response then
 * replaces or extends the adapter rows depending on isRefresh.
 */
package com.obmetec.view.find;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.AgentListAdapter;
import com.obmetec.view.find.bean.AgentList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentPosterListActivity extends BaseActivity {

    private AgentListAdapter mAdapter;

    /**
     * Set by each trigger before a request, and read in onNext to choose between replacing the
     * adapter contents and appending to them.
     */
    private boolean isRefresh;
    /**
     * Holds last_page from the latest parsed response and stays 0 until one arrives, so a
     * load-more before that only shows no more.
     */
    private int countPage;
    /**
     * One-based page number that goes into the query string.
     */
    private int page = 1;

    @BindView(R.id.id_rrv_agent_list)
    RefreshRecyclerView id_rrv_agent_list;
    @BindView(R.id.id_ib_back_apl)
    ImageButton id_ib_back_apl;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    @BindView(R.id.id_tv_title_apl)
    TextView id_tv_title_apl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        String name = getIntent().getStringExtra("name");
        id_tv_title_apl.setText(name);
        initConfigure();
    }

    private void initConfigure() {
        mAdapter = new AgentListAdapter(this);
        id_rrv_agent_list.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_agent_list.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_agent_list.setAdapter(mAdapter);
        // A refresh restarts from page 1 and marks the result as a replacement for the current
        // rows.
        id_rrv_agent_list.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        id_rrv_agent_list.setLoadMoreAction(() -> {
            // Compares against the page of the previous request, before it is recomputed: with
            // last_page 3, page 2 still loads, while page 3 shows no more.
            if (countPage > page){
                // The next page comes from the rows already shown rather than from incrementing;
                // for example, 20 rows give 20 / 10 + 1 = 3.
                if (mAdapter!=null){
                    // 10 items per page
                    page = mAdapter.getItemCount() / 10 + 1;
                    isRefresh = false;
                    initHttpData();
                }
            }else {
                id_rrv_agent_list.showNoMore();
            }
        });
        // Posting defers the first load until the list is attached, and shows the spinner at
        // startup just as a manual pull would.
        id_rrv_agent_list.post(() -> {
            id_rrv_agent_list.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    /**
     * Builds a new Novate client on every call, with app headers, no cache and logging off;
     * paramMap stays empty, so the page travels only in the URL.
     */
    private void initHttpData() {
        Map<String, Object> paramMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(paramMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addHeader(AppUtils.getHeader(this))
                .addLog(false)
                .build();
        // For example, page 2 gives a path ending in "/agents?page=2", resolved against
        // SERVER_PATH_I.
        String url = "/api/api/posters/mechanism/" + SharedPreferencesUtil.getMechanismId(this)
                + "/agents?page=" + page;
        novate.get(url, paramMap, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Failures are logged, the spinner stops, and an empty list shows the blank page.
                LogUtils.e("--  \u4ee3\u7406\u5217\u8868---onError" + e);
                id_rrv_agent_list.dismissSwipeRefresh();
                // The blank page appears only when no rows are shown, so a failed load-more keeps
                // the existing rows visible.
                if (mAdapter.getItemCount() == 0) {
                    id_utils_blank_page.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Reads the whole body once and decodes it with the platform default charset.
                    String data = new String(responseBody.bytes());
                    LogUtils.e("--  \u4ee3\u7406\u5217\u8868---onNext" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    List<AgentList> dataList = new ArrayList<>();
                    JSONObject json = jsonObject.getJSONObject("data");
                    // Requires a "data" object with last_page; if either is missing, a
                    // JSONException is thrown and caught below, and nothing on screen changes.
                    countPage = json.getInt("last_page");
                    // optJSONArray gives null when the key is absent or not an array, and that
                    // case falls to the else branch.
                    JSONArray jsonArray = json.optJSONArray("data");
                    if (jsonArray!=null&&jsonArray.length()>0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrv_agent_list.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            AgentList entity = new AgentList();
                            entity.setId(object.getString("id"));
                            entity.setAgent_equity(json.getString("agent_equity"));
                            entity.setAgent_name(object.getString("agent_name"));
                            dataList.add(entity);
                        }
                        // A refresh swaps in the new rows and stops the pull spinner; a loaded
                        // page only adds rows.
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(dataList);
                            id_rrv_agent_list.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(dataList);
                        }
                    }else {
                        // An empty or missing array clears the adapter whatever isRefresh is, then
                        // ends loading and shows the blank page.
                        mAdapter.clear();
                        id_rrv_agent_list.noMore();
                        id_rrv_agent_list.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_poster_list;
    }

    /**
     * Bound through ButterKnife, so a tap on the back button runs the normal back handling.
     */
    @OnClick(R.id.id_ib_back_apl)
    public void initOnBack() {
        onBackPressed();
    }
}
