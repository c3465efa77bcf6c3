/*
 * Drives the confirm-payment screen for joining or upgrading an agent level. It reads the level
 * and price from the launching Intent, and for an upgrade it fetches the discounted price and the
 * difference lines from the server; the user then picks a coupon, toggles the points deduction and
 * chooses a payment channel. The price state lives in shared fields that initGoodsPrice,
 * initCouponPrice, initIntegralSetting and the points click each rewrite before redrawing the two
 * total labels. Every payment first creates an order in initMechanismAgent. A full-payment WeChat
 * or balance order then goes to initPayPromotional, a POS order opens a POS dialog, and an
 * instalment order opens the partial-payment detail screen.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.bean.WechatPay;
import com.obmetec.https.RequestPath;
import com.obmetec.simcpux.WX_Pay;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.view.PosMachinePayDialog;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.adapter.OrderCouponAdapter;
import com.obmetec.view.find.bean.IntegralDeduction;
import com.obmetec.view.find.bean.OwnCoupon;
import com.obmetec.view.find.bean.PayMoney;
import com.obmetec.view.personal.PartialDetailedActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 代理商 - 加入&升级代理商 确认支付
 */
public class MechanismPromotionalPayActivity extends BaseActivity implements View.OnClickListener {

    /*----------------------------------------------------------------------------------------------------------------*/
    private static final String WECHAT_TYPE = "wxpay";//微信
    /**
     * These strings serve both as the typePay selector used by the switches below and as the
     * pay_type value posted by initPayPromotional.
     */
    private static final String ACCOUNT_TYPE = "account";//账户余额
    private static final String I_PAY_NOW = "ipaynow";//POS机

    /*----------------------------------------------------------------------------------------------------------------*/
    @BindView(R.id.id_ll_upgrade_difference)
    LinearLayout id_ll_upgrade_difference;//产品差价 - 集合

    /*----------------------------------------------------------------------------------------------------------------*/
    @BindView(R.id.id_ib_back_video_vop)
    ImageButton id_ib_back_video_vop;//返回
    /**
     * Passed to AppUtils.getIsProductBatch together with the confirm button, and only once a
     * positive payable price is known.
     */
    @BindView(R.id.id_tv_partial_pay)
    TextView id_tv_partial_pay;//分期支付

    @BindView(R.id.id_riv_avatar_mpp)
    RoundImageView id_riv_avatar_mpp;//头像
    @BindView(R.id.id_tv_nickname_mpp)
    TextView id_tv_nickname_mpp;//代理商名称
    @BindView(R.id.id_tv_price_mpp)
    TextView id_tv_price_mpp;//代理价格

    @BindView(R.id.id_fl_integral_ev)
    FrameLayout id_fl_integral_ev;//使用积分
    @BindView(R.id.id_ch_selected_integral)
    CheckBox id_ch_selected_integral;//使用积分 - 选中
    @BindView(R.id.id_tv_integral_name_ev)
    TextView id_tv_integral_name_ev;//使用积分名字
    @BindView(R.id.id_tv_integral_desc_ev)
    TextView id_tv_integral_desc_ev;//不可使用积分原因

    @BindView(R.id.id_ll_order_coupon_mpp)
    LinearLayout id_ll_order_coupon_mpp;//代金券
    @BindView(R.id.id_rrv_use_coupon_mpp)
    RecyclerView id_rrv_use_coupon_mpp;//代金券集合

    @BindView(R.id.id_fl_wxpay_mpp)
    FrameLayout id_fl_wxpay_mpp;//微信支付
    @BindView(R.id.id_iv_wechat_state_mpp)
    ImageView id_iv_wechat_state_mpp;//是否选中 - 微信支付

    @BindView(R.id.id_fl_balance_mpp)
    FrameLayout id_fl_balance_mpp;//账户余额支付
    @BindView(R.id.id_tv_money_mpp)
    TextView id_tv_money_mpp;//账户余额
    @BindView(R.id.id_iv_balance_state_mpp)
    ImageView id_iv_balance_state_mpp;//是否选中 - 账户余额支付

    @BindView(R.id.id_fl_pos_mechine_mpp)
    FrameLayout id_fl_pos_mechine_mpp;//POS支付
    @BindView(R.id.id_iv_pos_mechine_state_mpp)
    ImageView id_iv_pos_mechine_state_mpp;//是否选中 - POS支付

    @BindView(R.id.id_tv_treaty_content)
    TextView id_tv_treaty_content;//代理/升级 - 协议内容
    @BindView(R.id.id_cb_treaty_agree)
    CheckBox id_cb_treaty_agree;//是否同意协议
    @BindView(R.id.id_ll_appoint_treaty)
    LinearLayout id_ll_appoint_treaty;//协议 - 集合

    @BindView(R.id.id_id_discount_price_mpp)
    TextView id_id_discount_price_mpp;//已优惠
    @BindView(R.id.id_id_order_price_mpp)
    TextView id_id_order_price_mpp;//支付

