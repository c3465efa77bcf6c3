/*
 * Shows data for one live under three tabs. Paid viewers and goods orders share one paged
 * RefreshRecyclerView, while the reward tab hosts LiveRewardFragment in its own frame. selectTab
 * switches visibility, puts in a new adapter for tab 1 or 2 and schedules a first-page load.
 * initLiveData builds the path from mTab and fills the adapter, the total line and the empty hint.
 * Every tab reuses the shared fields page, isRefresh, countPage and mAdapter, so each response is
 * checked against the tab that sent it before it touches them.
 */
package com.obmetec.view.personal;

import android.os.Bundle;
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
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.InvitationList;
import com.obmetec.view.find.bean.UserInfoEntity;
import com.obmetec.view.personal.adapter.LiveDeliveryAdapter;
import com.obmetec.view.personal.adapter.LiveParticipateRewardAdapter;
import com.obmetec.view.personal.fragment.LiveRewardFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播数据：付费观看、带货订单、打赏（LiveRewardFragment），extra live_id
 */
public class LiveViewDataActivity extends BaseActivity {

    private String live_id;
    /**
     * Starts at 0 so the first selectTab(1) call is not skipped by the same-tab check.
     */
    private int mTab;//1 付费观看 2 带货订单 3 打赏
    private int page = 1;
    /**
     * Page size sent as limit; also used to work out the next page from the adapter's item count.
     */
    private final int limit = 10;
    /**
     * last_page of the latest reply for the current tab; reset to 0 on each tab switch, so
     * load-more shows no more until the first page arrives.
     */
    private int countPage;
    private boolean isRefresh;

