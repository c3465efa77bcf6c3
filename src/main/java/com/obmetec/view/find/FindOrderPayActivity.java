/*
 * Runs the shared order-and-pay screen, which subclasses configure through the abstract endpoint,
 * parameter and code methods. initPayViews must run first, because it stores the views and the
 * starting price that initCoupons and useCoupon read. The pay button then drives initPay,
 * createOrder and payOrder in that order. typePay, mPrice and mCId hold the user's choices between
 * those steps, and the WeChat config id passes from createOrder to payOrder through
 * SharedPreferences. A POS choice stops once the order is created and shows a collection-code
 * dialog instead of calling pays/pay.
 */
package com.obmetec.view.find;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.bean.WechatPay;
import com.obmetec.https.RequestPath;
import com.obmetec.simcpux.WX_Pay;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.view.PosMachinePayDialog;
import com.obmetec.view.find.adapter.OrderCouponAdapter;
import com.obmetec.view.find.bean.OwnCoupon;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 下单支付页的共同流程：选支付方式（微信/余额/POS）、可用优惠券、下单协议；
 * 先在后台生成订单，再按方式支付：微信拉起 WX_Pay，余额确认后由后台扣款（余额不足不提交），POS 显示收款码。
 * 是否支付成功只看后台与微信的结果。
 */
abstract class FindOrderPayActivity extends BaseActivity {

    /**
     * These values are sent as pay_type to pays/pay. I_PAY_NOW never reaches that call, because
     * createOrder sends POS orders to the dialog instead.
     */
    static final String WECHAT_TYPE = "wxpay", ACCOUNT_TYPE = "account", I_PAY_NOW = "ipaynow";
    private ImageView mWechat, mBalance, mPos;
    private TextView mTotal, mDiscount;
    private CheckBox mTreatyAgree;
    private View mTreatyLine;
    /**
     * Starts as WeChat and is changed by select, and by initPay when the amount due is zero or
     * less.
     */
    private String typePay = WECHAT_TYPE;
    /** 原价、实付（扣除优惠券后）、选中的优惠券 id（"" 为不用券） */
    String mOriginalPrice = "0", mPrice = "0", mCId = "";
    /**
     * Passed to AppUtils.initOrderCoupon together with the list view, and read by the item click
     * handler and the load listener; each coupon's checked flag lives on these objects.
     */
    private final List<OwnCoupon> mCoupons = new ArrayList<>();

    /** 下单：返回 order_sn 与 wx_config_id */
    abstract String orderBaseUrl();

    abstract String orderPath();

    abstract void orderParams(Map<String, Object> params);

    /** pays/pay 的 type、微信回调的业务码、POS 收款码的类型 */
    abstract String payType();

    abstract String wxCode();

    abstract int posType();

    /** 所购产品的 id（支付结果页与通用表单用） */
    abstract String goodsId();

    /** 余额支付成功后的去向 */
    abstract void onAccountPaid();

    void initPayViews(String price, View wxFrame, ImageView wechat, View balanceFrame, ImageView balance, TextView balanceText,
                      View posFrame, ImageView pos, View payButton, TextView total, TextView discount,
                      CheckBox treatyAgree, TextView treatyText, View treatyLine) {
        // An empty or null price becomes "0", so the BigDecimal parses in initCoupons, useCoupon
        // and initPay never see an empty string. Both prices start equal until a coupon is
        // applied.
        mOriginalPrice = mPrice = TextUtils.isEmpty(price) ? "0" : price;
        mWechat = wechat;
        mBalance = balance;
        mPos = pos;
        mTotal = total;
        mDiscount = discount;
        mTreatyAgree = treatyAgree;
        mTreatyLine = treatyLine;
        total.setText("￥" + mPrice);
        wxFrame.setOnClickListener(v -> select(WECHAT_TYPE));
        balanceFrame.setOnClickListener(v -> select(ACCOUNT_TYPE));
        posFrame.setOnClickListener(v -> select(I_PAY_NOW));
        // The POS entry is shown only when the stored has-POS flag equals "1"; otherwise it stays
        // hidden and cannot be tapped.
        posFrame.setVisibility("1".equals(SharedPreferencesUtil.getHasPos(this)) ? View.VISIBLE : View.GONE);
        select(WECHAT_TYPE);
        AppUtils.initUserWallet(this, balanceText);
        // The visibility this sets on the treaty line decides whether initPay requires the
        // agreement checkbox.
        AppUtils.initProtocolsTreaty(this, "0", treatyText, treatyLine);
        payButton.setOnClickListener(v -> initPay());
    }

