/*
 * Shows a mechanism's agent tiers and lets the user pick one, see what it grants, and pay for it
 * or share it. initView starts four independent requests: tier configs, offline activity names,
 * commission exceptions and the agent explanation. The config response fills mAgentConfigsData and
 * applies one tier through initAgentConfigsData, which sets agent_config_id, the field that the
 * coupon, commission, batch, price, poster and pay paths all read. The first tier applied fetches
 * purchase status through initExtension, which then asks AppUtils.getPaymentBatch about batch
 * payments. initBatchUnderway takes a batch result and, when no batch order is reported, loads the
 * price, and initIsDiscountPrice turns it into the pay block and the is_pay flag that initPay
 * checks.
 */
package com.obmetec.view.find;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.BatchesEvent;
import com.obmetec.util.event.CoverFlowEvent;
import com.obmetec.util.event.MechanismPromotionalEvent;
import com.obmetec.util.view.AgentTreatyDialog;
import com.obmetec.util.view.DetailCollectCouponDialog;
import com.obmetec.util.view.MyListView;
import com.obmetec.util.view.PayMoneyDetailedDialog;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.coverflow.CoverFlowView;
import com.obmetec.util.view.coverflow.bean.ChannelBean;
import com.obmetec.view.find.adapter.PromotionalCardAdapter;
import com.obmetec.view.find.bean.MechanismAgentConfigs;
import com.obmetec.view.find.bean.OwnCoupon;
import com.obmetec.view.find.bean.PayMoney;
import com.obmetec.view.personal.MyBatchListActivity;
import com.obmetec.view.personal.PartialDetailedActivity;
import com.obmetec.view.personal.adapter.AgentCommissionsDescriptionAdapter;
import com.obmetec.view.personal.adapter.PromotionalAgentDonationQuotaAdapter;
import com.obmetec.view.personal.adapter.PromotionalAgentOtherAdapter;
import com.obmetec.view.personal.bean.AgentDonationQuota;
import com.obmetec.view.personal.bean.AgentException;
import com.obmetec.view.personal.bean.BatchUnderway;
import com.obmetec.view.personal.bean.CustomShare;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * The screen's layout comes from getLayoutId, and its views are bound by ButterKnife in onCreate.
 * The activity is registered with EventBus in initView and unregistered in onDestroy, so the three
 * Subscribe methods below only receive events between those two calls.
 */
public class MechanismPromotionalActivity extends BaseActivity {

    @BindView(R.id.id_tv_mechanism_name)
    TextView id_tv_mechanism_name;
    @BindView(R.id.id_tv_mechanism_name_mp)
    TextView id_tv_mechanism_name_mp;
    @BindView(R.id.view_load_mp)
    View view_load_mp;
    @BindView(R.id.id_sv_view_mp)
    ScrollView id_sv_view_mp;
    @BindView(R.id.id_tv_title_mp)
    TextView id_tv_title_mp;
    @BindView(R.id.id_mlv_donation_quota)
    MyListView id_mlv_donation_quota;
    @BindView(R.id.id_tv_donation_quota_value)
    TextView id_tv_donation_quota_value;
    @BindView(R.id.id_fl_donation_quota)
    FrameLayout id_fl_donation_quota;
    @BindView(R.id.id_mlv_other_instructions)
    MyListView id_mlv_other_instructions;
    @BindView(R.id.id_fl_not_open_agent)
    FrameLayout id_fl_not_open_agent;
    @BindView(R.id.id_tv_give_me_context)
    TextView id_tv_give_me_context;
    @BindView(R.id.id_tv_give_vip)
    TextView id_tv_give_vip;
    @BindView(R.id.id_ll_give_vip)
    LinearLayout id_ll_give_vip;
    @BindView(R.id.id_tv_under_line_distribution_award)
    TextView id_tv_under_line_distribution_award;
    @BindView(R.id.id_fl_under_line_distribution_award)
    FrameLayout id_fl_under_line_distribution_award;
    /**
     * Two-card layout: visible only when the config response holds exactly two tiers. In that case
     * the fixed cards and their triangles are used instead of the cover flow.
     */
    @BindView(R.id.id_ll_two_card_view)
    LinearLayout id_ll_two_card_view;
    /**
     * Cover-flow container, shown for one or three tiers. Card selection then arrives as a
     * CoverFlowEvent rather than as a click on a fixed card.
     */
    @BindView(R.id.id_fl_card_flow_view)
    FrameLayout id_fl_card_flow_view;
    @BindView(R.id.id_tv_card_title_pe2_1)
    TextView id_tv_card_title_pe2_1;
    @BindView(R.id.id_tv_card_title_pe2_2)
    TextView id_tv_card_title_pe2_2;
    @BindView(R.id.id_fl_card_img_pe2_1)
    FrameLayout id_fl_card_img_pe2_1;
    @BindView(R.id.id_fl_card_img_pe2_2)
    FrameLayout id_fl_card_img_pe2_2;
    @BindView(R.id.id_iv_gift_agent_coupon)
    ImageView id_iv_gift_agent_coupon;
    /**
     * Its adapter is set only in the one-tier and three-tier cases of initEquity, each time from
     * channelBeanList.
     */
    @BindView(R.id.id_cf_promotional_card)
    CoverFlowView id_cf_promotional_card;
    /**
     * The pay button block. It is hidden at the start of every price request and while a batch
     * order banner is shown, and made visible only after a price response with code 200.
     */
    @BindView(R.id.id_layout_pay_button_pe)
    View id_layout_pay_button_pe;
    /**
     * 是否购买
     */
    private int is_buy;
    /**
     * 支付类型：升级价格大于0 为 0，否则为 1
     */
    private int type;
    /**
     * 代理名称
     */
    private String mAgentName;
    /**
     * 两个卡片视图时第一张卡片的标记
     */
    @BindView(R.id.id_iv_triangle_pe1)
    ImageView id_iv_triangle_pe1;
    /**
     * 两个卡片视图时第二张卡片的标记
     */
    @BindView(R.id.id_iv_triangle_pe2)
    ImageView id_iv_triangle_pe2;
    /**
     * 三个卡片视图 显示的三角形
     */
    @BindView(R.id.id_ll_black_triangle_pe)
    LinearLayout id_ll_black_triangle_pe;
    /**
     * Single triangle marker used with the cover-flow layout. It is shown and hidden opposite to
     * id_ll_black_triangle_pe in initEquity.
     */
    @BindView(R.id.id_iv_black_triangle_pe)
    ImageView id_iv_black_triangle_pe;
    /**
     * 是否已经付费
     */
    private int is_pay = 0;
    /**
     * VIP 成本（百分比）
     */
    private String vip_cost;
    @BindView(R.id.id_tv_mechanism_introduction_mp)
    TextView id_tv_mechanism_introduction_mp;
    @BindView(R.id.id_tv_two_mechanism_introduction_mp)
    TextView id_tv_two_mechanism_introduction_mp;
    @BindView(R.id.id_tv_agent_title)
    TextView id_tv_agent_title;
    @BindView(R.id.id_fl_give_me_context)
    FrameLayout id_fl_give_me_context;
    @BindView(R.id.id_ll_equity_bg_bottom3)
    LinearLayout id_ll_equity_bg_bottom3;
    @BindView(R.id.id_ll_equity_bg_bottom4)
    LinearLayout id_ll_equity_bg_bottom4;
    @BindView(R.id.id_fl_is_presentation_clause3)
    FrameLayout id_fl_is_presentation_clause3;
    @BindView(R.id.id_fl_is_presentation_clause4)
    FrameLayout id_fl_is_presentation_clause4;
    @BindView(R.id.id_ll_on_line_distribution_award)
    LinearLayout id_ll_on_line_distribution_award;
    @BindView(R.id.id_ll_dealership_ae)
    LinearLayout id_ll_dealership_ae;
    @BindView(R.id.id_tv_on_line_distribution_award)
    TextView id_tv_on_line_distribution_award;
    @BindView(R.id.id_tv_distribution_agency_context)
    TextView id_tv_distribution_agency_context;
    @BindView(R.id.id_ll_other_instructions_ae)
    LinearLayout id_ll_other_instructions_ae;
    @BindView(R.id.id_tv_agent_explain)
    TextView id_tv_agent_explain;
    @BindView(R.id.id_ll_agent_explain)
    LinearLayout id_ll_agent_explain;
    @BindView(R.id.id_rl_partial_payment)
    RelativeLayout id_rl_partial_payment;
    @BindView(R.id.id_tv_partial_number)
    TextView id_tv_partial_number;
    @BindView(R.id.id_tv_partial_time)
    TextView id_tv_partial_time;
    @BindView(R.id.id_tv_partial_detail)
    TextView id_tv_partial_detail;
    /**
     * 是否分批购买
     */
    private String expire_status;
    /**
     * 分批购买订单号
     */
    private String order_sn;
    @BindView(R.id.id_mlv_commissions_description)
    MyListView id_mlv_commissions_description;
    @BindView(R.id.id_fl_commissions_description)
    FrameLayout id_fl_commissions_description;
    /**
     * 代理/机构 支付价格详细
     */
    private PayMoney mPayMoney;
    /**
     * Tiers parsed from the config response, in server order. The fixed cards read indexes 0 and
     * 1, and cover-flow events read the index they carry. A new list is created on each successful
     * response that has at least one config, and it is null before that.
     */
    private List<MechanismAgentConfigs> mAgentConfigsData;
    @BindView(R.id.id_tv_activity_name)
    TextView id_tv_activity_name;
    /**
     * Rebuilt on every commission response. It holds only the exception entries whose agent_level
     * equals agent_config_id at the moment the response is parsed.
     */
    private List<AgentException> mCdData;
    /**
     * Created on the first pay tap while AppUtils.content_id is non-empty, then kept and re-shown
     * on later taps instead of building a new one.
     */
    private AgentTreatyDialog agentTreatyDialog;
    @BindView(R.id.id_tv_btn_full_price_pmd)
    TextView id_tv_btn_full_price_pmd;
    @BindView(R.id.id_tv_give_svip_info)
    TextView id_tv_give_svip_info;
    @BindView(R.id.id_ll_give_svip_info)
    LinearLayout id_ll_give_svip_info;
    @BindView(R.id.id_tv_give_vip_info)
    TextView id_tv_give_vip_info;
    @BindView(R.id.id_ll_give_vip_info)
    LinearLayout id_ll_give_vip_info;
    @BindView(R.id.id_tv_give_me_activity_value)
    TextView id_tv_give_me_activity_value;


