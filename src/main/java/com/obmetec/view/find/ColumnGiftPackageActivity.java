/*
 * Shows an organisation's VIP membership package and lets the user buy it, renew it or activate it
 * at the original price. initView sets up the page, starts the share-info request and the coupon
 * lookup, and initConfigure posts the first initColumnInfo call. In the default page style,
 * initColumnInfo chains into initColumnGiftData and then initColumnPackage; in the other style it
 * loads server HTML into the WebView instead. The price and upgrade fields that initColumnInfo
 * fills are shared state, read later by the list click handler, the discount dialog and the
 * purchase buttons, so those actions depend on that request having finished. A
 * MechanismUpgradeEvent and pull-to-refresh both rerun the whole fetch chain.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.MechanismUpgradeEvent;
import com.obmetec.util.view.DetailCollectCouponDialog;
import com.obmetec.util.view.DiscountDetailsDialog;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.view.find.adapter.ColumnGiftAdapter;
import com.obmetec.view.find.adapter.ColumnGiftCouponAdapter;
import com.obmetec.view.find.bean.ColumnUpgrade;
import com.obmetec.view.find.bean.OwnCoupon;
import com.obmetec.view.subscribe.bean.Subscribes;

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

import rx.Subscription;

/**
 * PS: 机构福利专栏
 */
public class ColumnGiftPackageActivity extends BaseActivity {


    @BindView(R.id.ib_back_cgp)
    ImageButton ib_back_cgp;
    @BindView(R.id.id_ib_share_cgp)
    ImageButton id_ib_share_cgp;//分享
    @BindView(R.id.id_tv_title_cgp)
    TextView id_tv_title_cgp;//标题
    @BindView(R.id.view_load_anchor_home)
    View view_load_anchor_home;
    @BindView(R.id.id_ll_column_gift_coupon)
    LinearLayout id_ll_column_gift_coupon;
    @BindView(R.id.id_tv_already_vip)
    TextView id_tv_already_vip;//已开通VIP_name
    @BindView(R.id.id_tv_column_gift)
    TextView id_tv_column_gift;//vip_名称
    @BindView(R.id.id_tv_column_value)
    TextView id_tv_column_value;//vip_满减、商品价值
    @BindView(R.id.id_tv_original_price)
    TextView id_tv_original_price;//vip_原价
    @BindView(R.id.id_tv_column_price)
    TextView id_tv_column_price;//vip_现价
    @BindView(R.id.id_ll_not_discount)
    LinearLayout id_ll_not_discount;//无优惠
    @BindView(R.id.id_ll_yes_discount)
    LinearLayout id_ll_yes_discount;//有优惠
    @BindView(R.id.id_tv_column_price_gp)
    TextView id_tv_column_price_gp;//VIP_现价_flag
    @BindView(R.id.id_tv_discount_detail)
    TextView id_tv_discount_detail;//优惠明细
    @BindView(R.id.id_iv_gift_promotion_coupon)
    ImageView id_iv_gift_promotion_coupon;//优惠券
    @BindView(R.id.id_rv_column_gift_coupon)
    RecyclerView id_rv_column_gift_coupon;//赠送的优惠券
    @BindView(R.id.id_rl_activate_now)
    RelativeLayout id_rl_activate_now;//立即激活
    @BindView(R.id.id_tv_activate_now)
    TextView id_tv_activate_now;//立即激活
    @BindView(R.id.id_tv_immediate_renewal)
    TextView id_tv_immediate_renewal;//续费
    @BindView(R.id.id_tv_cost_activate)
    TextView id_tv_cost_activate;//原价激活
    @BindView(R.id.id_srl_column_layout)
    SwipeRefreshLayout id_srl_column_layout;
    @BindView(R.id.id_rv_column_gift)
    RecyclerView id_rv_column_gift;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    @BindView(R.id.id_ll_vip_page_content)
    LinearLayout id_ll_vip_page_content;
    @BindView(R.id.id_wv_vip_page_content)
    WebView id_wv_vip_page_content;

