/*
 * Shows one coupon's details and the products it applies to. initView reads the coupon id and
 * requests the details. On success, the price, condition and expiry views are filled, a
 * once-per-second countdown may start, and then initConfigure runs, because the product list needs
 * product_type, product_id and price from that response. initConfigure sets up the list and starts
 * the first page load; refresh and load-more both go through initHttpData and share the page and
 * isRefresh fields. A Timer posts ticks to mHandler, which updates the remaining time on the main
 * thread, and onDestroy stops both.
 */
package com.obmetec.view.personal;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.bean.HomeSearch;
import com.obmetec.view.personal.adapter.CouponProductAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：优惠券详情
 */
public class CouponDetailsActivity extends BaseActivity {

    @BindView(R.id.id_tv_coupon_detail_price)
    TextView id_tv_coupon_detail_price;
    @BindView(R.id.id_tv_coupon_detail_condition)
    TextView id_tv_coupon_detail_condition;
    @BindView(R.id.id_tv_coupon_detail_time)
    TextView id_tv_coupon_detail_time;
    @BindView(R.id.id_tv_coupon_detail_surplus)
    TextView id_tv_coupon_detail_surplus;
    @BindView(R.id.id_rrv_coupon_product_list)
    RefreshRecyclerView id_rrv_coupon_product_list;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;

    /**
     * Coupon id taken from the "id" intent extra and sent as the cid query parameter of the
     * details request.
     */
    private String cid;
    /**
     * Coupon face value from the details response; it is shown at the top and copied into every
     * product item as its coupon price.
     */
    private String price;
    /**
     * Set from the details response and sent with every product search request; it also picks the
     * adapter mode and the layout, a two-column grid for "good" and a single column otherwise.
     */
    private String product_type;
    private String product_id;
    /**
     * Page to request next; reset to 1 on refresh and recomputed from the adapter's item count on
     * load-more.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Total page count from the last product response; load-more only requests while this exceeds
     * page.
     */
    private int countPage;
    /**
     * Tells the product response handler whether to replace the list (refresh) or append to it
     * (load-more).
     */
    private boolean isRefresh;
    private CouponProductAdapter mAdapter;

