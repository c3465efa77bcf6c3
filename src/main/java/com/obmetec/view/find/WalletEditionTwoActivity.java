/*
 * Wallet home: a header with the balance and recharge, withdrawal and invoice actions above a
 * paged list of account entries. initView builds the header, sets refresh and load-more actions,
 * tracks the scroll offset to fade in the title bar, registers for wallet events and starts the
 * first refresh after layout. refresh reloads the balance and resets to page 1; initBills fetches
 * one page of 20 entries and either replaces or extends the adapter's list. page, countPage and
 * mScrollY are shared by the scroll listener, the load callbacks and the back-to-top button.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.event.MyWalletEvent;
import com.obmetec.util.view.ActionSheetDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.InvoiceListActivity;
import com.obmetec.view.personal.NewRechargeActivity;
import com.obmetec.view.personal.WithdrawalAlipayActivity;
import com.obmetec.view.personal.WithdrawalEdition2HomeActivity;
import com.obmetec.view.personal.adapter.WalletEditionTwoAdapter;
import com.obmetec.view.personal.bean.WalletEditionTwo;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.ResponseBody;

/**
 * （新版）钱包：余额头部（充值、提现、开发票）+ 收支明细；上滑时标题栏渐显，滑远后出现回到顶部
 */
public class WalletEditionTwoActivity extends BaseActivity {
    @BindView(R.id.id_fl_wallet_title_bar_bg) FrameLayout id_fl_wallet_title_bar_bg;
    @BindView(R.id.id_view_shadow_we) View id_view_shadow_we;
    @BindView(R.id.id_rrv_wallet_home_we) RefreshRecyclerView id_rrv_wallet_home_we;
    @BindView(R.id.id_iv_wallet_scroll_top) ImageView id_iv_wallet_scroll_top;