    /** 本单可用优惠券（type 为优惠券产品类型），默认选中第一张 */
    void initCoupons(String type, String id, RecyclerView list, View couponLine) {
        // With a zero price, e.g. "0", the coupon row is hidden and no coupons are loaded, so mCId
        // stays "" and the order sends coupon_id "0".
        if (new BigDecimal(mOriginalPrice).signum() <= 0) {
            couponLine.setVisibility(View.GONE);
            return;
        }
        list.setLayoutManager(new LinearLayoutManager(this));
        AppUtils appUtils = new AppUtils();
        OrderCouponAdapter adapter = appUtils.initOrderCoupon(this, type, id, mCoupons, list, couponLine);
        // Tapping the checked coupon clears every check and removes the discount. Tapping any
        // other coupon checks only that one and applies it, so after each tap at most one coupon
        // is checked.
        adapter.setOnItemClickListener((coupon, position) -> {
            boolean checked = !coupon.isChecked();
            for (OwnCoupon c : mCoupons) c.setChecked(false);
            coupon.setChecked(checked);
            adapter.notifyDataSetChanged();
            useCoupon(checked ? coupon : null);
        });
        // Applies the first coupon in mCoupons to the price, or no discount when the list is
        // empty. This changes only the prices, the discount text and mCId, not the checked flags.
        appUtils.setOnListener(() -> useCoupon(mCoupons.isEmpty() ? null : mCoupons.get(0)));
    }

    private void useCoupon(OwnCoupon coupon) {
        mCId = coupon == null ? "" : coupon.getId();
        BigDecimal off = coupon == null ? BigDecimal.ZERO : new BigDecimal(coupon.getPrice());
        // The discount never pushes the amount below zero: an original price of 50 with an 80
        // coupon gives 0, which initPay then routes to balance payment.
        BigDecimal pay = new BigDecimal(mOriginalPrice).subtract(off).max(BigDecimal.ZERO);
        // Rounds half-up to two places for display and for the balance check; for example, 99.9
        // minus 20 gives "79.90".
        mPrice = pay.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        mTotal.setText("￥" + mPrice);
        mDiscount.setText(coupon == null ? "" : "已优惠￥" + coupon.getPrice());
    }

    private void select(String type) {
        typePay = type;
        mWechat.setImageResource(WECHAT_TYPE.equals(type) ? R.mipmap.check_op_yes_icon : R.mipmap.check_op_no_icon);
        mBalance.setImageResource(ACCOUNT_TYPE.equals(type) ? R.mipmap.check_op_yes_icon : R.mipmap.check_op_no_icon);
        mPos.setImageResource(I_PAY_NOW.equals(type) ? R.mipmap.check_op_yes_icon : R.mipmap.check_op_no_icon);
    }

