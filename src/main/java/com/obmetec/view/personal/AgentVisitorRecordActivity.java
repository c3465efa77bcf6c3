/*
 * Shows who viewed the agent's content, page by page, under a horizontal strip of time-range
 * filters. Unlike the sibling lists, it keeps its own page, countPage and isRefresh state.
 * initRefresh resets to page 1 and marks a refresh, the load-more action advances the page only
 * while countPage exceeds it, and a filter tap changes day and refreshes. initVisitorRecord
 * requests the page for mechanism_id, day and page. It maps each visitor into an IAmAgent row,
 * shown through MyAgentTeamActivity's AgentMemberAdapter.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.VisitorRecordScreenAdapter;
import com.obmetec.view.personal.bean.IAmAgent;
import com.obmetec.view.personal.bean.VisitorRecordScreen;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理商--谁看过我：访客记录，可按时间段筛选
 */
public class AgentVisitorRecordActivity extends BaseActivity {

    /**
     * Filter names and the matching "day" query values; "" means no limit.
     */
    private static final String[] SCREEN_NAMES = {"全部", "今天", "近7天", "近30天"};
    /**
     * Index-aligned with SCREEN_NAMES: a tap at position i sends SCREEN_DAYS[i], so both arrays
     * must keep the same length and order. For example, tapping position 2 sends day=7.
     */
    private static final String[] SCREEN_DAYS = {"", "1", "7", "30"};

    private RefreshRecyclerView id_rrv_visitor_avr;
    private View id_utils_blank_page;
    private MyAgentTeamActivity.AgentMemberAdapter mAdapter;
    private String mechanism_id;
    /**
     * Starts equal to SCREEN_DAYS[0], matching the first filter before any tap.
     */
    private String day = "";
    /**
     * The page is 1-based. countPage is the pageCount from the latest response, and isRefresh
     * tells onNext whether to clear the rows before adding new ones.
     */
    private int page = 1;
    private int countPage;
    private boolean isRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_visitor_record;
    }

    @Override
    public void initView() {
        mechanism_id = getIntent().getStringExtra("mechanism_id");
        findViewById(R.id.id_ib_back_pt).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_title_pt)).setText("谁看过我");
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        // initScreen runs before id_rrv_visitor_avr is assigned. Its click handler reads that
        // field only when a tap happens, after initView has finished.
        initScreen();
        id_rrv_visitor_avr = findViewById(R.id.id_rrv_list_pl);
        mAdapter = new MyAgentTeamActivity.AgentMemberAdapter(this);
        id_rrv_visitor_avr.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_visitor_avr.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_visitor_avr.setAdapter(mAdapter);
        id_rrv_visitor_avr.setRefreshAction(this::initRefresh);
        // For example, with countPage 3 and page 1, the page becomes 2 and its rows are appended.
        // Once page reaches 3, further load-more calls only show the no-more footer.
        id_rrv_visitor_avr.setLoadMoreAction(() -> {
            if (countPage > page) {
                page++;
                isRefresh = false;
                initVisitorRecord();
            } else {
                id_rrv_visitor_avr.showNoMore();
            }
        });
        // post defers the spinner and the first load until after initView returns, and the first
        // load always goes through initRefresh.
        id_rrv_visitor_avr.post(() -> {
            id_rrv_visitor_avr.showSwipeRefresh();
            initRefresh();
        });
    }

    /**
     * 时间段筛选：选中项高亮，切换后从第一页重新加载
     */
    private void initScreen() {
        // One screen item per name, in SCREEN_NAMES order, so each adapter position equals the
        // matching array index.
        List<VisitorRecordScreen> screens = new ArrayList<>();
        for (String name : SCREEN_NAMES) {
            VisitorRecordScreen screen = new VisitorRecordScreen();
            screen.setName(name);
            screens.add(screen);
        }
        RecyclerView id_rv_screen_avr = findViewById(R.id.id_rv_screen_avr);
        id_rv_screen_avr.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        VisitorRecordScreenAdapter screenAdapter = new VisitorRecordScreenAdapter(this, screens);
        screenAdapter.setOnItemClickLitener((view, position) -> {
            screenAdapter.clearSelection(position);
            screenAdapter.notifyDataSetChanged();
            // The tapped position maps straight into SCREEN_DAYS, then the list restarts from page
            // 1 with the spinner shown.
            day = SCREEN_DAYS[position];
            id_rrv_visitor_avr.showSwipeRefresh();
            initRefresh();
        });
        id_rv_screen_avr.setAdapter(screenAdapter);
    }

    private void initRefresh() {
        // isRefresh and page are set before the request so that onNext clears the old rows and the
        // query asks for page 1.
        isRefresh = true;
        page = 1;
        initVisitorRecord();
    }

    /**
     * 访客记录列表
     */
    private void initVisitorRecord() {
        // When offline, stop the spinner and return, keeping the current rows, page and filter.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_visitor_avr.dismissSwipeRefresh();
            return;
        }
        // Each load builds its own Novate client on SERVER_PATH with the app header, and caching
        // and logging turned off. The query travels in the path, so the parameter map is empty.
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/v1/ucentor/agents/visitors/" + mechanism_id + "?day=" + day + "&page=" + page, new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("LIJIE", "访客记录onError－－－" + e.getMessage());
                        // Network errors only stop the spinner.
                        id_rrv_visitor_avr.dismissSwipeRefresh();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "访客记录－－－" + json);
                            JSONObject data = new JSONObject(json).getJSONObject("data");
                            // This endpoint reports paging as pageCount and its rows under item. A
                            // missing pageCount gives 0, which triggers the no-more footer below.
                            countPage = data.optInt("pageCount");
                            List<IAmAgent> list = new ArrayList<>();
                            JSONArray array = data.optJSONArray("item");
                            for (int i = 0; array != null && i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                IAmAgent visitor = new IAmAgent();
                                visitor.setAvatar(item.optString("avatar"));
                                visitor.setNick_name(item.optString("nick_name"));
                                visitor.setMobile(item.optString("mobile"));
                                // The remark is a fixed prefix plus goods_name, so a missing
                                // goods_name leaves just the prefix.
                                visitor.setRemark("浏览了：" + item.optString("goods_name"));
                                visitor.setCreated_at(item.optString("created_at"));
                                list.add(visitor);
                            }
                            // A refresh replaces the rows; a load-more appends this page to them.
                            if (isRefresh) mAdapter.clear();
                            mAdapter.addAll(list);
                            id_rrv_visitor_avr.dismissSwipeRefresh();
                            if (countPage <= page) id_rrv_visitor_avr.showNoMore();
                            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
