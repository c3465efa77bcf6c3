/*
 * Shows a server-supplied HTML promotion page for the current mechanism's agent memberships and
 * lets the user buy, upgrade, continue a batch payment, view coupons or share. Loading runs as a
 * chain of requests. initAgentConfigs fetches the HTML and the config list, initExtension fetches
 * what the user already bought, and then each config in turn has its batch state requested through
 * AppUtils.getPaymentBatch. initBatchUnderway, on a non-200 result, calls initGoodsPrice, which
 * stores that config's price, marks it paid or unpaid and moves speechNum to the next config. With
 * one config the inline pay bar is filled by initIsDiscountPrice; with several, the compare dialog
 * is used. Purchase and batch events received through EventBus restart the chain, and every
 * request is registered under the "events" tag so it can be cancelled on back or destroy.
 */
package com.obmetec.view.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.BatchesEvent;
import com.obmetec.util.event.MechanismPromotionalEvent;
import com.obmetec.util.view.AgentTreatyDialog;
import com.obmetec.util.view.DetailCollectCouponDialog;
import com.obmetec.util.view.PayMoneyDetailedDialog;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.PromotionalEdition3PayDialog;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.view.find.bean.MechanismAgentConfigs;
import com.obmetec.view.find.bean.OwnCoupon;
import com.obmetec.view.find.bean.PayMoney;
import com.obmetec.view.personal.MyBatchListActivity;
import com.obmetec.view.personal.PartialDetailedActivity;
import com.obmetec.view.personal.bean.BatchUnderway;
import com.obmetec.view.personal.bean.CustomShare;

import java.io.IOException;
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

import rx.Subscription;

/**
 * 城市代理 3.0
 */

public class MechanismPromotionalEdition3Activity extends BaseActivity {

    /**
     * Renders the agent_extension_content HTML; it is blanked, detached, destroyed and set to null
     * in onDestroy.
     */
    @BindView(R.id.id_wv_content_mpe2)
    WebView id_wv_content_mpe2;
    /**
     * Share payload built by setShareContent each time a share event arrives; null until the first
     * share.
     */
    private UMWeb web;
    /**
     * The mechanism name wrapped in # marks, followed by the home page URL; passed to ShareDialog
     * together with web.
     */
    private String siNaUrl;

    @BindView(R.id.id_tv_immediate_accession)
    TextView id_tv_immediate_accession;
    @BindView(R.id.id_tv_one_agent_hint_mpe2)
    TextView id_tv_one_agent_hint_mpe2;
    @BindView(R.id.id_tv_agent_name_mpe2)
    TextView id_tv_agent_name_mpe2;
    /**
     * Configs in server order. Null until the first successful config response, then replaced by a
     * new list on each reload. Entry i pairs with mPayMoneyData entry i, because prices are
     * appended in chain order.
     */
    private List<MechanismAgentConfigs> mAgentConfigsDatas;

    @BindView(R.id.id_layout_pay_button_pe)
    View id_layout_pay_button_pe;
    @BindView(R.id.id_rl_partial_payment)
    RelativeLayout id_rl_partial_payment;
    @BindView(R.id.id_tv_partial_number)
    TextView id_tv_partial_number;
    @BindView(R.id.id_tv_partial_time)
    TextView id_tv_partial_time;
    @BindView(R.id.id_tv_partial_detail)
    TextView id_tv_partial_detail;

    /**
     * One price per config, appended by initGoodsPrice in the same order as mAgentConfigsDatas;
     * cleared whenever a non-empty config list arrives.
     */
    private List<PayMoney> mPayMoneyData = new ArrayList<>();
    /**
     * agent_config_id is the config the chain is currently processing. type is 0 when the chosen
     * price has an upgrade price above zero and 1 otherwise, and is sent to the pay screen.
     * buy_level is the bought agent's level, 0 when the response has none.
     */
    private int agent_config_id, type, buy_level;
    /**
     * Cursor into mAgentConfigsDatas for the price chain; raised after each price response and
     * reset to 0 once the last config has been priced.
     */
    private int speechNum = 0;
    /**
     * Config chosen by the two-argument initIntentPay, read later by the no-argument overload.
     */
    private MechanismAgentConfigs mechanismAgent;
    @BindView(R.id.id_iv_gift_agent_coupon)
    ImageView id_iv_gift_agent_coupon;

