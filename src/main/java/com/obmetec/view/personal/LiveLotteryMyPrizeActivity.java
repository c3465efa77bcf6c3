/*
 * Lists the prizes the user won in one live, 20 at a time, from the lottery prize endpoint. The
 * refresh, load-more and first-load callbacks each set page and isRefresh and then call
 * initMyPrizeData. When the reply arrives, onNext reads those same fields to decide whether to
 * replace or append the adapter contents. It also stores last_page in countPage for the next
 * load-more check. showNoData clears the list and shows the hint when nothing is available.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.LiveLotteryWinningListAdapter;
import com.obmetec.view.find.bean.LiveLotteryWinning;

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
 * 直播奖品记录：我在某场直播抽奖中获得的奖品，extra live_id
 */
public class LiveLotteryMyPrizeActivity extends BaseActivity {

    private String live_id;
    private int page = 1;
    /**
     * Page size sent as limit; also the divisor that turns the number of loaded items back into
     * the next page number.
     */
    private final int limit = 20;
    /**
     * last_page from the latest reply; it is 0 until the first reply, so a load-more before then
     * shows no more.
     */
    private int countPage;
    /**
     * True for a first-page load, so the reply replaces the list; false for load-more, so the
     * reply is appended.
     */
    private boolean isRefresh;
    private LiveLotteryWinningListAdapter mAdapter;
    private RefreshRecyclerView id_rrv_my_prize_lmp;
    private TextView id_tv_hint_lmp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_lottery_my_prize;
    }

    @Override
    public void initView() {
        live_id = getIntent().getStringExtra("live_id");
        findViewById(R.id.id_ib_back_lmp).setOnClickListener(v -> finish());
        id_rrv_my_prize_lmp = findViewById(R.id.id_rrv_my_prize_lmp);
        id_tv_hint_lmp = findViewById(R.id.id_tv_hint_lmp);

        mAdapter = new LiveLotteryWinningListAdapter(this);
        id_rrv_my_prize_lmp.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_my_prize_lmp.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_my_prize_lmp.setAdapter(mAdapter);
        id_rrv_my_prize_lmp.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initMyPrizeData();
        });
        id_rrv_my_prize_lmp.setLoadMoreAction(() -> {
            // Loading continues only while the server's last_page is beyond the current page; with
            // last_page 3 and page 3, the footer shows no more.
            if (countPage > page) {
                // The next page comes from the number of items shown rather than page + 1: 40
                // items give 40/20 + 1 = 3, and 25 items give 25/20 + 1 = 2.
                page = mAdapter.getItemCount() / limit + 1;
                isRefresh = false;
                initMyPrizeData();
            } else {
                id_rrv_my_prize_lmp.showNoMore();
            }
        });
        // Posting runs the first load on a later pass of the main thread, after layout, with the
        // refresh spinner visible.
        id_rrv_my_prize_lmp.post(() -> {
            id_rrv_my_prize_lmp.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initMyPrizeData();
        });
    }

    //我的奖品
    private void initMyPrizeData() {
        // Offline, the spinner stops and a toast is shown; page and the list stay as they were.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_my_prize_lmp.dismissSwipeRefresh();
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/lottery/user/prize?live_id=" + live_id + "&limit=" + limit + "&page=" + page, params, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  我的奖品---onError" + e);
                        // Only a 404 is treated as an empty result; other errors are only logged,
                        // and the list and spinner stay as they are.
                        if (e.getCode() == 404) {
                            showNoData();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String json = new String(body.bytes());
                            LogUtils.e("--  我的奖品---onNext" + json);
                            // getJSONObject throws when data is missing, and the catch below then
                            // leaves the list untouched.
                            JSONObject data = new JSONObject(json).getJSONObject("data");
                            countPage = data.optInt("last_page");
                            List<LiveLotteryWinning> list = new ArrayList<>();
                            JSONArray array = data.optJSONArray("data");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    LiveLotteryWinning winning = new LiveLotteryWinning();
                                    winning.setName(object.optString("name"));
                                    winning.setNickname(object.optString("nickname"));
                                    winning.setAvatar(object.optString("avatar"));
                                    winning.setType(object.optString("type"));
                                    list.add(winning);
                                }
                            }
                            // The spinner is dismissed only for refresh loads.
                            if (isRefresh) {
                                mAdapter.clear();
                                id_rrv_my_prize_lmp.dismissSwipeRefresh();
                            }
                            mAdapter.addAll(list);
                            // An empty adapter after the merge means the first page came back with
                            // no items; a load-more that adds nothing to a non-empty list keeps
                            // the hint hidden.
                            if (mAdapter.getItemCount() == 0) {
                                showNoData();
                            } else {
                                id_tv_hint_lmp.setVisibility(View.GONE);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Marks the list as finished so load-more stops, stops the spinner for the 404 path and shows
     * the empty hint.
     */
    private void showNoData() {
        mAdapter.clear();
        id_rrv_my_prize_lmp.noMore();
        id_rrv_my_prize_lmp.dismissSwipeRefresh();
        id_tv_hint_lmp.setVisibility(View.VISIBLE);
    }
}