    private Timer mTimer; //时间控制
    /**
     * Set from the countdown field and lowered by one on each tick in mHandler.
     */
    private long mSecond; //秒数


    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_details;
    }

    @Override
    public void initView() {
        // Nothing else loads until the details request returns.
        cid = getIntent().getStringExtra("id");
        initCouponDetails();   //优惠券详情
    }

    private void initCouponDetails() {
        HashMap paramsMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(paramsMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addHeader(AppUtils.getHeader(this))
                .addLog(false)
                .build();
        // The cid goes into the path itself, so paramsMap stays empty.
        novate.get("/api/api/coupon/details?cid=" + cid, paramsMap, new MyBaseSubscriber<ResponseBody>(this) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  优惠券详情---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  优惠券详情---onNext" + result);
                    // optJSONObject gives null when "data" is absent or not an object, and then
                    // the whole view update is skipped.
                    JSONObject dataJson = new JSONObject(result).optJSONObject("data");
                    if (dataJson != null && dataJson.length() > 0) {
                        // getString throws JSONException for any missing key, so parsing ends in
                        // the catch below before initConfigure runs.
                        price = dataJson.getString("price");
                        String price_limit = dataJson.getString("price_limit");     //价格限制  1:有门槛   其他:无门槛
                        String full_price = dataJson.getString("full_price");       //满xx元可用
                        String start_time = dataJson.getString("start_time");       //开始时间
                        String expired_at = dataJson.getString("expired_at");       //到期时间
                        String countdown = dataJson.getString("countdown");         //倒计时
                        product_type = dataJson.getString("product_type");          //商品类型
                        product_id = dataJson.getString("product_id");              //商品ID

                        id_tv_coupon_detail_price.setText(price);
                        id_tv_coupon_detail_time.setText("有效期至：" + expired_at);
                        // Only price_limit "1" with a positive full_price shows the minimum-spend
                        // line, e.g. full_price "100" gives 满100元可用; "1" with 0 hides the view,
                        // and any other value shows the no-threshold text without changing
                        // visibility.
                        if (price_limit.equals("1")) {
                            if (Double.parseDouble(full_price) > 0) {
                                id_tv_coupon_detail_condition.setVisibility(View.VISIBLE);
                                id_tv_coupon_detail_condition.setText("满" + full_price + "元可用");
                            } else
                                id_tv_coupon_detail_condition.setVisibility(View.GONE);
                        } else {
                            id_tv_coupon_detail_condition.setText("无门槛");
                        }

                        // A positive countdown starts the ticking timer, zero or below shows the
                        // start time instead, and an empty string leaves the remaining-time view
                        // unchanged.
                        if (!TextUtils.isEmpty(countdown)) {
                            mSecond = Long.parseLong(countdown);
                            if (mSecond > 0) {
                                mTimer = new Timer();
                                TimerTask task = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // TimerTask runs on the Timer's own background thread, so
                                        // it only posts a message; the views are touched later in
                                        // mHandler on the main thread.
                                        Message message = Message.obtain();
                                        message.what = 1;
                                        mHandler.sendMessage(message);
                                    }
                                };
                                // First tick after 1 ms and then every 1000 ms, so the first shown
                                // value is already one second below the server's countdown.
                                mTimer.schedule(task, 1, 1000);
                            } else {
                                id_tv_coupon_detail_surplus.setText("优惠券于" + start_time + "后可用");
                            }
                        }
                        // Runs only after product_type, product_id and price are set, since the
                        // list setup and its requests read them.
                        initConfigure();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initConfigure() {
        mAdapter = new CouponProductAdapter(this, product_type);
        // The same color is used for all three refresh indicator colors.
        id_rrv_coupon_product_list.setSwipeRefreshColors(-34258, -34258, -34258);
        if (product_type.equals("good")) {
            id_rrv_coupon_product_list.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            id_rrv_coupon_product_list.setLayoutManager(new LinearLayoutManager(this));
        }
        id_rrv_coupon_product_list.setAdapter(mAdapter);
        // Pull-to-refresh goes back to page 1 and sets isRefresh so the response replaces the
        // list.
        id_rrv_coupon_product_list.setRefreshAction(() -> {
            LogUtils.e("COUPON_TAG", "setRefreshAction");
            isRefresh = true;
            page = 1;
            initHttpData();
        });

        id_rrv_coupon_product_list.setLoadMoreAction(() -> {
            LogUtils.e("COUPON_TAG", "setLoadMoreAction");
            // The next page comes from the number of items already shown, e.g. 20 items with limit
            // 10 gives page 20 / 10 + 1 = 3; once countPage no longer exceeds page, only the
            // no-more footer is shown.
            if (countPage > page) {
                if (mAdapter != null) {
                    page = mAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrv_coupon_product_list.showNoMore();
            }
        });

        // post delays the first load until the view is attached, then shows the spinner and loads
        // page 1 as a refresh.
        id_rrv_coupon_product_list.post(() -> {
            id_rrv_coupon_product_list.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    private void initHttpData() {
        // When offline, the spinner is hidden and no request is made, so page and the list stay as
        // they were.
        if (!NetStatusUtil.getStatus(this)) {
            if (id_rrv_coupon_product_list != null) id_rrv_coupon_product_list.dismissSwipeRefresh();
            return;
        }
        HashMap paramsMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(paramsMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/home/search?type=" + product_type + "&id=" + product_id + "&page=" + page + "&limit=" + limit, paramsMap, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  优惠劵产品---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  优惠劵产品---onNext" + result);
                    JSONObject dataJson = new JSONObject(result).getJSONObject("data");
                    // getJSONObject and getInt throw when "data" or "page" is missing, which ends
                    // in the catch below.
                    countPage = dataJson.getInt("page");                                                //数据总页数
                    JSONArray jsonArray = dataJson.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<HomeSearch> mList = new ArrayList<>();
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrv_coupon_product_list.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HomeSearch mBeen = new HomeSearch();
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            mBeen.setFid(jsonObject1.getString("fid"));
                            mBeen.setImg(jsonObject1.getString("img"));
                            mBeen.setAuthor(jsonObject1.getString("author"));
                            mBeen.setPrice(jsonObject1.getString("price"));
                            mBeen.setId(jsonObject1.getString("id"));
                            mBeen.setType(jsonObject1.getString("type"));
                            mBeen.setTitle(jsonObject1.getString("title"));
                            mBeen.setDesc(jsonObject1.getString("desc"));
                            // Every item carries the coupon's price so the adapter can show it
                            // next to the product.
                            mBeen.setCoupon_price(price);
                            mList.add(mBeen);
                        }
                        // A refresh replaces the list and stops the spinner; a load-more only
                        // appends.
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(mList);
                            id_rrv_coupon_product_list.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(mList);
                        }
                    } else {
                        // An empty page, on refresh or load-more alike, clears all shown items,
                        // marks the list as finished and shows the blank page.
                        mAdapter.clear();
                        id_rrv_coupon_product_list.noMore();
                        id_rrv_coupon_product_list.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity, the
     * main thread; message code 1 is the only one handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //秒数减1
                    mSecond = (mSecond - 1);
                    // Example: 90061 left becomes 90060, giving 1 day, hour 90060 / 3600 % 24 = 1,
                    // minute 1501 % 60 = 1, second 0, shown unpadded as 1天 1:1:0; at zero or below
                    // the last text stays.
                    if (mSecond > 0) {
                        int day = (int) (mSecond / 60 / 60 / 24);
                        int hour = (int) (mSecond / 60 / 60 % 24);
                        int minute = (int) (mSecond / 60 % 60);
                        int second = (int) (mSecond % 60);
                        id_tv_coupon_detail_surplus.setText("优惠券剩余有效期：" + day + "天 " + hour + ":" + minute + ":" + second);
                    }
                    break;
            }
        }
    };

    //返回
    @OnClick(R.id.id_iv_back_acd)
    public void initBack() {
        // Bound to the back icon through the view binding class.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued ticks are dropped and the timer cancelled so no tick updates views after the
        // activity is gone.
        mHandler.removeMessages(1);
        if (mTimer != null) mTimer.cancel();
    }
}
