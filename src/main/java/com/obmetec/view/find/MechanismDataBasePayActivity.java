/*
 * Runs the checkout screen for buying one repository item of a mechanism. It reads the item id,
 * title and price from the launching Intent and lets the user pick a coupon, an integral deduction
 * and a pay method. Coupon taps and the integral data keep the shared fields mPrice, coupon_price,
 * mCId and integral in step, and these fields feed the order request. Confirming goes through
 * initPay, which may first show a balance confirmation popup. initDataBase then posts the order
 * and either opens a PosMachinePayDialog or calls initPayDataBase, which requests payment and
 * starts the balance or WeChat follow-up.
 */
package com.obmetec.view.find;

import android.content.Intent;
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
import com.obmetec.view.find.adapter.OrderCouponAdapter;
import com.obmetec.view.find.bean.IntegralDeduction;
import com.obmetec.view.find.bean.OwnCoupon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Explanation：机构资料库支付
 */

public class MechanismDataBasePayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three pay_type values sent to the pay endpoint and switched on in initPay and
     * initPayDataBase; typePay is only ever assigned one of them.
     */
    private static final String ACCOUNT_TYPE = "account";
    private static final String WECHAT_TYPE = "wxpay";
    private static final String I_PAY_NOW = "ipaynow";
    /**
     * Static handle set in initView to the current screen; nothing in this class clears it.
     */
    public static MechanismDataBasePayActivity instance;
    @BindView(R.id.ib_back_mdbp)
    ImageButton ib_back_mdbp;
    @BindView(R.id.id_tv_nickname_mdbp)
    TextView id_tv_nickname_mdbp;
    @BindView(R.id.id_tv_price_mdbp)
    TextView id_tv_price_mdbp;
    @BindView(R.id.id_tv_money_mdbp)
    TextView id_tv_money_mdbp;//余额
    @BindView(R.id.id_ll_appoint_treaty)
    LinearLayout id_ll_appoint_treaty;
    @BindView(R.id.id_tv_treaty_content)
    TextView id_tv_treaty_content;
    @BindView(R.id.id_cb_treaty_agree)
    CheckBox id_cb_treaty_agree;
    @BindView(R.id.id_fl_wxpay_mdbp)
    FrameLayout id_fl_wxpay_mdbp;//微信支付
    @BindView(R.id.id_iv_wechat_state_mdbp)
    ImageView id_iv_wechat_state_mdbp;//微信支付状态
    @BindView(R.id.id_fl_balance_mdbp)
    FrameLayout id_fl_balance_mdbp;//余额支付
    @BindView(R.id.id_iv_balance_state_mdbp)
    ImageView id_iv_balance_state_mdbp;//余额支付状态
    @BindView(R.id.id_fl_pos_mechine_mdbp)
    FrameLayout id_fl_pos_mechine_mdbp;//pos机
    @BindView(R.id.id_iv_pos_mechine_state_mdbp)
    ImageView id_iv_pos_mechine_state_mdbp;//pos机状态
    @BindView(R.id.id_btn_confirmation_payment_mdbp)
    Button id_btn_confirmation_payment_mdbp;//确认支付按钮
    @BindView(R.id.id_ll_order_coupon_mdbp)
    LinearLayout id_ll_order_coupon_mdbp;//使用优惠券
    @BindView(R.id.id_rrv_use_coupon_mdbp)
    RecyclerView id_rrv_use_coupon_mdbp;
    @BindView(R.id.id_id_discount_price_mdbp)
    TextView id_id_discount_price_mdbp;
    @BindView(R.id.id_id_order_price_mdbp)
    TextView id_id_order_price_mdbp;
    @BindView(R.id.id_fl_integral_ev)
    FrameLayout id_fl_integral_ev;
    @BindView(R.id.id_tv_integral_name_ev)
    TextView id_tv_integral_name_ev;
    @BindView(R.id.id_tv_integral_desc_ev)
    TextView id_tv_integral_desc_ev;
    @BindView(R.id.id_ch_selected_integral)
    CheckBox id_ch_selected_integral;
    /**
     * Item id from the Intent; it is the coupon lookup key, the order's rep_id, the promotion id
     * and AppUtils.goods_id.
     */
    private String rep_id;
    private String mMechanismId;
    /**
     * mOriginalPrice keeps the Intent price. mPrice is rebuilt from it on every coupon change, so
     * it holds the price after the coupon only, while the integral deduction is applied just to
     * the displayed total.
     */
    private String mPrice, mOriginalPrice;
    private String orderSn;

    /**
     * Defaults to WeChat, so a payment made without tapping any pay-method row uses it unless the
     * confirm handler overwrites it from initPayType.
     */
    private String typePay = WECHAT_TYPE;
    /**
     * Id of the selected coupon, sent as coupon_id: "0" at start, "" after a coupon is unticked,
     * and initDataBase turns "" back into "0" before posting.
     */
    private String mCId = "0";
    private PopupWindow balancePop;
    /**
     * Coupon list owned by this screen and passed to AppUtils.initOrderCoupon; the adapter click
     * handler indexes into it by position.
     */
    private final List<OwnCoupon> mDatas = new ArrayList<>();
    /**
     * Index of the last tapped coupon; -2 matches no position, so the first tap always takes the
     * different-coupon branch.
     */
    private int mPos = -2;
    /**
     * coupon_price is the selected coupon's price text ("" when unticked), user_deduction and
     * user_integral come from the integral data, and integral is the amount sent with the order
     * ("0" when not used).
     */
    private String coupon_price = "0", user_deduction, user_integral, integral = "0";
    private double couponPrice;
    /**
     * True at start and after the user ticks the integral row, false after unticking;
     * initIntegralSetting ticks the deduction by default only while it is true.
     */
    private boolean isOneEnter = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_data_base_pay;
    }

    @Override
    public void initView() {
        instance = this;
        initListener();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The price extra must be a numeric string, because it is parsed as a float below and
        // again on confirm.
        rep_id = intent.getStringExtra("rep_id");
        mMechanismId = intent.getStringExtra("mechanisms_id");
        String mRepTitle = intent.getStringExtra("title");
        mOriginalPrice = intent.getStringExtra("price");
        mPrice = intent.getStringExtra("price");
        id_tv_price_mdbp.setText(mPrice);
        id_id_order_price_mdbp.setText("￥" + mPrice);
        // Coupons load only for a positive price, so a free item never reaches the coupon or
        // integral callbacks in this class.
        if (Float.parseFloat(mPrice) > 0) initPayUseCoupon();
        id_tv_nickname_mdbp.setText(mRepTitle);
        // A cached wallet value is shown directly; otherwise AppUtils.initUserWallet is handed the
        // balance TextView.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getWallet(this))) {
            AppUtils.initUserWallet(this, id_tv_money_mdbp);//个人钱包
        } else {
            String walle = SharedPreferencesUtil.getWallet(this);
            id_tv_money_mdbp.setText("剩余: ￥" + walle);//个人钱包
        }
        //协议
        AppUtils.initProtocolsTreaty(this, "0", id_tv_treaty_content, id_ll_appoint_treaty);
    }

    private void initListener() {
        id_btn_confirmation_payment_mdbp.setOnClickListener(this);
        id_fl_balance_mdbp.setOnClickListener(this);
        id_fl_wxpay_mdbp.setOnClickListener(this);
        id_fl_pos_mechine_mdbp.setOnClickListener(this);
        ib_back_mdbp.setOnClickListener(this);
        id_fl_integral_ev.setOnClickListener(this);

        // The POS row is shown only when getHasPos returns exactly "1".
        if (SharedPreferencesUtil.getHasPos(this).equals("1"))
            id_fl_pos_mechine_mdbp.setVisibility(View.VISIBLE);
        else id_fl_pos_mechine_mdbp.setVisibility(View.GONE);
    }

    private void initPayUseCoupon() {
        LinearLayoutManager manager = new LinearLayoutManager(MechanismDataBasePayActivity.this);
        manager.setOrientation(RecyclerView.VERTICAL);
        id_rrv_use_coupon_mdbp.setLayoutManager(manager);
        AppUtils utils = new AppUtils();
        final OrderCouponAdapter adapter = utils.initOrderCoupon(
                MechanismDataBasePayActivity.this, "6", rep_id, mDatas,
                id_rrv_use_coupon_mdbp, id_ll_order_coupon_mdbp);
        // The lambda parameter mPos shadows the field, which is reached as
        // MechanismDataBasePayActivity.this.mPos. Tapping the same coupon again only toggles that
        // item; tapping another one goes through selectCouponId, which also sets the flags of
        // every other coupon.
        adapter.setOnItemClickListener((view, mPos) -> {
            // Stays "" whenever the tap unticks a coupon, so initCouponPrice then clears the
            // discount text and coupon_price becomes empty.
            String selectedPrice = "";
            boolean isState = mDatas.get(mPos).isChecked();
            if (MechanismDataBasePayActivity.this.mPos == mPos) {
                if (isState) {
                    mDatas.get(mPos).setChecked(false);
                    mCId = "";
                } else {
                    mDatas.get(mPos).setChecked(true);
                    mCId = mDatas.get(mPos).getId();
                    selectedPrice = mDatas.get(mPos).getPrice();
                }
            } else {
                if (isState) {
                    mDatas.get(mPos).setChecked(false);
                    selectCouponId(mDatas.get(mPos), false);
                    mCId = "";
                } else {
                    mDatas.get(mPos).setChecked(true);
                    selectCouponId(mDatas.get(mPos), true);
                    mCId = mDatas.get(mPos).getId();
                    selectedPrice = mDatas.get(mPos).getPrice();
                }
            }
            // Stored after every tap, ticked or not, so the next tap on the same row toggles
            // instead of switching.
            MechanismDataBasePayActivity.this.mPos = mPos;
            adapter.notifyDataSetChanged();
            initCouponPrice(selectedPrice);
        });
        // Runs when the coupon loader reports back. The first coupon's id and price are applied
        // with mPos 0, so a later tap on row 0 goes through the same-row toggle. With no coupons,
        // the integral deduction is requested for the full price.
        utils.setOnListener(() -> {
            if (mDatas.size() > 0) {
                mCId = mDatas.get(0).getId();
                mPos = 0;
                initCouponPrice(mDatas.get(0).getPrice());
            } else {
                AppUtils.initIntegralDeduction(MechanismDataBasePayActivity.this, mPrice);
            }
        });
    }

    /**
     * Rebuilds the payable price from the original each time, so coupon changes never stack.
     * Example: original "100" and coupon "20" pass ("100","20") to initPayJianPrice and show
     * "已优惠￥20"; with mCId empty, the original price is shown with no discount text.
     */
    private void initCouponPrice(String selectedPrice) {
        mPrice = mOriginalPrice;
        coupon_price = selectedPrice;
        if (TextUtils.isEmpty(mCId)) {
            mPrice = mOriginalPrice;
            id_id_discount_price_mdbp.setText("");
        } else {
            mPrice = mOriginalPrice;
            mPrice = "" + AppUtils.initPayJianPrice(mPrice, coupon_price);
            id_id_discount_price_mdbp.setText("已优惠￥" + coupon_price);
        }
        id_id_order_price_mdbp.setText("￥" + mPrice);
        // Integral data is requested again for the new mPrice so that the deduction shown matches
        // it.
        AppUtils.initIntegralDeduction(MechanismDataBasePayActivity.this, mPrice);
    }

    /**
     * Applies integral data to the current mPrice. Status "1" shows the integral row, and
     * use_status "1" then offers the deduction; otherwise the row shows the balance and the
     * reason. An empty status leaves every view unchanged.
     */
    public void initIntegralSetting(IntegralDeduction integralDeduction) {                           //积分抵扣
        String status = integralDeduction.getStatus();
        String use_status = integralDeduction.getUse_status();
        user_deduction = integralDeduction.getDeduction();
        String balance = integralDeduction.getPoints_balance();//积分余额
        String reason = integralDeduction.getReason();//无法使用的原因
        String orderIntegralName = integralDeduction.getIntegral_name();
        String orderIntegralUnit = integralDeduction.getIntegral_unit();
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("1")) {
                // The coupon block is made visible here too, so it shows whenever integral
                // deduction is enabled.
                id_ll_order_coupon_mdbp.setVisibility(View.VISIBLE);
                id_fl_integral_ev.setVisibility(View.VISIBLE);
                if (use_status.equals("1")) {//可以用积分
                    user_integral = integralDeduction.getIntegral();
                    id_ch_selected_integral.setVisibility(View.VISIBLE);
                    id_tv_integral_desc_ev.setVisibility(View.GONE);
                    id_tv_integral_name_ev.setText(user_integral + orderIntegralUnit + orderIntegralName + "-￥" +
                            user_deduction);
                    // Only the displayed total is reduced by the deduction; mPrice stays at the
                    // coupon-adjusted value, and the server receives the integral amount instead.
                    String priceSub = "0";
                    if (isOneEnter) {
                        integral = user_integral;
                        priceSub = user_deduction;
                        id_ch_selected_integral.setChecked(true);
                    } else {
                        integral = "0";
                        priceSub = "0";
                        id_ch_selected_integral.setChecked(false);
                    }
                    String updatePrice = AppUtils.initPayJianPrice(mPrice, priceSub);
                    id_id_order_price_mdbp.setText("￥" + updatePrice);
                    double user_deductionDouble = Double.parseDouble(priceSub);
                    // coupon_price is "" after a coupon is unticked, so empty counts as zero.
                    // Example: deduction "5" and coupon "20" show "已优惠￥25.0", because the double
                    // sum is concatenated.
                    if (TextUtils.isEmpty(coupon_price)) {
                        couponPrice = Double.parseDouble("0");
                    } else {
                        couponPrice = Double.parseDouble(coupon_price);
                    }
                    if ((user_deductionDouble + couponPrice) == 0) {
                        id_id_discount_price_mdbp.setText("");
                    } else {
                        id_id_discount_price_mdbp.setText("已优惠￥" +
                                (user_deductionDouble + couponPrice));
                    }
                } else {//不能用积分
                    // With the deduction unavailable, integral is sent as "0" and the total stays
                    // at mPrice.
                    integral = "0";
                    id_ch_selected_integral.setVisibility(View.GONE);
                    id_tv_integral_desc_ev.setVisibility(View.VISIBLE);
                    id_tv_integral_name_ev.setText("现有" + balance + orderIntegralUnit + orderIntegralName);
                    id_tv_integral_desc_ev.setText(reason);
                    id_ch_selected_integral.setChecked(false);
                }
            } else {//不启用积分抵扣
                // A disabled deduction hides only the integral row; integral keeps whatever value
                // it had before.
                id_fl_integral_ev.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The coupon whose id equals ownCoupon's gets isSel, and every other coupon gets the opposite
     * flag. Ids are compared with equals, so every item sharing that id gets isSel.
     */
    public void selectCouponId(OwnCoupon ownCoupon, boolean isSel) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getId().equals(ownCoupon.getId())) {
                mDatas.get(i).setChecked(isSel);
            } else {
                mDatas.get(i).setChecked(!isSel);
            }
            // Writes the same element back into its slot, so the list content is unchanged by this
            // line.
            mDatas.set(i, mDatas.get(i));//需要更新数据
        }
    }

    /**
     * Places the order for repositoryId with the current coupon and integral choice. Without a
     * network connection a toast is shown; without a token no request is sent.
     */
    private void initDataBase(String repositoryId) {
        if (NetStatusUtil.getStatus(this)) {
            if (TextUtils.isEmpty(mCId)) mCId = "0";
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("rep_id", repositoryId);
                param.put("source", "android");
                param.put("group_id", mMechanismId);
                param.put("coupon_id", mCId);
                param.put("integral", integral);
                Novate novate = new Novate.Builder(this)
                        .addParameters(param)
                        .baseUrl(RequestPath.SERVER_PATH)
                        .addHeader(AppUtils.getHeader(this))
                        .addCache(false).addLog(false).build();
                // The dialog opened here is closed on each failure branch below. On the success
                // path that continues to initPayDataBase, it stays open until that method's
                // response arrives.
                ProgressDialog.getInstance().show(this, "加载中");
                novate.post("/v1/ucentor/repositories/order", param, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  购买VIP获取订单---onError" + e);
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String result;
                        try {
                            result = new String(responseBody.bytes());
                            LogUtils.e("--  购买VIP获取订单---" + result);
                            // The body is read once as a string and then parsed; a read or parse
                            // failure closes the dialog in the catch.
                            JSONObject object = new JSONObject(result);
                            int code = object.getInt("code");
                            if (code == 200) {
                                JSONObject data = object.getJSONObject("data");
                                orderSn = data.getString("order_sn");
                                // wx_config_id is saved before initPayDataBase runs, because that
                                // method reads it back as config_id.
                                SharedPreferencesUtil.setMechanismWeChatId
                                        (MechanismDataBasePayActivity.this, data.getInt("wx_config_id") + "");
                                // POS payment ends the flow here and hands the order number to
                                // PosMachinePayDialog; balance and WeChat go on to the pay
                                // request.
                                if (I_PAY_NOW.equals(typePay)) {
                                    LogUtils.e("PAY_DEBUG", "----POS机支付---" + result);
                                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                                    new PosMachinePayDialog(MechanismDataBasePayActivity.this,
                                            MechanismDataBasePayActivity.this,
                                            6, orderSn).builder().show();
                                } else {
                                    initPayDataBase(orderSn);
                                }
                            } else {
                                // A non-200 code only closes the dialog; the server message is not
                                // shown at this step, unlike in the pay step.
                                ProgressDialog.getInstance().initDismissSuccessNoHint();
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                        }
                    }
                });
            }
        } else {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
        }
    }

    /**
     * Requests payment for orderSn with the current typePay. If AppUtils.treatyId is set, the
     * agreement is signed first.
     */
    private void initPayDataBase(String orderSn) {
        //协议签订
        if (!TextUtils.isEmpty(AppUtils.treatyId)) AppUtils.initProtocolsSign(this);
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Map<String, Object> parameter = new HashMap<>();
            parameter.put("order_sn", orderSn);
            parameter.put("type", "repository");
            // config_id is the value initDataBase stored from this order's response.
            parameter.put("config_id", SharedPreferencesUtil.getMechanismWeChatId(this));
            parameter.put("trade_type", "APP");
            parameter.put("source", "Android");
            parameter.put("pay_type", typePay);
            Novate novate = new Novate.Builder(this).addParameters(parameter)
                    .baseUrl(RequestPath.SERVER_PATH).addHeader(AppUtils.getHeader(this))
                    .addCache(false).addLog(false).build();
            novate.post("/v1/ucentor/pays/pay", parameter, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("PAY_DEBUG", "----onError---" + e.getCode());
                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    String data;
                    try {
                        data = new String(responseBody.bytes());
                        LogUtils.e("PAY_DEBUG", "----拉起微信支付---" + data);
                        JSONObject object = new JSONObject(data);
                        int code = object.getInt("code");
                        // The dialog is closed before branching, so the balance and WeChat
                        // follow-ups and the error toast all start with it dismissed.
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                        if (code == 200) {
                            JSONObject jsonData = object.getJSONObject("data");
                            // goods_id and goods_type are static fields on AppUtils, set before
                            // either pay follow-up starts.
                            AppUtils.goods_id = rep_id;
                            AppUtils.goods_type = "repository";
                            // Only the balance and WeChat types have a branch here; POS orders
                            // never reach this request, because initDataBase routes them to the
                            // dialog.
                            switch (typePay) {
                                case ACCOUNT_TYPE://余额
                                    // For balance, no WeChat call is made;
                                    // AppUtils.initStatusPromote is called with the item id.
                                    AppUtils.initStatusPromote(MechanismDataBasePayActivity.this, "goods_repository", rep_id);
                                    break;
                                case WECHAT_TYPE://微信
                                    // The six fields are copied from the response data; a missing
                                    // key throws JSONException, which falls into the catch below.
                                    WechatPay wechatPay = new WechatPay();
                                    wechatPay.setAppid(jsonData.getString("appid"));
                                    wechatPay.setPartnerid(jsonData.getString("partnerid"));
                                    wechatPay.setPrepayid(jsonData.getString("prepayid"));
                                    wechatPay.setNoncestr(jsonData.getString("noncestr"));
                                    wechatPay.setTimestamp(jsonData.getString("timestamp"));
                                    wechatPay.setSign(jsonData.getString("sign"));
                                    new WX_Pay(MechanismDataBasePayActivity.this).
                                            pay(wechatPay, "10");//支付
                                    break;
                            }
                        } else {
                            // On a non-200 code, the server's message text is shown as an error
                            // toast.
                            String message = object.getString("message");
                            ToastUtil.showCustomToast(MechanismDataBasePayActivity.this, message,
                                    getResources().getColor(R.color.toast_color_error));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                    }

                }
            });
        }
    }


    /**
     * Builds a full-screen confirmation popup for balance payment; it is rebuilt each time initPay
     * takes the balance path, and the caller shows it.
     */
    private void initBalancePop() {
        View mPopView = MechanismDataBasePayActivity.this.getLayoutInflater().inflate(R.layout.popupwindow_ucentor_banks_isnot, null);
        TextView tv_pop_submit = mPopView.findViewById(R.id.tv_pop_submit);
        TextView tv_pop_cancel = mPopView.findViewById(R.id.tv_pop_cancel);
        TextView et_arbitrarily_price = mPopView.findViewById(R.id.et_arbitrarily_price);
        et_arbitrarily_price.setText("您确定要支付吗?");
        tv_pop_submit.setText("确定");
        // Confirm sets the balance type again, then places the order and dismisses the popup; the
        // isShowing check ignores taps once it has closed.
        tv_pop_submit.setOnClickListener(v -> {
            if (balancePop != null && balancePop.isShowing()) {
                typePay = ACCOUNT_TYPE;
                initDataBase(rep_id);
                balancePop.dismiss();
            }
        });
        tv_pop_cancel.setOnClickListener(v -> {
            if (balancePop != null && balancePop.isShowing()) balancePop.dismiss();
        });
        // The last argument makes the popup focusable.
        balancePop = new PopupWindow(mPopView, ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        balancePop.setAnimationStyle(R.style.ActionSheetDialogStyle);
        ColorDrawable dw = new ColorDrawable(0x32000000);
        balancePop.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back_mdbp:
                super.onBackPressed();
                break;
            case R.id.id_btn_confirmation_payment_mdbp://确认支付
                // When isNotLoggedIn returns true, one-key login starts and the payment stops here.
                if (VerificationUtils.isNotLoggedIn(this)) {
                    AppUtils.initOneKeyLogin(this, "");
                    return;
                }
                // The agreement tick is required only while the agreement row is visible, which
                // initProtocolsTreaty controls.
                if (id_ll_appoint_treaty.getVisibility() == View.VISIBLE) {
                    if (!id_cb_treaty_agree.isChecked()) {
                        ToastUtil.showCustomToast(this, "请先勾选签订协议",
                                getResources().getColor(R.color.toast_color_correct));
                        return;
                    }
                }
                // A zero or negative payable price always goes through balance, whatever row is
                // ticked. mPrice excludes the integral deduction, so this test uses the
                // coupon-adjusted price.
                if (Float.parseFloat(mPrice) <= 0.00f) {
                    typePay = ACCOUNT_TYPE;
                } else {
                    // initPayType is given the three state icons; a result other than 1, 2 or 3
                    // leaves typePay as it was.
                    int payType = AppUtils.initPayType(this, id_iv_wechat_state_mdbp,
                            id_iv_balance_state_mdbp, id_iv_pos_mechine_state_mdbp);
                    switch (payType) {
                        case 1://微信
                            typePay = WECHAT_TYPE;
                            break;
                        case 2://余额
                            typePay = ACCOUNT_TYPE;
                            break;
                        case 3://pos机
                            typePay = I_PAY_NOW;
                            break;
                    }
                }
                initPay(typePay);
                break;
            // The three rows act as a radio group: each tap ticks its own icon, clears the other
            // two and sets typePay, without paying.
            case R.id.id_fl_wxpay_mdbp://微信支付
                id_iv_wechat_state_mdbp.setImageResource(R.mipmap.check_op_yes_icon);
                id_iv_balance_state_mdbp.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_pos_mechine_state_mdbp.setImageResource(R.mipmap.check_op_no_icon);
                typePay = WECHAT_TYPE;
                break;
            case R.id.id_fl_balance_mdbp://余额支付
                id_iv_wechat_state_mdbp.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_balance_state_mdbp.setImageResource(R.mipmap.check_op_yes_icon);
                id_iv_pos_mechine_state_mdbp.setImageResource(R.mipmap.check_op_no_icon);
                typePay = ACCOUNT_TYPE;
                break;
            case R.id.id_fl_pos_mechine_mdbp://POS机
                // The POS row pays at once after the same login and agreement checks as the
                // confirm button, and it skips the zero-price rule.
                if (VerificationUtils.isNotLoggedIn(this)) {
                    AppUtils.initOneKeyLogin(this, "");
                    return;
                }
                if (id_ll_appoint_treaty.getVisibility() == View.VISIBLE) {
                    if (!id_cb_treaty_agree.isChecked()) {
                        ToastUtil.showCustomToast(this, "请先勾选签订协议",
                                getResources().getColor(R.color.toast_color_correct));
                        return;
                    }
                }
                id_iv_wechat_state_mdbp.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_balance_state_mdbp.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_pos_mechine_state_mdbp.setImageResource(R.mipmap.check_op_yes_icon);
                typePay = I_PAY_NOW;
                initPay(typePay);
                break;
            // Taps are ignored while the deduction checkbox is hidden or before any deduction has
            // arrived.
            case R.id.id_fl_integral_ev:
                if (id_ch_selected_integral.getVisibility() != View.VISIBLE
                        || TextUtils.isEmpty(user_deduction)) break;
                double user_deductionDouble = Double.parseDouble(user_deduction);
                if (TextUtils.isEmpty(coupon_price)) {
                    couponPrice = Double.parseDouble("0");
                } else {
                    couponPrice = Double.parseDouble(coupon_price);
                }
                // The checkbox state before the tap decides the direction. Unticking shows the
                // coupon-adjusted mPrice again; ticking shows mPrice less user_deduction. Example:
                // coupon 20 and deduction 5 show "已优惠￥25.0", and after unticking, "已优惠￥20.0".
                if (id_ch_selected_integral.isChecked()) {//不使用积分
                    integral = "0";
                    id_ch_selected_integral.setChecked(false);
                    // Stored so that initIntegralSetting keeps the deduction off when it runs
                    // again after a coupon change.
                    isOneEnter = false;
                    id_id_order_price_mdbp.setText("￥" + mPrice);
                    if (couponPrice == 0) {
                        id_id_discount_price_mdbp.setText("");
                    } else {
                        id_id_discount_price_mdbp.setText("已优惠￥" + couponPrice);
                    }
                } else {//使用积分
                    integral = user_integral;
                    id_ch_selected_integral.setChecked(true);
                    isOneEnter = true;
                    //更新总价
                    String updatePrice = AppUtils.initPayJianPrice(mPrice, user_deduction);
                    id_id_order_price_mdbp.setText("￥" + updatePrice);
                    if ((user_deductionDouble + couponPrice) == 0)
                        id_id_discount_price_mdbp.setText("");
                    else
                        id_id_discount_price_mdbp.setText("已优惠￥" + (user_deductionDouble + couponPrice));
                }
                break;
        }
    }

    /**
     * Common gate for both pay entry points: login is checked again, and an empty rep_id stops
     * here. Balance goes on only if AppUtils.accountIsPay accepts mPrice and the user confirms the
     * popup; WeChat and POS place the order at once.
     */
    private void initPay(String typeWhere) {
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, "");
            return;
        }
        if (TextUtils.isEmpty(rep_id)) return;
        switch (typeWhere) {
            case ACCOUNT_TYPE://账户余额
                if (!AppUtils.accountIsPay(this, mPrice)) return;
                initBalancePop();
                balancePop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case WECHAT_TYPE://微信
            case I_PAY_NOW://pos机
                initDataBase(rep_id);
                break;
        }
    }
}