    /**
     * Kept so a dismissed treaty dialog can be shown again instead of being rebuilt.
     */
    private AgentTreatyDialog agentTreatyDialog;
    // 支付金额
    private PayMoney pMoney;

    @BindView(R.id.id_fl_price_difference_pmd)
    FrameLayout id_fl_price_difference_pmd;
    @BindView(R.id.id_fl_not_purchased_pmd)
    FrameLayout id_fl_not_purchased_pmd;
    @BindView(R.id.id_tv_normal_price_pmd)
    TextView id_tv_normal_price_pmd;
    @BindView(R.id.id_tv_true_price_pmd)
    TextView id_tv_true_price_pmd;
    @BindView(R.id.id_tv_btn_full_price_pmd)
    TextView id_tv_btn_full_price_pmd;
    @BindView(R.id.id_tv_purchased_pmd)
    TextView id_tv_purchased_pmd;
    @BindView(R.id.id_tv_actual_payment)
    TextView id_tv_actual_payment;
    @BindView(R.id.id_tv_join_now_pmd)
    TextView id_tv_join_now_pmd;
    @BindView(R.id.id_tv_close_pmd)
    TextView id_tv_close_pmd;
    /**
     * buy_agent_name is set only when is_buy is above zero. expire_status and order_sn hold the
     * last batch response and are read by initPartialDetail.
     */
    private String buy_agent_name, expire_status, order_sn;
    /**
     * is_buy comes from the is-buy request, where any value above zero means an agent was bought;
     * buy_agent_config_id is that agent's config id.
     */
    private int is_buy, buy_agent_config_id;

