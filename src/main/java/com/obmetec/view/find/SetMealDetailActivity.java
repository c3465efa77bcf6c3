/*
 * Shows a package's detail page: a header view with cover, prices, badges, included items and an
 * HTML introduction sits above a paged, pull-to-refresh list of comments. initView wires the
 * views, reads the package id from the launching intent, then starts separate requests for the
 * detail, the comment pages and the share content, plus a coupon query through AppUtils. The
 * detail response fills fields such as the price parts, coupon list, give-order data and the
 * joined key names, which later feed the amount dialog, the buy button and the order request.
 * Results arriving from outside (batch status, integral deduction, purchase event) update the page
 * or gate actions. The buy flow ends in an order post that routes to payment, batch detail or
 * pay-by-another screens.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.PackageMineEvent;
import com.obmetec.util.view.DetailCollectCouponDialog;
import com.obmetec.util.view.OrderAmountDetailDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.SetMealContentAdapter;
import com.obmetec.view.find.adapter.SetMealCoursesAdapter;
import com.obmetec.view.find.adapter.SetMealEvaluateAdapter;
import com.obmetec.view.find.bean.IntegralDeduction;
import com.obmetec.view.find.bean.OwnCoupon;
import com.obmetec.view.find.bean.SetMealData;
import com.obmetec.view.personal.MyBatchListActivity;
import com.obmetec.view.personal.PartialDetailedActivity;
import com.obmetec.view.personal.bean.BatchUnderway;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so every clickable view registered in initView and
 * initListener is dispatched through the single onClick switch by view id.
 */
