/*
 * Lists the help-center questions of one category passed in through the intent, using the shared
 * paging of RefreshListActivity. initView reads the category id and title extras, sets up the
 * list, and registers initQuestionList as the loader for the first load, refresh and load-more.
 * Each response sets countPage from last_page and turns the nested "data" array into
 * ServiceQuestion rows. Rows replace or extend the adapter depending on isRefresh.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.QuestionCategoryAdapter;
import com.obmetec.view.personal.bean.ServiceQuestion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客服中心：某一分类下的问题列表，点击进入答案详情
 */
public class QuestionCategoryActivity extends RefreshListActivity {
    private RefreshRecyclerView id_rrv_question_qc;
    private View id_utils_blank_page;
    private QuestionCategoryAdapter mAdapter;
    /**
     * Read once from the "id" extra and sent with every page request; if the extra is absent the
     * query carries the text "null".
     */
    private String categoryId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_category;
    }

    @Override
    public void initView() {
        categoryId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.id_tv_title_qc)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.id_ib_back_qc).setOnClickListener(v -> onBackPressed());
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_question_qc = findViewById(R.id.id_rrv_question_qc);
        mAdapter = new QuestionCategoryAdapter(this);
        // The same color is given for all three swipe-refresh color slots.
        id_rrv_question_qc.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_question_qc.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_question_qc.setAdapter(mAdapter);
        // Registered last so the posted first load finds the adapter and layout manager in place.
        paging(id_rrv_question_qc, this::initQuestionList);
    }

    /**
     * 分类下的问题
     */
    private void initQuestionList() {
        // When offline, no request is made; only the spinner is hidden.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_question_qc.dismissSwipeRefresh();
            return;
        }
        get(RequestPath.SERVER_PATH_I, "/api/api/help_center_question/v1/list?mechanism_id=" + SharedPreferencesUtil.getMechanismId(this) + "&category_id=" + categoryId + "&page=" + page, json -> {
            LogUtils.e("--  分类问题列表---onNext" + json);
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // optInt gives 0 when last_page is missing; then countPage <= page, the footer shows
            // at once and load-more never requests again.
            countPage = data.optInt("last_page");
            // The rows sit in data.data; a missing array yields an empty page.
            JSONArray array = data.optJSONArray("data");
            List<ServiceQuestion> list = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ServiceQuestion question = new ServiceQuestion();
                // Only id is required; a missing id throws and drops the whole page through the
                // error path. title and category_id default to empty strings.
                question.setId(object.getString("id"));
                question.setTitle(object.optString("title"));
                question.setCategory_id(object.optString("category_id"));
                list.add(question);
            }
            if (isRefresh) {
                mAdapter.clear();
                id_rrv_question_qc.dismissSwipeRefresh();
            }
            mAdapter.addAll(list);
            // Only the blank page is toggled here; the list view itself stays visible even when
            // empty.
            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            // Example: last_page 2 after loading page 2 shows "no more".
            if (countPage <= page) id_rrv_question_qc.showNoMore();
        }, e -> {
            LogUtils.e("--  分类问题列表---onError" + e);
            id_rrv_question_qc.dismissSwipeRefresh();
        });
    }
}