    /**
     * Rebuilt on every initColumnGiftData response; list click positions index into it, so it must
     * stay the list the current adapter was built from.
     */
    private List<Subscribes> mColumnDatas;   //=========[专栏信息]=========
    private String vip_alias;
    private String mPrice;
    /**
     * "1" means the membership was bought; it is compared with equals, so it must be set by
     * initColumnInfo before any click handler reads it.
     */
    private String is_buy;
    private String is_cost_price;
    /**
     * Filled with optInt, so a missing "is_have_promotion" key gives 0, which is the no-promotion
     * branch.
     */
    private int is_have_promotion;
    private String full_price;
    private String coupon_price;
    private String true_price;
    /**
     * Parsed as a float when the response arrives; a value above 0 selects the discount layout
     * with the detail link.
     */
    private String max_discount_price;
    private String upgrade_price;
    /**
     * Holds the text form of the "upgrade" JSON array and is passed unparsed to
     * AppUtils.initColumnGift and to the order screen.
     */
    private String upgrade;
    /**
     * Replaced only when the response has a non-empty upgrade array; otherwise it keeps its
     * earlier value, which may be null, and that value reaches DiscountDetailsDialog.
     */
    private List<ColumnUpgrade> columnUpgrades;

    /**
     * Filled by initColumnShare; setShareContent treats an empty or null value as missing and
     * falls back to a stored value.
     */
    private String logo, introduction, shop_name, share_title, share_info, share_image;//分享的信息
    /**
     * Built in setShareContent just before the ShareDialog is created and passed to it with web.
     */
    private String sinaUrl;
    private UMWeb web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_column_gift_package;
    }

    @Override
    public void initView() {
        // Registration is what lets onMechanismsState receive MechanismUpgradeEvent posts on the
        // main thread.
        EventBus.getDefault().register(this);
        // setFlags replaces the whole paint flag set rather than adding to it, so strike-through
        // is the only flag left on this text.
        id_tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线

        // These settings matter only when vip_page_style is not "0", which is when server HTML is
        // shown in this WebView.
        WebSettings webSettings = id_wv_vip_page_content.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);//支持JavaScript
        webSettings.setLoadWithOverviewMode(true);//网页自动适应手机屏幕
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);//启用或禁用DOM缓存
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        // setMixedContentMode exists only from API level 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//当加载的页面同时存在https与http资源时，使https页面里内嵌的http资源可以加载
        }

        // The title comes from stored preferences, so it shows before any request returns.
        id_tv_title_cgp.setText(SharedPreferencesUtil.getMechanismsName(this));

        id_rv_column_gift_coupon.setLayoutManager(new LinearLayoutManager(this));//优惠券列表

        // initConfigure only posts the price request, so it and the share request from
        // initColumnShare run without a set order; share data may arrive before or after the price
        // data.
        initConfigure();
        initColumnShare();
        initCouponDetail();

        // The key "column_gift" is the one onViewClicked passes to AppUtils.getAuthMember. Each
        // time it fires, the share content is rebuilt, so whatever share data has arrived by then
        // is used, with stored fallbacks for the rest. The observer is bound to this activity's
        // lifecycle.
        LiveEventBus.get("column_gift").observe(this, o -> {
            setShareContent();
            ShareDialog shareDialog = new ShareDialog(ColumnGiftPackageActivity.this, this,
                    "default", web, sinaUrl, SharedPreferencesUtil.getMechanismsLogo(this));
            shareDialog.builder().show();
        });
    }

    /**
     * 优惠券详情
     */
    private void initCouponDetail() {
        // The ImageView goes into the static AppUtils.id_iv_coupon field before initCouponProduct
        // is called with the product type "vip".
        AppUtils.id_iv_coupon = id_iv_gift_promotion_coupon;
        AppUtils.initCouponProduct(this, "vip", "0", 2);
    }

    @OnClick({R.id.id_iv_gift_promotion_coupon})
    public void initCollectCoupons() {
        // Reads the static AppUtils.couponList as it stands at click time, so the dialog shows
        // whatever list AppUtils holds then.
        List<OwnCoupon> couponList = AppUtils.couponList;
        DetailCollectCouponDialog mDetailDialog = new DetailCollectCouponDialog(this, couponList);
        mDetailDialog.builder().setCancelable(true)
                .setCanceledOnTouchOutside(true).show();
    }

    @OnClick({R.id.id_tv_discount_detail})
    public void initDiscountDetail() {

        // The upgrade values are passed as they stand. Before initColumnInfo succeeds, or when the
        // response had no upgrade_info, they are null or left over from an earlier load.
        DiscountDetailsDialog detailsDialog = new DiscountDetailsDialog(
                this, this.full_price, this.coupon_price, this.max_discount_price,
                is_have_promotion, columnUpgrades);
        detailsDialog.builder().setCancelable(true)
                .setCanceledOnTouchOutside(true).show();
    }

    private void initConfigure() {
        // One colour is repeated, so every step of the refresh spinner animation uses the same
        // colour.
        id_srl_column_layout.setColorSchemeResources(R.color.yellowFF7A2E, R.color.yellowFF7A2E,
                R.color.yellowFF7A2E);
        id_rv_column_gift.setLayoutManager(new LinearLayoutManager(this));

        // post delays the first load until the RecyclerView has been through a message-loop pass;
        // the null check skips the load if the bound view is gone by then.
        id_rv_column_gift.post(() -> {
            if (id_rv_column_gift != null) initHttpData();
        });

        // Pull-to-refresh reruns the full chain. The spinner is stopped only in
        // initColumnGiftData's successful response, which runs only in the default page style.
        id_srl_column_layout.setOnRefreshListener(this::initHttpData);

    }

    /**
     * One shared entry point for the first load, pull-to-refresh and the purchase event, so all
     * three run the same request chain.
     */
    private void initHttpData() {
        initColumnInfo();
    }

    /**
     * 获取机构专栏信息
     */
    private void initColumnInfo() {
        // The map stays empty; the mechanism id and version go into the URL path and query string
        // instead.
        Map<String, String> mMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(mMap)
                .baseUrl(RequestPath.SERVER_PATH)
                .addCache(false)
                .addHeader(AppUtils.getHeader(this))
                .addLog(false)
                .build();

        // The mechanism id comes from stored preferences, and version=2 selects the response shape
        // parsed below.
        Subscription rxSubscription = novate.get("/v1/mechanisms/price/" + SharedPreferencesUtil.getMechanismId(this) + "?version=2", mMap,
                new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  专栏信息---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The response body is decoded with the platform default charset.
                            String json = new String(responseBody.bytes());
                            LogUtils.e("--  专栏信息---onNext" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            // optJSONObject gives null when "data" is missing or not an object;
                            // then every UI update is skipped, but the loading view at the end is
                            // still hidden.
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (null != dataObject && dataObject.length() > 0) {
                                // getString throws JSONException for any missing key here. That
                                // aborts the rest of onNext, so the loading view is not hidden and
                                // the column list is not requested.
                                vip_alias = dataObject.getString("vip_alias");//vip_名称
                                mPrice = dataObject.getString("price");//默认机构价格
                                String expire_time = dataObject.getString("expire_time");//过期时间
                                is_buy = dataObject.getString("is_buy");//是否已购买：0没 1购买
                                String is_expire = dataObject.getString("is_expire");// 是否过期：0未到期 1已到期
                                String original = dataObject.getString("original");//vip_原价
                                is_have_promotion = dataObject.optInt("is_have_promotion");//是否有促销：0无 1有

                                is_cost_price = dataObject.getString("is_cost_price");//是否显示原价激活：0不显示 1显示
                                // upgrade_info is optional; when it is missing or empty, the
                                // upgrade fields keep their values from an earlier response.
                                JSONObject upgradeObject = dataObject.optJSONObject("upgrade_info");//升级信息列表
                                if (null != upgradeObject && upgradeObject.length() > 0) {
                                    full_price = upgradeObject.getString("full_price");//成为会员的优惠价格
                                    coupon_price = upgradeObject.getString("coupon_price");//优惠券的优惠价格

                                    true_price = upgradeObject.getString("true_price");//显示的价格
                                    max_discount_price = upgradeObject.getString("max_discount_price");//总优惠价格
                                    upgrade_price = upgradeObject.getString("upgrade_price");//升级优惠的价格
                                    // getString on an array value gives its JSON text, which is
                                    // what the order screen and AppUtils.initColumnGift receive;
                                    // the same array is parsed item by item just below.
                                    upgrade = upgradeObject.getString("upgrade");//升级优惠信息列表

                                    JSONArray uJsonArray = upgradeObject.optJSONArray("upgrade");
                                    if (null != uJsonArray && uJsonArray.length() > 0) {
                                        // A new list is built only for a non-empty array, so an
                                        // empty array leaves the previous columnUpgrades in place.
                                        columnUpgrades = new ArrayList<>();
                                        for (int i = 0; i < uJsonArray.length(); i++) {
                                            ColumnUpgrade columnUpgrade = new ColumnUpgrade();

                                            JSONObject itemObject = uJsonArray.getJSONObject(i);
                                            columnUpgrade.setPrice(itemObject.getString("price"));
                                            columnUpgrade.setDesc(itemObject.getString("desc"));
                                            columnUpgrades.add(columnUpgrade);
                                        }
                                    }
                                }
                                JSONObject vipPageObject = dataObject.optJSONObject("vip_page");//vip页面信息
                                id_tv_already_vip.setText("您已开通" + vip_alias);

                                // Read before the style check, so this key must be present even
                                // when the HTML style is returned.
                                String give_coupon_auth = dataObject.getString("give_coupon_auth");//是否开启发放优惠券：0否 1是
                                if (null != vipPageObject && vipPageObject.length() > 0) {
                                    String vip_page_style = vipPageObject.getString("vip_page_style");//0是默认样式 1是官网样式
                                    String vip_page_content = vipPageObject.getString("vip_page_content");
                                    // "0" selects the native layout; any other value, not only
                                    // "1", selects the HTML WebView.
                                    if (vip_page_style.equals("0")) {
                                        id_ll_vip_page_content.setVisibility(View.GONE);
                                        id_srl_column_layout.setVisibility(View.VISIBLE);
                                        // Gifted coupons are shown only when give_coupon_auth is
                                        // "1" and give_coupon is a non-empty array; every other
                                        // case hides the coupon block.
                                        if (give_coupon_auth.equals("1")) {
                                            JSONArray jsonArray = dataObject.optJSONArray("give_coupon");
                                            if (null != jsonArray && jsonArray.length() > 0) {
                                                id_ll_column_gift_coupon.setVisibility(View.VISIBLE);
                                                List<OwnCoupon> couponArrayList = new ArrayList<>();
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonItem = jsonArray.getJSONObject(i);
                                                    OwnCoupon ownCoupon = new OwnCoupon();
                                                    ownCoupon.setPrice(jsonItem.getString("price"));//"减价格"
                                                    ownCoupon.setFull_price(jsonItem.getString("full_price"));//"满XXX可购买VIP"
                                                    ownCoupon.setProduct_type(jsonItem.getString("product_type"));//优惠券类型
                                                    couponArrayList.add(ownCoupon);
                                                }
                                                // A new adapter is set on each load, so refreshed
                                                // coupons replace the old rows rather than being
                                                // added to them.
                                                ColumnGiftCouponAdapter couponAdapter = new ColumnGiftCouponAdapter(ColumnGiftPackageActivity.this, couponArrayList);
                                                id_rv_column_gift_coupon.setAdapter(couponAdapter);
                                            } else
                                                id_ll_column_gift_coupon.setVisibility(View.GONE);//发放到福利优惠券
                                        } else id_ll_column_gift_coupon.setVisibility(View.GONE);//发放到福利优惠券
                                        // The column list is requested only in the native style,
                                        // which is the only place the refresh spinner gets
                                        // stopped.
                                        initColumnGiftData();
                                    } else {
                                        id_ll_vip_page_content.setVisibility(View.VISIBLE);
                                        id_srl_column_layout.setVisibility(View.GONE);
                                        // The CSS limits images and videos to the page width with
                                        // auto height and adds 10px side margins around the server
                                        // content.
                                        String html = "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}" +
                                                "video{max-width: 100% !important;  height: auto !important;}body {margin-right:10px;margin-left:10px;}</style></header>"
                                                + vip_page_content + "</body></html>";
                                        // A null base URL means relative links in the server HTML
                                        // have no base to resolve against.
                                        id_wv_vip_page_content.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                    }

                                }

                                // From here the layout is chosen from is_buy, is_expire,
                                // is_cost_price, is_have_promotion and max_discount_price. For
                                // example, is_buy "1", is_expire "1" and is_cost_price "0" shows
                                // the activation bar with only the renewal button.
                                id_tv_column_gift.setText(vip_alias);
                                if (is_buy.equals("1")) {//已开通 立即激活
                                    id_tv_original_price.setVisibility(View.GONE);
                                    // Not expired hides the whole activation bar and shows the
                                    // expiry date; expired shows the bar with renewal or
                                    // original-price activation instead of activate-now.
                                    if (is_expire.equals("0")) {//==0未到期 1已到期
                                        id_rl_activate_now.setVisibility(View.GONE);
                                        id_tv_already_vip.setVisibility(View.VISIBLE);
                                        id_tv_column_value.setText("价值￥" + original + " 福利于 " + expire_time + " 到期");
                                    } else {
                                        id_rl_activate_now.setVisibility(View.VISIBLE);
                                        id_tv_activate_now.setVisibility(View.GONE);
                                        // When is_cost_price is "1" the original-price activation
                                        // button is shown and the renewal button hidden; any
                                        // other value shows the opposite.
                                        if (is_cost_price.equals("1")) {//==0 不显示 1显示
                                            id_tv_immediate_renewal.setVisibility(View.GONE);
                                            id_tv_cost_activate.setVisibility(View.VISIBLE);
                                        } else {
                                            id_tv_cost_activate.setVisibility(View.GONE);
                                            id_tv_immediate_renewal.setVisibility(View.VISIBLE);
                                        }
                                        id_tv_column_value.setText("价值￥" + original + " 福利已到期");
                                    }

                                    // "0.00" parses to 0 and gives the plain price layout, while
                                    // "15.5" gives the discount layout with the detail link. A
                                    // non-numeric value throws NumberFormatException, which the
                                    // catch below does not handle.
                                    if (!TextUtils.isEmpty(max_discount_price) && Float.parseFloat(max_discount_price) > 0) {
                                        id_tv_discount_detail.setVisibility(View.VISIBLE);
                                        id_ll_yes_discount.setVisibility(View.VISIBLE);
                                        id_ll_not_discount.setVisibility(View.GONE);
                                        if (!TextUtils.isEmpty(true_price)) {//加入会员后的续费价格
                                            // The int cast truncates, so "199.90" is shown as 199.
                                            double parseDouble = Double.parseDouble(true_price);
                                            id_tv_column_price_gp.setText("" + (int) parseDouble);
                                        }
                                    } else {
                                        id_tv_discount_detail.setVisibility(View.GONE);
                                        id_ll_not_discount.setVisibility(View.VISIBLE);
                                        id_ll_yes_discount.setVisibility(View.GONE);
                                        if (!TextUtils.isEmpty(true_price)) {//续费价格
                                            double parseDouble = Double.parseDouble(true_price);
                                            id_tv_column_price.setText("" + (int) parseDouble);
                                        }
                                    }
                                    id_tv_original_price.setVisibility(View.GONE);

                                } else {//立即激活
                                    // Not bought: only the activate-now button shows in the bar,
                                    // whatever is_cost_price says.
                                    id_rl_activate_now.setVisibility(View.VISIBLE);
                                    id_tv_immediate_renewal.setVisibility(View.GONE);
                                    id_tv_cost_activate.setVisibility(View.GONE);

                                    id_tv_column_value.setText("多重权益 价值￥" + original);
                                    // With a promotion, the struck-through original price shows
                                    // mPrice truncated, for example "299.9" gives 原价￥299.
                                    if (is_have_promotion == 0)
                                        id_tv_original_price.setVisibility(View.GONE);
                                    else {
                                        double parseDouble = Double.parseDouble(mPrice);
                                        id_tv_original_price.setText("原价￥" + (int) parseDouble);
                                        id_tv_original_price.setVisibility(View.VISIBLE);
                                    }

                                    if (!TextUtils.isEmpty(max_discount_price) && Float.parseFloat(max_discount_price) > 0) {
                                        id_tv_discount_detail.setVisibility(View.VISIBLE);
                                        id_ll_yes_discount.setVisibility(View.VISIBLE);
                                        id_ll_not_discount.setVisibility(View.GONE);

                                        if (!TextUtils.isEmpty(true_price)) {//加入会员后的价格
                                            double parseDouble = Double.parseDouble(true_price);
                                            id_tv_column_price_gp.setText("" + (int) parseDouble);
                                        }
                                    } else {
                                        id_tv_discount_detail.setVisibility(View.GONE);
                                        id_ll_not_discount.setVisibility(View.VISIBLE);
                                        id_ll_yes_discount.setVisibility(View.GONE);

                                        if (!TextUtils.isEmpty(true_price)) {//显示的价格
                                            double parseDouble = Double.parseDouble(true_price);
                                            id_tv_column_price.setText("" + (int) parseDouble);
                                        }
                                    }
                                }
                            }
                            // Reached only when parsing succeeds; on an IOException or
                            // JSONException the loading view stays visible.
                            view_load_anchor_home.setVisibility(View.GONE);

                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // All three requests on this screen register their subscriptions under the same "events"
        // key.
        RxApiManager.get().add("events", rxSubscription);
    }

    /**
     * 获取专栏列表
     */
    private void initColumnGiftData() {
        Map<String, String> mMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(mMap)
                .baseUrl(RequestPath.SERVER_PATH)
                .addCache(false)
                .addHeader(AppUtils.getHeader(this))
                .addLog(false)
                .build();

        // The mechanism id, is_page=1 and vip_free_viewing=0 are all sent in the query string; the
        // map stays empty.
        Subscription rxSubscription = novate.get("/v1/mechanisms/teachers/" +
                        SharedPreferencesUtil.getMechanismId(ColumnGiftPackageActivity.this)
                        + "?is_page=1" + "&vip_free_viewing=0", mMap,
                new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  机构会员专栏---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("--  机构会员专栏---onNext" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            // getJSONObject throws when "data" is missing, so the list, the blank
                            // page and the spinner are all left unchanged.
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            // A new list is made on every response, so the adapter built by
                            // initColumnPackage never shares a list with an earlier load.
                            mColumnDatas = new ArrayList<>();
                            JSONArray jsonArray = dataObject.optJSONArray("item");
                            if (null != jsonArray && jsonArray.length() > 0) {
                                id_rv_column_gift.setVisibility(View.VISIBLE);
                                id_utils_blank_page.setVisibility(View.GONE);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonItem = jsonArray.getJSONObject(i);
                                    Subscribes columnData = new Subscribes();
                                    columnData.setUid(jsonItem.getString("uid"));//uid
                                    columnData.setAvatar(jsonItem.getString("avatar"));//头像
                                    columnData.setThumb(jsonItem.getString("thumb"));//背景
                                    columnData.setNickname(jsonItem.getString("nickname"));//昵称
                                    columnData.setPrice(jsonItem.getString("price"));//价格
                                    columnData.setSign(jsonItem.getString("sign"));//导语标签
                                    columnData.setVideo_num(jsonItem.getString("episode_num"));//剧集总数
                                    mColumnDatas.add(columnData);
                                }
                                // The adapter is rebuilt only for a non-empty list; an empty one
                                // just swaps the RecyclerView for the blank page.
                                initColumnPackage();
                            } else {
                                id_rv_column_gift.setVisibility(View.GONE);
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                            }
                            // Runs for an empty list too, but not when parsing throws.
                            id_srl_column_layout.setRefreshing(false);

                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
        RxApiManager.get().add("events", rxSubscription);
    }

    /**
     * 机构会员专栏
     */
    private void initColumnPackage() {
        // is_buy is passed to the adapter as its value at build time; a later change to is_buy
        // needs a new adapter for the rows to see it.
        ColumnGiftAdapter columnGiftAdapter = new ColumnGiftAdapter(this, mColumnDatas, is_buy);
        id_rv_column_gift.setAdapter(columnGiftAdapter);

        columnGiftAdapter.setOnItemClickListener((itemView, position) -> {
            // The position comes from the adapter, which was built from this same list.
            String teacher_uid = mColumnDatas.get(position).getUid();
            // Buyers go straight to the teacher's home page. Others get an AppUtils prompt
            // carrying true_price, vip_alias and the raw upgrade JSON text, so those fields should
            // come from the same price response.
            if (is_buy.equals("1")) {
                Intent intent = new Intent(this, PersonalHomeActivity.class);
                intent.putExtra("uid", teacher_uid);
                startActivity(intent);
            } else {
                AppUtils.initColumnGift(this, "确定前往此专栏单独购买或\n开通" + vip_alias + "免费学习更多专栏~", teacher_uid, this.true_price, vip_alias, upgrade);
            }
        });
    }

    /**
     * 获取分享信息
     */
    private void initColumnShare() {
        // Uses SERVER_PATH_I, a different base URL from the two price and column requests.
        Map<String, String> mMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addParameters(mMap)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();

        // All parameters are put into the query string; the map passed to get stays empty.
        String url = "/api/api/custom-share?mechanism_id=" + SharedPreferencesUtil.getMechanismId(this) +
                "&goods_type=2" +
                "&goods_id=" + 0;
        Subscription rxSubscription = novate.get(url, mMap, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  获取分享的信息---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = new String(responseBody.bytes());
                    LogUtils.e("--  获取分享的信息---onNext" + str);
                    JSONObject jsonObject = new JSONObject(str);
                    // "data" is read before the code check, so a response without it throws even
                    // when the code is not "200".
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    if (jsonObject.getString("code").equals("200")) {
                        // getString on an empty JSON array gives the text "[]", so that text marks
                        // no custom share and the share fields keep their earlier values.
                        if (!dataObject.getString("share").equals("[]")) {
                            JSONObject jsonObject2 = dataObject.getJSONObject("share");
                            share_title = jsonObject2.getString("share_title");//分享标题
                            share_info = jsonObject2.getString("share_info");//分享描述
                            share_image = jsonObject2.getString("share_image");//分享图片
                        }
                        // Shop info is read only when the code is "200"; otherwise logo,
                        // introduction and shop_name stay null and setShareContent uses the stored
                        // values.
                        JSONObject shopObject = dataObject.getJSONObject("shop_info");
                        logo = shopObject.getString("logo");//机构头像
                        introduction = shopObject.getString("introduction");//机构简介
                        shop_name = shopObject.getString("shop_name");//机构名称
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        RxApiManager.get().add("events", rxSubscription);
    }

    //设置分享内容
    private void setShareContent() {
        String membersUrl = AppUtils.getShareHomePage(this, "group/upgrade?group_id=", "&share_id=");
        // The result is "#" + stored mechanism name + "# 线上大学 " + the members URL, which is passed
        // to ShareDialog with web.
        sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "# 线上大学 " + membersUrl;
        // Each share field falls back in two steps: custom share value, then the shop info from
        // the share request, then the value stored in preferences. For example, an empty
        // share_title with shop_name set uses shop_name.
        String share_t = TextUtils.isEmpty(share_title) ?
                (TextUtils.isEmpty(shop_name) ? SharedPreferencesUtil.getMechanismsName(this) : shop_name) : share_title;
        String share_i = TextUtils.isEmpty(share_info) ?
                (TextUtils.isEmpty(introduction) ? SharedPreferencesUtil.getMechanismsIntroduction(this) : introduction) : share_info;
        String share_img = TextUtils.isEmpty(share_image) ?
                (TextUtils.isEmpty(logo) ? SharedPreferencesUtil.getMechanismsLogo(this) : logo) : share_image;

        // A new UMWeb is built on each share, pointing at the same members URL as sinaUrl.
        web = new UMWeb(membersUrl);
        web.setTitle(share_t);//标题
        web.setThumb(new UMImage(this, share_img));  //缩略图
        web.setDescription(share_i);//描述
    }

    /**
     * 购买成功的刷新回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMechanismsState(MechanismUpgradeEvent event) {
        LogUtils.e("DEVTAG", "购买机构----" + event.getMessage());
        // Reruns the whole chain, so is_buy and the prices are read again after a purchase.
        initHttpData();
    }

    @OnClick({R.id.ib_back_cgp, R.id.id_ib_share_cgp, R.id.id_sl_gift_promotion_poster,
            R.id.id_tv_activate_now, R.id.id_tv_immediate_renewal, R.id.id_tv_cost_activate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back_cgp:
                onBackPressed();//返回
                break;
            case R.id.id_ib_share_cgp:
                // The "column_gift" key matches the LiveEventBus observer in initView, which opens
                // the share dialog when a post arrives.
                AppUtils.getAuthMember(this, "column_gift");
                break;
            case R.id.id_sl_gift_promotion_poster://海报详情
                // When isNotLoggedIn returns true, the one-key login flow starts; otherwise the poster
                // page opens.
                if (VerificationUtils.isNotLoggedIn(this)) {
                    // An empty string is passed here, while the purchase buttons pass this class's
                    // simple name.
                    AppUtils.initOneKeyLogin(this, "");
                } else {
                    Intent intentMP = new Intent(this, MechanismVIPPosterActivity.class);
                    startActivity(intentMP);
                }
                break;
            case R.id.id_tv_activate_now:    //立即激活
            case R.id.id_tv_immediate_renewal:  //续费
            case R.id.id_tv_cost_activate: //原价激活
                if (VerificationUtils.isNotLoggedIn(this)) {
                    AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
                } else {
                    // With no true_price yet, for example before initColumnInfo succeeds, the
                    // click does nothing.
                    if (!TextUtils.isEmpty(true_price)) {
                        // coupon_price is only defaulted to "0" here; it is not used in the price
                        // calculation below.
                        if (TextUtils.isEmpty(coupon_price)) this.coupon_price = "0";//优惠券金额只用于显示
                        // The paid price is mPrice minus upgrade_price, with a floor of 0. For
                        // example, "299" and "50" give 249.0, sent as "249.0", and "30" and "50"
                        // give "0.0".
                        float priceResult = Float.parseFloat(mPrice) - Float.parseFloat(upgrade_price);
                        priceResult = priceResult < 0 ? 0 : priceResult;
                        Intent orderIntent = new Intent(ColumnGiftPackageActivity.this, MechanismOrderPayActivity.class);
                        orderIntent.putExtra("price", String.valueOf(priceResult));//实际支付的价格
                        // When is_cost_price is "1", true_price is sent as original_price;
                        // otherwise mPrice is sent.
                        if (is_cost_price.equals("1"))
                            orderIntent.putExtra("original_price", true_price);//原价
                        else orderIntent.putExtra("original_price", mPrice);//原价
                        orderIntent.putExtra("vip_alias", vip_alias);
                        orderIntent.putExtra("upgrade", upgrade);
                        orderIntent.putExtra("mechanisms_avatar", SharedPreferencesUtil.getMechanismsLogo(ColumnGiftPackageActivity.this));
                        orderIntent.putExtra("is_cost_price", is_cost_price);
                        startActivity(orderIntent);
                    }
                }
                break;

        }
    }

}