    @BindView(R.id.id_btn_confirmation_payment_mpp)
    Button id_btn_confirmation_payment_mpp;//支付
    /*----------------------------------------------------------------------------------------------------------------*/
    private PopupWindow balancePop;//支付弹框

    /**
     * Undiscounted price from the Intent. initCouponPrice rebuilds mPrice from it on every coupon
     * change, so it must parse as a number.
     */
    private String full_price;
    private String mMechanisms_id;
    /**
     * Payable amount after the fixed discount and the coupon, but before points. It stays null
     * until a price is set, which the confirm button checks. The balance check and the points
     * request both receive it.
     */
    private String mPrice;
    /**
     * Scratch value parsed from coupon_price whenever the points labels are redrawn.
     */
    private double couponPrice;//代金券
    private String agent_config_id;//代理商ID
    /**
     * An empty string means no coupon is selected; initMechanismAgent turns empty back into "0"
     * before posting.
     */
    private String mCId = "0";//默认代金券-0 ：不使用

    private final List<OwnCoupon> mDatas = new ArrayList<>();
    /**
     * Adapter position of the last tapped coupon. -2 matches no position, so the first tap always
     * takes the "different coupon" branch.
     */
    private int mPos = -2;
    /**
     * Set from the upgrade price response only, so it stays 0 when joining and initCouponPrice
     * then starts from full_price.
     */
    private float mFixedDiscount = 0;//固定优惠金额
    private String typePay = WECHAT_TYPE;
    private String orderSn;// 订单号 orderSn

    /**
     * Face value of the selected coupon. It becomes empty after a deselect, and the points
     * handlers then treat it as 0.
     */
    private String coupon_price = "0.00";
    /**
     * Points sent with the order. It is "0" whenever the deduction is off or unusable.
     */
    private String integral = "0";
    private String user_deduction;//抵扣金额
    private String user_integral;//积分
    /**
     * Whether points were last switched on. initIntegralSetting reapplies the deduction only when
     * this is true, so a later coupon change keeps the user's choice to turn points off.
     */
    private boolean isOneEnter = true;
    private String discount_price = "0.00";

    /**
     * Static reference to the running screen, assigned in initListener.
     */
    public static MechanismPromotionalPayActivity instance = null;

    /*----------------------------------------------------------------------------------------------------------------*/
    @Override
    public void initView() {
        // initListener also publishes the static instance before initIntent starts any request.
        initListener();
        initIntent();
    }

    private void initListener() {
        instance = this;
        id_ib_back_video_vop.setOnClickListener(this);
        id_fl_balance_mpp.setOnClickListener(this);
        id_fl_wxpay_mpp.setOnClickListener(this);
        id_btn_confirmation_payment_mpp.setOnClickListener(this);
        id_fl_pos_mechine_mpp.setOnClickListener(this);
        id_fl_integral_ev.setOnClickListener(this);
        id_tv_partial_pay.setOnClickListener(this);

        // equals is called on the stored value, so getHasPos must return a non-null string; any
        // value other than "1" hides the POS option.
        if (SharedPreferencesUtil.getHasPos(this).equals("1")) {
            id_fl_pos_mechine_mpp.setVisibility(View.VISIBLE);
        } else {
            id_fl_pos_mechine_mpp.setVisibility(View.GONE);
        }
    }

    private void initIntent() {
        Intent intent = getIntent();
        mMechanisms_id = SharedPreferencesUtil.getMechanismId(this);
        full_price = intent.getStringExtra("full_price");
        agent_config_id = intent.getStringExtra("agent_config_id");
        String mAgent_name = intent.getStringExtra("agent_name");

        // Type 0 (also the default when the extra is missing) is an upgrade whose payable price
        // comes from the server. Type 1 is joining, where the payable price is full_price itself.
        // Any other value sets neither the title nor mPrice.
        int type = intent.getIntExtra("type", 0);
        if (type == 0) {// 升级代理商
            initGoodsPrice();
            id_tv_nickname_mpp.setText("升级为“" + mAgent_name + "”");
        }
        if (type == 1) { //加入代理商
            id_tv_nickname_mpp.setText("加入“" + mAgent_name + "”");
            mPrice = full_price;
            id_id_order_price_mpp.setText("￥" + mPrice);

            // Coupons and the instalment check load only when there is something to pay. For
            // example, a full_price of "0.00" parses to 0 and skips both.
            if (Float.parseFloat(mPrice) > 0) {
                AppUtils.getIsProductBatch(this, "agent", agent_config_id, full_price, id_tv_partial_pay, id_btn_confirmation_payment_mpp);
                initPayUseCoupon();
            }
        }

        // Runs for every type, so a missing or non-numeric full_price extra throws here. "1999",
        // for example, is shown as "1999.00".
        id_tv_price_mpp.setText(new DecimalFormat("0.00").format(Double.parseDouble(full_price)));

        // 头像
        Glide.with(this).load(SharedPreferencesUtil.getMechanismsLogo(this)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(100, 100)).into(id_riv_avatar_mpp);

        //账户余额
        if (TextUtils.isEmpty(SharedPreferencesUtil.getWallet(this))) {
            // With no cached wallet value the label is handed to AppUtils to fill; otherwise the
            // cached balance is shown directly.
            AppUtils.initUserWallet(this, id_tv_money_mpp);
        } else {
            id_tv_money_mpp.setText("剩余: ￥" + SharedPreferencesUtil.getWallet(this));
        }

        // Fills the agreement text and row. The pay paths demand the tick box only while that row
        // is visible.
        AppUtils.initProtocolsTreaty(this, "1", id_tv_treaty_content, id_ll_appoint_treaty);
    }

