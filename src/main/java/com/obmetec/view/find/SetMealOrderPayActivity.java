/*
 * Shows the payment screen for one package order and takes it from price display to payment. On
 * start it fetches the package's title, cover, gift labels and price. If the price is above zero
 * it loads coupons, and the chosen coupon and points deduction then refine the price. The fields
 * mPrice, mOriginalPrice, mCId, coupon_price, integral and typePay are shared by the callbacks and
 * click handlers, and they hold the current selection. A confirmed payment first posts the order
 * through setMealPost, which stores the order number and WeChat config id. It then either calls
 * initPaySetMeal for WeChat or balance payment, or opens the POS dialog. Balance payment goes
 * through a confirmation popup before the order is posted.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.simcpux.WX_Pay;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.PackageMineEvent;
import com.obmetec.util.view.PosMachinePayDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.adapter.OrderCouponAdapter;
import com.obmetec.view.find.bean.IntegralDeduction;
import com.obmetec.view.find.bean.OwnCoupon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐订单支付
 */

public class SetMealOrderPayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.id_sdv_avatar)
    RoundImageView id_sdv_avatar;
    @BindView(R.id.id_tv_nickname)
    TextView id_tv_nickname;
    @BindView(R.id.id_tv_set_meal_label)
    TextView id_tv_set_meal_label;
    @BindView(R.id.ib_back_ov)
    ImageButton ib_back_ov;
    @BindView(R.id.id_tv_normal_price)
    TextView id_tv_normal_price;
    @BindView(R.id.id_tv_price)
    TextView id_tv_price;
    @BindView(R.id.id_tv_events_cost)
    TextView id_tv_events_cost;
    @BindView(R.id.id_ll_order_coupon_ov)
    LinearLayout id_ll_order_coupon_ov;
    @BindView(R.id.id_tv_integral_desc_ev)
    TextView id_tv_integral_desc_ev;
    @BindView(R.id.id_rrv_use_coupon_ov)
    RecyclerView id_rrv_use_coupon_ov;
    @BindView(R.id.id_fl_wxpay_ov)
    FrameLayout id_fl_wxpay_ov;
    @BindView(R.id.id_fl_alipay_ov)
    FrameLayout id_fl_alipay_ov;
    @BindView(R.id.id_fl_balance_ov)
    FrameLayout id_fl_balance_ov;
    @BindView(R.id.id_fl_pos_mechine_ov)
    FrameLayout id_fl_pos_mechine_ov;
    @BindView(R.id.id_fl_integral_ev)
    FrameLayout id_fl_integral_ev;
    @BindView(R.id.id_iv_wechat_state_ov)
    ImageView id_iv_wechat_state_ov;    //微信支付图标
    @BindView(R.id.id_iv_alipay_state_ov)
    ImageView id_iv_alipay_state_ov;    //支付宝支付图标
    @BindView(R.id.id_iv_pos_mechine_state_ov)
    ImageView id_iv_pos_mechine_state_ov;  //POS机支付图标
    @BindView(R.id.id_iv_balance_state_ov)
    ImageView id_iv_balance_state_ov;   //余额支付图标
    @BindView(R.id.id_btn_confirmation_payment_ov)
    Button id_btn_confirmation_payment_ov;
    @BindView(R.id.id_tv_money)
    TextView id_tv_money;          //余额
    @BindView(R.id.id_id_order_price_ov)
    TextView id_id_order_price_ov;       //合计
    @BindView(R.id.id_id_discount_price_ov)
    TextView id_id_discount_price_ov;    //提示，已优惠多少
    @BindView(R.id.id_ch_selected_integral)
    CheckBox id_ch_selected_integral;    //是否使用积分抵扣
    @BindView(R.id.id_tv_integral_name_ev)
    TextView id_tv_integral_name_ev;    //积分兑现简述
    /**
     * Payment method: one of the four type constants below. It decides which branch initPay,
     * setMealPost and initPaySetMeal take, and it starts as WeChat.
     */
    private String typePay = "wxpay";
    /**
     * Package id read from the "id" intent extra; it is used in the request URLs and passed on as
     * the goods id.
     */
    private String id;
    private PopupWindow balancePop;
    /**
     * mCost_price is the server's cost_price and may be empty. mPrice is the current payable price
     * after any coupon, before points deduction, as shown in the total.
     */
    private String mCost_price, mPrice;
    /**
     * user_deduction is the money value of the points deduction, coupon_price is the chosen
     * coupon's price, and mCId is the chosen coupon id ("" when none). setMealPost turns an empty
     * mCId into "0" before posting.
     */
    private String user_deduction, coupon_price = "0", mCId = "0";
    private String orderSn;
    /**
     * Coupon list filled by AppUtils.initOrderCoupon and shared with the adapter, so check-state
     * changes here show after notifyDataSetChanged.
     */
    private final List<OwnCoupon> mDatas = new ArrayList<>();
    /**
     * Position of the last coupon handled; -2 means none yet. The coupon-load listener sets it to
     * 0 when it preselects the first coupon.
     */
    private int mPos = -2;
    /**
     * Points amount sent with the order; "0" means points are not used.
     */
    private String integral = "0";
    /**
     * When true, initIntegralSetting preselects the points deduction; the points row toggles it
     * together with the checkbox.
     */
    private boolean isOneEnter = true;
    private double couponPrice;
    private static final String WECHAT_TYPE = "wxpay";
    private static final String ALIPAY_TYPE = "alipay";
    private static final String I_PAY_NOW = "ipaynow";
    private static final String ACCOUNT_TYPE = "account";
    /**
     * Gift labels joined with "+", sent as give_info when the order is posted; it stays "" if the
     * response has no labels.
     */
    private String substring = "";
    public static SetMealOrderPayActivity instance;
    /**
     * mOriginalPrice is the price before any coupon, and initCouponPrice restarts from it so
     * coupons never stack. user_integral is the points amount used when the deduction is selected.
     */
    private String mOriginalPrice, user_integral;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_meal_order_pay;
    }

    @Override
    public void initView() {
        // Sets the strike-through flag on the standard price so it reads as the crossed-out price
        // beside the actual one.
        id_tv_normal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // Publishes this screen through the static field before any request is sent.
        instance = this;
        initOnClickListener();
        initData();
    }

    /**
     * Reads the package id before initPackageMine, because that request puts the id in its URL;
     * then it shows the wallet balance.
     */
    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        initPackageMine();
        // A cached wallet value is shown directly; if it is empty, AppUtils.initUserWallet is
        // handed the TextView to fill.
        String wallet = SharedPreferencesUtil.getWallet(this);
        if (TextUtils.isEmpty(wallet)) {
            AppUtils.initUserWallet(this, id_tv_money);
        } else {
            id_tv_money.setText("剩余: ￥" + wallet);
        }
    }

    /**
     * Wires every clickable row and button to onClick.
     */
    private void initOnClickListener() {
        id_btn_confirmation_payment_ov.setOnClickListener(this);
        id_fl_balance_ov.setOnClickListener(this);
        id_fl_wxpay_ov.setOnClickListener(this);
        id_fl_alipay_ov.setOnClickListener(this);
        ib_back_ov.setOnClickListener(this);
        id_fl_pos_mechine_ov.setOnClickListener(this);
        id_fl_integral_ev.setOnClickListener(this);
        // The POS payment row is shown only when the stored flag is "1"; any other value hides it.
        if (SharedPreferencesUtil.getHasPos(this).equals("1")) {
            id_fl_pos_mechine_ov.setVisibility(View.VISIBLE);
        } else {
            id_fl_pos_mechine_ov.setVisibility(View.GONE);
        }
    }

    /**
     * 商品详情
     */
    private void initPackageMine() {
        // The parameter map stays empty because the package id travels in the URL path.
        Map<String, Object> params = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(params)
                .addCookie(false)
                .addCache(false)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))//添加公共参数
                .build();
        novate.get("/api/api/product/package/myself-pay-info/" + id, params, new MyBaseSubscriber<ResponseBody>(this) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  商品信息---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Reads the whole body once into a String, which is then parsed as JSON.
                    String response = new String(responseBody.bytes());
                    LogUtils.e("--  商品信息---onNext" + response);
                    JSONObject js = new JSONObject(response);
                    JSONObject data = js.optJSONObject("data");
                    // If "data" is missing or empty, nothing is rendered and no coupons are
                    // loaded.
                    if (data != null && data.length() > 0) {
                        String title = data.getString("title");   //套餐名称
                        String cover = data.getString("cover"); //套餐图片
                        String package_price = data.getString("price");  //套餐价格
                        //套餐头像名称
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.placeholder);
                        // Loads the cover with disk caching turned off and a placeholder while
                        // loading.
                        Glide.with(SetMealOrderPayActivity.this).load(cover).apply(options).into(id_sdv_avatar);
                        id_tv_nickname.setText(title);
                        JSONObject jsonObject = data.optJSONObject("ads_info");
                        if (jsonObject != null && jsonObject.length() > 0) {
                            JSONArray key_name = jsonObject.optJSONArray("key_name");
                            List<String> stringList = new ArrayList<>();
                            for (int i = 0; i < key_name.length(); i++) {
                                stringList.add(key_name.optString(i));
                            }
                            // Example: labels ["A","B"] give toString "[A, B]", then replace gives
                            // "[A+B]", and dropping the first and last characters gives "A+B". The
                            // same string is later sent as give_info.
                            if (stringList.size() > 0) {
                                id_tv_set_meal_label.setVisibility(View.VISIBLE);
                                String replace = stringList.toString().replace(", ", "+");
                                substring = replace.substring(1, replace.length() - 1);
                                LogUtils.e("zzz", substring + "--");
                                id_tv_set_meal_label.setText(substring);
                            } else {
                                id_tv_set_meal_label.setVisibility(View.GONE);
                            }
                        }

                        JSONObject priceJs = data.optJSONObject("price_info");
                        if (priceJs != null && priceJs.length() > 0) {
                            String find_price = priceJs.getString("find_price");
                            mCost_price = priceJs.getString("cost_price");

                            // Payable price: with no cost price it is find_price alone; otherwise
                            // it is cost plus find_price as a float. For example, cost "10" and
                            // find "90" give "100.0".
                            if (TextUtils.isEmpty(mCost_price)) {
                                mPrice = find_price;
                            } else {
                                float costFloat = Float.parseFloat(mCost_price);
                                float find1Float = Float.parseFloat(find_price);
                                float priceFloat = costFloat + find1Float;
                                mPrice = String.valueOf(priceFloat);
                            }
                            // Keeps the coupon-free price so that each coupon change recomputes
                            // from it instead of from an already-discounted value.
                            mOriginalPrice = mPrice;
                            //套餐价格
                            id_tv_price.setText(mPrice);
                            id_id_order_price_ov.setText("￥" + mPrice);
                            float packageFloat = Float.parseFloat(package_price);
                            float find1Float = Float.parseFloat(find_price);
                            // The struck-through standard price is filled only when the package
                            // price is above find_price, and the cost price is added to it when
                            // present. Otherwise the view keeps its layout text.
                            if (packageFloat > find1Float) {
                                if (!TextUtils.isEmpty(mCost_price)) {
                                    float costFloat = Float.parseFloat(mCost_price);
                                    float find1Float1 = Float.parseFloat(package_price);
                                    float priceFloat = costFloat + find1Float1;
                                    id_tv_normal_price.setText("￥" + priceFloat);    //标准价格
                                } else {
                                    id_tv_normal_price.setText("￥" + package_price);    //标准价格
                                }
                            }

                            float mPriceFloat = Float.parseFloat(mPrice);
                            // Coupons, and through them the points deduction, are set up only for
                            // a price above zero; a free package skips both.
                            if (mPriceFloat > 0) {
                                initPayUseCoupon();
                            }
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 支付可使用优惠券
     */
    private void initPayUseCoupon() {
        // Builds the coupon list, which AppUtils fills asynchronously. It then wires the item
        // clicks and the listener that runs when the list has loaded.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        id_rrv_use_coupon_ov.setLayoutManager(layoutManager);
        AppUtils appUtils = new AppUtils();
        OrderCouponAdapter couponMineAdapter = appUtils.initOrderCoupon(this, "35", id, mDatas, id_rrv_use_coupon_ov, id_ll_order_coupon_ov);
        // Clicking the same position again only toggles that item. Clicking a new position also
        // sets every other coupon through selectCouponId. Unchecking leaves price "" and mCId "",
        // so initCouponPrice shows no discount.
        couponMineAdapter.setOnItemClickListener((view, pos) -> {
            boolean checked = mDatas.get(pos).isChecked();
            String price = "";
            if (mPos == pos) {
                if (checked) {
                    mDatas.get(pos).setChecked(false);
                    mCId = "";
                } else {
                    mDatas.get(pos).setChecked(true);
                    mCId = mDatas.get(pos).getId();
                    price = mDatas.get(pos).getPrice();
                }
            } else {
                if (checked) {
                    mDatas.get(pos).setChecked(false);
                    selectCouponId(mDatas.get(pos), false);
                    mCId = "";
                } else {
                    mDatas.get(pos).setChecked(true);
                    selectCouponId(mDatas.get(pos), true);
                    mCId = mDatas.get(pos).getId();
                    price = mDatas.get(pos).getPrice();
                }
            }
            // Stores the clicked position so that the next click can tell a repeat tap from a new
            // choice.
            mPos = pos;
            couponMineAdapter.notifyDataSetChanged();
            initCouponPrice(price);
        });

        //HTTP请求回来的监听
        appUtils.setOnListener(() -> {
            if (mDatas.size() > 0) {
                mCId = mDatas.get(0).getId();
                mPos = 0;
                initCouponPrice(mDatas.get(0).getPrice());
            } else {
                AppUtils.initIntegralDeduction(this, mPrice);
            }
        });
    }

    /**
     * 根据
     *
     * @param price 优惠券价格选择是否能够优惠
     */
    private void initCouponPrice(String price) {
        // Restarts from the coupon-free price so that switching coupons never applies two
        // discounts.
        mPrice = mOriginalPrice;
        coupon_price = price;
        // With no coupon id the discount label and the cost notice are cleared, and mPrice stays
        // at the original price.
        if (TextUtils.isEmpty(mCId)) {
            id_id_discount_price_ov.setText("");
            id_tv_events_cost.setVisibility(View.GONE);
        } else {
            id_id_discount_price_ov.setText("已优惠￥" + price);
            double mCost = TextUtils.isEmpty(mCost_price) ? 0 : Double.parseDouble(mCost_price);   //成本价
            double mOriginal = TextUtils.isEmpty(mPrice) ? 0 : Double.parseDouble(mPrice);    //原价
            double mPrices = Double.parseDouble(price);
            // The coupon may only eat into the part above cost. Example: original 100, cost 30 and
            // coupon 20 give a discountable 70, so the price is 70-20+30 = "80.00". A coupon of 80
            // exceeds 70, so the price becomes the cost "30.00" and the cost notice shows.
            double mDiscountable = mOriginal - mCost;     //原价-成本价
            if (mPrices <= mDiscountable) {     //优惠折扣价不大于原价-成本价
                mPrice = String.format(Locale.US, "%.2f", mDiscountable - mPrices + mCost);   //优惠价等于原价-优惠折扣价
                id_tv_events_cost.setVisibility(View.GONE);
            } else {
                mPrice = String.format(Locale.US, "%.2f", mCost);  //否则，支付价格就等于成本价
                if (mCost > 0) {
                    id_tv_events_cost.setVisibility(View.VISIBLE);
                }
            }
        }
        // The total shows the coupon-adjusted price before points; the deduction is added on top
        // from the next call.
        id_id_order_price_ov.setText("￥" + mPrice); //套餐价格

        // Hands the coupon-adjusted price to AppUtils so the points deduction is worked out
        // against it.
        AppUtils.initIntegralDeduction(this, mPrice);
    }

    /**
     * Applies points-deduction settings. Status "1" shows the row, and use_status "1" makes the
     * checkbox usable; otherwise the reason text is shown and integral is forced to "0". An empty
     * status changes nothing.
     */
    public void initIntegralSetting(IntegralDeduction integralDeduction) {
        String status = integralDeduction.getStatus();  //0 关闭   1开启
        String use_status = integralDeduction.getUse_status();
        user_deduction = integralDeduction.getDeduction();
        String user_integrals = integralDeduction.getPoints_balance();
        String reason = integralDeduction.getReason();
        String integral_name = integralDeduction.getIntegral_name();
        String integral_unit = integralDeduction.getIntegral_unit();
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("1")) {
                id_ll_order_coupon_ov.setVisibility(View.VISIBLE);
                id_fl_integral_ev.setVisibility(View.VISIBLE);
                if (use_status.equals("1")) {   //可使用
                    user_integral = integralDeduction.getIntegral();
                    id_ch_selected_integral.setVisibility(View.VISIBLE);
                    id_tv_integral_desc_ev.setVisibility(View.GONE);
                    String integralDesc = user_integral + integral_unit + integral_name + "-" + "￥" + user_deduction;
                    id_tv_integral_name_ev.setText(integralDesc);
                    String deduction;
                    // On first setup, or after the user re-enabled points, the full deduction is
                    // preselected. After the user turned points off, it stays off.
                    if (isOneEnter) {  //第一次进来默认选择并计算扣除积分多少钱
                        integral = user_integral;
                        deduction = user_deduction;
                        id_ch_selected_integral.setChecked(true);
                    } else {
                        integral = "0";
                        deduction = "0";
                        id_ch_selected_integral.setChecked(false);
                    }
                    // The total shows AppUtils.initPayJianPrice of mPrice and the deduction, but
                    // mPrice itself keeps the coupon-only value.
                    String mPayPrice = AppUtils.initPayJianPrice(mPrice, deduction);
                    id_id_order_price_ov.setText("￥" + mPayPrice);

                    double deductionPrice = Double.parseDouble(deduction);   //积分抵扣
                    if (TextUtils.isEmpty(coupon_price)) {     //优惠劵价格
                        couponPrice = 0.00d;
                    } else {
                        couponPrice = Double.parseDouble(coupon_price);
                    }
                    // The saving label adds coupon and deduction as doubles. For example, coupon
                    // 20 and deduction 5 show "已优惠￥25.0", and zero for both clears the label.
                    if ((couponPrice + deductionPrice) == 0) {
                        id_id_discount_price_ov.setText("");
                    } else {
                        id_id_discount_price_ov.setText("已优惠￥" + (deductionPrice + couponPrice));
                    }
                } else {
                    id_ch_selected_integral.setVisibility(View.GONE);
                    id_tv_integral_desc_ev.setVisibility(View.VISIBLE);
                    id_tv_integral_name_ev.setText("现有" + user_integrals + integral_unit + integral_name);
                    id_tv_integral_desc_ev.setText(reason);
                    integral = "0"; //不使用积分

                    id_ch_selected_integral.setChecked(false);
                }
            } else {
                id_fl_integral_ev.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param model 选择优惠券ID
     */
    public void selectCouponId(OwnCoupon model, boolean isTrue) {
        // Matches coupons by id, not by position, and sets the matching coupon to isTrue and every
        // other coupon to the opposite value.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getId().equals(model.getId())) {
                mDatas.get(i).setChecked(isTrue);
            } else {
                mDatas.get(i).setChecked(!isTrue);
            }
            mDatas.set(i, mDatas.get(i));
        }
    }


    /**
     * 套餐支付微信支付宝订单
     */
    private void initPaySetMeal(String order_sn) {
        // Requests payment parameters for an existing order, only when a login token is stored;
        // without one nothing happens. The config_id read here is the one setMealPost saved, so it
        // must run after setMealPost.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) { //已经登录
            Map<String, Object> params = new HashMap<>();
            params.put("order_sn", order_sn);
            params.put("type", "package");
            params.put("config_id", SharedPreferencesUtil.getMechanismWeChatId(this));
            params.put("trade_type", "APP");
            params.put("source", "Android");
            params.put("pay_type", typePay);
            Novate novate = new Novate.Builder(this)
                    .addParameters(params)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            // Posts to SERVER_PATH rather than SERVER_PATH_I, the base used by the other requests
            // here.
            novate.post("/v1/ucentor/pays/pay", params, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("PAYLOG", "----onError---" + e.getCode());
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String response = new String(responseBody.bytes());
                        JSONObject js = new JSONObject(response);
                        int code = js.getInt("code");
                        if (code == 200) {
                            JSONObject data = js.getJSONObject("data");
                            // Stores the package id and type in AppUtils's static fields before
                            // payment starts, overwriting any previous values.
                            AppUtils.goods_id = id;
                            AppUtils.goods_type = "package";
                            // WeChat copies the six signed fields into a WechatPay bean and hands
                            // it to WX_Pay. Balance opens the success page, posts a
                            // PackageMineEvent and leaves this screen. Any other type does nothing
                            // here.
                            switch (typePay) {
                                case WECHAT_TYPE:   //微信支付
                                    LogUtils.e("PAYLOG", "----拉起微信支付---" + response);
                                    WechatPay bean = new WechatPay();
                                    String appid = data.getString("appid");
                                    String partnerid = data.getString("partnerid");
                                    String prepayid = data.getString("prepayid");
                                    String noncestr = data.getString("noncestr");
                                    String timestamp = data.getString("timestamp");
                                    String sign = data.getString("sign");
                                    bean.setAppid(appid);
                                    bean.setPartnerid(partnerid);
                                    bean.setPrepayid(prepayid);
                                    bean.setNoncestr(noncestr);
                                    bean.setTimestamp(timestamp);
                                    bean.setSign(sign);
                                    WX_Pay wx_pay = new WX_Pay(SetMealOrderPayActivity.this);
                                    wx_pay.pay(bean, "33");
                                    break;
                                case ACCOUNT_TYPE:  //余额支付
                                    LogUtils.e("PAYLOG", "----余额支付---" + response);
                                    Intent intent = new Intent(context, PurchaseSuccessActivity.class);
                                    intent.putExtra("goods_type", "goods_package");
                                    intent.putExtra("goods_id", id);
                                    intent.putExtra("order", id);
                                    context.startActivity(intent);
                                    //套餐支付成功之后修改 《我的》我的套餐
                                    EventBus.getDefault().post(new PackageMineEvent("购买成功"));
                                    onBackPressed();
                                    break;
                            }
                        } else {  //错误信息
                            String message = js.getString("message");
                            ToastUtil.showCustomToast(SetMealOrderPayActivity.this, message, getResources().getColor(R.color.toast_color_error));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }

    /**
     * 套餐订单生成
     */
    private void setMealPost() {
        // Creates the order for the current selection. It needs network and a login token; with no
        // network a toast shows, and with no token it returns without a message.
        boolean status = NetStatusUtil.getStatus(this);
        if (!status) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
        } else {

            if (TextUtils.isEmpty(mCId)) {
                mCId = "0";
            }
            Map<String, Object> params = new HashMap<>();
            params.put("share_uid", SharedPreferencesUtil.getUserId(this));
            params.put("source", "android");
            params.put("coupon_id", mCId);
            params.put("writer_uid", "0");
            params.put("live_id", SharedPreferencesUtil.getLiveId(this));
            // Sends the points amount chosen through the checkbox; "0" means no deduction.
            params.put("integral", integral);//         使用积分
            params.put("batch", "0");
            params.put("give_info", substring);//          赠品信息 12+14+16
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) { //已经登录
                Novate novate = new Novate.Builder(this)
                        .addParameters(params)
                        .baseUrl(RequestPath.SERVER_PATH_I)
                        .addHeader(AppUtils.getHeader(this))
                        .addCache(false)
                        .addLog(false)
                        .build();
                // On code 200 the order number is kept and the returned WeChat config id is saved
                // for initPaySetMeal. Other codes are ignored without a message.
                novate.post("/api/api/goods/payment/38/" + id, params, new MyBaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  购买套餐获取订单---onError" + e);
                        ToastUtil.showCustomToast(SetMealOrderPayActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String response = new String(responseBody.bytes());
                            LogUtils.e("PAYLOG", "  购买套餐获取订单 －－－" + response);
                            JSONObject js = new JSONObject(response);
                            int code = js.getInt("code");
                            if (code == 200) {
                                JSONObject jsonObject = js.getJSONObject("data");
                                orderSn = jsonObject.getString("order_sn");
                                int wx_config_id = jsonObject.getInt("wx_config_id");
                                SharedPreferencesUtil.setMechanismWeChatId(SetMealOrderPayActivity.this, "" + wx_config_id);
                                // WeChat and balance both continue in initPaySetMeal with the new
                                // order number, while POS opens the POS dialog for that order
                                // instead.
                                switch (typePay) {
                                    case WECHAT_TYPE:   //微信支付
                                        initPaySetMeal(orderSn);
                                        break;
                                    case ACCOUNT_TYPE:  //余额支付
                                        initPaySetMeal(orderSn);
                                        break;
                                    case I_PAY_NOW:  //POS机支付
                                        LogUtils.e("PAYLOG", "----POS机支付---" + response);
                                        PosMachinePayDialog posMachinePayDialog = new PosMachinePayDialog(SetMealOrderPayActivity.this, SetMealOrderPayActivity.this, 38, orderSn);
                                        posMachinePayDialog.builder().show();
                                        break;
                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * 初始化余额支付弹窗
     */
    private void initBalancePop() {
        //绑定布局
        View balance_pop;
        // Builds a new full-screen, focusable confirmation popup on each call and replaces
        // balancePop.
        balance_pop = getLayoutInflater().inflate(R.layout.popupwindow_ucentor_banks_isnot, null);
        //控件
        TextView tv_pop_submit = balance_pop.findViewById(R.id.tv_pop_submit);
        TextView tv_pop_cancel = balance_pop.findViewById(R.id.tv_pop_cancel);
        TextView et_arbitrarily_price = balance_pop.findViewById(R.id.et_arbitrarily_price);
        et_arbitrarily_price.setText("您确定要支付吗?");
        tv_pop_submit.setText("确定");
        tv_pop_submit.setOnClickListener(v -> {
//                支付
            if (null != balancePop && balancePop.isShowing()) {
                // Confirming switches to balance payment and posts the order. It acts only while
                // the popup is showing, so a stale reference cannot start a second order.
                typePay = ACCOUNT_TYPE;
                setMealPost();
                balancePop.dismiss();
            }
        });
        tv_pop_cancel.setOnClickListener(v -> {
            if (null != balancePop && balancePop.isShowing()) {
                balancePop.dismiss();
            }
        });

        // The last argument makes the popup focusable, so it takes touch and back-key input while
        // open.
        balancePop = new PopupWindow(balance_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        balancePop.setAnimationStyle(R.style.ActionSheetDialogStyle);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x32000000);
        balancePop.setBackgroundDrawable(dw);
    }

    /**
     * Routes all clicks. Confirm resolves the payment type and pays, and each payment row marks
     * its icon and sets typePay. The POS row also pays at once after the login check. The points
     * row toggles the deduction and redraws the total and the saving label.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btn_confirmation_payment_ov: //确认支付
                // Ignores confirm until the price has been loaded.
                if (TextUtils.isEmpty(mPrice)) {
                    break;
                }
                // A price of zero or less is always paid from the balance, whatever row is marked.
                if (Float.parseFloat(mPrice) <= 0) {
                    typePay = ACCOUNT_TYPE;
                } else {
                    // AppUtils.initPayType reads the state icons: 1 is WeChat, 2 balance, 3 POS.
                    // Any other value keeps the earlier typePay.
                    int mChecked = AppUtils.initPayType(this, id_iv_wechat_state_ov, id_iv_balance_state_ov, id_iv_pos_mechine_state_ov);
                    switch (mChecked) {
                        case 1:     //微信支付
                            typePay = WECHAT_TYPE;
                            break;
                        case 2:     //余额支付
                            typePay = ACCOUNT_TYPE;
                            break;
                        case 3:     //POS机支付
                            typePay = I_PAY_NOW;
                            break;
                    }
                }

                initPay(typePay);  //选择支付方式支付

                break;
            // Choosing a row only updates the icons and typePay; payment starts from the confirm
            // button.
            case R.id.id_fl_wxpay_ov:     //微信支付
                id_iv_wechat_state_ov.setImageResource(R.mipmap.check_op_yes_icon);
                id_iv_alipay_state_ov.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_balance_state_ov.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_pos_mechine_state_ov.setImageResource(R.mipmap.check_op_no_icon);
                typePay = WECHAT_TYPE;
                break;
            case R.id.id_fl_balance_ov:  //余额支付
                id_iv_wechat_state_ov.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_alipay_state_ov.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_balance_state_ov.setImageResource(R.mipmap.check_op_yes_icon);
                id_iv_pos_mechine_state_ov.setImageResource(R.mipmap.check_op_no_icon);
                typePay = ACCOUNT_TYPE;
                break;
            case R.id.id_fl_alipay_ov:  //支付宝
                id_iv_wechat_state_ov.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_alipay_state_ov.setImageResource(R.mipmap.check_op_yes_icon);
                id_iv_balance_state_ov.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_pos_mechine_state_ov.setImageResource(R.mipmap.check_op_no_icon);
                typePay = ALIPAY_TYPE;
                break;
            case R.id.ib_back_ov:   //返回
                onBackPressed();
                break;
            case R.id.id_fl_pos_mechine_ov:  //POS机支付

                // When isNotLoggedIn returns true, one-key login is started and the POS selection does
                // not go ahead.
                if (VerificationUtils.isNotLoggedIn(this)) {
                    AppUtils.initOneKeyLogin(this, "");
                    return;
                }
                id_iv_wechat_state_ov.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_alipay_state_ov.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_balance_state_ov.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_pos_mechine_state_ov.setImageResource(R.mipmap.check_op_yes_icon);
                typePay = I_PAY_NOW;
                initPay(typePay);
                break;
            case R.id.id_fl_integral_ev:  //积分用作抵扣
                // Does nothing while the checkbox is hidden, that is while points cannot be used.
                if (id_ch_selected_integral.getVisibility() != View.VISIBLE) {
                    break;
                }
                double user_deductions = Double.parseDouble(user_deduction);   //积分抵扣
                if (TextUtils.isEmpty(coupon_price)) {     //优惠劵价格
                    couponPrice = 0.00d;
                } else {
                    couponPrice = Double.parseDouble(coupon_price);
                }

                // Turning points off sets integral to "0" and shows mPrice. isOneEnter becomes
                // false, so later initIntegralSetting calls keep it off. Turning points on
                // restores user_integral and the deducted total.
                if (id_ch_selected_integral.isChecked()) {
//                    不使用积分
                    integral = "0";
                    id_ch_selected_integral.setChecked(false);
                    isOneEnter = false;
                    id_id_order_price_ov.setText("￥" + mPrice);   //不扣除积分的价格

                    if (couponPrice == 0) {
                        id_id_discount_price_ov.setText("");
                    } else {
                        id_id_discount_price_ov.setText("已优惠￥" + couponPrice);
                    }
                } else {
//                    使用积分
                    integral = user_integral;
                    id_ch_selected_integral.setChecked(true);
                    isOneEnter = true;
                    String mPayPrice = AppUtils.initPayJianPrice(mPrice, user_deduction);
                    id_id_order_price_ov.setText("￥" + mPayPrice);

                    // The saving label shows coupon plus deduction, or is cleared when both are
                    // zero.
                    if ((couponPrice + user_deductions) == 0) {
                        id_id_discount_price_ov.setText("");
                    } else {
                        id_id_discount_price_ov.setText("已优惠￥" + (user_deductions + couponPrice));
                    }
                }
                break;
        }
    }

    /**
     * 支付
     */
    private void initPay(String s) {
        // Without a package id no payment starts.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        switch (s) {
            // WeChat and POS post the order at once. Balance first asks AppUtils.accountIsPay
            // whether mPrice can be paid from the balance, then shows the confirmation popup, and
            // the order is posted only from its submit button.
            case WECHAT_TYPE:   //微信支付
            case I_PAY_NOW:     //POS机支付
                setMealPost();
                break;
            case ACCOUNT_TYPE:  //余额支付
                boolean accountIsPay = AppUtils.accountIsPay(this, mPrice);
                if (!accountIsPay) {
                    return;
                }
                initBalancePop();
                balancePop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
        }


    }

}
