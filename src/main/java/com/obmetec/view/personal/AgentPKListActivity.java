/*
 * Shows a paged, pull-to-refresh list of ranking entries fetched for the stored mechanism id.
 * initView builds the Novate client first, then wires the RefreshRecyclerView, and a posted
 * runnable starts the first load once the view is attached. Refresh and load-more both set the
 * shared page and isRefresh fields, then call initHttpData. The response callback reads isRefresh
 * to decide between replacing and appending, and stores pageCount into countPage for the next
 * load-more check.
 */
package com.obmetec.view.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.bean.AgentPKList;
import com.obmetec.view.personal.adapter.AgentPKListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity的描述：机构PK榜列表
 */
public class AgentPKListActivity extends BaseActivity {

    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    @BindView(R.id.id_rrl_agent_pk_list)
    RefreshRecyclerView id_rrl_agent_pk_list;

    //获取网络数据
    private Map<String, Object> parameters = new HashMap<String, Object>();
    /**
     * Assigned once in initNovate; initRanking uses it without a null check, so initNovate must
     * run before any load.
     */
    private Novate novate;
    /**
     * 1-based page number sent as the page query parameter.
     */
    private int page = 1;

    //判断刷新加载
    private AgentPKListAdapter mAdapter;
    /**
     * True for the first load and for pull-to-refresh, false for load-more; onNext reads it to
     * choose between clear-then-add and append.
     */
    private boolean isRefresh;
    /**
     * Total page count from the server's pageCount; it stays 0 until a response arrives, so a
     * load-more before then goes straight to showNoMore.
     */
    private int countPage;
    /**
     * Rebuilt on every response and holds only that page's items.
     */
    private List<AgentPKList> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_pk_list;
    }

    @Override
    public void initView() {
        // The client is built before initConfigure, because the first load posted there uses it.
        initNovate();
        initConfigure();
    }

    @OnClick(R.id.id_ib_back_apl)
    public void initBack() {
        onBackPressed();
    }

    /**
     * 设置Novate网络框架
     */
    private void initNovate() {
        Novate novate;
        // With a stored token, every request carries the header from AppUtils.getHeader; without
        // one, the client is built with no extra headers.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            novate = new Novate.Builder(this)
                    .baseUrl(RequestPath.SERVER_PATH )
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
        } else {
            novate = new Novate.Builder(this)
                    .baseUrl(RequestPath.SERVER_PATH )
                    .addCache(false)
                    .addLog(false)
                    .build();
        }
        this.novate = novate;
    }

    /**
     * 配置控件
     */
    private void initConfigure() {
        mAdapter = new AgentPKListAdapter(this);
        id_rrl_agent_pk_list.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrl_agent_pk_list.setLayoutManager(new LinearLayoutManager(this));
        id_rrl_agent_pk_list.setAdapter(mAdapter);

        // Pull-to-refresh restarts at page 1 and marks the load as a replacement.
        id_rrl_agent_pk_list.setRefreshAction(() -> {
            LogUtils.e("LIJIE", "setRefreshAction");
            isRefresh = true;
            page = 1;
            initHttpData();
        });

        id_rrl_agent_pk_list.setLoadMoreAction(() -> {
            LogUtils.e("LIJIE", "setLoadMoreAction");
            int totalPage = countPage;
            // Example: with countPage 3 and page 1 another request is sent; once page reaches 3,
            // showNoMore runs instead.
            if (totalPage > page) {
                if (mAdapter != null) {
                    int mSize = mAdapter.getItemCount();
                    // The next page is derived from the item count, taking 20 items per page: 40
                    // items gives 40/20+1 = 3, and 45 items also gives 3.
                    page = mSize / 20 + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrl_agent_pk_list.showNoMore();
            }
        });

        // Posting defers the first load until the view is attached, so the swipe indicator can be
        // shown.
        id_rrl_agent_pk_list.post(() -> {
            LogUtils.e("LIJIE", "post");
            id_rrl_agent_pk_list.showSwipeRefresh();//显示刷新
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    /**
     * 获取网络数据
     */
    private void initHttpData() {
        // Refresh, load-more and the first load all pass through this one entry point.
        initRanking();
    }

    /**
     * 获取机构PK榜列表信息
     */
    private void initRanking() {
        //1.判断网络开关
        if (!NetStatusUtil.getStatus(this)) {
            // With no network, no request is sent and neither callback runs.
            return;
        }
        // The mechanism id from SharedPreferencesUtil and the current page go into the path, while
        // the parameters map stays empty.
        novate.get("/v1/ranking-lists/blend-list/" + SharedPreferencesUtil.getMechanismId(this) + "?" + "page=" + page, parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "onError－－－");
                // An error only dismisses the swipe indicator and shows a toast; the adapter keeps
                // its content.
                id_rrl_agent_pk_list.dismissSwipeRefresh();
                ToastUtil.showCustomToast(AgentPKListActivity.this, "加载失败，请稍后重试", getResources().getColor(R.color.toast_color_error));
            }

            @Override
            public void onNext(ResponseBody studentList) {
                try {
                    String result = new String(studentList.bytes());
                    LogUtils.e("LIJIE", " 获取机构pk榜列表－－－" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    mDatas = new ArrayList<>();
                    // Read before the items, so the load-more check sees the newest count even
                    // when the page is empty; getInt throws when pageCount is missing, which skips
                    // the rest.
                    countPage = dataJson.getInt("pageCount");
                    JSONArray itemArray = dataJson.optJSONArray("item");
                    // A null or empty item array goes to the blank-page branch.
                    if (itemArray != null && itemArray.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrl_agent_pk_list.setVisibility(View.VISIBLE);
                        for (int i = 0; i < itemArray.length(); i++) {
                            JSONObject itemJson = itemArray.getJSONObject(i);
                            AgentPKList itemData = new AgentPKList();
                            itemData.setBid(itemJson.getString("bid"));
                            itemData.setTitle(itemJson.getString("title"));
                            itemData.setContent(itemJson.getString("content"));

                            mDatas.add(itemData);
                        }
                        mAdapter.setDatas(mDatas);
                        // A refresh replaces the adapter content and ends the swipe indicator; a
                        // load-more appends to it.
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(mDatas);
                            id_rrl_agent_pk_list.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(mDatas);
                        }
                    } else {
                        // The same steps run for either kind of load: the adapter is emptied and
                        // further loading is marked finished.
                        mAdapter.clear();
                        id_rrl_agent_pk_list.noMore();
                        id_rrl_agent_pk_list.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