    /**
     * Price of the most recently loaded config. When the chain ends with a single config, this is
     * that config's price, which initIsDiscountPrice reads.
     */
    private PayMoney mPayMoney;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_promotional_edition3;
    }

    @OnClick(R.id.id_iv_back)
    public void initBack() {
        // Routed through onBackPressed so the "events" requests are cancelled before leaving.
        onBackPressed();
    }

    @OnClick(R.id.id_tv_open_money_detailed)
    public void initOpenMoneyDetailed() {
        // Uses agent_config_id, which after a finished chain is the last config processed.
        new PayMoneyDetailedDialog(this, "agent", agent_config_id + "").builder()
                .setCancelable(true).setCanceledOnTouchOutside(true).show();
    }


    @OnClick(R.id.id_tv_join_now_pmd)
    public void initJoinNow() {
        // When isNotLoggedIn returns true, the one-key login flow starts and payment is skipped.
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, getClass().getSimpleName());// 一键登录
            return;
        }
        // initOneGoPay reads index 0 of both lists, so the config and price chain must have
        // completed at least once.
        initOneGoPay();
    }

    @OnClick(R.id.id_tv_immediate_accession)
    public void initImmediateAccession() {
        // When isNotLoggedIn returns true, the one-key login flow starts and the pay dialog is not
        // opened.
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, getClass().getSimpleName());// 一键登录
            return;
        }
        // Multi-config path: the dialog gets both parallel lists and the bought agent's name, so
        // it can compare tiers.
        new PromotionalEdition3PayDialog(this, this, mAgentConfigsDatas, mPayMoneyData, buy_agent_name)
                .builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    /**
     * 城市代理
     */
    @OnClick(R.id.id_tv_share)
    public void initShare() {
        // "agent_three" is the same key the LiveEventBus observer in initView listens on; that
        // observer builds the share content and opens the share dialog.
        AppUtils.getAuthMember(this, "agent_three");
    }

    /**
     * 点击 优惠券 查看详情列表
     */
    @OnClick(R.id.id_iv_gift_agent_coupon)
    public void initCollectCoupons() {
        // Read from the static AppUtils.couponList rather than from any field of this activity.
        List<OwnCoupon> mCouponListData = AppUtils.couponList;
        new DetailCollectCouponDialog(this, mCouponListData)
                .builder().setCancelable(true).setCanceledOnTouchOutside(true).show();

    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy; enables onMechanismsState and onBatchesState.
        EventBus.getDefault().register(this);

        WebSettings webSettings = id_wv_content_mpe2.getSettings();
        // JavaScript, DOM storage and automatic image loading let the server HTML render as
        // authored, and overview mode fits wide content to the view width.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Strikes through the original-price label shown beside a discounted price.
        id_tv_btn_full_price_pmd.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线

        id_tv_agent_name_mpe2.setText(SharedPreferencesUtil.getMechanismsName(this));

        //-------------------------------------------------
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, mixed http content is blocked unless a mode is set, so
            // compatibility mode lets such resources load inside the page.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //----------------取出该代理城市下的动态自定义分享-------------------
        AppUtils.initMechanismsCustomShare(this, 0);
        //------------------------------------------------------------
        initAgentConfigs();
        //----------------------城市代理协议-------------------------
        AppUtils.initAgentTreaty(this);
        //-------------------------------------------------------------
        LiveEventBus.get("agent_three").observe(this, o -> {
            // Share content is rebuilt on every event, so it reflects AppUtils.customShare at that
            // moment. The observer is bound to this activity's lifecycle.
            this.setShareContent();

            // The mechanism logo from preferences is passed separately from the thumbnail that was
            // chosen in setShareContent.
            new ShareDialog(this, this, "default", web, siNaUrl, SharedPreferencesUtil.getMechanismsLogo(this))
                    .builder().show();
        });

    }


    /**
     * 设置分享的内容
     */
    private void setShareContent() {
        // Joins the group article path with the share-id query piece to form the shared page URL.
        String homePageUrl = AppUtils.getShareHomePage(
                this, "group/agent-article?group_id=",
                "&share_id=");
        // Getters are called on this static object directly, so it must be set before a share
        // happens.
        CustomShare custom_share = AppUtils.customShare;

        siNaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "# " + homePageUrl;

        // Title fallback order: share_title, then shop_name, then the stored mechanism name. For
        // example, an empty share_title with shop_name "A" gives "A".
        String web_title = TextUtils.isEmpty(custom_share.getShare_title()) ?
                (TextUtils.isEmpty(custom_share.getShop_name()) ?
                        SharedPreferencesUtil.getMechanismsName(this) : custom_share.getShop_name()) :
                custom_share.getShare_title();
        // Description fallback: share_info if set. Otherwise, when shop_name is empty, the stored
        // introduction is used, else customShare's introduction. The fallback is chosen by
        // shop_name, not by whether introduction is empty.
        String web_description = TextUtils.isEmpty(custom_share.getShare_info()) ?
                (TextUtils.isEmpty(custom_share.getShop_name()) ?
                        SharedPreferencesUtil.getMechanismsIntroduction(this) : custom_share.getIntroduction()) :
                custom_share.getShare_info();
        // Thumbnail fallback order: share_image, then logo, then the stored mechanism logo.
        String web_face = TextUtils.isEmpty(custom_share.getShare_image()) ?
                (TextUtils.isEmpty(custom_share.getLogo()) ?
                        SharedPreferencesUtil.getMechanismsLogo(this) : custom_share.getLogo()) :
                custom_share.getShare_image();

        // UMWeb carries the link plus the title, thumbnail and description chosen above.
        web = new UMWeb(homePageUrl);
        web.setTitle(web_title);
        web.setThumb(new UMImage(this, web_face));
        web.setDescription(web_description);
    }

    /**
     * 获取 会籍列表
     */
    private void initAgentConfigs() {
        // The stored mechanism id selects whose agent configs and prices are returned.
        String url = "/v3/agent-configs/price/" + SharedPreferencesUtil.getMechanismId(this);
        HashMap map = new HashMap<>();

        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();

        // Dismissed in onError, or later by initBatchUnderway or initGoodsPrice as the chain goes
        // on.
        ProgressDialog.getInstance().show(this, "加载中");
        Subscription subscription = novate.get(url, map,
                new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  代理详情3.0---onError" + e);
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String jsonStr = null;
                        try {
                            jsonStr = new String(responseBody.bytes());
                            LogUtils.e("--  代理详情3.0---onNext" + jsonStr);
                            JSONObject jsonObject = new JSONObject(jsonStr);

                            // org.json getString turns a numeric code into text, so both 200 and
                            // "200" match. Any other code leaves the page and lists untouched.
                            if (jsonObject.getString("code").equals("200")) {

                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                String htmlContent = dataObject.getString("agent_extension_content");
                                // The CSS caps images and videos at the view width and adds 10px
                                // side margins. With a null base URL, relative resource paths have
                                // no site to resolve against.
                                id_wv_content_mpe2.loadDataWithBaseURL(null,
                                        "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}video{max-width: 100% !important;  height: auto !important;}body {margin-right:10px;margin-left:10px;}</style></header>" + htmlContent + "</body></html>",
                                        "text/html", "utf-8", null);
                                JSONArray configArray = dataObject.getJSONArray("configs");
                                JSONObject jsonObjectConfig = null;

                                if (configArray.length() > 0) {
                                    // A fresh list and cleared prices mean a reload triggered by
                                    // an event does not append to stale data.
                                    mAgentConfigsDatas = new ArrayList<>();
                                    mPayMoneyData.clear();
                                    for (int i = 0; i < configArray.length(); i++) {
                                        jsonObjectConfig = configArray.getJSONObject(i);

                                        MechanismAgentConfigs mechanismAgentConfigs = new MechanismAgentConfigs();
                                        // getInt and getString throw on a missing key. That ends
                                        // parsing in the catch below, leaving the list partly
                                        // filled and the chain not started.
                                        mechanismAgentConfigs.setId(jsonObjectConfig.getInt("id"));
                                        mechanismAgentConfigs.setAllow_vip_upgrade(jsonObjectConfig.getInt("allow_vip_upgrade"));
                                        mechanismAgentConfigs.setIs_give(jsonObjectConfig.getString("is_give"));
                                        mechanismAgentConfigs.setAgent_name(jsonObjectConfig.getString("agent_name"));
                                        mechanismAgentConfigs.setCondition(jsonObjectConfig.getString("condition"));
                                        mechanismAgentConfigs.setAllow_free_agent_upgrade(
                                                jsonObjectConfig.getString("allow_free_agent_upgrade"));
                                        mechanismAgentConfigs.setAllow_agent_upgrade(jsonObjectConfig.getString("allow_agent_upgrade"));
                                        mechanismAgentConfigs.setAllow_open_vip(jsonObjectConfig.getString("allow_open_vip"));
                                        mechanismAgentConfigs.setIs_agent(jsonObjectConfig.getString("is_agent"));
                                        mechanismAgentConfigs.setLess_price(jsonObjectConfig.getString("less_price"));

                                        mAgentConfigsDatas.add(mechanismAgentConfigs);
                                    }
                                    // 判断 只有一段会籍 不显示对比升级按钮
                                    if (mAgentConfigsDatas.size() == 1) {
                                        // One config uses the inline pay bar. With several, the
                                        // compare button replaces the pay bar. initGoodsPrice sets
                                        // these again once prices are in.
                                        id_tv_immediate_accession.setVisibility(View.GONE);
                                    } else {
                                        id_tv_immediate_accession.setVisibility(View.VISIBLE);
                                        id_layout_pay_button_pe.setVisibility(View.GONE);
                                    }
                                    // Purchase state must arrive before prices, because
                                    // initGoodsPrice compares each config against is_buy,
                                    // buy_agent_config_id and buy_level.
                                    initExtension();
                                }

                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * 获取代理是否购买
     */
    private void initExtension() {
        // Without a network connection the chain stops here, so no purchase state or prices are
        // loaded.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        // 代理是否购买
        String url = "/v2/agents/is-buy/0/" + SharedPreferencesUtil.getMechanismId(this);
        HashMap map = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false).addLog(false)
                .build();

        Subscription subscription = novate.get(url, map,
                new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  获取代理是否已购买 ---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String jsonStr = null;
                        try {
                            jsonStr = new String(responseBody.bytes());
                            LogUtils.e("--  获取代理是否已购买 ---onNext" + jsonStr);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            JSONObject dataObject = jsonObject.getJSONObject("data");

                            // The name, config id and level are read only when something was
                            // bought. Otherwise they keep values from an earlier response. The
                            // chain then continues with the first config.
                            is_buy = dataObject.getInt("is_buy");
                            if (is_buy > 0) {
                                buy_agent_name = dataObject.getString("agent_name");
                                buy_agent_config_id = dataObject.getInt("agent_config_id");
                                // optInt yields 0 when "level" is absent, so such a purchase is
                                // treated as level 0 in the level comparisons.
                                buy_level = dataObject.optInt("level");
                            }
                            // 商品详情
                            initAgentConfigsData(mAgentConfigsDatas.get(0));
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", subscription);

    }


    /**
     * 加载会籍的分批支付及优惠券信息
     */
    private void initAgentConfigsData(MechanismAgentConfigs config) {
        agent_config_id = 0;
        // Must be set before getPaymentBatch and initCouponDetail, which send it, and before
        // initGoodsPrice, which builds its URL and PayMoney from it.
        agent_config_id = config.getId();
        // 获取分批支付信息
        AppUtils.getPaymentBatch(this, "agent", agent_config_id + "");
        // 加载优惠券信息
        initCouponDetail();
    }

    /**
     * // 加载优惠券信息
     */
    private void initCouponDetail() {
        // Hands this screen's coupon ImageView to AppUtils through its static field before the
        // coupon request is made.
        AppUtils.id_iv_coupon = id_iv_gift_agent_coupon;

        // Coupons are selected by product type "agent" and the current config id.
        AppUtils.initCouponProduct(this, "agent", String.valueOf(agent_config_id), 2);
    }

    /**
     * -------------------- 分期支付 -------------------------------------
     *
     * @param mBatchUnderway
     */
    @SuppressLint("SetTextI18n")
    public void initBatchUnderway(BatchUnderway mBatchUnderway) {
        // Code 200 means a batch order exists for this config. The pay bar and compare button are
        // hidden and the batch bar is shown, and the chain ends here without loading a price or
        // advancing speechNum.
        if (mBatchUnderway.getCode() == 200) {
            ProgressDialog.getInstance().initDismissSuccessNoHint();
            id_layout_pay_button_pe.setVisibility(View.GONE);
            id_rl_partial_payment.setVisibility(View.VISIBLE);
            id_tv_immediate_accession.setVisibility(View.GONE);
            // 是否已过期 1 已过期  0 未过期
            expire_status = mBatchUnderway.getExpire_status();
            String overdue_day = mBatchUnderway.getOverdue_day();
            String expire_date = mBatchUnderway.getExpire_date();
            String product_title = mBatchUnderway.getProduct_title();
            order_sn = mBatchUnderway.getOrder_sn();

            if (!TextUtils.isEmpty(expire_status)) {
                if (expire_status.equals("0")) { // 是否已过期 1 已过期  0 未过期 // 未过期

                    id_tv_partial_number.setText("您已分批购买 - " + product_title + "  暂未付清");

                    // A literal "null" string is treated like a missing date and clears the
                    // deadline text.
                    if (!TextUtils.isEmpty(expire_date) && !expire_date.equals("null")) {
                        id_tv_partial_time.setText("需于 " + expire_date + " 前付清");
                    } else {
                        id_tv_partial_time.setText("");
                    }
                    id_tv_partial_time.setTextColor(getResources().getColor(R.color.brown53483F));
                    id_tv_partial_detail.setText("继续支付");

                } else {  // 已过期

                    id_tv_partial_number.setText("您分批购买的 - " + product_title + "  已逾期");

                    // The overdue state shows in red with the day count, and the button switches
                    // to view details.
                    id_tv_partial_time.setTextColor(getResources().getColor(R.color.red_DC302F));
                    id_tv_partial_time.setText("已逾期 " + overdue_day + " 天");
                    id_tv_partial_detail.setText("查看详情");
                }

            }

        } else {
            // No batch under way, so the batch bar is hidden and the chain moves on to this
            // config's price.
            ProgressDialog.getInstance().initDismissSuccessNoHint();
            id_rl_partial_payment.setVisibility(View.GONE);


            // 商品 Price and description
            initGoodsPrice();
        }
    }

    /**
     * 点击查看详情 或 继续支付
     */
    @OnClick(R.id.id_tv_partial_detail)
    public void initPartialDetail() {


        // Does nothing until a batch response has set expire_status.
        if (!TextUtils.isEmpty(expire_status)) {
            Intent mIntent;
            if (expire_status.equals("0")) { // 是否已过期 1 已过期  0 未过期
                // 点击查看详情 或 继续支付
                mIntent = new Intent(this, PartialDetailedActivity.class);
                // Continue-paying path: the detail screen gets the order_sn from the last batch
                // response and product type "agent".
                mIntent.putExtra("order_sn", order_sn);
                mIntent.putExtra("product_type", "agent");
            } else {
                // Overdue path: opens the batch list with no extras.
                mIntent = new Intent(this, MyBatchListActivity.class);
            }
            startActivity(mIntent);
        }
    }

    /**
     * --------------分期支付----------------------------------------------
     */


    /**
     * 商品详情 Price and description
     */
    private void initGoodsPrice() {

        // Price requests go to SERVER_PATH_I with version=2, unlike the other requests, which use
        // SERVER_PATH.
        String url = "/api/api/goods/price/agent/" + agent_config_id + "?version=2";
        HashMap map = new HashMap<>();

        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();


        // Labels are reset to a bare currency sign so earlier amounts are not shown while loading.
        id_tv_true_price_pmd.setText("￥");
        id_tv_btn_full_price_pmd.setText("原价:￥");


        Subscription subscription = novate.get(url, map,
                new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // On error the chain stops: speechNum is not advanced and later configs
                        // get no price.
                        LogUtils.e("DEVTAG", "--  商品价格---onError" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String jsonStr = null;
                        try {
                            jsonStr = new String(responseBody.bytes());
                            LogUtils.e("--  商品价格---onNext" + jsonStr);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONObject data_jsonObject = jsonObject.getJSONObject("data");
                                PayMoney payMoney = new PayMoney();
                                payMoney.setAgent_config_id(agent_config_id);
                                // optString returns an empty string for a missing key, so absent
                                // prices arrive as "".
                                payMoney.setFull_price(data_jsonObject.optString("full_price"));
                                payMoney.setUpgrade_price(data_jsonObject.optString("upgrade_price"));
                                payMoney.setCoupon_price(data_jsonObject.optString("coupon_price"));
                                payMoney.setTrue_price(data_jsonObject.optString("true_price"));
                                payMoney.setMax_discount_price(data_jsonObject.optString("max_discount_price"));
                                payMoney.setUpgrade_desc(data_jsonObject.optString("upgrade_desc"));
                                payMoney.setAgent_level(data_jsonObject.optInt("agent_level"));

                                // Overwritten for each config; after the last one it holds the
                                // final config's price.
                                mPayMoney = payMoney;

                                // Appended rather than set by index, so it stays aligned with
                                // speechNum only while each config passes here once, in order.
                                mPayMoneyData.add(payMoney);

                                // A config counts as paid when it is the bought config, or when
                                // the bought level is strictly higher. For example, buy_level 3
                                // against agent_level 2 gives paid; 2 against 2 with a different
                                // id gives unpaid.
                                if (is_buy > 0) {
                                    if (buy_agent_config_id == agent_config_id) {
                                        mAgentConfigsDatas.get(speechNum).setIs_pay(1);// 已支付
                                    } else {
                                        if (buy_level > mPayMoney.getAgent_level()) {
                                            mAgentConfigsDatas.get(speechNum).setIs_pay(1);// 已支付
                                        } else {
                                            mAgentConfigsDatas.get(speechNum).setIs_pay(0);// 未支付
                                        }
                                    }
                                } else {
                                    mAgentConfigsDatas.get(speechNum).setIs_pay(0);// 未支付
                                }

                                // An upgrade price above zero marks a price difference of full
                                // minus upgrade, floored at 0. For example, full "3000" and
                                // upgrade "1000" store "2000.0" with flag 1; otherwise the
                                // difference is "" with flag 0.
                                if (Float.parseFloat(payMoney.getUpgrade_price()) > 0) {
                                    float price = Float.parseFloat(payMoney.getFull_price()) - Float.parseFloat(payMoney.getUpgrade_price());
                                    if (price < 0) {
                                        price = 0;
                                    }
                                    // 设置升级差价
                                    mAgentConfigsDatas.get(speechNum).setPrice_difference(price + "");
                                    mAgentConfigsDatas.get(speechNum).setIs_price_difference(1);
                                } else {
                                    // 设置升级差价
                                    mAgentConfigsDatas.get(speechNum).setPrice_difference("");
                                    mAgentConfigsDatas.get(speechNum).setIs_price_difference(0);
                                }


                                // Advancing the cursor restarts the per-config steps for the next
                                // entry through initAgentConfigsData.
                                speechNum++;
                                if (speechNum < mAgentConfigsDatas.size()) {
                                    // 加载下一段会籍的信息
                                    initAgentConfigsData(mAgentConfigsDatas.get(speechNum));
                                } else {
                                    // All configs are priced, so the cursor is reset for the next
                                    // reload.
                                    speechNum = 0;

                                    // 判断 只有一段会籍 不显示对比升级按钮
                                    if (mAgentConfigsDatas.size() == 1) {
                                        // The single-config layout fills the inline pay bar from
                                        // mPayMoney and the purchase state.
                                        id_tv_immediate_accession.setVisibility(View.GONE);
                                        id_layout_pay_button_pe.setVisibility(View.VISIBLE);
                                        // 判断会籍是否购买，只有一段会籍
                                        initIsDiscountPrice();
                                    } else {
                                        id_tv_immediate_accession.setVisibility(View.VISIBLE);
                                        id_layout_pay_button_pe.setVisibility(View.GONE);
                                    }

                                }
                            }

                            // Runs after every parsed response, including non-200 codes.
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", subscription);

    }


    /**
     * 判断会籍是否购买，只有一段会籍
     */
    private void initIsDiscountPrice() {


        // Bought branch: the bought text is shown for the same config id or for a lower config
        // level; otherwise the price is shown.
        if (is_buy > 0) {
            if (buy_agent_config_id == agent_config_id) {
                // 如果已经购买了这个会籍，就显示已经购买的会籍
                id_fl_not_purchased_pmd.setVisibility(View.GONE);
                id_tv_purchased_pmd.setVisibility(View.VISIBLE);
                id_tv_purchased_pmd.setText("您已是" + buy_agent_name);
            } else {
                // A bought level at or above this config's level shows the bought text. For
                // example, buy_level 2 and agent_level 2 give "您已是" plus the bought name.
                if (buy_level >= mPayMoney.getAgent_level()) {

                    // 如果已经购买了这个会籍，就显示已经购买的会籍
                    id_fl_not_purchased_pmd.setVisibility(View.GONE);
                    id_tv_purchased_pmd.setVisibility(View.VISIBLE);
                    id_tv_purchased_pmd.setText("您已是" + buy_agent_name);
                } else {

                    // 显示会籍金额
                    id_fl_not_purchased_pmd.setVisibility(View.VISIBLE);

                    id_fl_price_difference_pmd.setVisibility(View.VISIBLE);
                    id_tv_normal_price_pmd.setVisibility(View.GONE);
                    id_tv_purchased_pmd.setVisibility(View.GONE);
                    id_tv_true_price_pmd.setText("￥" + mPayMoney.getTrue_price());
                    id_tv_btn_full_price_pmd.setText("原价:￥" + mPayMoney.getFull_price());

                    String max_discount_price = mPayMoney.getMax_discount_price();
                    // An empty or non-positive max discount shows only a padded pay-amount text
                    // and hides the struck price, the actual-payment label and the close label.
                    // Any positive discount shows both prices.
                    if (TextUtils.isEmpty(max_discount_price)
                            || Float.parseFloat(max_discount_price) <= 0) {

                        id_tv_actual_payment.setVisibility(View.GONE);
                        id_tv_btn_full_price_pmd.setVisibility(View.GONE);
                        id_tv_true_price_pmd.setText("       支付￥" + mPayMoney.getTrue_price());
                        id_tv_close_pmd.setVisibility(View.GONE);
                    } else {

                        id_tv_true_price_pmd.setText("￥" + mPayMoney.getTrue_price());
                        id_tv_actual_payment.setVisibility(View.VISIBLE);
                        id_tv_btn_full_price_pmd.setVisibility(View.VISIBLE);
                        id_tv_btn_full_price_pmd.setText("原价:￥" + mPayMoney.getFull_price());
                        id_tv_close_pmd.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {

            // This method runs only for a single config, so index 0 is the same price as
            // mPayMoney.
            String max_discount_price = mPayMoneyData.get(0).getMax_discount_price();
            float price = Float.parseFloat(max_discount_price);

            // 显示会籍金额
            id_fl_not_purchased_pmd.setVisibility(View.VISIBLE);

            if (price > 0) {
                id_fl_price_difference_pmd.setVisibility(View.VISIBLE);
                id_tv_normal_price_pmd.setVisibility(View.GONE);
                id_tv_purchased_pmd.setVisibility(View.GONE);
                id_tv_true_price_pmd.setText("￥" + mPayMoney.getTrue_price());
                id_tv_btn_full_price_pmd.setText("原价:￥" + mPayMoney.getFull_price());

            } else {
                id_fl_price_difference_pmd.setVisibility(View.GONE);
                id_tv_normal_price_pmd.setVisibility(View.VISIBLE);
                id_tv_purchased_pmd.setVisibility(View.GONE);
                id_tv_normal_price_pmd.setText("支付￥" + mPayMoney.getTrue_price());
            }


        }

    }

    /**
     * 一键支付
     */
    public void initOneGoPay() {

        // Backs the join-now button of the single-config pay bar, so the first config and first
        // price are the ones bought.
        initIntentPay(mAgentConfigsDatas.get(0), mPayMoneyData.get(0));

    }

    /**
     * 点击支付
     *
     * @param agentData 要购买的会籍
     * @param mPayMoney 该会籍的价格信息
     */
    public void initIntentPay(MechanismAgentConfigs agentData, PayMoney mPayMoney) {
        // 支付金额
        pMoney = mPayMoney;
        mechanismAgent = agentData;
        // An upgrade price above zero selects type 0 (upgrade). For example, "500" gives 0, and
        // "0" gives 1.
        if (Float.parseFloat(mPayMoney.getUpgrade_price()) > 0) {
            type = 0;
        } else {
            type = 1;
        }


        // Only unpaid configs move on; for a paid config, the click does nothing.
        if (agentData.getIs_pay() == 0) {// 未支付
            // When AppUtils.content_id holds text, the treaty dialog is shown instead of opening
            // payment directly.
            if (!TextUtils.isEmpty(AppUtils.content_id)) {
                // An existing hidden dialog is reused. If none exists, or the existing one is
                // still showing, a new one is built and shown.
                if (agentTreatyDialog != null && !agentTreatyDialog.isShowing()) {
                    agentTreatyDialog.show();
                    return;
                }
                agentTreatyDialog = new AgentTreatyDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
                agentTreatyDialog.show();
            } else {
                initIntentPay();
            }

        }
    }

    /**
     * Reads pMoney and mechanismAgent, so the two-argument initIntentPay must have run first.
     */
    public void initIntentPay() {
        Intent intent = new Intent(this, MechanismPromotionalPayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("full_price", pMoney.getFull_price());
        intent.putExtra("agent_name", mechanismAgent.getAgent_name());
        // The id comes from the chosen config, mechanismAgent.
        intent.putExtra("agent_config_id", mechanismAgent.getId() + "");
        startActivity(intent);
    }


    /**
     * 单例购买成功后的更新
     *
     * @param state
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMechanismsState(MechanismPromotionalEvent state) {
        // After a single purchase the whole chain is reloaded, so paid flags and the pay bar
        // reflect the new state.
        LogUtils.e("DEVTAG", "购买机构----" + state.getMessage());

        // 获取会籍列表
        initAgentConfigs();
    }

    /**
     * 分批付款后的更新
     *
     * @param state
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatchesState(BatchesEvent state) {
        // The whole chain is restarted from the config list, so each config's batch state and
        // price are reloaded in order.
        LogUtils.e("DEVTAG", "分批付款----" + state.getMessage());

        // 获取会籍列表
        initAgentConfigs();
    }


    @Override
    public void onBackPressed() {
        // Cancels every pending request of this screen so that no callback updates views after
        // leaving.
        RxApiManager.get().cancel("events");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled before teardown so callbacks do not reach views being destroyed.
        RxApiManager.get().cancel("events");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Frees UMShareAPI resources held for this activity.
        UMShareAPI.get(this).release();
        if (id_wv_content_mpe2 != null) {
            // The WebView is blanked and its history cleared, then detached from its parent before
            // destroy, and the field set to null so that later null checks skip it.
            id_wv_content_mpe2.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            id_wv_content_mpe2.clearHistory();
            ((ViewGroup) id_wv_content_mpe2.getParent()).removeView(id_wv_content_mpe2);
            id_wv_content_mpe2.destroy();
            id_wv_content_mpe2 = null;
        }
    }
}