    /**
     * Replaced with a new adapter over mCdData on each commission response, then set on
     * id_mlv_commissions_description.
     */
    private AgentCommissionsDescriptionAdapter commissionsDescriptionAdapter;
    /**
     * 购买的代理名称
     */
    private String buy_agent_name;
    /**
     * 购买的代理ID
     */
    private int buy_agent_config_id;
    /**
     * 购买的代理等级
     */
    private int buy_level;
    /**
     * 当前代理ID
     */
    private int agent_config_id;
    /**
     * 专栏包别名
     */
    private String lanmu_bag_alias;

    /**
     * 是否已获取代理购买状态
     */
    private boolean is_get_buy = false;
    @BindView(R.id.id_fl_not_purchased_pmd)
    FrameLayout id_fl_not_purchased_pmd;
    @BindView(R.id.id_fl_price_difference_pmd)
    FrameLayout id_fl_price_difference_pmd;
    @BindView(R.id.id_tv_normal_price_pmd)
    TextView id_tv_normal_price_pmd;
    @BindView(R.id.id_tv_purchased_pmd)
    TextView id_tv_purchased_pmd;
    @BindView(R.id.id_tv_close_pmd)
    TextView id_tv_close_pmd;
    @BindView(R.id.id_tv_true_price_pmd)
    TextView id_tv_true_price_pmd;
    @BindView(R.id.id_tv_actual_payment)
    TextView id_tv_actual_payment;
    @BindView(R.id.id_tv_join_now_pmd)
    TextView id_tv_join_now_pmd;
    /**
     * Link payload handed to ShareDialog. setShareContent rebuilds it right before each share
     * dialog is shown.
     */
    private UMWeb web;
    /**
     * Text for the Sina share target, formatted as "#mechanism name# link". It is filled together
     * with web in setShareContent.
     */
    private String siNaUrl;
    /**
     * Card backgrounds indexed by tier position: initEquity gives tier i the image channelImgs[i].
     * The array has three entries, matching the largest card layout in the switch.
     */
    public static final int[] channelImgs = new int[]{R.mipmap.card_yellow_bg, R.mipmap.card_violet_bg, R.mipmap.card_blue_bg};
    /**
     * One entry per tier, holding the card image and the agent name. Its size selects which card
     * layout initEquity shows.
     */
    private List<ChannelBean> channelBeanList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_promotional;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every BindView field from the activity's view hierarchy. Any code that touches
        // those fields must run after this call.
        ButterKnife.bind(this);
    }

    /**
     * Sets up the screen once: it registers for events, fills header texts from stored mechanism
     * data, and fires several network loads that do not depend on each other, so their responses
     * can arrive in any order. Only the config load (initEquity) leads on to tier selection,
     * purchase status and price.
     */
    @Override
    public void initView() {
        /* 注册事件接收 */
        EventBus.getDefault().register(this);

        // Keeps the three embedded lists from taking focus. In a ScrollView, a focused child would
        // make the page scroll to that list when its adapter is set.
        id_mlv_commissions_description.setFocusable(false);
        id_mlv_donation_quota.setFocusable(false);
        id_mlv_other_instructions.setFocusable(false);

        // Name and introduction are read from SharedPreferences, so they show at once without
        // waiting for any request. Both the single-card and two-card header variants get the same
        // text.
        id_tv_mechanism_name.setText(SharedPreferencesUtil.getMechanismsName(this));
        id_tv_mechanism_name_mp.setText(SharedPreferencesUtil.getMechanismsName(this));
        id_tv_mechanism_introduction_mp.setText(SharedPreferencesUtil.getMechanismsIntroduction(this));
        id_tv_two_mechanism_introduction_mp.setText(SharedPreferencesUtil.getMechanismsIntroduction(this));
        //中划线
        id_tv_btn_full_price_pmd.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //初始化自定义分享内容
        AppUtils.initMechanismsCustomShare(this, 0);
        //点击代理卡片后执行缩放动画
        initCardAnimator(id_fl_card_img_pe2_2, id_fl_card_img_pe2_1);
        //获取代理权益
        initEquity();
        //分销线下名称
        initActivityName();
        //佣金说明
        initCommissionDescription();
        //代理说明
        initExtensionHint();
        //代理协议
        AppUtils.initAgentTreaty(this);

        // initShare passes this same key to AppUtils.getAuthMember. Whenever a value is delivered
        // on "agent_one", the share payload is rebuilt and a share dialog is opened. The observer
        // is tied to this activity's lifecycle, so it stops with the activity.
        LiveEventBus
                .get("agent_one")
                .observe(this, o -> {
                    // Must run before the dialog is built, because the dialog receives web and
                    // siNaUrl, and setShareContent is what assigns them.
                    setShareContent();
                    new ShareDialog(this, this,
                            "default", web, siNaUrl,
                            SharedPreferencesUtil.getMechanismsLogo(this))
                            .builder()
                            .show();
                });

    }

    /**
     * 获取优惠券详情
     */
    private void initCouponDetail() {
        // Hands this screen's coupon image to AppUtils through a static field before the coupon
        // request. It is called from initAgentConfigsData after agent_config_id has been set, so
        // the request targets the tier being shown.
        AppUtils.id_iv_coupon = id_iv_gift_agent_coupon;
        // The product type "agent" and the current tier id, as a string, select which coupons are
        // loaded.
        AppUtils.initCouponProduct(this, "agent", String.valueOf(agent_config_id), 2);
    }

    /**
     * 领取优惠券
     */
    @OnClick(R.id.id_iv_gift_agent_coupon)
    public void initCollectCoupons() {
        // Reads the shared static AppUtils.couponList as it stands at tap time. The dialog shows
        // whatever list is there at that moment.
        List<OwnCoupon> couponList = AppUtils.couponList;
        DetailCollectCouponDialog collectCouponDialog = new DetailCollectCouponDialog(this, couponList);
        collectCouponDialog.builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /**
     * 关闭
     */
    @OnClick(R.id.id_tv_back)
    public void initBack() {
        // Goes through this activity's onBackPressed override, so the pending "events" requests
        // are cancelled before the screen closes.
        onBackPressed();
    }

    /**
     * 价格明细
     */
    @OnClick(R.id.id_tv_close_pmd)
    public void initOpenMoneyDetailed() {
        // The breakdown dialog is keyed by product type "agent" and the currently selected tier
        // id. Selecting another tier first changes which breakdown it shows.
        PayMoneyDetailedDialog moneyDetailedDialog = new PayMoneyDetailedDialog(this, "agent", agent_config_id + "");
        moneyDetailedDialog.builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }


    /**
     * 点击第一张卡片
     */
    @OnClick(R.id.id_fl_card_img_pe2_1)
    public void initCardPe2_1() {
        // Enlarges card 1 and shrinks card 2, and moves the marker to card 1. It then requests
        // commissions and applies tier 0. The commission response filters by agent_config_id when
        // it arrives, and initAgentConfigsData updates that id synchronously right after this
        // request is queued, so the filter uses tier 0's id.
        initCardAnimator(id_fl_card_img_pe2_2, id_fl_card_img_pe2_1);
        id_iv_triangle_pe2.setVisibility(View.GONE);
        id_iv_triangle_pe1.setVisibility(View.VISIBLE);
        initCommissionDescription();
        initAgentConfigsData(mAgentConfigsData.get(0));
    }

    /**
     * 点击第二张卡片
     */
    @OnClick(R.id.id_fl_card_img_pe2_2)
    public void initCardPe2_2() {
        // Mirror of the first-card handler for tier 1: card 2 grows, card 1 shrinks, and the
        // marker moves to card 2.
        initCardAnimator(id_fl_card_img_pe2_1, id_fl_card_img_pe2_2);
        id_iv_triangle_pe2.setVisibility(View.VISIBLE);
        id_iv_triangle_pe1.setVisibility(View.GONE);
        initCommissionDescription();
        initAgentConfigsData(mAgentConfigsData.get(1));
    }

    /**
     * 点击代理卡片后执行缩放动画
     */
    private void initCardAnimator(FrameLayout SmallView, FrameLayout BigView) {
        //缩小动画
        ObjectAnimator xSmallAnimator = ObjectAnimator.ofFloat(SmallView, "scaleX", 0.8f);
        // Each animator runs for 400 ms from the view's current scale to the given value. The two
        // views are animated together: SmallView goes to 0.8 and BigView to 1. Tapping the card
        // that is already selected animates from 1 to 1 and from 0.8 to 0.8, so nothing visibly
        // changes.
        xSmallAnimator.setDuration(400);
        xSmallAnimator.start();
        ObjectAnimator ySmallAnimator = ObjectAnimator.ofFloat(SmallView, "scaleY", 0.8f);
        ySmallAnimator.setDuration(400);
        ySmallAnimator.start();
        //放大动画
        ObjectAnimator xBigAnimator = ObjectAnimator.ofFloat(BigView, "scaleX", 1f);
        xBigAnimator.setDuration(400);
        xBigAnimator.start();
        ObjectAnimator yBigAnimator = ObjectAnimator.ofFloat(BigView, "scaleY", 1f);
        yBigAnimator.setDuration(400);
        yBigAnimator.start();
    }

    /**
     * 代理海报
     */
    @OnClick(R.id.id_tv_agent_poster)
    public void onAgentPoster() {
        // When VerificationUtils.isNotLoggedIn returns true, the one-key login flow starts and the
        // poster is not opened.
        if (VerificationUtils.isNotLoggedIn(this)) {
            // The empty string passed here contrasts with initPay, which passes this class's
            // simple name.
            AppUtils.initOneKeyLogin(this, "");
            return;
        }
        Intent intent = new Intent(this, AgentPosterImgActivity.class);
        // The tier id is sent as a string, and agent_equity is always "0" from this screen.
        intent.putExtra("id", agent_config_id + "");
        intent.putExtra("agent_equity", "0");
        startActivity(intent);
    }

    /**
     * 立即支付
     */
    @OnClick(R.id.iv_pay)
    public void initPay() {

        // The login check comes first, so a logged-out user is sent to one-key login even before
        // any price has loaded.
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, this.getClass().getSimpleName());
            return;
        }

        // mPayMoney stays null until a price response with code 200 arrives, so taps before that
        // do nothing.
        if (mPayMoney == null) return;
        // is_pay is set to 1 by initIsDiscountPrice when the user already holds this tier or a
        // tier at least as high. The whole pay path is then skipped.
        if (is_pay == 0) {
            String upgrade = mPayMoney.getUpgrade_price();
            // An empty upgrade price or the literal string "null" counts as 0. For example,
            // "12.50" gives 12.5, so type is 0, while "0" or "" gives type 1. Any other
            // non-numeric text makes parseFloat throw NumberFormatException.
            float upgrade_price = TextUtils.isEmpty(upgrade) || "null".equals(upgrade) ? 0 : Float.parseFloat(upgrade);
            if (upgrade_price > 0) {
                type = 0;
            } else {
                type = 1;
            }

            // A non-empty AppUtils.content_id routes the tap to the agent agreement dialog, and
            // this method returns without opening payment. initIntentPay is reached directly only
            // when content_id is empty.
            if (!TextUtils.isEmpty(AppUtils.content_id)) {
                // A dialog that already exists but is hidden is shown again rather than rebuilt.
                if (agentTreatyDialog != null && !agentTreatyDialog.isShowing()) {
                    agentTreatyDialog.show();
                    return;
                }

                agentTreatyDialog = new AgentTreatyDialog(this);
                agentTreatyDialog.builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .show();
                return;
            }

            initIntentPay();
        }
    }

    /**
     * Opens the payment screen with the type computed in initPay, the full price, the agent name
     * and the tier id as a string. It needs mPayMoney to be non-null, which initPay ensures before
     * calling it.
     */
    public void initIntentPay() {
        Intent intent = new Intent(this, MechanismPromotionalPayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("full_price", mPayMoney.getFull_price());
        intent.putExtra("agent_name", mAgentName);
        intent.putExtra("agent_config_id", agent_config_id + "");
        startActivity(intent);
    }

    /**
     * 立即分享
     */
    @OnClick(R.id.id_iv_share_pe)
    public void initShare() {
        // Only asks AppUtils for member authorisation under the "agent_one" key. The share dialog
        // itself is opened by the LiveEventBus observer set up in initView.
        AppUtils.getAuthMember(this, "agent_one");
    }

    /**
     * 获取代理权益
     */
    private void initEquity() {
        // Without a network connection, nothing is requested and no tier is ever applied. The pay
        // and purchase flow therefore never starts on this visit.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        // This request carries the AppUtils auth header and has caching off. The path ends with
        // the stored mechanism id.
        Subscription subscription = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addCache(false)
                .addLog(false)
                .addHeader(AppUtils.getHeader(this))
                .build()
                .get("/v2/agent-configs/" + SharedPreferencesUtil.getMechanismId(this)
                        , parameters, new MyBaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // Failures are only logged. The views keep their layout defaults and
                        // mAgentConfigsData stays null.
                        LogUtils.e("--  获取学院是否购买vip---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // On Android, new String(bytes) decodes with the platform default
                            // charset, which is UTF-8.
                            String str = new String(responseBody.bytes());
                            LogUtils.e("--  获取学院是否购买vip ---onNext" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            JSONObject data = jsonObject.getJSONObject("data");
                            // vip_cost is kept for the award-value formula in
                            // initAgentConfigsData, and it is assigned before any tier is applied
                            // below. A missing key makes getString throw JSONException, which ends
                            // the whole parse.
                            vip_cost = data.getString("vip_cost");
                            lanmu_bag_alias = data.getString("lanmu_bag_alias");
                            id_tv_give_vip.setText("赠送" + lanmu_bag_alias + "专栏学习权限");
                            JSONArray configs = data.getJSONArray("configs");
                            // An empty configs array means the mechanism has no agent program, so
                            // the scroll view is swapped for the "not open" view.
                            if (configs.length() > 0) {
                                id_fl_not_open_agent.setVisibility(View.GONE);
                                id_sv_view_mp.setVisibility(View.VISIBLE);
                                // Both lists are built fresh, so a repeated response replaces the
                                // old tiers instead of appending to them.
                                mAgentConfigsData = new ArrayList<>();
                                channelBeanList = new ArrayList<>();
                                for (int i = 0; i < configs.length(); i++) {
                                    JSONObject data_bean = configs.getJSONObject(i);
                                    MechanismAgentConfigs mAgentConfigs = new MechanismAgentConfigs();
                                    mAgentConfigs.setId(data_bean.getInt("id"));
                                    mAgentConfigs.setAllow_vip_upgrade(data_bean.getInt("allow_vip_upgrade"));
                                    mAgentConfigs.setCondition(data_bean.getString("condition"));
                                    mAgentConfigs.setAgent_name(data_bean.getString("agent_name"));
                                    mAgentConfigs.setIs_show(data_bean.getString("is_show"));
                                    mAgentConfigs.setIs_give(data_bean.getString("is_give"));
                                    mAgentConfigs.setAward(data_bean.getString("award"));
                                    mAgentConfigs.setCost_duty(data_bean.getString("cost_duty"));
                                    mAgentConfigs.setTo_online(data_bean.getString("to_online"));
                                    mAgentConfigs.setTo_online_first(data_bean.getString("to_online_first"));
                                    mAgentConfigs.setTo_online_second(data_bean.getString("to_online_second"));
                                    mAgentConfigs.setTo_offline(data_bean.getString("to_offline"));
                                    mAgentConfigs.setTo_offline_first(data_bean.getString("to_offline_first"));
                                    mAgentConfigs.setTo_offline_second(data_bean.getString("to_offline_second"));
                                    mAgentConfigs.setTo_share(data_bean.getString("to_share"));
                                    mAgentConfigs.setTo_share_first(data_bean.getString("to_share_first"));
                                    mAgentConfigs.setTo_share_second(data_bean.getString("to_share_second"));
                                    mAgentConfigs.setBenefit(data_bean.getString("benefit"));
                                    mAgentConfigs.setGive_activity_retention(data_bean.getString("give_activity_retention"));
                                    mAgentConfigs.setGive_vip_retention(data_bean.getString("give_vip_retention"));
                                    // Price is read from the top-level data object, not from
                                    // data_bean, so every tier in this response gets the same
                                    // price string.
                                    mAgentConfigs.setPrice(data.getString("price"));
                                    ChannelBean channelBean = new ChannelBean();
                                    // The background follows the tier's position in the array: the
                                    // first tier gets channelImgs[0], and so on.
                                    channelBean.setImg(channelImgs[i]);
                                    channelBean.setName(data_bean.getString("agent_name"));
                                    channelBeanList.add(channelBean);
                                    mAgentConfigsData.add(mAgentConfigs);
                                }

                                // The tier count picks the layout. One or three tiers use the
                                // cover flow, and two use the fixed cards. Any other count matches
                                // no case, so no layout change is made and no tier is applied.
                                switch (channelBeanList.size()) {
                                    case 1:
                                        id_ll_two_card_view.setVisibility(View.GONE);
                                        id_fl_card_flow_view.setVisibility(View.VISIBLE);
                                        id_ll_black_triangle_pe.setVisibility(View.GONE);
                                        id_iv_black_triangle_pe.setVisibility(View.VISIBLE);
                                        PromotionalCardAdapter promotionalHeadAdapter = new PromotionalCardAdapter(MechanismPromotionalActivity.this, channelBeanList);
                                        id_cf_promotional_card.setAdapter(promotionalHeadAdapter);
                                        // With a single tier, that tier is applied.
                                        initAgentConfigsData(mAgentConfigsData.get(0));
                                        break;
                                    case 2:
                                        id_ll_two_card_view.setVisibility(View.VISIBLE);
                                        id_fl_card_flow_view.setVisibility(View.GONE);
                                        id_ll_black_triangle_pe.setVisibility(View.VISIBLE);
                                        id_iv_black_triangle_pe.setVisibility(View.GONE);
                                        id_tv_card_title_pe2_1.setText(channelBeanList.get(0).getName());
                                        id_tv_card_title_pe2_2.setText(channelBeanList.get(1).getName());
                                        // With two tiers, tier 0 is applied. This matches
                                        // initView, which has already enlarged card 1 and shrunk
                                        // card 2.
                                        initAgentConfigsData(mAgentConfigsData.get(0));
                                        break;
                                    case 3:
                                        id_ll_two_card_view.setVisibility(View.GONE);
                                        id_fl_card_flow_view.setVisibility(View.VISIBLE);
                                        id_ll_black_triangle_pe.setVisibility(View.GONE);
                                        id_iv_black_triangle_pe.setVisibility(View.VISIBLE);
                                        PromotionalCardAdapter promotionalCardAdapter = new PromotionalCardAdapter(MechanismPromotionalActivity.this, channelBeanList);
                                        id_cf_promotional_card.setAdapter(promotionalCardAdapter);
                                        // With three tiers, the screen starts on index 1, the
                                        // middle entry, rather than on the first one.
                                        initAgentConfigsData(mAgentConfigsData.get(1));
                                        break;
                                }
                                // Reloaded once the first tier is applied, so the list is
                                // filtered by its id.
                                initCommissionDescription();

                            } else {
                                // No tiers: only the "not open" view is shown.
                                id_sv_view_mp.setVisibility(View.GONE);
                                id_fl_not_open_agent.setVisibility(View.VISIBLE);
                            }
                        } catch (IOException | JSONException e) {
                            // Parse or read failures are only printed. Whatever views were already
                            // changed before the failure keep their new state.
                            e.printStackTrace();
                        }
                    }
                });
        // Every request on this screen is registered under the "events" tag, so the single cancel
        // call in onBackPressed removes all of them.
        RxApiManager.get().add("events", subscription);
    }

    /**
     * Applies one tier to the whole screen: its benefits, distribution shares, gift seats and
     * coupons. It then continues the purchase flow for that tier. agent_config_id and mAgentName
     * are set first because initCouponDetail and the later requests read them.
     */
    private void initAgentConfigsData(MechanismAgentConfigs mAgentConfigs) {
        mAgentName = "";
        agent_config_id = 0;

        mAgentName = mAgentConfigs.getAgent_name();
        agent_config_id = mAgentConfigs.getId();
        String awardValue = mAgentConfigs.getAward();
        String cost_duty = mAgentConfigs.getCost_duty();
        String toOnline = mAgentConfigs.getTo_online();
        String toShare = mAgentConfigs.getTo_share();
        // Both retention strings must be numeric. Double.parseDouble and Float.parseFloat throw
        // NumberFormatException otherwise, and these calls sit outside the try block below.
        double give_vip_retention = Double.parseDouble(mAgentConfigs.getGive_vip_retention());
        float give_activity_retention = Float.parseFloat(mAgentConfigs.getGive_activity_retention());
        String give_vip = mAgentConfigs.getIs_give();
        //获取优惠券详情
        initCouponDetail();
        String toOffline = mAgentConfigs.getTo_offline();
        id_tv_title_mp.setText(SharedPreferencesUtil.getMechanismsName(this));

        // Running total for the gift-quota value, filled in the "give" loop further down.
        float activity_money = 0;
        DecimalFormat df = new DecimalFormat("0.00");

        // award must be an integer string. A positive count shows the gift-seat line, and a count
        // of 0 hides it.
        if (Integer.parseInt(awardValue) > 0) {
            double price = Double.parseDouble(mAgentConfigs.getPrice());

            id_ll_give_vip_info.setVisibility(View.VISIBLE);
            double awardCost = Float.parseFloat(awardValue);
            // vip_cost was stored by initEquity before the first call here, and later tier changes
            // reuse that value.
            double vipCost = Float.parseFloat(vip_cost);

            DecimalFormat dcmFormat = new DecimalFormat("######0.00");
            /*
             * 0: 添加人员赠送课程或专栏的价值；1: 添加人员赠送课程或专栏的费用
             */
            if (cost_duty.equals("1")) {
                // This branch values the seats at count times price. For example, award "3" with
                // price "99" shows 297.00. The pattern "######0.00" always prints two decimals and
                // at least one integer digit.
                id_tv_give_vip_info.setText("赠送" + awardValue + "个" + lanmu_bag_alias + "名额，价值￥" + dcmFormat.format(awardCost * price));
            } else {
                // This branch first takes out the VIP cost and retention percentages. For example,
                // vip_cost 30, retention 10, award 2 and price 100 give (100-30-10)/100*2*100 =
                // 120.00.
                double allCost = (100 - vipCost - give_vip_retention) / 100 * awardCost * price;
                id_tv_give_vip_info.setText("赠送" + awardValue + "个" + lanmu_bag_alias + "名额，价值￥" + dcmFormat.format(allCost));
            }
        } else {
            id_ll_give_vip_info.setVisibility(View.GONE);
        }

        /*
         *  权益说明
         *  销售收益
         *  线上分销
         *  非0% 时显示
         */
        if (!toOnline.equals("0")) {
            // The test compares text, so only the exact string "0" hides this row. A value such as
            // "0.00" would still show it.
            id_ll_on_line_distribution_award.setVisibility(View.VISIBLE);
            id_tv_on_line_distribution_award.setText("销售收益：" + toOnline + "%  ");
        } else {
            id_ll_on_line_distribution_award.setVisibility(View.GONE);
        }
        /*
         *  1: 赠送VIP
         */
        if (give_vip.equals("1")) {
            // Only is_give equal to "1" shows the VIP-column gift row. Any other value hides it.
            id_ll_give_vip.setVisibility(View.VISIBLE);
        } else {
            id_ll_give_vip.setVisibility(View.GONE);
        }
        /*
         *  线下分销
         *  非0% 时显示
         */
        if (!toOffline.equals("0")) {
            // Same text rule as the online share: only "0" hides the offline row.
            id_fl_under_line_distribution_award.setVisibility(View.VISIBLE);
            id_tv_under_line_distribution_award.setText("销售收益：" + toOffline + "%  ");
        } else {
            id_fl_under_line_distribution_award.setVisibility(View.GONE);
        }
        /*
         *  代理权益
         *  非0% 时显示
         */
        if (!toShare.equals("0")) {
            // A non-zero share hides the plain bottom3 background and shows the dealership clause
            // and its row. The "other" block below reads this row's visibility.
            id_ll_equity_bg_bottom3.setVisibility(View.GONE);
            id_fl_is_presentation_clause3.setVisibility(View.VISIBLE);
            id_ll_dealership_ae.setVisibility(View.VISIBLE);
            id_tv_distribution_agency_context.setText("销售收益：" + toShare + "%  ");
        } else {
            id_ll_equity_bg_bottom3.setVisibility(View.VISIBLE);
            id_fl_is_presentation_clause3.setVisibility(View.GONE);
            id_ll_dealership_ae.setVisibility(View.GONE);
        }
        /*
         *  权益
         */
        try {
            // benefit is a JSON string. self, other and give must all be present, because
            // getJSONArray throws on a missing key and the rest of this block is then skipped.
            // mechanism_vip is optional.
            JSONObject jsonObject = new JSONObject(mAgentConfigs.getBenefit());
            JSONArray self = jsonObject.getJSONArray("self");
            if (self.length() > 0) {
                id_fl_give_me_context.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                // self_money sums the normal_price of every self activity, skipping empty ones.
                // The shown value takes out the retention percentage: prices 50 and 30 with
                // retention 25 give (100-25)/100*80 = 60.00.
                float self_money = 0;
                for (int a = 0; a < self.length(); a++) {
                    JSONObject self_bean = self.getJSONObject(a);
                    JSONObject activity = self_bean.getJSONObject("activity");
                    // Titles are joined one per line, and the trailing newline is kept in the text
                    // view.
                    builder.append(activity.getString("title")).append("\n");
                    String normal_price = activity.optString("normal_price");
                    if (!TextUtils.isEmpty(normal_price)) {
                        self_money += Float.parseFloat(normal_price);
                    }
                }
                String selfData = builder.toString();
                id_tv_give_me_context.setText(selfData);
                //活动收益价值
                id_tv_give_me_activity_value.setText("价值￥" + df.format((100 - give_activity_retention) / 100 * self_money));
            } else {
                id_fl_give_me_context.setVisibility(View.GONE);
            }

            //给自己-赠送VIP
            JSONObject mechanism_vip = jsonObject.optJSONObject("mechanism_vip");
            // When mechanism_vip is absent or empty, the agent title and the SVIP gift row are
            // left as the previously applied tier set them.
            if (mechanism_vip != null && mechanism_vip.length() > 0) {
                String give_svip_award = mechanism_vip.getString("give_svip_award");
                String alias = mechanism_vip.getString("alias");
                String vip_price = mechanism_vip.getString("price");
                id_tv_agent_title.setText(lanmu_bag_alias+"/" + alias + "/专栏/视频");
                // The SVIP row shows only for a positive integer count. The price string is shown
                // as received, without formatting.
                if (!TextUtils.isEmpty(give_svip_award) && Integer.parseInt(give_svip_award) > 0) {
                    id_ll_give_svip_info.setVisibility(View.VISIBLE);
                    id_tv_give_svip_info.setText("赠送" + give_svip_award + "个" + alias + "名额，价值￥" + vip_price);
                } else {
                    id_ll_give_svip_info.setVisibility(View.GONE);
                }
            }

            /*
             *  其他
             */
            List<MechanismAgentConfigs> listBean = new ArrayList<>();
            JSONArray other = jsonObject.getJSONArray("other");
            if (other.length() > 0) {
                // Both branches hide bottom3 when the dealership row is hidden. After a successful
                // parse, bottom3 therefore ends up hidden whatever the toShare value was.
                if (id_ll_dealership_ae.getVisibility() == View.GONE) {
                    id_ll_equity_bg_bottom3.setVisibility(View.GONE);
                }
                // When there are other entries, the bottom4 background gives way to the clause and
                // the remarks list.
                id_ll_equity_bg_bottom4.setVisibility(View.GONE);
                id_fl_is_presentation_clause4.setVisibility(View.VISIBLE);
                id_ll_other_instructions_ae.setVisibility(View.VISIBLE);
                for (int a = 0; a < other.length(); a++) {
                    JSONObject other_bean = other.getJSONObject(a);
                    MechanismAgentConfigs configs = new MechanismAgentConfigs();
                    // Only remarks is read. MechanismAgentConfigs is used here just as the item
                    // type the adapter takes.
                    configs.setRemarks(other_bean.getString("remarks"));
                    listBean.add(configs);
                }
                PromotionalAgentOtherAdapter otherEquityAdapter = new PromotionalAgentOtherAdapter(listBean, this);
                otherEquityAdapter.notifyDataSetChanged();
                id_mlv_other_instructions.setAdapter(otherEquityAdapter);
            } else {
                if (id_ll_dealership_ae.getVisibility() == View.GONE) {
                    id_ll_equity_bg_bottom3.setVisibility(View.GONE);
                }
                id_ll_equity_bg_bottom4.setVisibility(View.VISIBLE);
                id_fl_is_presentation_clause4.setVisibility(View.GONE);
                id_ll_other_instructions_ae.setVisibility(View.GONE);
            }

            /*
             *  赠送名额
             */
            JSONArray give = jsonObject.getJSONArray("give");
            if (give.length() > 0) {
                List<AgentDonationQuota> agDonationQuota = new ArrayList<>();

                id_fl_donation_quota.setVisibility(View.VISIBLE);
                for (int a = 0; a < give.length(); a++) {
                    JSONObject give_bean = give.getJSONObject(a);
                    AgentDonationQuota adq = new AgentDonationQuota();
                    adq.setNum(give_bean.getString("num"));
                    // num is parsed before the activity check. An entry without an activity object
                    // is skipped and is neither listed nor counted.
                    float num = Float.parseFloat(give_bean.getString("num"));
                    JSONObject activity = give_bean.optJSONObject("activity");
                    if (activity == null || activity.length() <= 0) {
                        continue;
                    }
                    adq.setTitle(activity.getString("title"));
                    // normal_price must exist on each activity, because getString throws when it
                    // is missing. An empty value is left out of the total.
                    String normal_price = activity.getString("normal_price");
                    if (!TextUtils.isEmpty(normal_price)) {
                        // Each quota adds price times count. For example, "20" times "3" plus "10"
                        // times "1" gives 70. The total is printed with Float's default text, so
                        // it shows "价值￥70.0" rather than two fixed decimals.
                        activity_money += Float.parseFloat(normal_price) * num;
                    }
                    agDonationQuota.add(adq);
                }
                PromotionalAgentDonationQuotaAdapter agentDonationQuotaAdapter = new PromotionalAgentDonationQuotaAdapter(agDonationQuota, this);
                agentDonationQuotaAdapter.notifyDataSetChanged();
                id_mlv_donation_quota.setAdapter(agentDonationQuotaAdapter);
                //赠送名额价值
                id_tv_donation_quota_value.setText("价值￥" + activity_money);
            } else {
                id_fl_donation_quota.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // If the benefit JSON fails part-way, the views set before the failure show this tier
            // and the later ones still show the previous tier.
            e.printStackTrace();
        }
        // is_get_buy becomes true only after a successful purchase-status response. From then on,
        // a tier change goes straight to the batch lookup for the new id. Until then, each tier
        // change calls initExtension again.
        if (is_get_buy){
            AppUtils.getPaymentBatch(this,"agent",agent_config_id+"");
        }else{
            initExtension();
        }
    }


    /**
     * 获取分批付款信息
     */
    public void initBatchUnderway(BatchUnderway mBatchUnderway) {
        // Code 200 is taken to mean a batch order exists for this tier. The pay button is then
        // replaced by the partial-payment banner. expire_status and order_sn are kept for
        // initPartialDetail. Any other code hides the banner and loads the price instead.
        if (mBatchUnderway.getCode() == 200) {
            id_layout_pay_button_pe.setVisibility(View.GONE);
            id_rl_partial_payment.setVisibility(View.VISIBLE);
            expire_status = mBatchUnderway.getExpire_status();
            String overdue_day = mBatchUnderway.getOverdue_day();
            String expire_date = mBatchUnderway.getExpire_date();
            String product_title = mBatchUnderway.getProduct_title();
            order_sn = mBatchUnderway.getOrder_sn();
            if (!TextUtils.isEmpty(expire_status)) {
                // "0" means the batch is still open and shows the due date in brown. Any other
                // value is treated as overdue, in red, with the day count. An empty status leaves
                // the banner texts as they were.
                if (expire_status.equals("0")) {
                    id_tv_partial_number.setText("您已分批购买 - " + product_title + "  暂未付清");
                    // The literal string "null" counts as having no due date, so the time line is
                    // cleared.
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
            id_rl_partial_payment.setVisibility(View.GONE);
            // Price loading starts here, so without a batch order the pay block depends on this
            // request.
            initGoodsPrice();
        }
    }

    /**
     * 查看详细
     */
    @OnClick(R.id.id_tv_partial_detail)
    public void initPartialDetail() {
        // An open batch ("0") opens its detail page with the order number and product type
        // "agent". Any other status opens the batch list. An empty or null status makes the tap do
        // nothing.
        if (!TextUtils.isEmpty(expire_status)) {
            Intent intent;
            if (expire_status.equals("0")) {
                intent = new Intent(this, PartialDetailedActivity.class);
                intent.putExtra("order_sn", order_sn);
                intent.putExtra("product_type", "agent");
            } else {
                intent = new Intent(this, MyBatchListActivity.class);
            }
            startActivity(intent);
        }

    }


    /**
     * 分销线下名称
     */
    private void initActivityName() {
        // Fetches the offline distribution activity names without the auth header. It also returns
        // quietly when there is no network.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        Subscription subscription = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addCache(false)
                .addLog(false)
                .build()
                .get("/v1/actives/activity-name/" + SharedPreferencesUtil.getMechanismId(this)
                        , parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  分销线下 名称---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String str = new String(responseBody.bytes());
                            LogUtils.e("--  分销线下 名称---onNext" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            JSONArray array = jsonObject.getJSONArray("data");
                            if (array.length() > 0) {
                                StringBuilder name_line = new StringBuilder();
                                for (int a = 0; a < array.length(); a++) {
                                    JSONObject object = array.getJSONObject(a);
                                    //有效
                                    if (object.getString("status").equals("1")) {
                                        name_line.append(object.getString("activity_name"))
                                                .append("/");
                                    }
                                }
                                String line_name = name_line.toString();
                                if (line_name.length() > 0) {
                                    // Drops the final slash. For example, names A (status 1), B
                                    // (status 0) and C (status 1) show "A/C". When no entry is
                                    // valid, the text view keeps its layout text.
                                    id_tv_activity_name.setText(line_name.substring(0, line_name.length() - 1));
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
     * 代理说明
     */
    private void initExtensionHint() {
        // Loads the explanation list for the mechanism, without the auth header.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        Subscription subscription = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addCache(false)
                .addLog(false)
                .build()
                .get("/v1/mechanisms/extension/" + SharedPreferencesUtil.getMechanismId(this)
                        , parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  代理说明 ---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String str = new String(responseBody.bytes());
                            LogUtils.e("--  代理说明 ---onNext" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            JSONObject data = jsonObject.getJSONObject("data");
                            String explain = data.getString("explain");
                            // explain holds a JSON array encoded as a string. Only the exact text
                            // "[]" counts as empty and hides the whole explanation block.
                            if (!explain.equals("[]")) {
                                id_tv_agent_explain.setVisibility(View.VISIBLE);
                                // The string is parsed with json-lib's JSONArray rather than
                                // org.json. Each element's toString is numbered from 1, so
                                // ["x","y"] becomes "1.x\n2.y" once the trailing newline is cut
                                // below.
                                Object[] arrData = net.sf.json.JSONArray.fromObject(explain).toArray();
                                StringBuilder builder = new StringBuilder();
                                for (int a = 0; a < arrData.length; a++) {
                                    builder.append(a + 1).append(".").append(arrData[a].toString()).append("\n");
                                }
                                String data_str = builder.toString();
                                id_tv_agent_explain.setText(data_str.substring(0, data_str.length() - 1));
                            } else {
                                id_ll_agent_explain.setVisibility(View.GONE);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * 佣金说明
     */
    private void initCommissionDescription() {
        // Loads commission exceptions for the mechanism and shows only those for the selected
        // tier. It is called on start, on each tier change and after the config response. The
        // filter uses agent_config_id as it is when each response arrives, which is 0 before any
        // tier has been applied.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        Subscription subscription = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addCache(false)
                .addLog(false)
                .build()
                .get("/v1/actives/agent/" + SharedPreferencesUtil.getMechanismId(this)
                        , parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  佣金说明 ---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String str = new String(responseBody.bytes());
                            LogUtils.e("--  佣金说明 ---onNext" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray exceptionArr = data.getJSONArray("exception");
                            mCdData = new ArrayList<>();
                            if (exceptionArr.length() > 0) {
                                id_fl_commissions_description.setVisibility(View.VISIBLE);
                                for (int a = 0; a < exceptionArr.length(); a++) {
                                    JSONObject exception_bean = exceptionArr.getJSONObject(a);
                                    // agent_level is compared with the tier id, not with a level
                                    // number, and only equal entries are kept.
                                    if (exception_bean.getInt("agent_level") == agent_config_id) {
                                        AgentException mAgentException = new AgentException();
                                        mAgentException.setShare_percent(exception_bean.optString("share_percent"));
                                        mAgentException.setFirst_share_percent(exception_bean.optString("first_share_percent"));
                                        JSONObject activity = exception_bean.optJSONObject("activity");
                                        // A matching entry without an activity object makes
                                        // requireNonNull throw NullPointerException instead of
                                        // skipping that entry.
                                        String title = Objects.requireNonNull(activity).optString("title");
                                        mAgentException.setTitle(title);
                                        mCdData.add(mAgentException);
                                    }
                                }
                                commissionsDescriptionAdapter = new AgentCommissionsDescriptionAdapter(mCdData, MechanismPromotionalActivity.this);
                                commissionsDescriptionAdapter.notifyDataSetChanged();
                                id_mlv_commissions_description.setAdapter(commissionsDescriptionAdapter);

                                // When there are exceptions but none for this tier, the section is
                                // hidden after the empty adapter has been set.
                                if (mCdData.size() == 0) {
                                    id_fl_commissions_description.setVisibility(View.GONE);
                                }
                            } else {
                                id_fl_commissions_description.setVisibility(View.GONE);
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
        // Fetches whether the user already owns an agent tier for this mechanism, using the auth
        // header. It runs on the first tier applied and again after each purchase event.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        Subscription subscription = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/v2/agents/is-buy/0/"+SharedPreferencesUtil.getMechanismId(this)
                        , parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  获取代理是否已购买 ---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String str = new String(responseBody.bytes());
                            LogUtils.e("--  获取代理是否已购买 ---onNext" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            JSONObject data = jsonObject.getJSONObject("data");
                            // is_get_buy is set only here, so later tier changes skip this request
                            // and go straight to the batch lookup.
                            is_buy = data.getInt("is_buy");
                            is_get_buy = true;
                            // The owned tier's name, id and level are stored only when is_buy is
                            // positive. optInt gives 0 for a missing level. With is_buy at 0, the
                            // previous values stay but are not read, because initIsDiscountPrice
                            // checks is_buy first.
                            if (is_buy > 0) {
                                //购买的代理名称
                                buy_agent_name = data.getString("agent_name");
                                //购买的代理ID
                                buy_agent_config_id = data.getInt("agent_config_id");
                                //购买的代理等级
                                buy_level = data.optInt("level");
                            }
                            // The batch lookup uses agent_config_id at response time, which is the
                            // tier on screen at that moment.
                            AppUtils.getPaymentBatch(MechanismPromotionalActivity.this,"agent",agent_config_id+"");
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * 获取商品价格
     */
    private void initGoodsPrice() {
        // Loads the price for the selected tier from the SERVER_PATH_I base with the auth header.
        // Unlike the other loaders, it does not check the network first.
        Map<String, Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        /*
         * 没有商品数据时不显示支付
         */
        id_layout_pay_button_pe.setVisibility(View.GONE);
        // The tier id goes in the path, and version=2 is sent as a query parameter.
        Subscription subscription = novate.get("/api/api/goods/price/agent/" + agent_config_id + "?version=2"
                , parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // On error, the pay button stays hidden and mPayMoney keeps whatever it
                        // held before.
                        LogUtils.e("ZHAOLEI", "--  商品价格---onError" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String str = new String(responseBody.bytes());
                            LogUtils.e("--  商品价格---onNext" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            int code = jsonObject.getInt("code");
                            // A non-200 code leaves the pay button hidden and does not clear
                            // mPayMoney. A later pay tap would then use the last price that loaded
                            // successfully.
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                //常规价格
                                mPayMoney = new PayMoney();
                                // optString yields "" for a missing key. upgrade_price and
                                // max_discount_price are later passed to Float.parseFloat unless
                                // they are empty (or "null" for upgrade_price).
                                mPayMoney.setFull_price(data.optString("full_price"));
                                //升级支付价格
                                mPayMoney.setUpgrade_price(data.optString("upgrade_price"));
                                //优惠券抵现金额
                                mPayMoney.setCoupon_price(data.optString("coupon_price"));
                                //支付金额
                                mPayMoney.setTrue_price(data.optString("true_price"));
                                //最大抵扣差价
                                mPayMoney.setMax_discount_price(data.optString("max_discount_price"));
                                //购买代理升级说明
                                mPayMoney.setUpgrade_desc(data.optString("upgrade_desc"));
                                //代理等级
                                mPayMoney.setAgent_level(data.optInt("agent_level"));

                                // The button is made visible before the price block is decided.
                                // initIsDiscountPrice can still set is_pay to 1, which makes the
                                // button do nothing.
                                id_layout_pay_button_pe.setVisibility(View.VISIBLE);

                                initIsDiscountPrice();
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", subscription);
    }


    /**
     * Chooses the price block and sets is_pay from is_buy and the owned tier, which come from
     * initExtension, and from mPayMoney, which must be non-null. Holding this tier or a tier at
     * least as high blocks payment. A lower owned tier shows the upgrade price.
     */
    private void initIsDiscountPrice() {
        if (is_buy > 0) {
            // The user already holds exactly this tier, so only the "already" text shows.
            if (buy_agent_config_id == agent_config_id) {
                id_fl_not_purchased_pmd.setVisibility(View.GONE);
                id_tv_purchased_pmd.setVisibility(View.VISIBLE);
                id_tv_purchased_pmd.setText("您已是" + buy_agent_name);
                is_pay = 1;
            } else if (buy_level >= mPayMoney.getAgent_level()) {
                id_fl_not_purchased_pmd.setVisibility(View.GONE);
                id_tv_purchased_pmd.setVisibility(View.VISIBLE);
                id_tv_purchased_pmd.setText("您已是" + buy_agent_name);
                is_pay = 1;
            } else {
                /* （已购买）差价 */
                id_fl_not_purchased_pmd.setVisibility(View.VISIBLE);
                id_fl_price_difference_pmd.setVisibility(View.VISIBLE);
                id_tv_normal_price_pmd.setVisibility(View.GONE);
                id_tv_purchased_pmd.setVisibility(View.GONE);
                String max_discount_price = mPayMoney.getMax_discount_price();
                // A positive max discount shows the true price, the struck-through original and
                // the breakdown link. An empty, zero or negative value shows a plain pay text
                // instead. A non-numeric value makes parseFloat throw NumberFormatException.
                if (!TextUtils.isEmpty(max_discount_price) &&
                        !(Float.parseFloat(max_discount_price) <= 0)
                ) {
                    id_tv_true_price_pmd.setText("￥" + mPayMoney.getTrue_price());
                    //实际支付
                    id_tv_actual_payment.setVisibility(View.VISIBLE);
                    id_tv_btn_full_price_pmd.setVisibility(View.VISIBLE);
                    id_tv_btn_full_price_pmd.setText("原价:￥" + mPayMoney.getFull_price());
                    id_tv_close_pmd.setVisibility(View.VISIBLE);
                } else {
                    //实际支付
                    id_tv_actual_payment.setVisibility(View.GONE);
                    id_tv_btn_full_price_pmd.setVisibility(View.GONE);
                    // The leading spaces pad the text, since the original-price label beside it is
                    // hidden in this case.
                    id_tv_true_price_pmd.setText("       支付￥" + mPayMoney.getTrue_price());
                    id_tv_close_pmd.setVisibility(View.GONE);
                }
                is_pay = 0;
            }
        } else {

            /* （未购买） */
            if (!TextUtils.isEmpty(mPayMoney.getMax_discount_price()) &&
                    Float.parseFloat(mPayMoney.getMax_discount_price()) > 0) {
                // Not yet bought, with a positive discount: the same difference block is shown.
                // id_tv_actual_payment and id_tv_close_pmd are not touched here, so they keep
                // their layout or earlier state.
                id_fl_not_purchased_pmd.setVisibility(View.VISIBLE);
                id_fl_price_difference_pmd.setVisibility(View.VISIBLE);
                id_tv_normal_price_pmd.setVisibility(View.GONE);
                id_tv_purchased_pmd.setVisibility(View.GONE);
                id_tv_true_price_pmd.setText("￥" + mPayMoney.getTrue_price());
                id_tv_btn_full_price_pmd.setText("原价:￥" + mPayMoney.getFull_price());
                is_pay = 0;
            } else {
                // Not yet bought, with no discount: only the normal pay text with the true price
                // is shown.
                id_fl_not_purchased_pmd.setVisibility(View.VISIBLE);
                id_fl_price_difference_pmd.setVisibility(View.GONE);
                id_tv_normal_price_pmd.setVisibility(View.VISIBLE);
                id_tv_purchased_pmd.setVisibility(View.GONE);
                id_tv_normal_price_pmd.setText("支付￥" + mPayMoney.getTrue_price());
                is_pay = 0;
            }
        }
    }

    /**
     * 设置自定义分享
     */
    private void setShareContent() {
        // Builds the share link from AppUtils.getShareHomePage with the agent group path and the
        // share-id parameter. AppUtils.customShare must be non-null here.
        String shareHomePage = AppUtils.getShareHomePage(this,
                "group/agent?group_id="
                , "&share_id=");
        // For example, a mechanism named M gives "#M# " followed by the link.
        siNaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "# " + shareHomePage;
        CustomShare customShare = AppUtils.customShare;
        // Each field falls back to the mechanism's own data when its custom share value is empty.
        // For example, an empty share title uses the shop name.
        String link_title = TextUtils.isEmpty(customShare.getShare_title()) ?
                customShare.getShop_name() : customShare.getShare_title();
        String link_description = TextUtils.isEmpty(customShare.getShare_info()) ?
                customShare.getIntroduction() : customShare.getShare_info();
        String link_logo = TextUtils.isEmpty(customShare.getShare_image()) ?
                customShare.getLogo() : customShare.getShare_image();

        // The page link is the same URL used in siNaUrl. Title, thumbnail and description are set
        // on it next.
        web = new UMWeb(shareHomePage);
        //标题
        web.setTitle(link_title);
        //缩略图
        web.setThumb(new UMImage(this, link_logo));
        //描述
        web.setDescription(link_description);
    }

    /**
     * 在使用SSO授权之后，需要调用onActivityResult
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded after the superclass has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMechanismsState(MechanismPromotionalEvent event) {
        LogUtils.e("ZHAOLEI", "购买机构----" + event.getMessage());
        // Refetches purchase status after a purchase event. That refetch leads on to the batch
        // lookup and then the price, so the pay block reflects the new ownership.
        initExtension();
    }

    /**
     * 接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatchesState(BatchesEvent event) {
        LogUtils.e("ZHAOLEI", "分批付款----" + event.getMessage());
        // Reruns only the batch lookup, for the tier currently shown.
        AppUtils.getPaymentBatch(this,"agent",agent_config_id+"");
    }

    /**
     * 接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initCoverFlowState(CoverFlowEvent event) {
        // pos indexes mAgentConfigsData. An event for the tier already applied is ignored, so
        // reporting the centered card again does not reload anything. For example, with three
        // tiers the screen starts on index 1, so an event with pos 1 does nothing.
        int pos = event.getPos();
        LogUtils.e("ZHAOLEI", "pos----" + pos);
        if(agent_config_id!=mAgentConfigsData.get(pos).getId()){
            initCommissionDescription();
            initAgentConfigsData(mAgentConfigsData.get(pos));
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels every request tagged "events" before leaving, so no late response runs after the
        // back action.
        RxApiManager.get().cancel("events");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Both release steps run after the superclass's onDestroy: the EventBus registration made
        // in initView is removed, and the share SDK's resources are freed.
        super.onDestroy();
        /* 注销事件接收 */
        EventBus.getDefault().unregister(this);
        /* 释放分享资源 */
        UMShareAPI.get(this).release();
    }
}
