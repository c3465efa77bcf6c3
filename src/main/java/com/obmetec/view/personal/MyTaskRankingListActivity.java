/*
 * Shows the check-in ranking for one task as a paged list with pull-to-refresh and load-more.
 * initRanking builds the ranking path from task_id and the inherited page, then passes it to the
 * inherited get helper with one handler for the response and one for errors. The response handler
 * updates countPage, stores each row's JSON object as it is, and either replaces or extends the
 * adapter. The rank shown is the row's position in the adapter, so the server's order is the
 * ranking.
 */
package com.obmetec.view.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 打卡排行榜 of one task (task_id): the server gives the rows best first, and the rank is the row's place.
 */
public class MyTaskRankingListActivity extends RefreshListActivity {

    private RefreshRecyclerView id_rrv_task_ranking;
    private View id_utils_blank_page;
    private RankingAdapter mAdapter;
    /**
     * Read from the launching Intent and placed into the path without checks.
     */
    private String task_id;
    private final int limit = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_task_ranking_list;
    }

    @Override
    public void initView() {
        task_id = getIntent().getStringExtra("task_id");
        findViewById(R.id.ib_back_mtr).setOnClickListener(v -> onBackPressed());
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_task_ranking = findViewById(R.id.id_rrv_task_ranking);
        mAdapter = new RankingAdapter(this);
        id_rrv_task_ranking.setAdapter(mAdapter);
        id_rrv_task_ranking.setLayoutManager(new LinearLayoutManager(this));
        // initRanking is handed to the inherited paging helper as this list's loader.
        paging(id_rrv_task_ranking, this::initRanking);
    }

    private void initRanking() {
        // Offline: the spinner is cleared and nothing is fetched.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_task_ranking.dismissSwipeRefresh();
            return;
        }
        get(RequestPath.SERVER_PATH, "/v1/ucentor/task-users/rankings/" + task_id + "?page=" + page + "&limit=" + limit, result -> {
            LogUtils.e("--  任务排行榜---onNext" + result);
            // Expects {"data":{"pageCount":n,"item":[...]}}; each item is kept as its JSONObject
            // for the row to read.
            JSONObject data = new JSONObject(result).getJSONObject("data");
            countPage = data.getInt("pageCount");
            JSONArray item = data.optJSONArray("item");
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; item != null && i < item.length(); i++) list.add(item.getJSONObject(i));
            // A reload replaces the rows; a load-more appends them, which keeps the rank numbering
            // running across pages.
            if (isRefresh) {
                mAdapter.clear();
                id_rrv_task_ranking.dismissSwipeRefresh();
            }
            mAdapter.addAll(list);
            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            // For example, pageCount 1 shows the no-more footer after the first load.
            if (countPage <= page) id_rrv_task_ranking.showNoMore();
        }, e -> {
            LogUtils.e("--  任务排行榜---onError" + e);
            id_rrv_task_ranking.dismissSwipeRefresh();
        });
    }

    /**
     * Rows read nickname, task_num and avatar with optString, so missing keys show as empty text.
     */
    static class RankingAdapter extends RecyclerAdapter<JSONObject> {
        /**
         * Kept for Glide, which loads against the activity's context.
         */
        private final Context mContext;

        RankingAdapter(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public BaseViewHolder<JSONObject> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<JSONObject>(parent, R.layout.item_task_ranking) {
                @Override
                public void setData(JSONObject data) {
                    // JSONObject does not override equals, so indexOf finds this row's own object.
                    // For example, the first row of page 2 with limit 20 is at index 20 and shows
                    // rank 21.
                    super.setData(data);
                    ((TextView) findViewById(R.id.id_tv_rank_tr)).setText(String.valueOf(getData().indexOf(data) + 1));
                    ((TextView) findViewById(R.id.id_tv_nickname_tr)).setText(data.optString("nickname"));
                    ((TextView) findViewById(R.id.id_tv_task_num_tr)).setText("已交" + data.optString("task_num") + "次");
                    // The default head picture is shown until the avatar loads.
                    Glide.with(mContext).load(data.optString("avatar"))
                            .apply(new RequestOptions().placeholder(R.mipmap.default_head_picture))
                            .into((ImageView) findViewById(R.id.id_iv_avatar_tr));
                }
            };
        }
    }
}
