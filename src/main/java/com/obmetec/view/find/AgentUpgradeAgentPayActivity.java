/*
 * Lets a logged-in user pay to upgrade to, or join, an agent level. The amount due comes from a
 * fixed discount, an optional coupon and optional points, and the user pays by WeChat, account
 * balance or a POS flow. initView reads the intent extras. For an upgrade it first fetches a price
 * breakdown from the server, and whenever the amount is positive it loads the coupon list, whose
 * selection feeds initCouponPrice and then the points deduction request. mPrice, discount_price,
 * coupon_price, mCId and integral are shared by these steps and by the click handlers, each of
 * which rewrites them in turn. Every payment path first creates an order in initMechanismAgent
 * and, except for POS, then requests payment parameters for it in initPayPromotional.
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
 * One onClick handles every view registered in initListener, switching on the view id.
 */
public class AgentUpgradeAgentPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Payment type strings: the chosen one is held in typePay, initPay switches on it, and
     * initPayPromotional sends it as pay_type.
     */
    private static final String WECHAT_TYPE = "wxpay";

    private static final String I_PAY_NOW = "ipaynow";
    private static final String ACCOUNT_TYPE = "account";

    @BindView(R.id.id_riv_avatar_mpp)
    RoundImageView id_riv_avatar_mpp;

    //扫码支付
    @BindView(R.id.id_fl_pos_mechine_auap)
    FrameLayout id_fl_pos_mechine_auap;
    /**
     * Check icons for the three payment options; onClick swaps their images, and on confirm
     * AppUtils.initPayType reads them back to decide the payment type.
     */
    @BindView(R.id.id_iv_pos_mechine_state_auap)
    ImageView id_iv_pos_mechine_state_auap;

    @BindView(R.id.id_tv_nickname_mpp)
    TextView id_tv_nickname_mpp;

    // 代理费用
    @BindView(R.id.id_tv_price_mpp)
    TextView id_tv_price_mpp;

    // 微信支付
    @BindView(R.id.id_fl_wxpay_auap)
    FrameLayout id_fl_wxpay_auap;
    // 余额支付
    @BindView(R.id.id_fl_balance_auap)
    FrameLayout id_fl_balance_auap;
    // 返回
    @BindView(R.id.ib_back_mpp)
    ImageButton ib_back_mpp;
    // 支付
    @BindView(R.id.id_btn_confirmation_payment_mpp)
    Button id_btn_confirmation_payment_mpp;
    // 显示选中的是微信还是余额
    @BindView(R.id.id_iv_wechat_state_auap)
    ImageView id_iv_wechat_state_auap;
    @BindView(R.id.id_iv_balance_state_auap)
    ImageView id_iv_balance_state_auap;
    // 余额
    @BindView(R.id.id_tv_money_auap)
    TextView id_tv_money_auap;

    // 升级实际支付的钱
    @BindView(R.id.id_id_order_price_auap)
    TextView id_id_order_price_auap;
    // 升级已优惠多少钱
    @BindView(R.id.id_id_discount_price_auap)
    TextView id_id_discount_price_auap;
    // 优惠券
    @BindView(R.id.id_ll_order_coupon_auap)
    LinearLayout id_ll_order_coupon_auap;
    @BindView(R.id.id_rrv_use_coupon_auap)
    RecyclerView id_rrv_use_coupon_auap;

    /**
     * Balance confirmation popup; initBalancePop builds a new one for every balance payment, and
     * its button handlers act only while it is showing.
     */
    private PopupWindow balancePop;


    /**
     * Starts as WeChat and is changed by the option clicks and the confirm button; the order and
     * payment callbacks read it again to choose their next step.
     */
    private String typePay = WECHAT_TYPE;
    /**
     * Order number returned by create-order, passed either to the payment request or to the POS
     * dialog.
     */
    private String orderSn;
    /**
     * Read from preferences in initIntent and sent as group_id when the order is created.
     */
    private String mMechanisms_id;

    /**
     * Assigned in initListener each time the screen starts, so it points at the most recent
     * instance.
     */
    public static AgentUpgradeAgentPayActivity instance;

    //升级差价明细
    @BindView(R.id.id_ll_upgrade_difference)
    LinearLayout id_ll_upgrade_difference;


    //新增赠送积分模块
    @BindView(R.id.id_fl_integral_ev)
    FrameLayout id_fl_integral_ev;
    @BindView(R.id.id_tv_integral_desc_ev)
    TextView id_tv_integral_desc_ev;
    @BindView(R.id.id_tv_integral_name_ev)
    TextView id_tv_integral_name_ev;
    @BindView(R.id.id_ch_selected_integral)
    CheckBox id_ch_selected_integral;

    /**
     * user_deduction is the money the points cover and user_integral is the point count; both are
     * filled by initIntegralSetting and used when the points row is toggled.
     */
    private String user_deduction;
    private String user_integral;


    /**
     * Selected coupon id. "0" means no coupon; "" is set when a coupon is deselected and is turned
     * back into "0" just before the order is sent.
     */
    private String mCId = "0";

    //优惠券领取信息
    private final List<OwnCoupon> mDatas = new ArrayList<>();
    /**
     * Index of the last clicked coupon. -2 matches no index, so until the load callback sets it to
     * 0, the first click takes the different-item path.
     */
    private int mPos = -2;


    /**
     * Price of the applied coupon as a string, "0.00" when none; initIntegralSetting and the
     * points click parse it into couponPrice.
     */
    private String coupon_price = "0.00";
    /**
     * Points to spend, sent with the order; "0" means none.
     */
    private String integral = "0";

    /**
     * Parsed copy of coupon_price, refilled before each discount label is built.
     */
    private double couponPrice;

    //记录优惠券
    private float mFixedDiscount = 0.00f;
    /**
     * Amount due after the fixed discount and the coupon, but before points. Points are subtracted
     * from it only for display. On confirm it forces balance payment when zero or less, and it is
     * the amount passed to accountIsPay.
     */
    private String mPrice;


    //记录活动
    private String full_price;
    /**
     * Agent level id from the intent; used in the price URL, the coupon lookup, the order request
     * and AppUtils.goods_id.
     */
    private String agent_config_id;
    /**
     * Whether initIntegralSetting applies points. It starts true so points begin checked, then
     * follows the user's last choice on the points row.
     */
    private boolean isOneEnter = true;
    /**
     * Fixed discount as a string. It stays "0.00" unless initGoodsPrice sets it, which happens
     * only for an upgrade, so a join has no fixed discount.
     */
    private String discount_price = "0.00";


    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_upgrade_agent_pay;
    }

    /**
     * Registers clicks first, then reads the intent and starts loading prices.
     */
    @Override
    public void initView() {
        initListener();
        initIntent();
    }

    /**
     * The POS option is shown only when the stored has-pos flag is exactly "1".
     */
    private void initListener() {
        instance = this;
        ib_back_mpp.setOnClickListener(this);
        id_fl_balance_auap.setOnClickListener(this);
        id_fl_wxpay_auap.setOnClickListener(this);
        id_btn_confirmation_payment_mpp.setOnClickListener(this);

        id_fl_pos_mechine_auap.setOnClickListener(this);
        id_fl_integral_ev.setOnClickListener(this);

        if (SharedPreferencesUtil.getHasPos(this).equals("1")) {
            id_fl_pos_mechine_auap.setVisibility(View.VISIBLE);
        } else {
            id_fl_pos_mechine_auap.setVisibility(View.GONE);
        }
    }

    //获取跳转数据
    private void initIntent() {
        Intent intent = getIntent();
        mMechanisms_id = SharedPreferencesUtil.getMechanismId(AgentUpgradeAgentPayActivity.this);
        full_price = intent.getStringExtra("full_price");
        agent_config_id = intent.getStringExtra("agent_config_id");
        String agent_name = intent.getStringExtra("agent_name");
        // type defaults to 0 (upgrade), which fetches the price from the server. 1 (join) pays the
        // intent's full_price directly. Any other value sets neither the title nor the order
        // price.
        int type = intent.getIntExtra("type", 0);

        if (type == 0) {//升级
            initGoodsPrice();
            id_tv_nickname_mpp.setText("升级为“" + agent_name + "”");
        }
        if (type == 1) {//加入
            id_tv_nickname_mpp.setText("加入“" + agent_name + "”");
            // A join has no server breakdown; coupons load only for a positive price, so "0.00"
            // skips them and also skips the points request.
            mPrice = full_price;
            id_id_order_price_auap.setText("￥" + mPrice);

            if (Float.parseFloat(mPrice) > 0) {
                initPayUseCoupon();
            }

        }

        // Shows the intent's full price. initGoodsPrice never changes the full_price field,
        // because its local variable of the same name shadows it.
        id_tv_price_mpp.setText(full_price);

        // The logo is loaded at 100x100 pixels with disk caching turned off.
        Glide.with(this)
                .load(SharedPreferencesUtil.getMechanismsLogo(this))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(100, 100)).into(id_riv_avatar_mpp);

        // Uses the cached wallet balance when there is one; otherwise AppUtils.initUserWallet is
        // handed the text view to fill.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getWallet(AgentUpgradeAgentPayActivity.this))) {
            AppUtils.initUserWallet(this, id_tv_money_auap);
        } else {
            id_tv_money_auap.setText("剩余: ￥" + SharedPreferencesUtil.getWallet(AgentUpgradeAgentPayActivity.this));
        }
    }


    // 获取商品价格 并返回价格的明细 优惠多少 活动减价 价格
    // version=2
    private void initGoodsPrice() {
        // Empty map: the price endpoint takes its inputs from the path and the version query.
        Map<String, Object> map = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // Uses SERVER_PATH_I, while the order and payment calls use SERVER_PATH.
        novate.get("/api/api/goods/price/agent/" + agent_config_id + "?version=2", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // On failure this only logs, so mPrice stays unset and no coupons load.
                LogUtils.e("LIJIE", "--  商品价格---onError" + e.getCode());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                String rt;
                try {
                    rt = new String(responseBody.bytes());
                    LogUtils.e("--  商品价格---onNext" + rt);
                    JSONObject jsonObject = new JSONObject(rt);
                    int code = jsonObject.getInt("code");

                    // Non-200 codes are ignored without any message.
                    if (code == 200) {
                        JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                        // These locals shadow the full_price and coupon_price fields, so those
                        // fields keep their intent and initial values.
                        String full_price = jsonObjectData.optString("full_price");//全价
                        String coupon_price = jsonObjectData.optString("coupon_price");//优惠券
                        jsonObjectData.optString("true_price");//已活动减价，实际商品售价
                        String max_discount_price = jsonObjectData.optString("max_discount_price");//最大优惠金额

                        //升级差额明细
                        JSONArray jsonArrayUpgrade = jsonObjectData.optJSONArray("upgrade");
                        // Breakdown rows are rebuilt only when the array is present and non-empty.
                        if (jsonArrayUpgrade != null && jsonArrayUpgrade.length() > 0) {
                            List<PayMoney> mPays = new ArrayList<>();
                            for (int g = 0; g < jsonArrayUpgrade.length(); g++) {
                                JSONObject jsonObjectActivity = jsonArrayUpgrade.optJSONObject(g);

                                PayMoney payMoney = new PayMoney();
                                payMoney.setType(jsonObjectActivity.getString("type"));
                                payMoney.setDesc(jsonObjectActivity.getString("desc"));
                                payMoney.setPrice(jsonObjectActivity.getString("price"));

                                mPays.add(payMoney);
                            }

                            initPayMoneyDetail(mPays);
                        }

                        //最大优惠金额 - 优惠券金额
                        discount_price = AppUtils.initPayJianPrice(max_discount_price, coupon_price);
                        // Float copy of the fixed discount; initCouponPrice uses it to decide
                        // whether to take the discount off full_price again.
                        mFixedDiscount = Float.parseFloat(Objects.requireNonNull(discount_price));

                        // Clamps the amount at zero: for example, full 50 with discount 80 gives
                        // "0.00" instead of a negative amount.
                        if (Float.parseFloat(Objects.requireNonNull(full_price)) >= Float.parseFloat(Objects.requireNonNull(discount_price))) {
                            mPrice = AppUtils.initPayJianPrice(full_price, discount_price);
                        } else {
                            mPrice = "0.00";
                        }

                        //优惠券金额
                        if (Float.parseFloat(Objects.requireNonNull(coupon_price)) < Float.parseFloat(Objects.requireNonNull(max_discount_price))) {
                            id_id_discount_price_auap.setText("已优惠￥" + discount_price);
                        } else {
                            id_id_discount_price_auap.setText("");
                        }

                        id_id_order_price_auap.setText("￥" + mPrice);

                        // Coupon loading, and the points request that follows it, happen only for
                        // a positive amount.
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


    //升级差额明细
    private void initPayMoneyDetail(List<PayMoney> payMoneys) {
        // Clears the old rows first so repeated calls don't stack them.
        id_ll_upgrade_difference.removeAllViews();
        for (int i = 0; i < payMoneys.size(); i++) {
            // One row per entry: the label is the entry's desc followed by "抵扣", and the amount is
            // its price prefixed with "-￥", so price 20 shows "-￥20".
            FrameLayout layoutPromorional = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.item_difference_promorional, null);
            TextView id_tv_supplementary_price_difference_hint = layoutPromorional.findViewById(R.id.id_tv_supplementary_price_difference_hint);
            TextView id_tv_settlement_price = layoutPromorional.findViewById(R.id.id_tv_settlement_price);

            String type = payMoneys.get(i).getDesc();
            String price = payMoneys.get(i).getPrice();

            id_tv_supplementary_price_difference_hint.setText(type + "抵扣");
            id_tv_settlement_price.setText("-￥" + price);

            id_ll_upgrade_difference.addView(layoutPromorional);
        }
    }


    //使用优惠券
    private void initPayUseCoupon() {
        // Hands mDatas to AppUtils.initOrderCoupon with category "4" and this agent id. Both the
        // click listener and the load callback end in initCouponPrice.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        id_rrv_use_coupon_auap.setLayoutManager(manager);

        AppUtils appUtils = new AppUtils();
        OrderCouponAdapter mCouponAdapter = appUtils.initOrderCoupon(this, "4", agent_config_id, mDatas, id_rrv_use_coupon_auap, id_ll_order_coupon_auap);
        // Clicking the same row again only flips that row's flag. Clicking a different row also
        // runs selectCouponId, which sets every other row to the opposite of the clicked one.
        mCouponAdapter.setOnItemClickListener((v, position) -> {
            boolean checked = mDatas.get(position).isChecked();
            if (mPos == position) {
                if (checked) {
                    mDatas.get(position).setChecked(false);
                    // An empty id marks no coupon for initCouponPrice and for the order request.
                    mCId = "";
                } else {
                    mDatas.get(position).setChecked(true);
                    mCId = mDatas.get(position).getId();
                }
            } else {
                if (checked) {
                    mDatas.get(position).setChecked(false);
                    selectCouponId(mDatas.get(position), false);
                    mCId = "";
                } else {
                    mDatas.get(position).setChecked(true);
                    selectCouponId(mDatas.get(position), true);
                    mCId = mDatas.get(position).getId();
                }
            }

            // The price is passed even on deselect; initCouponPrice ignores it when mCId is empty.
            String price = mDatas.get(position).getPrice();

            // Remembered so that the next click on the same row takes the toggle-only path.
            mPos = position;

            mCouponAdapter.notifyDataSetChanged();

            //记录优惠券价格
            initCouponPrice(price);
        });

        // Runs after the coupons load. The first coupon is preselected and priced; with no
        // coupons, the points request goes out with the current mPrice.
        appUtils.setOnListener(() -> {
            if (mDatas.size() > 0) {
                mCId = mDatas.get(0).getId();
                mPos = 0;

                //记录优惠券价格
                initCouponPrice(mDatas.get(0).getPrice());
            } else {
                AppUtils.initIntegralDeduction(AgentUpgradeAgentPayActivity.this, mPrice);
            }
        });
    }


    //计算优惠券价格
    private void initCouponPrice(String price) {
        // Rebuilds mPrice from full_price so coupon changes never stack. With a fixed discount,
        // the float result is concatenated as text: full_price "100" with mFixedDiscount 20.0
        // gives "80.0".
        if (mFixedDiscount > 0.00f) {
            mPrice = + (Float.parseFloat(Objects.requireNonNull(full_price)) - mFixedDiscount) + "";
        } else {
            mPrice = full_price;
        }

        // With no coupon, coupon_price becomes "0.00", so the points label adds nothing for a
        // coupon.
        coupon_price = TextUtils.isEmpty(mCId) ? "0.00" : price;

        float resInteger;
        // The label shows the fixed discount alone, or fixed plus coupon. Fixed "20.00" with
        // coupon "10" shows "已优惠￥30.0"; no fixed discount and no coupon shows "已优惠￥0.0".
        if (TextUtils.isEmpty(mCId)) {
            //未选优惠券，只算固定优惠
            if (mFixedDiscount <= 0.00f) {
                resInteger = 0;
            } else {
                resInteger = Float.parseFloat(discount_price);
            }
        } else {
            //原价减优惠券
            mPrice = AppUtils.initPayJianPrice(mPrice, price);

            resInteger =  Float.parseFloat(discount_price) + Float.parseFloat(Objects.requireNonNull(price));
        }

        id_id_discount_price_auap.setText("已优惠￥" + resInteger);

        id_id_order_price_auap.setText("￥" + mPrice);

        //请求抵扣接口
        AppUtils.initIntegralDeduction(AgentUpgradeAgentPayActivity.this, mPrice);

    }


    //积分抵扣设置
    public void initIntegralSetting(IntegralDeduction integralDeduction) {
        // An empty status leaves the screen unchanged. Status "1" shows the coupon area and the
        // points row; any other status hides the points row.
        String status = integralDeduction.getStatus();
        String use_status = integralDeduction.getUse_status();
        user_deduction = integralDeduction.getDeduction();
        String points_balance = integralDeduction.getPoints_balance();
        String reason = integralDeduction.getReason();
        String integral_name = integralDeduction.getIntegral_name();
        String integral_unit = integralDeduction.getIntegral_unit();

        if (!TextUtils.isEmpty(status)) {

            if (status.equals("1")) { //置灰判断

                id_ll_order_coupon_auap.setVisibility(View.VISIBLE);

                id_fl_integral_ev.setVisibility(View.VISIBLE);

                // use_status "1" means points can apply. The row shows count, unit, name and
                // money, and points start checked only while isOneEnter is true.
                if (use_status.equals("1")) { //可使用积分
                    user_integral = integralDeduction.getIntegral();

                    id_ch_selected_integral.setVisibility(View.VISIBLE);
                    id_tv_integral_desc_ev.setVisibility(View.GONE);
                    id_tv_integral_name_ev.setText(user_integral + integral_unit + integral_name + "-￥" + user_deduction);

                    String pay_price;
                    String sub_price;

                    if (isOneEnter) {
                        integral = user_integral;
                        sub_price = user_deduction;

                        id_ch_selected_integral.setChecked(true);
                    } else {
                        integral = "0";
                        sub_price = "0";

                        id_ch_selected_integral.setChecked(false);
                    }

                    //原来的价格减去抵用
                    pay_price = AppUtils.initPayJianPrice(mPrice, sub_price);

                    id_id_order_price_auap.setText("￥" + pay_price);

                    //优惠券和积分抵用
                    double user_deduction_double = Double.parseDouble(sub_price);
                    if (TextUtils.isEmpty(coupon_price)) {
                        couponPrice = Double.parseDouble("0");
                    } else {
                        couponPrice = Double.parseDouble(coupon_price);
                    }

                    //已优惠多少钱
                    if (couponPrice + user_deduction_double == 0) {
                        if (Float.parseFloat(discount_price) <= 0.00f) {
                            id_id_discount_price_auap.setText("");
                        } else {
                            id_id_discount_price_auap.setText("已优惠￥" + new DecimalFormat("0.00").format((Float.parseFloat(discount_price))));
                        }
                    } else {
                        id_id_discount_price_auap.setText("已优惠￥" + (Float.parseFloat(discount_price) + user_deduction_double + couponPrice));
                    }
                } else { //不可使用积分
                    // Points can't be used: the row shows the balance and the server's reason, and
                    // zero points are sent.
                    id_ch_selected_integral.setVisibility(View.GONE);
                    id_tv_integral_desc_ev.setVisibility(View.VISIBLE);
                    id_tv_integral_name_ev.setText("现有" + points_balance + integral_unit + integral_name);
                    id_tv_integral_desc_ev.setText(reason);
                    integral = "0";
                    id_ch_selected_integral.setChecked(false);
                }


            } else { //不显示使用积分
                id_fl_integral_ev.setVisibility(View.GONE);
            }

        }
    }


    //标识重复选择，只留一个是true
    public void selectCouponId(OwnCoupon coupons, boolean is) {
        for (int j = 0; j < mDatas.size(); j++) {
            if (mDatas.get(j).getId().equals(coupons.getId())) {
                mDatas.get(j).setChecked(is);
            } else {
                mDatas.get(j).setChecked(!is);
            }
            mDatas.set(j, (mDatas.get(j)));
        }
    }


    @Override
    public void onClick(View v) {
        // The WeChat and balance rows only swap the check icons and set typePay; the POS row also
        // requires login and starts payment at once.
        switch (v.getId()) {
            case R.id.ib_back_mpp:
                onBackPressed();
                break;
            case R.id.id_fl_wxpay_auap:

                id_iv_wechat_state_auap.setImageResource(R.mipmap.check_op_yes_icon);
                id_iv_balance_state_auap.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_pos_mechine_state_auap.setImageResource(R.mipmap.check_op_no_icon);
                typePay = WECHAT_TYPE;
                break;
            case R.id.id_fl_balance_auap:

                id_iv_wechat_state_auap.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_balance_state_auap.setImageResource(R.mipmap.check_op_yes_icon);
                id_iv_pos_mechine_state_auap.setImageResource(R.mipmap.check_op_no_icon);
                typePay = ACCOUNT_TYPE;
                break;
            case R.id.id_fl_pos_mechine_auap:
                if (VerificationUtils.isNotLoggedIn(this)) {
                    AppUtils.initOneKeyLogin(this, "");
                } else {
                    id_iv_wechat_state_auap.setImageResource(R.mipmap.check_op_no_icon);
                    id_iv_balance_state_auap.setImageResource(R.mipmap.check_op_no_icon);
                    id_iv_pos_mechine_state_auap.setImageResource(R.mipmap.check_op_yes_icon);
                    typePay = I_PAY_NOW;
                    initPay(I_PAY_NOW);
                }
                break;

            //积分
            case R.id.id_fl_integral_ev:

                // Relies on user_deduction and user_integral from initIntegralSetting. It toggles
                // the checkbox itself and records the choice in isOneEnter, so a later
                // initIntegralSetting keeps it.
                double user_deduction_double = Double.parseDouble(user_deduction);
                if (TextUtils.isEmpty(coupon_price)) {
                    couponPrice = Double.parseDouble("0");
                } else {
                    couponPrice = Double.parseDouble(coupon_price);
                }
                String pay_price;
                if (id_ch_selected_integral.isChecked()) {
                    integral = "0";
                    id_ch_selected_integral.setChecked(false);
                    isOneEnter = false;

                    // Unchecking shows mPrice unchanged, and the discount label becomes fixed plus
                    // coupon, for example 20 plus 10 shows "已优惠￥30.0".
                    pay_price = mPrice;
                    id_id_order_price_auap.setText("￥" + pay_price);

                    if (couponPrice == 0) {
                        if (Float.parseFloat(discount_price) <= 0.00f) {
                            id_id_discount_price_auap.setText("");
                        } else {
                            id_id_discount_price_auap.setText("已优惠￥" + new DecimalFormat("0.00").format((Float.parseFloat(discount_price))));
                        }
                    } else {
                        id_id_discount_price_auap.setText("已优惠￥" + (Float.parseFloat(discount_price) + couponPrice));
                    }

                } else {
                    // Checking sends all available points and subtracts their money value from
                    // mPrice for display only.
                    integral = user_integral;
                    id_ch_selected_integral.setChecked(true);
                    isOneEnter = true;

                    //原来的价格减去抵用
                    pay_price = AppUtils.initPayJianPrice(mPrice, user_deduction);
                    id_id_order_price_auap.setText("￥" + pay_price);

                    //优惠券和积分抵用
                    if (couponPrice + user_deduction_double == 0) {
                        if (Float.parseFloat(discount_price) <= 0.00f) {
                            id_id_discount_price_auap.setText("");
                        } else {
                            id_id_discount_price_auap.setText("已优惠￥" + new DecimalFormat("0.00").format((Float.parseFloat(discount_price))));
                        }
                    } else {
                        id_id_discount_price_auap.setText("已优惠￥" + (Float.parseFloat(discount_price) + user_deduction_double + couponPrice));
                    }
                }
                break;

            case R.id.id_btn_confirmation_payment_mpp:

               // A zero or negative amount always goes through balance and skips the icon check.
               // Otherwise initPayType's index maps 1 to WeChat, 2 to balance and 3 to POS; any
               // other value keeps the current typePay.
               if (Float.parseFloat(mPrice) <= 0) {
                    typePay = ACCOUNT_TYPE;
                } else {
                    int index = AppUtils.initPayType(this, id_iv_wechat_state_auap, id_iv_balance_state_auap, id_iv_pos_mechine_state_auap);
                    switch (index) {
                        case 1:
                            typePay = WECHAT_TYPE;
                            break;
                        case 3:
                            typePay = I_PAY_NOW;
                            break;
                        case 2:
                            typePay = ACCOUNT_TYPE;
                            break;
                    }
                }
                initPay(typePay);

                break;
        }
    }

    private void initPay(String payType) {
        // When isNotLoggedIn returns true, the one-key login flow runs instead of any payment.
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, "");
        } else {
            switch (payType) {
                case WECHAT_TYPE: //微信
                    initMechanismAgent();
                    break;
                case ACCOUNT_TYPE://余额
                    // The balance path stops here when AppUtils.accountIsPay rejects mPrice.
                    // Otherwise a confirmation popup is centered, and the order is created only
                    // from its confirm button.
                    if (!AppUtils.accountIsPay(AgentUpgradeAgentPayActivity.this, mPrice)) {
                        return;
                    }

                    initBalancePop();
                    balancePop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;

                case I_PAY_NOW: //POS机支付
                    initMechanismAgent();
                    break;
            }

        }
    }

    private void initBalancePop() {
        // Builds a new full-screen focusable popup on each call, with its text replaced by a
        // payment question and a translucent black background (ARGB 0x32000000).
        View popBank = getLayoutInflater().inflate(R.layout.popupwindow_ucentor_banks_isnot, null);
        TextView tv_pop_submit = popBank.findViewById(R.id.tv_pop_submit);
        TextView tv_pop_cancel = popBank.findViewById(R.id.tv_pop_cancel);
        TextView et_arbitrarily_price = popBank.findViewById(R.id.et_arbitrarily_price);
        et_arbitrarily_price.setText("您确定要支付吗?");
        tv_pop_submit.setText("确定");

        tv_pop_submit.setOnClickListener(v -> {
            // Sets balance payment again before creating the order, because the order callback
            // reads typePay.
            if (null != balancePop && balancePop.isShowing()) {
                //余额支付
                typePay = ACCOUNT_TYPE;//余额
                initMechanismAgent();
                balancePop.dismiss();
            }
        });

        tv_pop_cancel.setOnClickListener(v -> {
            if (null != balancePop && balancePop.isShowing()) {
                balancePop.dismiss();
            }
        });

        balancePop = new PopupWindow(popBank, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        balancePop.setAnimationStyle(R.style.ActionSheetDialogStyle);
        ColorDrawable dw2 = new ColorDrawable(0x32000000);
        balancePop.setBackgroundDrawable(dw2);

    }


    //创建代理订单
    private void initMechanismAgent() {
        // With no network, shows an error toast and creates no order.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(AgentUpgradeAgentPayActivity.this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }

        // A deselected coupon ("") is sent as "0".
        if (TextUtils.isEmpty(mCId)) {
            mCId = "0";
        }


        // Without a stored token, nothing is sent and no progress dialog is shown.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Sends the agent level, the platform, the group id from preferences, the coupon id and
        // the points to spend.
        map.put("agent_config_id", agent_config_id);
        map.put("source", "android");
        map.put("group_id", mMechanisms_id);
        map.put("coupon_id", mCId);
        map.put("integral", integral);


        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();

        // For the non-POS path the dialog stays up after success and is closed by the response
        // handling in initPayPromotional.
        ProgressDialog.getInstance().show(AgentUpgradeAgentPayActivity.this, "加载中");
        novate.post("/v1/ucentor/agents/create-order", map, new BaseSubscriber<ResponseBody>(AgentUpgradeAgentPayActivity.this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  推广赚钱 代理---onError" + e);
                ProgressDialog.getInstance().initDismissSuccessNoHint();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                String rt;
                try {
                    rt = new String(responseBody.bytes());
                    LogUtils.e("--  推广赚钱 代理---onNext" + rt);
                    JSONObject jsonObject = new JSONObject(rt);
                    int code = jsonObject.getInt("code");

                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // wx_config_id is stored before payment because initPayPromotional reads
                        // it back from preferences as config_id.
                        orderSn = data.getString("order_sn");

                        SharedPreferencesUtil.setMechanismWeChatId(AgentUpgradeAgentPayActivity.this, data.getInt("wx_config_id") + "");

                        // POS payment ends here: the dialog receives this order number with type
                        // 4, and no payment request is sent.
                        if (I_PAY_NOW.equals(typePay)) {
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                            new PosMachinePayDialog(AgentUpgradeAgentPayActivity.this, AgentUpgradeAgentPayActivity.this, 4, orderSn).builder().show();
                        } else {
                            //开始推广赚钱付钱
                            initPayPromotional(orderSn);
                        }

                    } else {
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                        ToastUtil.showCustomToast(AgentUpgradeAgentPayActivity.this, "购买错误!", getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    //推广赚钱支付
    //"/v1/ucentor/pays/pay"
    private void initPayPromotional(String order_sn) {

        // Needs the order number from initMechanismAgent and the config id it stored; typePay is
        // sent as pay_type.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("order_sn", order_sn);
        map.put("type", "agent");
        map.put("config_id", SharedPreferencesUtil.getMechanismWeChatId(AgentUpgradeAgentPayActivity.this));
        map.put("trade_type", "APP");
        map.put("source", "Android");
        map.put("pay_type", typePay);

        Novate novate = new Novate.Builder(AgentUpgradeAgentPayActivity.this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();

        novate.post("/v1/ucentor/pays/pay", map, new BaseSubscriber<ResponseBody>(AgentUpgradeAgentPayActivity.this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "----onError---" + e.getCode());
                ProgressDialog.getInstance().initDismissSuccessNoHint();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                String rt;
                try {
                    rt = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", "----拉起微信支付---" + rt);
                    JSONObject jsonObject = new JSONObject(rt);
                    int code = jsonObject.getInt("code");
                    // The progress dialog closes as soon as a response parses, whatever its code.
                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                    if (code == 200) {

                        JSONObject data = jsonObject.getJSONObject("data");
                        // Records the agent id and the "agent" type in AppUtils' static fields
                        // before payment starts.
                        AppUtils.goods_id = agent_config_id;
                        AppUtils.goods_type = "agent";
                        // Only WeChat and balance are handled here. WeChat builds the request from
                        // the six returned fields and passes it to WX_Pay with "15". Balance opens
                        // the form check for "goods_agent" when the stored live-into status is
                        // empty, and the purchase-success finish otherwise.
                        switch (typePay) {
                            case WECHAT_TYPE: //微信支付
                                WechatPay wechatPay = new WechatPay();
                                wechatPay.setAppid(data.getString("appid"));
                                wechatPay.setPartnerid(data.getString("partnerid"));
                                wechatPay.setPrepayid(data.getString("prepayid"));
                                wechatPay.setNoncestr(data.getString("noncestr"));
                                wechatPay.setTimestamp(data.getString("timestamp"));
                                wechatPay.setSign(data.getString("sign"));
                                new WX_Pay(AgentUpgradeAgentPayActivity.this).pay(wechatPay, "15");
                                break;
                            case ACCOUNT_TYPE://余额
                                if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(AgentUpgradeAgentPayActivity.this))) {
                                    AppUtils.initUniversalFormIsFill(AgentUpgradeAgentPayActivity.this, "goods_agent");
                                } else {
                                    AppUtils.initProductPurchaseSuccessFinish(AgentUpgradeAgentPayActivity.this);
                                }
                                break;
                        }
                    } else {
                        // For any other code, the server's message is shown in an error toast.
                        String desc = jsonObject.getString("message");
                        ToastUtil.showCustomToast(AgentUpgradeAgentPayActivity.this, desc, getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }


}
