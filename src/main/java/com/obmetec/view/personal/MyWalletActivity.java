/*
 * Wallet screen that shows the balance, links to recharge and withdrawal, and lists income and
 * spending records page by page. initRefresh is the single reload path: it refreshes the balance
 * text through AppUtils and fetches page 1 of the records. Pull-down, the first display and every
 * MyWalletEvent on the main thread all call it. Load-more advances page while it is below
 * countPage. Each response maps the JSON rows to WalletDetailsEnitiy and formats numeric prices to
 * two decimals. The EventBus registration made in initView is removed in onDestroy.
 */
package com.obmetec.view.personal;

import android.content.Intent;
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
import com.obmetec.util.RegexUtils;
import com.obmetec.util.event.MyWalletEvent;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.WalletDetailsAdapter;
import com.obmetec.view.personal.bean.WalletDetailsEnitiy;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包：余额、充值、结算和收支明细
 */
public class MyWalletActivity extends BaseActivity {
    private RefreshRecyclerView id_rrv_wallet_mw;
    private TextView id_tv_balance_mw;
    private View id_utils_blank_page;
    private WalletDetailsAdapter mAdapter;
    /**
     * 1-based page of records, reset to 1 by initRefresh.
     */
    private int page = 1;
    /**
     * Last page from the response's last_page, or 0 when that key is absent.
     */
    private int countPage;
    /**
     * True when the next response should replace the records rather than append to them.
     */
    private boolean isRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so onWalletState only fires while this
        // activity exists.
        EventBus.getDefault().register(this);
        id_tv_balance_mw = findViewById(R.id.id_tv_balance_mw);
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        findViewById(R.id.id_ib_back_mw).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_tv_recharge_mw).setOnClickListener(v -> startActivity(new Intent(this, NewRechargeActivity.class)));
        findViewById(R.id.id_tv_withdrawal_mw).setOnClickListener(v -> startActivity(new Intent(this, WithdrawalActivity.class)));
        id_rrv_wallet_mw = findViewById(R.id.id_rrv_wallet_mw);
        mAdapter = new WalletDetailsAdapter(this);
        id_rrv_wallet_mw.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_wallet_mw.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_wallet_mw.setAdapter(mAdapter);
        id_rrv_wallet_mw.setRefreshAction(this::initRefresh);
        id_rrv_wallet_mw.setLoadMoreAction(() -> {
            // For example, countPage 4 and page 1 fetch page 2; at page 4 the next pull shows the
            // no-more footer.
            if (countPage > page) {
                isRefresh = false;
                page++;
                initWalletDetails();
            } else {
                id_rrv_wallet_mw.showNoMore();
            }
        });
        // Posted to the view's queue so the spinner and first load run after initView has
        // returned.
        id_rrv_wallet_mw.post(() -> {
            id_rrv_wallet_mw.showSwipeRefresh();
            initRefresh();
        });
    }

    private void initRefresh() {
        // The balance text is refreshed on every reload, including the ones triggered by events.
        AppUtils.initUserWalletTwo(this, id_tv_balance_mw);
        isRefresh = true;
        page = 1;
        initWalletDetails();
    }

    /**
     * 收支明细
     */
    private void initWalletDetails() {
        // Offline: only the spinner is cleared and page keeps its value.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_wallet_mw.dismissSwipeRefresh();
            return;
        }
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/account/detail/list?page=" + page + "&limit=20", new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  钱包明细---onError" + e);
                        id_rrv_wallet_mw.dismissSwipeRefresh();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("--  钱包明细---onNext" + json);
                            // Expects {"data":{"last_page":n,"data":[...]}}. Every row field is
                            // read with optString, so only a missing outer "data" object or broken
                            // JSON drops the page, and the catch just prints it.
                            JSONObject data = new JSONObject(json).getJSONObject("data");
                            countPage = data.optInt("last_page");
                            JSONArray array = data.optJSONArray("data");
                            List<WalletDetailsEnitiy> list = new ArrayList<>();
                            for (int i = 0; array != null && i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                WalletDetailsEnitiy detail = new WalletDetailsEnitiy();
                                detail.setId(object.optString("id"));
                                detail.setType(object.optString("type"));
                                detail.setDetail_title(object.optString("detail_title"));
                                detail.setRemark(object.optString("remark"));
                                detail.setCreate_time(object.optString("create_time"));
                                detail.setStatus(object.optString("status"));
                                String price = object.optString("price", "0");
                                // 明细行按小数点拆分显示，金额统一为两位小数
                                detail.setPrice(RegexUtils.isNumber(price) ? new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() : price);
                                list.add(detail);
                            }
                            // A reload clears the old records only once the new page has arrived.
                            if (isRefresh) {
                                mAdapter.clear();
                                id_rrv_wallet_mw.dismissSwipeRefresh();
                            }
                            mAdapter.addAll(list);
                            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                            // With last_page missing, countPage is 0, so the no-more footer shows
                            // after the first page.
                            if (countPage <= page) id_rrv_wallet_mw.showNoMore();
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletState(MyWalletEvent event) {
        initRefresh();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means no event arrives at a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