    private WalletEditionTwoAdapter mAdapter;
    private TextView id_tv_balance_we;
    private int page = 1, countPage, mScrollY;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_edition_two;
    }

    @Override
    public void initView() {
        // Inflated with no parent because the adapter adds it as a header row; its height later
        // drives the title fade.
        View header = LayoutInflater.from(this).inflate(R.layout.item_wallet_edition_two_header, null);
        id_tv_balance_we = header.findViewById(R.id.id_tv_balance_we);
        header.findViewById(R.id.id_tv_recharge_we).setOnClickListener(v -> startActivity(new Intent(this, NewRechargeActivity.class)));
        // 提现：结算到银行卡或对公账户（结算首页第二版），或结算到支付宝
        header.findViewById(R.id.id_tv_withdrawal_we).setOnClickListener(v -> new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("提现到银行卡", ActionSheetDialog.SheetItemColor.Black, 16,
                        which -> startActivity(new Intent(this, WithdrawalEdition2HomeActivity.class)))
                .addSheetItem("提现到支付宝", ActionSheetDialog.SheetItemColor.Black, 16, which -> {
                    Intent intent = new Intent(this, WithdrawalAlipayActivity.class);
                    // The amount handed to the Alipay screen comes from the wallet value kept in
                    // shared preferences.
                    intent.putExtra("amount", SharedPreferencesUtil.getWallet(this));
                    startActivity(intent);
                })
                .show());
        // 开发票：为已购订单开具发票
        header.findViewById(R.id.id_tv_invoice_we).setOnClickListener(v -> startActivity(new Intent(this, InvoiceListActivity.class)));
        mAdapter = new WalletEditionTwoAdapter(this);
        mAdapter.setHeader(header);
        id_rrv_wallet_home_we.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_wallet_home_we.setAdapter(mAdapter);
        id_rrv_wallet_home_we.setRefreshAction(this::refresh);
        id_rrv_wallet_home_we.setLoadMoreAction(() -> {
            // countPage holds the last response's pageCount; with 3 pages, loads at page 1 and 2
            // fetch pages 2 and 3, and a load at page 3 shows no more.
            if (countPage > page) {
                page++;
                initBills();
            } else {
                id_rrv_wallet_home_we.showNoMore();
            }
        });
        id_rrv_wallet_home_we.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The offset is summed from deltas because the list reports only changes; only
                // initScrollTop resets it.
                mScrollY += dy;
                // The header height is floored at 1 to avoid dividing by zero before layout; with
                // a 400 px header, offset 200 gives alpha 0.5 and offset 600 is clamped to 1.
                float alpha = Math.min(1f, Math.max(0f, mScrollY / (float) Math.max(1, header.getHeight())));
                id_fl_wallet_title_bar_bg.setAlpha(alpha);
                // The shadow appears only once the bar is fully opaque, that is after scrolling at
                // least one header height.
                id_view_shadow_we.setVisibility(alpha >= 1f ? View.VISIBLE : View.GONE);
                // The back-to-top button shows after scrolling more than one list height.
                id_iv_wallet_scroll_top.setVisibility(mScrollY > recyclerView.getHeight() ? View.VISIBLE : View.GONE);
            }
        });
        // Starts transparent so the bar cannot be seen over the header at the top.
        id_fl_wallet_title_bar_bg.setAlpha(0f);
        EventBus.getDefault().register(this);
        // Posted so that the spinner is shown after the list has been laid out.
        id_rrv_wallet_home_we.post(() -> {
            id_rrv_wallet_home_we.showSwipeRefresh();
            refresh();
        });
    }

    private void refresh() {
        AppUtils.initUserWalletTwo(this, id_tv_balance_we);
        // page is reset before initBills, which uses it both in the query and to decide whether to
        // clear the list.
        page = 1;
        initBills();
    }

    private void initBills() {
        HashMap<String, Object> map = new HashMap<>();
        // Each request builds a new client with the app header and no cache, so every load reads
        // current data.
        new Novate.Builder(this).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get("/api/api/account/detail/list?page=" + page + "&limit=20", map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  钱包明细---onError" + e);
                        // On error only the spinner stops; the list keeps what it already had.
                        id_rrv_wallet_home_we.dismissSwipeRefresh();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  钱包明细---onNext" + result);
                            JSONObject data = new JSONObject(result).getJSONObject("data");
                            // A missing pageCount gives 0, so the next load-more shows no more at
                            // once.
                            countPage = data.optInt("pageCount");
                            JSONArray item = data.optJSONArray("item");
                            List<WalletEditionTwo> list = new ArrayList<>();
                            for (int i = 0; item != null && i < item.length(); i++) {
                                JSONObject billJson = item.getJSONObject(i);
                                WalletEditionTwo bill = new WalletEditionTwo();
                                bill.setId(billJson.optString("id"));
                                bill.setTitle(billJson.optString("title"));
                                bill.setRemark(billJson.optString("remark"));
                                bill.setCreate_time(billJson.optString("create_time"));
                                bill.setPrice(billJson.optString("price"));
                                bill.setMarker(billJson.optString("marker"));
                                list.add(bill);
                            }
                            // Page 1 replaces the list; later pages append to it.
                            if (page == 1) mAdapter.clear();
                            mAdapter.addAll(list);
                            // The empty state shows only for an empty first page; an empty later
                            // page just adds nothing.
                            if (list.isEmpty() && page == 1) id_rrv_wallet_home_we.initNoStatus();
                            id_rrv_wallet_home_we.dismissSwipeRefresh();
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.id_iv_wallet_scroll_top)
    public void initScrollTop() {
        id_rrv_wallet_home_we.mRecyclerView.scrollToPosition(0);
        // The tracked offset is reset to match the jump, so the fade and the button start again
        // from the top.
        mScrollY = 0;
        id_fl_wallet_title_bar_bg.setAlpha(0f);
        id_view_shadow_we.setVisibility(View.GONE);
        id_iv_wallet_scroll_top.setVisibility(View.GONE);
    }

    @OnClick(R.id.id_ib_back_we)
    public void initClose() {
        onBackPressed();
    }

    /** 充值、提现后刷新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletEvent(MyWalletEvent event) {
        // Handled on the main thread, so it can touch views; it reloads the balance and the first
        // page.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The registration from initView is removed here so that no event reaches a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