public class SetMealDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Loading overlay, hidden only by the detail request, either when it fails or when its
     * response has been parsed; the comment and share requests never touch it.
     */
    @BindView(R.id.view_load_progress)
    View view_load_progress;

    @BindView(R.id.id_ib_back_smd)
    ImageButton id_ib_back_smd;
    /**
     * Outer list whose first item is the header inflated from item_top_set_meal_detail_head,
     * followed by comment rows; its inner mRecyclerView is also used for scroll tracking and
     * scroll-to-top.
     */
    @BindView(R.id.id_rrv_meal_detail_evaluate)
    RefreshRecyclerView id_rrv_meal_detail_evaluate;

    /**
     * 分享按钮
     */
    @BindView(R.id.id_ib_share_smd)
    ImageButton id_ib_share_smd;

    /**
     * 立即购买
     */
    @BindView(R.id.id_tv_meal_buy_now)
    TextView id_tv_meal_buy_now;


    /**
     * Shop info from the share response, used by setShareContent only when the matching custom
     * share field is empty; they start empty so TextUtils.isEmpty falls through to stored
     * preferences.
     */
    private String logo = "", introduction = "", shop_name = "";
    /**
     * Custom share fields; left empty when the server sends no share object, which makes
     * setShareContent fall back to shop info.
     */
    private String share_title = "", share_info = "", share_image = "";
    /**
     * Share payload rebuilt by setShareContent; null until the share response arrives or the share
     * observer runs.
     */
    private UMWeb web;
    /**
     * Share text made of the stored mechanism name between hash marks plus the share link; passed
     * to ShareDialog next to web.
     */
    private String sinaUrl = "";

    /**
     * page is the next comment page to request, 10 rows per page; countPage is last_page from the
     * latest comment response and caps load-more.
     */
    private int page = 1, countPage;
    /**
     * True for the first load or a pull-to-refresh, so the response replaces the rows; false for
     * load-more, so it appends.
     */
    private boolean isRefresh;
    private SetMealEvaluateAdapter mAdapter;
    /**
     * Header view inflated without a parent and handed to the comment adapter; all header widgets
     * below are looked up inside it, not in the activity layout.
     */
    private View mSetEvaluateTop;
    /**
     * 套餐详情
     */
    private RoundImageView id_riv_set_meal_cover;

    private TextView id_tv_province_establish_price;
    private TextView id_tv_share_material;
    private TextView id_tv_set_meal_title;
    private TextView id_tv_set_meal_detail;
    private TextView id_tv_set_meal_price;
    private TextView id_tv_set_meal_value;
    private FrameLayout id_fl_activity_meal;
    private TextView id_tv_set_meal_vip;
    private TextView id_tv_limit_discount_time;
    private FrameLayout id_fl_set_meal_coupon;
    private LinearLayout id_ll_set_meal_coupon;
    private RecyclerView id_rv_set_meal_content;
    private WebView id_wv_set_meal_introduce;
    private RecyclerView id_rv_set_meal_courses;
    private TextView id_tv_meal_evaluate_text;
    private View id_view_detail_line;
    private TextView id_tv_meal_courses_text;
    private TextView id_tv_meal_introduce_text;
    private View id_view_set_meal_line;
    private TextView id_tv_number_buyers;
    /**
     * 套餐分批支付
     */
    private RelativeLayout id_rl_partial_payment;
    private TextView id_tv_partial_number;
    private TextView id_tv_partial_time;
    private TextView id_tv_partial_detail;

    /**
     * 回到顶部
     */
    @BindView(R.id.id_iv_set_meal_scroll_top)
    ImageView id_iv_set_meal_scroll_top;

    /**
     * Set from price_info; cost_price is the floor used when computing mPrice and is also passed
     * to the amount dialog.
     */
    private String find_price, cost_price;
    private String title, mId;
    /**
     * key_name entries joined with +, sent as give_info in the order request; stays null if the
     * detail response has no key_name array.
     */
    private String substring;
    /**
     * Coupons from open_page plus a trailing no-coupon entry; null until an open_page with all
     * price parts arrives, and empty when that response lists no coupons.
     */
    private List<OwnCoupon> couponList;
    /**
     * Price parts from open_page, passed unchanged to OrderAmountDetailDialog; they are distinct
     * from the same-named locals read from price_info.
     */
    private String upgrade, diff_price, type_price, price;
    /**
     * Estimated pay amount: price minus upgrade minus diff_price minus the first coupon, never
     * below zero and falling back to cost_price; see the worked numbers in initProductPackage.
     */
    private float mPrice;
    /**
     * 套餐分批代付
     */
    private String expire_status, order_sn;

    /**
     * 已购套餐赠送
     */
    private String give_price, give_order_sn;
    /**
     * 1 when the detail response marks a give order; the buy button then opens payment for
     * give_order_sn at give_price instead of creating a new order. optInt leaves it 0 when absent.
     */
    private int is_give_goods;

    /**
     * 用户积分抵扣
     */
    private IntegralDeduction integralDeduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registers with EventBus before anything else so the purchase event can reach this page;
     * onDestroy unregisters. Header widgets are looked up before initListener and initConfigure
     * use them.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // Inflated with a null parent, so the root's layout params from XML are not applied here;
        // the adapter attaches it later as the list header.
        mSetEvaluateTop = LayoutInflater.from(this).inflate(R.layout.item_top_set_meal_detail_head, null);

        id_riv_set_meal_cover = mSetEvaluateTop.findViewById(R.id.id_riv_set_meal_cover);
        id_tv_province_establish_price = mSetEvaluateTop.findViewById(R.id.id_tv_province_establish_price);
        id_tv_share_material = mSetEvaluateTop.findViewById(R.id.id_tv_share_material);
        id_tv_set_meal_title = mSetEvaluateTop.findViewById(R.id.id_tv_set_meal_title);
        id_tv_set_meal_detail = mSetEvaluateTop.findViewById(R.id.id_tv_set_meal_detail);
        id_tv_set_meal_price = mSetEvaluateTop.findViewById(R.id.id_tv_set_meal_price);
        id_tv_set_meal_value = mSetEvaluateTop.findViewById(R.id.id_tv_set_meal_value);
        id_fl_activity_meal = mSetEvaluateTop.findViewById(R.id.id_fl_activity_meal);
        id_tv_set_meal_vip = mSetEvaluateTop.findViewById(R.id.id_tv_set_meal_vip);
        id_tv_limit_discount_time = mSetEvaluateTop.findViewById(R.id.id_tv_limit_discount_time);
        id_fl_set_meal_coupon = mSetEvaluateTop.findViewById(R.id.id_fl_set_meal_coupon);
        id_ll_set_meal_coupon = mSetEvaluateTop.findViewById(R.id.id_ll_set_meal_coupon);
        id_rv_set_meal_content = mSetEvaluateTop.findViewById(R.id.id_rv_set_meal_content);
        id_wv_set_meal_introduce = mSetEvaluateTop.findViewById(R.id.id_wv_set_meal_introduce);
        id_rv_set_meal_courses = mSetEvaluateTop.findViewById(R.id.id_rv_set_meal_courses);
        id_tv_meal_evaluate_text = mSetEvaluateTop.findViewById(R.id.id_tv_meal_evaluate_text);
        id_view_detail_line = mSetEvaluateTop.findViewById(R.id.id_view_detail_line);
        id_tv_meal_courses_text = mSetEvaluateTop.findViewById(R.id.id_tv_meal_courses_text);
        id_tv_meal_introduce_text = mSetEvaluateTop.findViewById(R.id.id_tv_meal_introduce_text);
        id_view_set_meal_line = mSetEvaluateTop.findViewById(R.id.id_view_set_meal_line);
        id_tv_number_buyers = mSetEvaluateTop.findViewById(R.id.id_tv_number_buyers);

        /*套餐分批支付*/
        id_rl_partial_payment = mSetEvaluateTop.findViewById(R.id.id_rl_partial_payment);
        id_tv_partial_number = mSetEvaluateTop.findViewById(R.id.id_tv_partial_number);
        id_tv_partial_time = mSetEvaluateTop.findViewById(R.id.id_tv_partial_time);
        id_tv_partial_detail = mSetEvaluateTop.findViewById(R.id.id_tv_partial_detail);

        // The coupon strip is wired here, while the other header and toolbar clicks are wired in
        // initListener.
        id_fl_set_meal_coupon.setOnClickListener(this);

        // Must run first: it reads mId from the intent, and every later step (adapter load,
        // detail, coupons, share) builds its request from mId.
        initListener();

        initWebView();

        // Attaches the header to the adapter and posts the first comment load.
        initConfigure();

        initProductPackage();

        initCouponDetail();

        initShareContent();

        //滑动监听
        id_rrv_meal_detail_evaluate.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //计算在屏幕中可见的视图
                Rect rect = new Rect();
                // getHitRect fills rect, but getLocalVisibleRect below overwrites it with the
                // visible part of the header's divider line; only its boolean result is used.
                id_rrv_meal_detail_evaluate.mRecyclerView.getHitRect(rect);
                //判断控件是否在屏幕中可见。
                boolean localVisibleRect = id_view_set_meal_line.getLocalVisibleRect(rect);
                // While any part of the divider is on screen the scroll-to-top button is hidden;
                // once it has scrolled out of view the button shows. This is checked on every
                // scroll event.
                if (localVisibleRect) {
                    //是否可见
                    id_iv_set_meal_scroll_top.setVisibility(View.GONE);
                } else {
                    id_iv_set_meal_scroll_top.setVisibility(View.VISIBLE);
                }
            }
        });

        //分享
        LiveEventBus.get("set_meal").observe(this, s -> {
            // The share button passes the key set_meal to AppUtils.getAuthMember; this observer
            // listens on that key, rebuilds the payload from current fields and shows the dialog.
            // Observing with this activity as owner ties the subscription to its lifecycle.
            setShareContent();
            ShareDialog shareDialog = new ShareDialog(SetMealDetailActivity.this, SetMealDetailActivity.this, "default",
                    web, sinaUrl, SharedPreferencesUtil.getMechanismsLogo(SetMealDetailActivity.this));
            shareDialog.builder().show();
        });
    }

    /**
     * 初始化优惠券展示
     */
    private void initCouponDetail() {
        //优惠券展示
        AppUtils.id_fl_coupon = id_fl_set_meal_coupon;
        AppUtils.id_ll_coupon = id_ll_set_meal_coupon;
        // Uses mId, so this must run after initListener; the coupon views are placed in the static
        // AppUtils fields just above before the call.
        AppUtils.initCouponProduct(SetMealDetailActivity.this, "package", mId, 1);
    }

    /**
     * 回到顶部
     */
    @OnClick(R.id.id_iv_set_meal_scroll_top)
    public void onScrollTop() {
        // Jumps straight to the first item, the header, without animation and hides the button at
        // once; later scrolling lets the listener decide visibility again.
        id_rrv_meal_detail_evaluate.mRecyclerView.scrollToPosition(0);
        id_iv_set_meal_scroll_top.setVisibility(View.GONE);
    }

    /**
     * Sets up the header's two inner lists: included items scroll horizontally, courses
     * vertically, both fed later from the same ads_info data.
     */
    private void initListener() {
        //添加Android自带的删除线
        id_tv_set_meal_value.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        /*子产品布局*/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_rv_set_meal_content.setLayoutManager(linearLayoutManager);

        /*套餐课程*/
        LinearLayoutManager courses = new LinearLayoutManager(this);
        id_rv_set_meal_courses.setLayoutManager(courses);

        // Package id from the launching intent; if the extra is missing it is null and request
        // paths built from it contain the text null.
        mId = getIntent().getStringExtra("id");

        id_tv_share_material.setOnClickListener(this);
        id_ib_back_smd.setOnClickListener(this);
        id_tv_meal_buy_now.setOnClickListener(this);
        id_ib_share_smd.setOnClickListener(this);
        // onClick acts on this row only after initBatchUnderway has set expire_status.
        id_rl_partial_payment.setOnClickListener(this);
    }

    /**
     * Configures the introduction WebView before any HTML is loaded; JavaScript and DOM storage
     * are enabled for the server-provided desc markup.
     */
    private void initWebView() {
        WebSettings settings = id_wv_set_meal_introduce.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        // Mixed content mode exists from API 21; compatibility mode lets a secure page load some
        // plain HTTP resources such as images.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 实例化适配器
     */
    private void initConfigure() {

        mAdapter = new SetMealEvaluateAdapter(SetMealDetailActivity.this);
        // The header is set before the adapter is attached so it is the first item, ahead of any
        // comments.
        mAdapter.setHeader(mSetEvaluateTop);

        id_rrv_meal_detail_evaluate.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_meal_detail_evaluate.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_meal_detail_evaluate.setAdapter(mAdapter);
        // Pull-to-refresh restarts at page 1 and marks the load as a refresh so the response
        // replaces existing rows.
        id_rrv_meal_detail_evaluate.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        id_rrv_meal_detail_evaluate.setLoadMoreAction(() -> {
            // Load-more runs only while the last known last_page exceeds page; otherwise the list
            // shows its no-more footer. The next page comes from the adapter count, e.g. 20 items
            // gives 20 / 10 + 1 = 3.
            if (countPage > page) {
                if (mAdapter != null) {
                    page = mAdapter.getItemCount() / 10 + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrv_meal_detail_evaluate.showNoMore();
            }
        });
        // The first load is posted so it runs after the list is attached, letting the refresh
        // spinner show; it follows the same refresh path as a pull.
        id_rrv_meal_detail_evaluate.post(() -> {
            id_rrv_meal_detail_evaluate.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    /**
     * 获取套餐评论列表
     */
    private void initHttpData() {
        // Returns with no message when offline, unlike the detail request, and leaves any refresh
        // spinner as it is.
        if (!NetStatusUtil.getStatus(this)) {

            return;
        }
        Map<String, Object> params = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addHeader(AppUtils.getHeader(SetMealDetailActivity.this))
                .addLog(false)
                .build();
        // Requests one page of 10 comments for mId; page and isRefresh must already be set by the
        // caller.
        String path = "/api/api/product/package/comment/index/" + mId + "?page=" + page + "&limit=10";
        novate.get(path, params, new BaseSubscriber<ResponseBody>(this) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "onError套餐评论列表－－－");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", "onNext套餐评论列表－－－" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    List<SetMealData> data = new ArrayList<>();
                    JSONObject object = jsonObject.getJSONObject("data");
                    // last_page is stored before the rows are read so the next load-more check
                    // sees the new total; a missing data object or last_page throws and nothing
                    // else in this response is applied.
                    countPage = object.getInt("last_page");
                    JSONArray optJSONArray = object.optJSONArray("data");
                    // A non-empty page shows the comment title, list and divider.
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        id_tv_meal_evaluate_text.setVisibility(View.VISIBLE);
                        id_rrv_meal_detail_evaluate.setVisibility(View.VISIBLE);
                        id_view_detail_line.setVisibility(View.VISIBLE);
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            JSONObject opt = optJSONArray.getJSONObject(i);
                            SetMealData setMealData = new SetMealData();
                            setMealData.setContent(opt.getString("content"));
                            setMealData.setNickname(opt.getString("nickname"));
                            setMealData.setAvatar(opt.getString("avatar"));
                            setMealData.setCreated_at(opt.getString("created_time"));
                            data.add(setMealData);
                        }
                        // Refresh replaces the rows and stops the spinner; load-more appends.
                        // Every comment field is read with getString, so one row lacking a field
                        // abandons the whole page.
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(data);
                            id_rrv_meal_detail_evaluate.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(data);
                        }
                    } else {
                        // An empty page clears all rows and hides the comment title and divider in
                        // both refresh and load-more mode; noMore stops further loading.
                        mAdapter.clear();
                        id_rrv_meal_detail_evaluate.noMore();
                        id_rrv_meal_detail_evaluate.dismissSwipeRefresh();
                        id_tv_meal_evaluate_text.setVisibility(View.GONE);
                        id_view_detail_line.setVisibility(View.GONE);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询套餐详情
     */
    public void initProductPackage() {
        // Loads the package detail and drives most page state; it is called again from the
        // purchase event, so the views and fields it sets are refreshed after a purchase.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(params)
                .addCookie(false)
                .addCache(false)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(SetMealDetailActivity.this))
                .build();
        String path = "/api/api/product/package/" + mId;
        novate.get(path, params, new BaseSubscriber<ResponseBody>(this) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("-- " + " 套餐详情" + "---onError" + e);
                view_load_progress.setVisibility(View.GONE);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("-- " + " 套餐详情" + "---onNext" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // All header content depends on a non-empty data object; without one only the
                    // progress view is hidden.
                    JSONObject optJSONObject = jsonObject.optJSONObject("data");
                    if (optJSONObject != null && optJSONObject.length() > 0) {
                        // Keys read with getString must exist (a JSON null comes back as the text
                        // null); a missing key throws JSONException and skips everything after it,
                        // including hiding the progress view.
                        title = optJSONObject.getString("title");
                        String introduce = optJSONObject.getString("introduce");
                        String cover = optJSONObject.getString("cover");
                        String desc = optJSONObject.getString("desc");
                        String old_price = optJSONObject.getString("old_price");
                        String s_vip_name = optJSONObject.getString("s_vip_name");
                        String promotionBegin = optJSONObject.getString("promotion_begin_time");
                        String promotionEnd = optJSONObject.getString("promotion_end_time");
                        String is_share = optJSONObject.getString("is_share");
                        String is_buy = optJSONObject.getString("is_buy");
                        String sale_num = optJSONObject.optString("sale_num");

                        /*购买人数*/
                        if (!TextUtils.isEmpty(sale_num) && !sale_num.equals("0")) {
                            id_tv_number_buyers.setText(sale_num + "人已购买");
                        } else {
                            id_tv_number_buyers.setText("");
                        }

                        /*是否显示分享素材按钮*/
                        if (is_share.equals("1")) {
                            id_tv_share_material.setVisibility(View.VISIBLE);
                        } else {
                            id_tv_share_material.setVisibility(View.GONE);
                        }

                        /*查询是否购买(已购买不显示立即购买按钮)*/
                        if (is_buy.equals("1")) {
                            id_tv_meal_buy_now.setVisibility(View.GONE);
                        } else {
                            //套餐分批代付
                            AppUtils.getPaymentBatch(SetMealDetailActivity.this, "package", mId);
                        }

                        // price_info drives the shown price and badges. Its type_price and
                        // diff_price are locals that shadow the fields of the same names; those
                        // fields are set from open_page further down.
                        JSONObject priceInfo = optJSONObject.optJSONObject("price_info");
                        if (priceInfo != null && priceInfo.length() > 0) {

                            find_price = priceInfo.getString("find_price");
                            String type_price = priceInfo.getString("type_price");
                            String diff_price = priceInfo.getString("diff_price");
                            cost_price = priceInfo.getString("cost_price");
                            id_tv_set_meal_price.setText("￥" + find_price);

                            /*立省价格*/
                            if (!TextUtils.isEmpty(diff_price)) {
                                id_tv_province_establish_price.setVisibility(View.VISIBLE);
                                id_tv_province_establish_price.setText("立省" + diff_price + "元");
                            }

                            // type_price svip shows the activity frame with the member level name;
                            // promotion shows it with the begin-end window; any other value leaves
                            // both badges as laid out.
                            if (type_price.equals("svip")) {
                                id_fl_activity_meal.setVisibility(View.VISIBLE);
                                id_tv_set_meal_vip.setVisibility(View.VISIBLE);
                                id_tv_set_meal_vip.setText(s_vip_name);
                            } else if (type_price.equals("promotion")) {
                                id_fl_activity_meal.setVisibility(View.VISIBLE);
                                id_tv_limit_discount_time.setVisibility(View.VISIBLE);
                                id_tv_limit_discount_time.setText("限时优惠：" + promotionBegin + "-" + promotionEnd);
                            }
                        }

                        id_tv_set_meal_title.setText(title);
                        id_tv_set_meal_detail.setText(introduce);
                        id_tv_set_meal_value.setText("价值￥" + old_price);

                        //套餐照片
                        Glide.with(SetMealDetailActivity.this).load(cover)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder))
                                .into(id_riv_set_meal_cover);

                        // desc is wrapped in a small HTML page whose style caps images and videos
                        // at full width with auto height and adds side margins, then loaded with a
                        // null base URL, so relative links in desc have no base to resolve
                        // against.
                        if (!TextUtils.isEmpty(desc)) {
                            id_tv_meal_introduce_text.setVisibility(View.VISIBLE);
                            String textStr = "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}video{max-width: 100% !important;  height: auto !important;}body {margin-right:10px;margin-left:10px;}</style></header>"
                                    + desc + "</body></html>";
                            id_wv_set_meal_introduce.loadDataWithBaseURL(null, textStr, "text/html", "utf-8", null);
                        } else {
                            id_tv_meal_introduce_text.setVisibility(View.GONE);
                        }

                        /*套餐内容*/
                        JSONArray ads_info = optJSONObject.optJSONArray("ads_info");
                        // ads_info feeds both the horizontal strip and the vertical course list
                        // with the same list of items; an empty or missing array hides the courses
                        // title.
                        if (ads_info != null && ads_info.length() > 0) {
                            id_tv_meal_courses_text.setVisibility(View.VISIBLE);
                            List<SetMealData> data = new ArrayList<>();
                            for (int i = 0; i < ads_info.length(); i++) {
                                JSONObject adsInfo = ads_info.optJSONObject(i);
                                SetMealData setMealData = new SetMealData();
                                // name and nickname are optional here (optString gives an empty
                                // string); the other item fields are read with getString and must
                                // be present.
                                setMealData.setPrefix_name(adsInfo.getString("prefix_name"));
                                setMealData.setPrice(adsInfo.getString("price"));
                                setMealData.setCover(adsInfo.getString("cover"));
                                setMealData.setType(adsInfo.getString("type"));
                                setMealData.setGoods_id(adsInfo.getString("goods_id"));
                                setMealData.setSign(adsInfo.optString("name"));
                                setMealData.setNickname(adsInfo.optString("nickname"));
                                setMealData.setRed_word(adsInfo.getString("red_word"));
                                data.add(setMealData);
                            }

                            SetMealContentAdapter setMealContentAdapter = new SetMealContentAdapter(SetMealDetailActivity.this, data);
                            id_rv_set_meal_content.setAdapter(setMealContentAdapter);

                            SetMealCoursesAdapter setMealCoursesAdapter = new SetMealCoursesAdapter(SetMealDetailActivity.this, data);
                            id_rv_set_meal_courses.setAdapter(setMealCoursesAdapter);
                        } else {
                            id_tv_meal_courses_text.setVisibility(View.GONE);
                        }

                        /*key_name 以 "+" 拼接，下单时作为 give_info 提交*/
                        JSONArray key_name = optJSONObject.optJSONArray("key_name");
                        // Example: key_name [A, B] becomes the list text [A, B], then [A+B] after
                        // replacing each comma-space, then A+B after trimming the brackets.
                        if (key_name != null && key_name.length() > 0) {
                            List<String> data = new ArrayList<>();
                            for (int j = 0; j < key_name.length(); j++) {
                                data.add(key_name.optString(j));
                            }
                            String sName, sList;
                            if (data.size() > 0) {
                                sName = data.toString().replace(", ", "+");
                                sList = sName.substring(1, sName.length() - 1);
                            } else {
                                sList = "";
                            }
                            substring = sList;
                        }

                        /*已购套餐赠送*/
                        is_give_goods = optJSONObject.optInt("is_give_goods");
                        // give_goods fields are kept for the buy click; when the object is absent,
                        // values from an earlier call stay as they were.
                        JSONObject giveGoods = optJSONObject.optJSONObject("give_goods");
                        if (giveGoods != null && giveGoods.length() > 0) {
                            give_order_sn = giveGoods.optString("give_order_sn");
                            //套餐赠送价格
                            give_price = giveGoods.optString("give_price");
                        }

                        // open_page supplies the price parts for the amount dialog and the
                        // estimate in mPrice; type_price and price use getString and must be
                        // present.
                        final JSONObject openPage = optJSONObject.optJSONObject("open_page");
                        if (openPage != null && openPage.length() > 0) {
                            upgrade = openPage.optString("upgrade");
                            diff_price = openPage.optString("diff_price");
                            type_price = openPage.getString("type_price");
                            price = openPage.getString("price");

                            //价格 - 升级抵扣 - 差价，与成本价比较
                            if (!TextUtils.isEmpty(upgrade) && !TextUtils.isEmpty(diff_price)
                                    && !TextUtils.isEmpty(cost_price)) {
                                float z = Float.parseFloat(price);
                                float r = Float.parseFloat(upgrade);
                                float b = Float.parseFloat(diff_price);
                                float v = Float.parseFloat(cost_price);
                                // x is price after the upgrade and diff deductions, e.g. 100 - 10
                                // - 5 = 85.
                                float x = z - r - b;
                                float c = 0;
                                int cI = 0;
                                JSONArray coupon = openPage.optJSONArray("coupon");
                                // Rebuilt on every call; with no coupons it stays empty and no
                                // no-coupon entry is added.
                                couponList = new ArrayList<>();
                                if (coupon != null && coupon.length() > 0) {
                                    for (int i = 0; i < coupon.length(); i++) {
                                        JSONObject couponObj = coupon.optJSONObject(i);
                                        OwnCoupon ownCoupon = new OwnCoupon();
                                        ownCoupon.setCoupon_id(couponObj.getString("coupon_id"));
                                        ownCoupon.setProduct_type(couponObj.getString("product_type"));
                                        ownCoupon.setPrice(couponObj.getString("price"));

                                        String product_type = couponObj.getString("product_type");
                                        // product_type all gets the store-wide label, any other
                                        // non-empty value the partial-products label; an empty
                                        // type leaves the name unset.
                                        if (!TextUtils.isEmpty(product_type)) {
                                            if (product_type.equals("all")) {
                                                ownCoupon.setName("全场通用");
                                            } else {
                                                ownCoupon.setName("部分产品可用");
                                            }
                                        }

                                        couponList.add(ownCoupon);
                                    }
                                    /*自定义不使用优惠卷*/
                                    OwnCoupon ownCoupon = new OwnCoupon();
                                    ownCoupon.setCoupon_id("0");
                                    ownCoupon.setName("不使用优惠券");
                                    ownCoupon.setPrice("0.00");
                                    couponList.add(ownCoupon);
                                }
                                //高于成本价时减去第一张优惠券
                                if (x > v) {
                                    if (x > 0 && couponList.size() > 0) {
                                        OwnCoupon mOwnCoupon = couponList.get(cI);
                                        c = Float.parseFloat(mOwnCoupon.getPrice());
                                    }
                                    float m = x - c;
                                    mPrice = m;
                                } else {
                                    mPrice = v;
                                }
                                // A coupon larger than x makes m negative, e.g. 85 - 90 = -5,
                                // which falls back to cost 60; a result between 0 and cost, e.g.
                                // 85 - 30 = 55, is kept. The final value goes to the integral
                                // query as text, e.g. 65.0.
                                if (mPrice < 0) {
                                    mPrice = v;
                                }

                                //查询积分抵扣
                                AppUtils.initIntegralDeduction(SetMealDetailActivity.this, String.valueOf(mPrice));
                            }
                        }
                    }
                    // Reached for any parsed response, even one without data; a JSON error before
                    // this leaves the progress view showing.
                    view_load_progress.setVisibility(View.GONE);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示分批购买的状态
     */
    public void initBatchUnderway(BatchUnderway batchUnderway) {
        // Code 200 is treated as an unfinished batch order: the buy button is swapped for the
        // batch row, and expire_status and order_sn are kept for the row's click. Any other code
        // restores the buy button and hides the row.
        if (batchUnderway.getCode() == 200) {
            id_tv_meal_buy_now.setVisibility(View.GONE);
            id_rl_partial_payment.setVisibility(View.VISIBLE);
            expire_status = batchUnderway.getExpire_status();
            String overdue_day = batchUnderway.getOverdue_day();
            String expire_date = batchUnderway.getExpire_date();
            String product_title = batchUnderway.getProduct_title();
            order_sn = batchUnderway.getOrder_sn();
            if (!TextUtils.isEmpty(expire_status)) {
                // Status 0 shows the due date unless it is empty or the text null, in brown, with
                // a continue-paying label; any other non-empty status shows the overdue day count
                // in red with a view-details label. An empty status leaves the row texts
                // unchanged.
                if (expire_status.equals("0")) {
                    id_tv_partial_number.setText("您已分批购买 - " + product_title + "  暂未付清");
                    if (!TextUtils.isEmpty(expire_date) && !expire_date.equals("null")) {
                        id_tv_partial_time.setText("需于 " + expire_date + " 前付清");
                    } else {
                        id_tv_partial_time.setText("");
                    }
                    id_tv_partial_time.setTextColor(getResources().getColor(R.color.brown53483F));
                    id_tv_partial_detail.setText("继续支付");
                } else {
                    id_tv_partial_number.setText("您分批购买的 - " + product_title + "  已逾期");
                    id_tv_partial_time.setTextColor(getResources().getColor(R.color.red_DC302F));
                    id_tv_partial_time.setText("已逾期 " + overdue_day + " 天");
                    id_tv_partial_detail.setText("查看详情");

                }
            }
        } else {
            id_tv_meal_buy_now.setVisibility(View.VISIBLE);
            id_rl_partial_payment.setVisibility(View.GONE);
        }
    }

    /**
     * 查询用户可抵扣积分
     */
    public void initIntegralSetting(IntegralDeduction integralDeduction) {
        // Stores the deduction result; initOrderAmount does nothing until this has been called
        // with a non-null value.
        this.integralDeduction = integralDeduction;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //返回
            case R.id.id_ib_back_smd:
                onBackPressed();
                break;
            /*分享*/
            case R.id.id_ib_share_smd:
                // The dialog itself is shown by the LiveEventBus observer in initView, which
                // listens on the same set_meal key passed here.
                AppUtils.getAuthMember(SetMealDetailActivity.this, "set_meal");
                break;
            /*优惠券*/
            case R.id.id_fl_set_meal_coupon:
                // Reads the static coupon list held by AppUtils, which is separate from this
                // activity's couponList field built from open_page.
                List<OwnCoupon> couponList = AppUtils.couponList;
                DetailCollectCouponDialog collectCouponDialog = new DetailCollectCouponDialog(SetMealDetailActivity.this, couponList);
                collectCouponDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                break;
            /*套餐物料分享*/
            case R.id.id_tv_share_material:
                intent = new Intent(SetMealDetailActivity.this, PackageMaterialActivity.class);
                intent.putExtra("id", mId);
                startActivity(intent);
                break;
            /*立即购买*/
            case R.id.id_tv_meal_buy_now:
                //套餐赠送订单
                if (is_give_goods == 1) {
                    intent = new Intent(SetMealDetailActivity.this, OrderPaymentActivity.class);
                    intent.putExtra("orderSn", give_order_sn);
                    intent.putExtra("id", mId);
                    intent.putExtra("price", give_price);
                    startActivity(intent);
                } else {
                    AppUtils.initProductAnother(SetMealDetailActivity.this, "package", mId);
                }
                break;
            /*套餐分批代付*/
            case R.id.id_rl_partial_payment:
                // Acts only once initBatchUnderway has set expire_status: 0 opens the batch detail
                // for order_sn with product type agent, any other value opens the batch list.
                if (!TextUtils.isEmpty(expire_status)) {
                    if (expire_status.equals("0")) {
                        intent = new Intent(SetMealDetailActivity.this, PartialDetailedActivity.class);
                        intent.putExtra("order_sn", order_sn);
                        intent.putExtra("product_type", "agent");
                    } else {
                        intent = new Intent(SetMealDetailActivity.this, MyBatchListActivity.class);
                    }
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 订单金额详情
     */
    public void initOrderAmount() {
        // Opens the amount breakdown only after the integral result has arrived; the dialog gets
        // the open_page price parts, couponList, mPrice and cost_price, which stay null or 0 if
        // open_page or price_info was missing.
        if (integralDeduction != null) {
            OrderAmountDetailDialog orderAmountDetailDialog = new OrderAmountDetailDialog(SetMealDetailActivity.this, price, diff_price,
                    type_price, upgrade, couponList, mPrice, cost_price, mId);
            orderAmountDetailDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
        }
    }

    /**
     * 获取分享内容
     */
    private void initShareContent() {
        // Runs independently of the detail request, using the stored mechanism id plus mId; on
        // success it fills share and shop fields before building the payload.
        Map<String, Object> params = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(SetMealDetailActivity.this))
                .addCache(false)
                .addLog(false)
                .build();
        String path = "/api/api/custom-share?mechanism_id=" + SharedPreferencesUtil.getMechanismId(this)
                + "&goods_id=" + mId + "&goods_type=6";
        novate.get(path, params, new BaseSubscriber<ResponseBody>(this) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("-- " + " 获取分享的信息" + "---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("-- " + " 获取分享的信息" + "---onNext" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject object = jsonObject.getJSONObject("data");
                    String code = jsonObject.getString("code");
                    // Only code 200 updates the fields, but setShareContent runs in both cases,
                    // relying on earlier or stored values.
                    if (code.equals("200")) {
                        // When share comes back as an empty array its string form is [], and
                        // getJSONObject would throw, so the custom share fields stay empty.
                        if (!object.getString("share").equals("[]")) {
                            JSONObject share = object.getJSONObject("share");
                            share_title = share.getString("share_title");
                            share_info = share.getString("share_info");
                            share_image = share.getString("share_image");
                        }
                        // shop_info must exist on a 200 response; a missing key throws before
                        // setShareContent is reached.
                        JSONObject shop_info = object.getJSONObject("shop_info");
                        logo = shop_info.getString("logo");
                        introduction = shop_info.getString("introduction");
                        shop_name = shop_info.getString("shop_name");
                    }
                    setShareContent();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 组装分享链接和分享内容
     */
    private void setShareContent() {
        //分享链接
        String webUrl = AppUtils.getShareHomePart(SetMealDetailActivity.this, "page/package/packageDetails?id=" + mId, "&shareId=");
        // The share text is the stored mechanism name wrapped in # marks, a space, then the link.
        sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(SetMealDetailActivity.this) + "# " + webUrl;
        //分享内容
        String finalTitle = TextUtils.isEmpty(share_title) ? TextUtils.isEmpty(shop_name) ? SharedPreferencesUtil.getMechanismsName(SetMealDetailActivity.this) : shop_name : share_title;
        // Title, description and logo each take the first non-empty of the custom share value, the
        // shop value from the share response and the stored mechanism value; e.g. empty share_info
        // with a non-empty introduction uses introduction.
        String finalIntroduction = TextUtils.isEmpty(share_info) ? TextUtils.isEmpty(introduction) ? SharedPreferencesUtil.getMechanismsIntroduction(SetMealDetailActivity.this) : introduction : share_info;
        String finalLogo = TextUtils.isEmpty(share_image) ? TextUtils.isEmpty(logo) ? SharedPreferencesUtil.getMechanismsLogo(SetMealDetailActivity.this) : logo : share_image;
        // A new UMWeb is built on every call, so each share uses the latest fetched values.
        web = new UMWeb(webUrl);
        web.setTitle(finalTitle);//标题
        web.setThumb(new UMImage(SetMealDetailActivity.this, finalLogo));  //缩略图
        web.setDescription(finalIntroduction);//描述
    }

    /**
     * 购买套餐下单
     */
    public void setProductOrder(String coupon_id, String integral, String price, String batch, String order_type) {
        // Creates an order for this package and routes on the result; an empty coupon_id becomes
        // 0, the same id as the no-coupon entry.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        if (TextUtils.isEmpty(coupon_id)) {
            coupon_id = "0";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("share_uid", SharedPreferencesUtil.getUserId(this));
        params.put("source", "android");
        params.put("coupon_id", coupon_id);
        params.put("writer_uid", "0");
        params.put("live_id", SharedPreferencesUtil.getLiveId(this));
        params.put("integral", integral);
        // give_info carries the joined key_name text, which is null if the detail response had
        // none.
        params.put("give_info", substring);
        /*套餐分批*/
        params.put("batch", batch);
        //order_type=1 时走他人代付
        params.put("order_type", order_type);
        // Nothing is sent without a stored token, and no message is shown in that case.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Novate novate = new Novate.Builder(this)
                    .addParameters(params)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(SetMealDetailActivity.this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            String path = "/api/api/goods/payment/38/" + mId;
            novate.post(path, params, new MyBaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("-- " + " 购买套餐获取订单" + "---onError" + e);
                    ToastUtil.showCustomToast(SetMealDetailActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String result = new String(responseBody.bytes());
                        LogUtils.e("LIJIE", "  购买套餐获取订单 －－－" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        //数据以及状态返回
                        int code = jsonObject.getInt("code");
                        //请求成功
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String orderSn = data.getString("order_sn");
                            // order_type 1 starts a pay-by-another request for the new order;
                            // otherwise batch 0 opens payment with the given price and any other
                            // batch value opens the batch detail. Codes other than 200 are ignored
                            // here without a message.
                            if (order_type.equals("1")) {
                                //他人代付
                                initAnotherPayment(orderSn);
                            } else {
                                if (batch.equals("0")) {
                                    // wx_config_id is read with getInt and stored as text before
                                    // payment opens; a missing value throws and the payment screen
                                    // does not open.
                                    SharedPreferencesUtil.setMechanismWeChatId(SetMealDetailActivity.this, data.getInt("wx_config_id") + "");
                                    Intent intent = new Intent(SetMealDetailActivity.this, OrderPaymentActivity.class);
                                    intent.putExtra("orderSn", orderSn);
                                    intent.putExtra("id", mId);
                                    intent.putExtra("price", price);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(SetMealDetailActivity.this, PartialDetailedActivity.class);
                                    intent.putExtra("product_type", "package");
                                    intent.putExtra("order_sn", orderSn);
                                    startActivity(intent);
                                }
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 他人代付
     */
    private void initAnotherPayment(String orderSn) {
        // Posts the new order number to the pay-by-another endpoint, again only with a stored
        // token; on 200 with data it opens the repay screen for the returned order number with
        // product type package.
        Map<String, Object> params = new HashMap<>();
        params.put("order_sn", orderSn);
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Novate novate = new Novate.Builder(this)
                    .addParameters(params)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(SetMealDetailActivity.this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            String path = "/api/api/payment/another/payment";
            novate.post(path, params, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("LIJIE", "----onError---" + e.getCode());
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String result = new String(responseBody.bytes());
                        LogUtils.e("LIJIE", "----他人代付下单---" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        //数据以及状态返回
                        int code = jsonObject.getInt("code");
                        //请求成功
                        if (code == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (null != data && data.length() > 0) {
                                String order_sn = data.getString("order_sn");
                                Intent intent = new Intent(SetMealDetailActivity.this, PartiallyRepayActivity.class);
                                intent.putExtra("order_sn", order_sn);
                                intent.putExtra("product_type", "package");
                                startActivity(intent);
                            }
                        } else {
                            // message must exist on a non-200 response; it is shown as an error
                            // toast.
                            String message = jsonObject.getString("message");
                            ToastUtil.showCustomToast(SetMealDetailActivity.this, message, getResources().getColor(R.color.toast_color_error));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 购买套餐成功(EventBus)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initWeChatEmpowerState(PackageMineEvent packageMineEvent) {
        // Runs on the main thread for each PackageMineEvent posted while registered and reloads
        // the detail so is_buy and price state reflect the purchase.
        LogUtils.e("LIJIE", "购买套餐成功----" + packageMineEvent.getMessage());
        //套餐购买成功，刷新逻辑
        initProductPackage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus to match the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        // Layout holding the comment list, progress overlay, back, share, buy and scroll-to-top
        // views bound with BindView.
        return R.layout.activity_set_meal_detail;
    }
}