    private TextView[] mTabViews;
    private TextView id_tv_total_lvd;
    private TextView id_tv_hint_lvd;
    private RefreshRecyclerView id_rrv_live_data_lvd;
    private View id_fl_reward_lvd;
    /**
     * Replaced on every switch to tab 1 or 2: LiveParticipateRewardAdapter for tab 1 and
     * LiveDeliveryAdapter for tab 2.
     */
    private RecyclerAdapter<InvitationList> mAdapter;
    private LiveRewardFragment mRewardFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_view_data;
    }

    @Override
    public void initView() {
        live_id = getIntent().getStringExtra("live_id");
        findViewById(R.id.id_ib_back_lvd).setOnClickListener(v -> finish());
        id_tv_total_lvd = findViewById(R.id.id_tv_total_lvd);
        id_tv_hint_lvd = findViewById(R.id.id_tv_hint_lvd);
        id_rrv_live_data_lvd = findViewById(R.id.id_rrv_live_data_lvd);
        id_fl_reward_lvd = findViewById(R.id.id_fl_reward_lvd);
        mTabViews = new TextView[]{findViewById(R.id.id_tv_participate_lvd), findViewById(R.id.id_tv_delivery_lvd),
                findViewById(R.id.id_tv_reward_lvd)};
        for (int i = 0; i < mTabViews.length; i++) {
            // A fresh local on each pass, so each listener captures its own tab number, 1 to 3,
            // rather than the changing loop index.
            int tab = i + 1;
            mTabViews[i].setOnClickListener(v -> selectTab(tab));
        }

        id_rrv_live_data_lvd.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_live_data_lvd.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_live_data_lvd.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initLiveData();
        });
        id_rrv_live_data_lvd.setLoadMoreAction(() -> {
            if (countPage > page) {
                // The next page comes from the items shown: 20 items give 20/10 + 1 = 3.
                page = mAdapter.getItemCount() / limit + 1;
                isRefresh = false;
                initLiveData();
            } else {
                id_rrv_live_data_lvd.showNoMore();
            }
        });
        selectTab(1);
    }

    private void selectTab(int tab) {
        // Tapping the current tab does nothing, so it neither reloads nor resets the list.
        if (tab == mTab) {
            return;
        }
        mTab = tab;
        for (int i = 0; i < mTabViews.length; i++) {
            // The selected tab is drawn in 0xFFFF7A2E and the others in 0xFF333333; each tab
            // number is its array index plus one.
            mTabViews[i].setTextColor(i + 1 == tab ? 0xFFFF7A2E : 0xFF333333);
        }
        boolean reward = tab == 3;
        id_fl_reward_lvd.setVisibility(reward ? View.VISIBLE : View.GONE);
        id_rrv_live_data_lvd.setVisibility(reward ? View.GONE : View.VISIBLE);
        id_tv_total_lvd.setVisibility(reward ? View.GONE : View.VISIBLE);
        id_tv_hint_lvd.setVisibility(View.GONE);
        // The reward fragment is created and added only on the first visit; later visits only show
        // its frame again, so its state survives tab switches.
        if (reward) {
            if (mRewardFragment == null) {
                mRewardFragment = new LiveRewardFragment();
                Bundle bundle = new Bundle();
                bundle.putString("live_id", live_id);
                mRewardFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.id_fl_reward_lvd, mRewardFragment).commit();
            }
            // While the reward tab is shown, the list's adapter and countPage stay as they were.
            return;
        }
        // A new adapter on each switch means that going back to tab 1 or 2 reloads from page 1
        // instead of showing the earlier rows.
        mAdapter = tab == 1 ? new LiveParticipateRewardAdapter(this, 1) : new LiveDeliveryAdapter(this);
        id_rrv_live_data_lvd.setAdapter(mAdapter);
        // Stays blank until the new tab's first reply sets the total.
        id_tv_total_lvd.setText("");
        countPage = 0;
        // Posted so the first load runs after layout, with the refresh spinner showing.
        id_rrv_live_data_lvd.post(() -> {
            id_rrv_live_data_lvd.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initLiveData();
        });
    }

    //付费观看 / 带货订单
    private void initLiveData() {
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_live_data_lvd.dismissSwipeRefresh();
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        // Captured so the callbacks can tell whether the user has switched tabs since this request
        // was sent.
        final int tab = mTab;
        String path = tab == 1 ? "/api/api/goods_live_info/participate_data/" : "/api/api/goods_live_info/delivery_data/";
        HashMap<String, Object> params = new HashMap<>();
        new Novate.Builder(this)
                .addHeader(AppUtils.getHeader(this))
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addLog(false)
                .build()
                .get(path + live_id + "?page=" + page + "&limit=" + limit, params, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  直播数据" + tab + "---onError" + e);
                        // A failed reply for a tab the user has left does not stop the spinner of
                        // the tab now shown.
                        if (tab == mTab) {
                            id_rrv_live_data_lvd.dismissSwipeRefresh();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // Replies for a tab that is no longer selected are dropped, so a slow tab
                        // 1 page cannot land in tab 2's adapter or overwrite its countPage.
                        if (tab != mTab) {
                            return;
                        }
                        try {
                            String json = new String(body.bytes());
                            LogUtils.e("--  直播数据" + tab + "---" + json);
                            JSONObject data = new JSONObject(json).getJSONObject("data");
                            // getInt throws when last_page is missing or not a number, and the
                            // catch then drops the whole reply.
                            countPage = data.getInt("last_page");
                            // The default "0" makes a missing total read as zero in the summary
                            // line.
                            String total = data.optString("total", "0");
                            id_tv_total_lvd.setText(tab == 1 ? "付费观看" + total + "人" : "带货订单" + total + "单");
                            List<InvitationList> list = new ArrayList<>();
                            JSONArray array = data.optJSONArray("data");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    JSONObject user_info = item.optJSONObject("user_info");
                                    // Rows without a user_info object are skipped, so a page can
                                    // add fewer rows than limit.
                                    if (user_info == null) {
                                        continue;
                                    }
                                    UserInfoEntity userInfo = new UserInfoEntity();
                                    // getString throws for a missing id, nickname, avatar or
                                    // mobile, which ends parsing of the whole page in the catch
                                    // below.
                                    userInfo.setId(user_info.getString("id"));
                                    userInfo.setNickname(user_info.getString("nickname"));
                                    userInfo.setAvatar(user_info.getString("avatar"));
                                    userInfo.setMobile(user_info.getString("mobile"));
                                    InvitationList invitation = new InvitationList();
                                    invitation.setUser(userInfo);
                                    invitation.setTrue_price(item.optString("true_price"));
                                    invitation.setGoods_name(item.optString("goods_name"));
                                    list.add(invitation);
                                }
                            }
                            // A refresh replaces the list and stops the spinner; a load-more
                            // appends.
                            if (isRefresh) {
                                mAdapter.clear();
                                id_rrv_live_data_lvd.dismissSwipeRefresh();
                            }
                            mAdapter.addAll(list);
                            boolean empty = mAdapter.getItemCount() == 0;
                            // An empty list after the merge stops load-more and shows the hint;
                            // otherwise the hint is hidden.
                            if (empty) {
                                id_rrv_live_data_lvd.noMore();
                            }
                            id_tv_hint_lvd.setVisibility(empty ? View.VISIBLE : View.GONE);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
