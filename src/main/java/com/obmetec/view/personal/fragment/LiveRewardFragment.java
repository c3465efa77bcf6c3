/*
 * Shows the reward data for one live session: a header with the tipper count, the total tipped and
 * the viewer's own revenue, above a paged list of tippers. initView reads the live id from the
 * fragment arguments, then initHttpData wires the RefreshRecyclerView's refresh and load-more
 * actions and posts a first page-1 load. Each load sends a GET for ten rows of the current page,
 * and the response's last_page value is stored in countPage, which gates later load-more calls.
 * The shared fields page and isRefresh decide whether a response replaces or extends the adapter's
 * list, and an empty response or a failed refresh swaps the list for a blank page.
 */
package com.obmetec.view.personal.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.Unbinder;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseFragment;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.Action;
import com.obmetec.view.find.bean.InvitationList;
import com.obmetec.view.find.bean.UserInfoEntity;
import com.obmetec.view.personal.adapter.LiveParticipateRewardAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @content：直播间互动数据 打赏
 */
public class LiveRewardFragment extends BaseFragment {
    /**
     * Header text views filled by setRewardTop from the totals in each non-empty response.
     */
    @BindView(R.id.id_tv_reward_in_number)
    TextView id_tv_reward_in_number;
    @BindView(R.id.id_tv_total_charge_reward)
    TextView id_tv_total_charge_reward;
    @BindView(R.id.id_tv_my_profit_reward)
    TextView id_tv_my_profit_reward;
    /**
     * Hidden together with the list whenever the blank page is shown.
     */
    @BindView(R.id.id_fl_reward_lv)
    FrameLayout id_fl_reward_lv;
    @BindView(R.id.id_rrv_live_reward)
    RefreshRecyclerView id_rrv_live_reward;
    /**
     * Shown in place of the list when a response has no rows, or when a refresh fails.
     */
    @BindView(R.id.id_reward_blank_page)
    View id_reward_blank_page;
    Unbinder unbinder;
    /**
     * Path segment of every request, set once in initData from the "live_id" argument.
     */
    private String live_id;
    /**
     * One-based page number sent in the query string, reset to 1 on refresh and recomputed from
     * the adapter's item count on load-more.
     */
    private int page = 1;
    /**
     * Read in onNext and onError after the asynchronous response, so it must be set before
     * getLiveRewardData is called.
     */
    private boolean isRefresh;
    /**
     * Passed unchanged to the adapter's constructor.
     */
    private int type = 2;
    private LiveParticipateRewardAdapter liveParticipateAdapter;
    /**
     * Last page number reported by the server; it is 0 until the first response arrives, so a
     * load-more before then only shows "no more".
     */
    private int countPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_reward;
    }

    @Override
    protected void initView(View view) {

        // initData runs first so that live_id is in place before any request is issued.
        initData();
        initHttpData();

    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments live_id keeps its previous value, null on first use.
        if (bundle != null) {
            live_id = bundle.getString("live_id");
        }
    }


    private void initHttpData() {

        liveParticipateAdapter = new LiveParticipateRewardAdapter(getContext(), type);//直播打赏适配器
        id_rrv_live_reward.setAdapter(liveParticipateAdapter);
        id_rrv_live_reward.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        //设置 RecyclerView 为线性布局，默认纵向
        id_rrv_live_reward.setLayoutManager(new LinearLayoutManager(getContext()));
        // A pull-to-refresh starts again from page 1 and marks the result as a replacement of the
        // list.
        id_rrv_live_reward.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                isRefresh = true;
                page = 1;
                getLiveRewardData();
            }
        });

        //RecyclerView的加载更多回调监听
        id_rrv_live_reward.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // The check compares against the page last requested; for example, last_page 3
                // after requesting page 2 allows one more load.
                if(countPage > page) {//还有下一页 才能刷新
                    if (liveParticipateAdapter != null) {
                        // With ten rows per page, 20 loaded rows give 20/10+1 = 3; because of
                        // integer division, 25 rows also give 3.
                        page = (liveParticipateAdapter.getItemCount() / 10) + 1;
                        isRefresh = false;
                        getLiveRewardData();
                    }
                }else {
                    id_rrv_live_reward.showNoMore();
                }

            }
        });

        // Posting defers the first load until the RecyclerView has processed its queue, after the
        // adapter and actions above are set.
        id_rrv_live_reward.post(new Runnable() {
            @Override
            public void run() {
                isRefresh = true;
                page = 1;
                getLiveRewardData();
            }
        });
    }

    //获取直播打赏数据
    private void getLiveRewardData() {
        // Stays empty; paging values travel in the URL query string instead.
        HashMap<String, Object> params = new HashMap<>();

        // A new client is built for each request, with the app headers and with caching and
        // logging turned off.
        Novate novate = new Novate.Builder(getContext())
                .addHeader(AppUtils.getHeader(getContext()))
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addLog(false)
                .build();

        novate.get("/api/api/goods_live_info/reward_data/" + live_id + "?page=" + page + "&limit=10", params, new BaseSubscriber<ResponseBody>(getContext()) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("-- 直播打赏数据---onError" + e);
                // A failed load-more on a non-empty list keeps the rows that are already shown.
                if (id_rrv_live_reward != null && (isRefresh || liveParticipateAdapter.getItemCount() == 0)) {
                    id_rrv_live_reward.setVisibility(View.GONE);
                    id_reward_blank_page.setVisibility(View.VISIBLE);
                    id_fl_reward_lv.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The unbinder nulls the view fields when the view goes away, so a late response
                // returns here.
                if (id_rrv_live_reward == null) return;
                try {
                    String responseData = new String(responseBody.bytes());

                    LogUtils.e("--  直播打赏数据---" + responseData);
                    //解析JSON
                    JSONObject jsonObject = new JSONObject(responseData);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // getInt throws if last_page is missing, and the catch below then leaves the
                    // list untouched.
                    countPage = data.getInt("last_page");
                    JSONArray jsonArray = data.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {

                        List<InvitationList> invitationListsList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            InvitationList invitationLists = new InvitationList();
                            // Each getString throws on a missing key, which aborts the whole page
                            // rather than skipping that row.
                            String recipient_price = item.getString("recipient_price");
                            invitationLists.setRecipient_price(recipient_price);

                            // user_info is optional, and a row without it is still added, with no
                            // user set.
                            JSONObject user_info = item.optJSONObject("user_info");
                            if (user_info != null) {
                                UserInfoEntity userInfo = new UserInfoEntity();
                                String user_id = user_info.getString("id");
                                userInfo.setId(user_id);
                                String nickname = user_info.getString("nickname");
                                userInfo.setNickname(nickname);
                                String avatar = user_info.getString("avatar");
                                userInfo.setAvatar(avatar);
                                String mobile = user_info.getString("mobile");
                                userInfo.setMobile(mobile);

                                invitationLists.setUser(userInfo);
                            }
                            invitationListsList.add(invitationLists);
                        }

                        String total = data.getString("total");
                        String total_revenue = data.getString("total_revenue");
                        String my_revenue = data.getString("my_revenue");
                        setRewardTop(total, total_revenue, my_revenue);//设置直播打赏 总量 总价值 我的收益

                        // Only a refresh clears the list and stops the swipe spinner; a load-more
                        // appends to the list.
                        if (isRefresh) {
                            liveParticipateAdapter.clear();
                            liveParticipateAdapter.addAll(invitationListsList);
                            id_rrv_live_reward.dismissSwipeRefresh();
                        } else {
                            liveParticipateAdapter.addAll(invitationListsList);
                        }
                    } else {
                        // An absent or empty data array hides the list and the header frame and
                        // shows the blank page.
                        id_rrv_live_reward.setVisibility(View.GONE);
                        id_reward_blank_page.setVisibility(View.VISIBLE);
                        id_fl_reward_lv.setVisibility(View.GONE);
                    }

                } catch (JSONException | IOException e) {
                    // Read and parse failures are only printed, and the views stay as they were.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Prefixes the server values with the labels "tippers", "total tipped ￥" and "my revenue ￥"
     * and shows the values unformatted.
     */
    private void setRewardTop(String total, String total_revenue, String my_revenue) {
        id_tv_reward_in_number.setText("打赏人" + total);
        id_tv_total_charge_reward.setText("总计打赏￥" + total_revenue);
        id_tv_my_profit_reward.setText("我的收益￥" + my_revenue);
    }
}