    /**
     * The checks run in a fixed order: login, then treaty agreement, then the zero-amount
     * override, then the balance check and confirmation. Any failed check returns without creating
     * an order.
     */
    private void initPay() {
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
            return;
        }
        if (mTreatyLine.getVisibility() == View.VISIBLE && !mTreatyAgree.isChecked()) {
            ToastUtil.showCustomToast(this, "请先勾选签订协议", getResources().getColor(R.color.toast_color_correct));
            return;
        }
        // 实付为 0 时只能走余额（后台按 0 元扣款）
        if (new BigDecimal(mPrice).signum() <= 0) typePay = ACCOUNT_TYPE;
        // A balance payment is confirmed in a dialog before the order exists, and nothing is
        // created if accountIsPay returns false. Other methods create the order at once.
        if (ACCOUNT_TYPE.equals(typePay)) {
            if (!AppUtils.accountIsPay(this, mPrice)) return;
            new AlertDialog.Builder(this).setMessage("您确定要支付吗?").setNegativeButton("取消", null)
                    .setPositiveButton("确定", (d, w) -> createOrder()).show();
        } else {
            createOrder();
        }
    }

    private void createOrder() {
        Map<String, Object> params = new HashMap<>();
        // An empty coupon id is sent as "0", meaning no coupon.
        params.put("coupon_id", TextUtils.isEmpty(mCId) ? "0" : mCId);
        params.put("source", "android");
        params.put("share_uid", SharedPreferencesUtil.getUserId(this));
        params.put("live_id", SharedPreferencesUtil.getLiveId(this));
        // Subclass parameters are added after the shared ones, so a subclass can replace any of
        // these four keys.
        orderParams(params);
        new Novate.Builder(this).addParameters(params).baseUrl(orderBaseUrl()).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .post(orderPath(), params, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("PAYLOG", "----下单onError---" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject js = new JSONObject(new String(responseBody.bytes()));
                            // Any code other than 200 shows the server's "msg" text and stops. A
                            // network failure is only logged, so the user sees no message.
                            if (js.optInt("code") != 200) {
                                ToastUtil.showCustomToast(FindOrderPayActivity.this, js.optString("msg"), getResources().getColor(R.color.toast_color_error));
                                return;
                            }
                            JSONObject data = js.getJSONObject("data");
                            String orderSn = data.getString("order_sn");
                            // Stored so that payOrder can read it back as config_id; a missing
                            // value is stored as an empty string.
                            SharedPreferencesUtil.setMechanismWeChatId(FindOrderPayActivity.this, data.optString("wx_config_id"));
                            // A POS order ends here, with a dialog built from posType and the
                            // order number; pays/pay is not called.
                            if (I_PAY_NOW.equals(typePay)) {
                                new PosMachinePayDialog(FindOrderPayActivity.this, FindOrderPayActivity.this, posType(), orderSn).builder().show();
                            } else {
                                payOrder(orderSn);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void payOrder(String orderSn) {
        // When AppUtils.treatyId is set, agreement signing is started before the pay request is
        // sent.
        if (!TextUtils.isEmpty(AppUtils.treatyId)) AppUtils.initProtocolsSign(this);
        Map<String, Object> params = new HashMap<>();
        params.put("order_sn", orderSn);
        params.put("type", payType());
        params.put("config_id", SharedPreferencesUtil.getMechanismWeChatId(this));
        params.put("trade_type", "APP");
        params.put("source", "Android");
        params.put("pay_type", typePay);
        new Novate.Builder(this).addParameters(params).baseUrl(RequestPath.SERVER_PATH).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .post("/v1/ucentor/pays/pay", params, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("PAYLOG", "----支付onError---" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject js = new JSONObject(new String(responseBody.bytes()));
                            // The error text here is read from "message", not from "msg" as in
                            // createOrder.
                            if (js.optInt("code") != 200) {
                                ToastUtil.showCustomToast(FindOrderPayActivity.this, js.optString("message"), getResources().getColor(R.color.toast_color_error));
                                return;
                            }
                            // These are set before WeChat is launched or onAccountPaid is called,
                            // so any code that reads these static fields afterwards sees this
                            // purchase.
                            AppUtils.goods_id = goodsId();
                            AppUtils.goods_type = payType();
                            // All six fields use getString, so a missing field throws a
                            // JSONException, which is printed, and WeChat is never opened.
                            if (WECHAT_TYPE.equals(typePay)) {
                                JSONObject data = js.getJSONObject("data");
                                WechatPay bean = new WechatPay();
                                bean.setAppid(data.getString("appid"));
                                bean.setPartnerid(data.getString("partnerid"));
                                bean.setPrepayid(data.getString("prepayid"));
                                bean.setNoncestr(data.getString("noncestr"));
                                bean.setTimestamp(data.getString("timestamp"));
                                bean.setSign(data.getString("sign"));
                                new WX_Pay(FindOrderPayActivity.this).pay(bean, wxCode());
                            } else {
                                // Only balance payments reach this branch, because POS orders
                                // never call payOrder.
                                onAccountPaid();
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