    //获取商品价格
    private void initGoodsPrice() {
        // The map stays empty; everything the request needs is in the path.
        Map<String, Object> map = new HashMap<>();

        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();

        // The same agent_config_id also keys the coupon list and the instalment check.
        String urlPath = "/api/api/goods/price/agent/" + agent_config_id + "?version=2";

        novate.get(urlPath, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Only logs, which leaves mPrice null, so the confirm button returns without
                // paying.
                LogUtils.e("DEVLOG", "--  商品价格---onError" + e.getCode());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  商品价格---onNext" + result);
                    JSONObject jsonResult = new JSONObject(result);
                    int code = jsonResult.getInt("code");
                    // Any other code is ignored and no label changes.
                    if (code == 200) {
                        JSONObject data = jsonResult.getJSONObject("data");

                        // These locals shadow the fields full_price and coupon_price. The server's
                        // full price is used only inside this callback, and initCouponPrice later
                        // works from the Intent value.
                        String full_price = data.optString("full_price");
                        String coupon_price = data.optString("coupon_price");
                        String true_price = data.optString("true_price");
                        String max_discount_price = data.optString("max_discount_price");//优惠

                        JSONArray upgrade = data.optJSONArray("upgrade");
                        // Each upgrade entry becomes one difference row. A missing or empty array
                        // leaves the rows as laid out.
                        if (upgrade != null && upgrade.length() > 0) {
                            List<PayMoney> list = new ArrayList<>();
                            for (int i = 0; i < upgrade.length(); i++) {
                                JSONObject object = upgrade.optJSONObject(i);
                                PayMoney mPayMoney = new PayMoney();
                                // getString throws on a missing key, and the JSONException handler
                                // then abandons the rest of the response, including the price
                                // update.
                                mPayMoney.setType(object.getString("type"));
                                mPayMoney.setDesc(object.getString("desc"));
                                mPayMoney.setPrice(object.getString("price"));
                                list.add(mPayMoney);
                            }
                            initPayMoneyDetail(list);
                        }

                        // 优惠
                        discount_price = AppUtils.initPayJianPrice(max_discount_price, coupon_price);
                        // The derived discount becomes the fixed discount that initCouponPrice
                        // subtracts from full_price on every coupon change.
                        mFixedDiscount = Float.parseFloat(Objects.requireNonNull(discount_price));

                        // If the discount covers the whole price, the payable amount is clamped to
                        // "0.00" and the instalment check is skipped. For example, full 100 with
                        // discount 200 gives "0.00", while full 1000 with discount 200 goes
                        // through initPayJianPrice.
                        if (Float.parseFloat(Objects.requireNonNull(full_price)) >= Float.parseFloat(Objects.requireNonNull(discount_price))) {
                            mPrice = AppUtils.initPayJianPrice(full_price, discount_price);
                            AppUtils.getIsProductBatch(MechanismPromotionalPayActivity.this, "agent", agent_config_id, full_price, id_tv_partial_pay, id_btn_confirmation_payment_mpp);
                        } else {
                            mPrice = "0.00";
                        }

                        // The discount label appears only when coupon_price is below
                        // max_discount_price. For example, 50 against 200 shows it, while 200
                        // against 200 clears it.
                        if (Float.parseFloat(Objects.requireNonNull(coupon_price)) < Float.parseFloat(Objects.requireNonNull(max_discount_price))) {
                            id_id_discount_price_mpp.setText("已优惠￥" + discount_price);
                        } else {
                            id_id_discount_price_mpp.setText("");
                        }
                        id_id_order_price_mpp.setText("￥" + mPrice);

                        // A payable amount of "0.00" skips the coupon list, so no points request
                        // follows from this path either.
                        if (Float.parseFloat(mPrice) > 0) {
                            initPayUseCoupon();
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initPayMoneyDetail(List<PayMoney> lists) {
        // Clears old rows so that a repeated response does not add a second set.
        id_ll_upgrade_difference.removeAllViews();
        for (int i = 0; i < lists.size(); i++) {
            // Inflated with a null parent, so the row root's layout_* attributes are not applied
            // and addView gives it default LinearLayout params.
            FrameLayout childView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.item_difference_promorional, null);

            TextView id_tv_supplementary_price_difference_hint = (TextView) childView.findViewById(R.id.id_tv_supplementary_price_difference_hint);
            TextView id_tv_settlement_price = (TextView) childView.findViewById(R.id.id_tv_settlement_price);

            String id_tv_supplementary_price_difference = lists.get(i).getDesc();
            String id_tv_settlement_price_str = lists.get(i).getPrice();

            // Each row reads as the description plus "抵扣", with the amount prefixed by "-￥".
            id_tv_supplementary_price_difference_hint.setText(id_tv_supplementary_price_difference + "抵扣");
            id_tv_settlement_price.setText("-￥" + id_tv_settlement_price_str);

            id_ll_upgrade_difference.addView(childView);
        }
    }

    //初始化订单可以使用的优惠券
    private void initPayUseCoupon() {
        LinearLayoutManager layoutMages = new LinearLayoutManager(this);
        layoutMages.setOrientation(LinearLayoutManager.VERTICAL);
        id_rrv_use_coupon_mpp.setLayoutManager(layoutMages);

        AppUtils mAppUtils = new AppUtils();
        // The adapter is given mDatas, and the click listener below indexes mDatas by adapter
        // position, so the two must hold the same items in the same order.
        OrderCouponAdapter couponAdapters = mAppUtils.initOrderCoupon(this, "4", agent_config_id, mDatas, id_rrv_use_coupon_mpp, id_ll_order_coupon_mpp);
        // A second tap on the same coupon toggles only that coupon. A tap on a different coupon
        // goes through selectCouponId, which sets the tapped coupon to the new state and every
        // other coupon to the opposite. couponPrice stays empty on any deselect, so
        // initCouponPrice then recomputes without a coupon.
        couponAdapters.setOnItemClickListener((view, position) -> {
            boolean mChecked = mDatas.get(position).isChecked();
            String couponPrice = "";
            if (mPos == position) {
                if (mChecked) {
                    mDatas.get(position).setChecked(false);
                    mCId = "";
                } else {
                    mDatas.get(position).setChecked(true);
                    mCId = mDatas.get(position).getId();
                    couponPrice = mDatas.get(position).getPrice();
                }
            } else {
                if (mChecked) {
                    mDatas.get(position).setChecked(false);
                    selectCouponId(mDatas.get(position), false);
                    mCId = "";
                } else {
                    mDatas.get(position).setChecked(true);
                    selectCouponId(mDatas.get(position), true);
                    mCId = mDatas.get(position).getId();
                    couponPrice = mDatas.get(position).getPrice();
                }
            }

            // Updated after both branches, so the next tap on this row counts as "same coupon".
            mPos = position;
            // A full refresh, because selectCouponId can change the flag of every item.
            couponAdapters.notifyDataSetChanged();
            initCouponPrice(couponPrice);
        });

        // When the loader reports coupons, the first one becomes the selected id and its price is
        // applied without setting its checked flag here. When there are none, the points deduction
        // is requested straight away for the current mPrice.
        mAppUtils.setOnListener(() -> {
            if (mDatas.size() > 0) {
                mCId = mDatas.get(0).getId();
                mPos = 0;
                initCouponPrice(mDatas.get(0).getPrice());
            } else {
                AppUtils.initIntegralDeduction(this, mPrice);
            }
        });
    }

    //代金券 - 计算已优惠及支付金额
    private void initCouponPrice(String couponPrice) {
        // mPrice is rebuilt from full_price each time instead of adjusting the previous value, so
        // switching coupons never stacks discounts. For example, full 1000 with fixed 200 gives
        // "800.0", a fixed discount above 1000 gives "0.00", and no fixed discount gives
        // full_price unchanged.
        if (mFixedDiscount > 0) {
            if (mFixedDiscount > Float.parseFloat(Objects.requireNonNull(full_price))) {
                mPrice = "0.00";
            } else {
                mPrice = "" + (Float.parseFloat(Objects.requireNonNull(full_price)) - mFixedDiscount);
            }
        } else {
            mPrice = full_price;
        }

        // Stored for the points handlers, which add it into the "已优惠" total.
        coupon_price = couponPrice;//代金券
        float discount;
        // With no coupon, the label shows the fixed discount floored at 0. With a coupon, the
        // coupon value is added; for example, 200 + 50 shows 已优惠￥250.00.
        if (TextUtils.isEmpty(mCId)) {//未选中代金券
            discount = Float.parseFloat(discount_price) <= 0 ? 0 : Float.parseFloat(discount_price);
        } else {//选中代金券
            mPrice = AppUtils.initPayJianPrice(mPrice, couponPrice);
            discount = Float.parseFloat(discount_price) + Float.parseFloat(Objects.requireNonNull(couponPrice));//优惠
        }

        id_id_discount_price_mpp.setText("已优惠￥" + new DecimalFormat("0.00").format(discount));
        // mPrice must parse as a number here; "800.0", for example, is shown as ￥800.00.
        id_id_order_price_mpp.setText("￥" + new DecimalFormat("0.00").format(Double.parseDouble(mPrice)));

        // The points request is repeated with the post-coupon mPrice, and initIntegralSetting then
        // redraws the labels again.
        AppUtils.initIntegralDeduction(this, mPrice);
    }

    /**
     * This class never calls it, while AppUtils.initIntegralDeduction receives this activity. An
     * empty status changes nothing. A status other than "1" hides the points row, and use_status
     * then chooses between an active checkbox and a reason text.
     */
    public void initIntegralSetting(IntegralDeduction mIntegralDeduction) {
        String status = mIntegralDeduction.getStatus();//1：开启 0：关闭
        String use_status = mIntegralDeduction.getUse_status();//0:不可用  1：可用
        user_deduction = mIntegralDeduction.getDeduction();//抵扣
        String points_balance = mIntegralDeduction.getPoints_balance();//积分
        String reason = mIntegralDeduction.getReason();//原因
        String integral_name = mIntegralDeduction.getIntegral_name();//积分名称
        String integral_unit = mIntegralDeduction.getIntegral_unit();//积分单位
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("1")) {
                // Enabled points also reveal the coupon section.
                id_ll_order_coupon_mpp.setVisibility(View.VISIBLE);
                id_fl_integral_ev.setVisibility(View.VISIBLE);

                // equals on use_status requires it to be non-null whenever status is "1".
                if (use_status.equals("1")) {
                    user_integral = mIntegralDeduction.getIntegral();//积分
                    id_ch_selected_integral.setVisibility(View.VISIBLE);
                    id_tv_integral_desc_ev.setVisibility(View.GONE);
                    id_tv_integral_name_ev.setText(user_integral + integral_unit + integral_name + "-￥" + user_deduction);
                    String price_str;
                    // On the first load points are applied and ticked. After the user has unticked
                    // them, later reloads keep them off.
                    if (isOneEnter) {
                        integral = user_integral;
                        price_str = user_deduction;
                        id_ch_selected_integral.setChecked(true);
                    } else {
                        integral = "0";
                        price_str = "0";
                        id_ch_selected_integral.setChecked(false);
                    }

                    // Only the label shows the post-points amount. mPrice keeps the pre-points
                    // figure, and the points travel separately as integral.
                    String mTruePrice = AppUtils.initPayJianPrice(mPrice, price_str);
                    id_id_order_price_mpp.setText("￥" + mTruePrice);

                    // Holds the points deduction in effect, either the full deduction or 0.
                    double couponPrice1 = Double.parseDouble(price_str);
                    if (TextUtils.isEmpty(coupon_price)) {
                        couponPrice = Double.parseDouble("0");
                    } else {
                        couponPrice = Double.parseDouble(coupon_price);
                    }

                    // With no points and no coupon, only the fixed discount shows, or nothing if
                    // it is 0. Otherwise all three are summed; for example, 200 + 10 + 50 shows
                    // 已优惠￥260.00.
                    if (couponPrice1 + couponPrice == 0) {
                        if (Float.parseFloat(discount_price) <= 0) {
                            id_id_discount_price_mpp.setText("");
                        } else {
                            id_id_discount_price_mpp.setText("已优惠￥" + new DecimalFormat("0.00").format(Float.parseFloat(discount_price)));
                        }
                    } else {
                        id_id_discount_price_mpp.setText("已优惠￥" + new DecimalFormat("0.00").format(Float.parseFloat(discount_price) + couponPrice1 + couponPrice));
                    }
                } else {
                    // Unusable points show the balance and the reason, and integral is forced to
                    // "0" so that nothing is sent.
                    id_ch_selected_integral.setVisibility(View.GONE);
                    id_tv_integral_desc_ev.setVisibility(View.VISIBLE);
                    id_tv_integral_name_ev.setText("现有" + points_balance + integral_unit + integral_name);
                    id_tv_integral_desc_ev.setText(reason);
                    integral = "0";
                    id_ch_selected_integral.setChecked(false);
                }
            } else {
                id_fl_integral_ev.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Matches by coupon id, not by position. Every non-matching item gets the inverse of
     * isChecked.
     */
    public void selectCouponId(OwnCoupon couponId, boolean isChecked) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getId().equals(couponId.getId())) {
                mDatas.get(i).setChecked(isChecked);
            } else {
                mDatas.get(i).setChecked(!isChecked);
            }
            mDatas.set(i, mDatas.get(i));
        }
    }

    @Override
    public void onClick(View v) {
        // Each payment icon click only records the choice, except POS, which pays at once.
        switch (v.getId()) {
            case R.id.id_ib_back_video_vop://返回
                onBackPressed();
                break;

            case R.id.id_fl_wxpay_mpp://微信
                // Exactly one of the three icons shows the "yes" image, and the confirm button
                // reads the choice back from these images.
                id_iv_wechat_state_mpp.setImageResource(R.mipmap.check_op_yes_icon);
                id_iv_balance_state_mpp.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_pos_mechine_state_mpp.setImageResource(R.mipmap.check_op_no_icon);
                typePay = WECHAT_TYPE;
                break;

            case R.id.id_fl_balance_mpp://账户余额
                id_iv_wechat_state_mpp.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_balance_state_mpp.setImageResource(R.mipmap.check_op_yes_icon);
                id_iv_pos_mechine_state_mpp.setImageResource(R.mipmap.check_op_no_icon);
                typePay = ACCOUNT_TYPE;
                break;

            // POS starts payment immediately, so it repeats the login and agreement checks that
            // the confirm button performs.
            case R.id.id_fl_pos_mechine_mpp://pos
                // When isNotLoggedIn returns true, the one-key login is opened and nothing else happens.
                if (VerificationUtils.isNotLoggedIn(this)) {//登录
                    AppUtils.initOneKeyLogin(this, "");
                    return;
                }

                // 判断是否签署协议
                if (id_ll_appoint_treaty.getVisibility() == View.VISIBLE) {
                    if (!id_cb_treaty_agree.isChecked()) {
                        ToastUtil.showCustomToast(this, "请先勾选签订协议", getResources().getColor(R.color.toast_color_correct));
                        return;
                    }
                }

                id_iv_wechat_state_mpp.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_balance_state_mpp.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_pos_mechine_state_mpp.setImageResource(R.mipmap.check_op_yes_icon);
                typePay = I_PAY_NOW;
                initPay(I_PAY_NOW);
                break;

            case R.id.id_btn_confirmation_payment_mpp://支付
                // 判断是否签署协议
                if (id_ll_appoint_treaty.getVisibility() == View.VISIBLE) {
                    if (!id_cb_treaty_agree.isChecked()) {
                        ToastUtil.showCustomToast(this, "请先勾选签订协议", getResources().getColor(R.color.toast_color_correct));
                        return;
                    }
                }

                // No price has been loaded yet, so there is nothing to pay.
                if (TextUtils.isEmpty(mPrice)) {
                    return;
                }

                // A payable amount of zero or less is forced to balance payment whatever icon is
                // selected, so a free order such as "0.00" goes through the balance confirmation
                // popup.
                if (Float.parseFloat(mPrice) <= 0) {
                    typePay = ACCOUNT_TYPE;
                } else {
                    // Results 1, 2 and 3 map to WeChat, balance and POS. Any other result keeps
                    // the previous typePay.
                    switch (AppUtils.initPayType(this, id_iv_wechat_state_mpp, id_iv_balance_state_mpp, id_iv_pos_mechine_state_mpp)) {
                        case 1:
                            typePay = WECHAT_TYPE;
                            break;
                        case 2:
                            typePay = ACCOUNT_TYPE;
                            break;
                        case 3:
                            typePay = I_PAY_NOW;
                            break;
                    }
                }
                initPay(typePay);
                break;

            case R.id.id_fl_integral_ev://积分
                // user_deduction is set only by initIntegralSetting on usable points, and
                // parseDouble throws if it is still null.
                double price_int = Double.parseDouble(user_deduction);
                if (TextUtils.isEmpty(coupon_price)) {
                    couponPrice = Double.parseDouble("0");
                } else {
                    couponPrice = Double.parseDouble(coupon_price);
                }
                if (id_ch_selected_integral.isChecked()) {
                    integral = "0";
                    id_ch_selected_integral.setChecked(false);
                    // Turning points off is remembered, so later points reloads do not re-tick
                    // them.
                    isOneEnter = false;

                    // Unticked, the total is mPrice itself and the discount is the fixed part plus
                    // the coupon, e.g. 200 + 50 shows 已优惠￥250.00.
                    id_id_order_price_mpp.setText("￥" + new DecimalFormat("0.00").format(Double.parseDouble(mPrice)));
                    if (couponPrice == 0) {
                        if (Float.parseFloat(discount_price) <= 0) {
                            id_id_discount_price_mpp.setText("");
                        } else {
                            id_id_discount_price_mpp.setText("已优惠￥" + new DecimalFormat("0.00").format(Float.parseFloat(discount_price)));
                        }
                    } else {
                        id_id_discount_price_mpp.setText("已优惠￥" + new DecimalFormat("0.00").format(Float.parseFloat(discount_price) + couponPrice));
                    }
                } else {
                    integral = user_integral;
                    id_ch_selected_integral.setChecked(true);
                    isOneEnter = true;

                    // Ticked, the total drops by the deduction and the discount adds it, e.g. 200
                    // + 10 + 50 shows 已优惠￥260.00.
                    String mTruePrice = AppUtils.initPayJianPrice(mPrice, user_deduction);
                    id_id_order_price_mpp.setText("￥" + mTruePrice);
                    if (price_int + couponPrice == 0) {
                        if (Float.parseFloat(discount_price) <= 0) {
                            id_id_discount_price_mpp.setText("");
                        } else {
                            id_id_discount_price_mpp.setText("已优惠￥" + new DecimalFormat("0.00").format(Float.parseFloat(discount_price)));
                        }
                    } else {
                        id_id_discount_price_mpp.setText("已优惠￥" + new DecimalFormat("0.00").format(Float.parseFloat(discount_price) + price_int + couponPrice));
                    }
                }
                break;

            case R.id.id_tv_partial_pay://分期支付
                // 判断是否签署协议
                if (id_ll_appoint_treaty.getVisibility() == View.VISIBLE) {
                    if (!id_cb_treaty_agree.isChecked()) {
                        ToastUtil.showCustomToast(this, "请先勾选签订协议", getResources().getColor(R.color.toast_color_correct));
                        return;
                    }
                }

                // This local shadows the field and reads the displayed total, so any points
                // deduction shown in the label is included.
                String mPrice = id_id_order_price_mpp.getText().toString();//支付金额
                String str_units = "0";
                if (!TextUtils.isEmpty(mPrice)) {
                    // substring(1) drops the leading "￥". For example, "￥800.00" becomes 800.0 and
                    // requests instalments, batch "1", while "￥0.00" keeps full payment, batch
                    // "0". An empty label also keeps "0".
                    float mun = Float.parseFloat(mPrice.substring(1, mPrice.length()));
                    if (mun != 0) {
                        str_units = "1";//分期
                    }
                }
                initMechanismAgent(str_units);
                break;
        }
    }

    //付款方式 不同付款方式走不同的支付请求
    private void initPay(String typePay) {
        if (VerificationUtils.isNotLoggedIn(this)) {//登录
            AppUtils.initOneKeyLogin(this, "");
            return;
        }

        // WeChat and POS create the order at once. Balance first checks the amount with
        // accountIsPay and asks for confirmation in a popup.
        switch (typePay) {
            case WECHAT_TYPE://微信
                initMechanismAgent("0");
                break;
            case ACCOUNT_TYPE://余额
                if (!AppUtils.accountIsPay(this, mPrice)) return;
                initBalancePop();
                // Shown centred on the window's decor view; the popup itself fills the screen.
                balancePop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case I_PAY_NOW:
                initMechanismAgent("0");
                break;
        }
    }

    private void initMechanismAgent(String pay_type) {
        //判断网络 是否有可用
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }

        // Restores the no-coupon value after a deselect has emptied mCId.
        if (TextUtils.isEmpty(mCId)) {
            mCId = "0";
        }

        // Without a token it returns before the progress dialog is shown, so nothing needs
        // dismissing.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("agent_config_id", agent_config_id); // 代理商配置id
        map.put("source", "android"); // android
        map.put("group_id", mMechanisms_id); // 机构ID
        map.put("coupon_id", mCId); // 代金券id
        map.put("live_id", SharedPreferencesUtil.getLiveId(this)); // 直播流ID
        map.put("share_uid", SharedPreferencesUtil.getUserId(this)); //推广用户id`(推广员)

        // integral is sent only when non-empty; "0" is still sent.
        if (!TextUtils.isEmpty(integral))
            map.put("integral", integral);

        // 校验是否分期付款
        // 全款 - batch : 0  分期 - batch : 1
        map.put("batch", pay_type);

        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // Dismissed on error, on a non-200 code and in each success branch, except the
        // WeChat/balance branch, where initPayPromotional's callback dismisses it.
        ProgressDialog.getInstance().show(this, "加载中");
        novate.post("/api/api/agent/payment", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  推广赚钱 代理---onError" + e);
                ProgressDialog.getInstance().initDismissSuccessNoHint();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  推广赚钱 代理---onNext" + result);
                    JSONObject jsonResult = new JSONObject(result);
                    int code = jsonResult.getInt("code");
                    if (code == 200) {
                        JSONObject data = jsonResult.getJSONObject("data");
                        // Kept in the field so that the POS dialog and the payment request both
                        // refer to this order.
                        orderSn = data.getString("order_sn");
                        if (pay_type.equals("0")) {
                            // Stored because initPayPromotional reads it back as config_id. A
                            // missing wx_config_id throws and ends this callback through the
                            // JSONException handler.
                            SharedPreferencesUtil.setMechanismWeChatId(MechanismPromotionalPayActivity.this, "" + data.getInt("wx_config_id"));
                            // The POS choice is read from the typePay field, not from the pay_type
                            // argument, which only separates full payment from instalments.
                            if (I_PAY_NOW.equals(typePay)) {//POS 机
                                ProgressDialog.getInstance().initDismissSuccessNoHint();
                                new PosMachinePayDialog(MechanismPromotionalPayActivity.this, MechanismPromotionalPayActivity.this, 4, orderSn).builder().show();
                            } else {
                                initPayPromotional(orderSn);
                            }
                        } else {
                            // For instalments, the agreement is signed when a treaty id is set.
                            // The partial-payment screen then opens for this order, and this
                            // screen closes.
                            if (!TextUtils.isEmpty(AppUtils.treatyId)) {
                                // 协议同意页面 - 签署协议 PS.有参数存入协议id
                                AppUtils.initProtocolsSign(MechanismPromotionalPayActivity.this);
                            }

                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                            Intent intent = new Intent(MechanismPromotionalPayActivity.this, PartialDetailedActivity.class);
                            intent.putExtra("product_type", "agent");
                            intent.putExtra("order_sn", orderSn);
                            startActivity(intent);
                            onBackPressed();
                        }
                    } else {
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                        // This endpoint's error text is read from "msg".
                        String message = jsonResult.optString("msg");
                        ToastUtil.showCustomToast(MechanismPromotionalPayActivity.this, message, getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilt on every balance payment, so each confirmation uses a new popup and fresh listeners.
     */
    private void initBalancePop() {
        View popupView = getLayoutInflater().inflate(R.layout.popupwindow_ucentor_banks_isnot, null);
        TextView tv_pop_submit = (TextView) popupView.findViewById(R.id.tv_pop_submit);//确定
        TextView tv_pop_cancel = (TextView) popupView.findViewById(R.id.tv_pop_cancel);//取消
        TextView et_arbitrarily_price = (TextView) popupView.findViewById(R.id.et_arbitrarily_price);
        et_arbitrarily_price.setText("您确定要支付吗?");
        tv_pop_submit.setText("确定");
        // The confirm button acts only while the popup is showing. It sets typePay to balance
        // before creating the order, because initPayPromotional posts that field as pay_type.
        tv_pop_submit.setOnClickListener(v -> {
            if (balancePop != null && balancePop.isShowing()) {
                typePay = ACCOUNT_TYPE;
                initMechanismAgent("0");
                balancePop.dismiss();
            }
        });
        tv_pop_cancel.setOnClickListener(v -> {
            if (balancePop != null && balancePop.isShowing()) {
                balancePop.dismiss();
            }
        });

        // A focusable, full-screen popup.
        balancePop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        balancePop.setAnimationStyle(R.style.ActionSheetDialogStyle);
        ColorDrawable dw = new ColorDrawable(0x32000000);
        balancePop.setBackgroundDrawable(dw);
    }

    //支付请求
    private void initPayPromotional(String orderSn) {
        // Signs the agreement before the payment request when a treaty id is present.
        if (!TextUtils.isEmpty(AppUtils.treatyId)) {
            // 协议同意页面 - 签署协议 PS.有参数存入协议id
            AppUtils.initProtocolsSign(this);
        }

        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("order_sn", orderSn);
        map.put("type", "agent");
        // Reads back the config id that initMechanismAgent stored from the order response.
        map.put("config_id", SharedPreferencesUtil.getMechanismWeChatId(this));
        map.put("trade_type", "APP"); // APP
        map.put("source", "Android");
        map.put("pay_type", typePay);

        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // The base URL here is SERVER_PATH, while order creation uses SERVER_PATH_I.
        novate.post("/v1/ucentor/pays/pay", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("DEVLOG", "----onError---" + e.getCode());
                ProgressDialog.getInstance().initDismissSuccessNoHint();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("DEVLOG", "----拉起微信支付---" + result);
                    JSONObject jsonResult = new JSONObject(result);
                    int code = jsonResult.getInt("code");
                    if (code == 200) {
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                        JSONObject jsonObject = jsonResult.getJSONObject("data");
                        // Records the product on AppUtils' static fields before any payment step
                        // is launched.
                        AppUtils.goods_id = agent_config_id;
                        AppUtils.goods_type = "agent";

                        // Only WeChat and balance are handled here. Any other typePay ends with
                        // the dialog dismissed and nothing launched.
                        switch (typePay) {
                            case WECHAT_TYPE:
                                WechatPay mWeChat = new WechatPay();
                                // Each WeChat field is required. A missing key throws before
                                // WX_Pay is created, and the JSONException handler ends the
                                // callback.
                                mWeChat.setAppid(jsonObject.getString("appid"));
                                mWeChat.setPartnerid(jsonObject.getString("partnerid"));
                                mWeChat.setPrepayid(jsonObject.getString("prepayid"));
                                mWeChat.setNoncestr(jsonObject.getString("noncestr"));
                                mWeChat.setTimestamp(jsonObject.getString("timestamp"));
                                mWeChat.setSign(jsonObject.getString("sign"));
                                new WX_Pay(MechanismPromotionalPayActivity.this).pay(mWeChat, "12");
                                break;
                            case ACCOUNT_TYPE:
                                // For balance, no client payment step follows. The next screen
                                // depends on whether a live-into status is stored.
                                if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(MechanismPromotionalPayActivity.this))) {
                                    AppUtils.initUniversalFormIsFill(MechanismPromotionalPayActivity.this, "goods_agent");
                                } else {
                                    AppUtils.initProductPurchaseSuccessFinish(MechanismPromotionalPayActivity.this);
                                }
                                break;
                        }
                    } else {
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                        // This endpoint's error text is read from "message". If the key is absent,
                        // getString throws and the toast is skipped.
                        String message = jsonResult.getString("message");
                        ToastUtil.showCustomToast(MechanismPromotionalPayActivity.this, message, getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The layout that holds every view bound above.
        return R.layout.activity_mechanism_promotional_pay;
    }
}
