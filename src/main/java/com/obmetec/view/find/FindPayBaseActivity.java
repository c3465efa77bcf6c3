/*
 * Provides the shared payment controls for pages that create their own order. A subclass calls
 * initPayViews to wire the WeChat and balance choices, sets mPrice, and implements createOrder.
 * onPayClick validates the input and calls createOrder either directly or after a balance
 * confirmation popup; the subclass then calls initPay with the order number. initPay posts to
 * pays/pay through the post helper, which wraps FindHttp with a progress dialog and unwraps
 * "data", and then launches WeChat or calls onAccountPaid.
 */
package com.obmetec.view.find;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.bean.WechatPay;
import com.obmetec.https.RequestPath;
import com.obmetec.simcpux.WX_Pay;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.view.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付页公共部分：微信/余额选择、钱包余额、签约协议、余额支付二次确认、/v1/ucentor/pays/pay 与拉起微信支付。
 * 子类在 createOrder 里下单，拿到订单号后调用 initPay。
 */
public abstract class FindPayBaseActivity extends BaseActivity {
    protected static final String WECHAT_TYPE = "wxpay";//微信
    protected static final String ACCOUNT_TYPE = "account";//余额
    /**
     * initPay reads this as pay_type, so it must still hold the user's choice when the subclass
     * calls initPay after creating the order.
     */
    protected String typePay = WECHAT_TYPE;
    /**
     * Set by subclasses; an empty or non-positive value means the order is paid from the balance.
     */
    protected String mPrice = "0";
    private ImageView mWechatState, mBalanceState;
    private View mTreatyLine;
    private CheckBox mTreatyAgree;
    private PopupWindow balancePop;

    /** pays/pay 的 type */
    protected abstract String payGoodsType();

    /** WXPayEntryActivity 处理支付结果用的类型 */
    protected abstract String wechatCode();

    /** 创建订单，成功后调用 initPay */
    protected abstract void createOrder();

    /** 余额支付成功 */
    protected abstract void onAccountPaid();

    /** 本页布局里的支付方式（include_find_pay） */
    protected void initPayViews() {
        // Uses the fixed ids of the shared layout and wires the pay button. The overload below
        // wires no button, so callers of that overload must call onPayClick themselves.
        initPayViews(findViewById(R.id.id_fl_wxpay_pay), findViewById(R.id.id_iv_wechat_state_pay), findViewById(R.id.id_fl_balance_pay),
                findViewById(R.id.id_iv_balance_state_pay), findViewById(R.id.id_tv_money_pay), findViewById(R.id.id_tv_treaty_content),
                findViewById(R.id.id_ll_appoint_treaty), findViewById(R.id.id_cb_treaty_agree));
        findViewById(R.id.id_btn_pay).setOnClickListener(v -> onPayClick());
    }

    protected void initPayViews(View wechat, ImageView wechatState, View balance, ImageView balanceState, TextView money,
                                TextView treatyContent, View treatyLine, CheckBox treatyAgree) {
        mWechatState = wechatState;
        mBalanceState = balanceState;
        mTreatyLine = treatyLine;
        mTreatyAgree = treatyAgree;
        wechat.setOnClickListener(v -> selectPayType(WECHAT_TYPE));
        balance.setOnClickListener(v -> selectPayType(ACCOUNT_TYPE));
        // A stored wallet value is shown as it is; only when none is stored is the balance fetched
        // through initUserWallet.
        String wallet = SharedPreferencesUtil.getWallet(this);
        if (TextUtils.isEmpty(wallet)) {
            AppUtils.initUserWallet(this, money);//个人钱包
        } else {
            money.setText("剩余: ￥" + wallet);
        }
        AppUtils.initProtocolsTreaty(this, "0", treatyContent, treatyLine);
        // Needs mWechatState and mBalanceState to be assigned above.
        selectPayType(WECHAT_TYPE);
    }

    private void selectPayType(String type) {
        typePay = type;
        mWechatState.setImageResource(WECHAT_TYPE.equals(type) ? R.mipmap.coupon_selected_icon : R.mipmap.coupon_unchecked_icon);
        mBalanceState.setImageResource(ACCOUNT_TYPE.equals(type) ? R.mipmap.coupon_selected_icon : R.mipmap.coupon_unchecked_icon);
    }

    /** 确认支付：未登录去登录；余额支付须余额足够并二次确认 */
    protected void onPayClick() {
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
            return;
        }
        if (mTreatyLine.getVisibility() == View.VISIBLE && !mTreatyAgree.isChecked()) {
            toast("请先勾选签订协议", true);
            return;
        }
        // For example, "0" or "0.00" forces balance payment even when WeChat is selected.
        if (TextUtils.isEmpty(mPrice) || Float.parseFloat(mPrice) <= 0) typePay = ACCOUNT_TYPE;//支付金额为0，走余额方式
        if (!ACCOUNT_TYPE.equals(typePay)) {
            createOrder();
        } else if (AppUtils.accountIsPay(this, mPrice)) {
            initBalancePop();
        }
    }

    /** 余额支付二级确认弹窗 */
    private void initBalancePop() {
        View view = getLayoutInflater().inflate(R.layout.popupwindow_ucentor_banks_isnot, null, false);
        ((TextView) view.findViewById(R.id.et_arbitrarily_price)).setText("您确定要支付吗?");
        TextView submit = view.findViewById(R.id.tv_pop_submit);
        submit.setText("确定");
        submit.setOnClickListener(v -> {
            // The isShowing check lets only the first tap through: that tap dismisses the popup,
            // so a repeated tap on the same button finds it hidden and cannot create a second
            // order.
            if (balancePop.isShowing()) {
                balancePop.dismiss();
                createOrder();
            }
        });
        view.findViewById(R.id.tv_pop_cancel).setOnClickListener(v -> balancePop.dismiss());
        // The popup is full-screen and focusable, so it takes touches away from the page until it
        // is dismissed.
        balancePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        balancePop.setAnimationStyle(R.style.ActionSheetDialogStyle);
        balancePop.setBackgroundDrawable(new ColorDrawable(0x32000000));
        balancePop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 支付订单：微信拉起支付，结果由 WXPayEntryActivity 按 wechatCode 处理；余额支付成功回调 onAccountPaid
     *
     * @param goodsId 记入 AppUtils.goods_id，支付结果页用
     */
    protected void initPay(String orderSn, String goodsId) {
        if (!TextUtils.isEmpty(AppUtils.treatyId)) AppUtils.initProtocolsSign(this);//签署协议
        Map<String, Object> maps = new HashMap<>();
        maps.put("order_sn", orderSn);
        maps.put("type", payGoodsType());
        maps.put("config_id", SharedPreferencesUtil.getMechanismWeChatId(this));
        maps.put("trade_type", "APP");
        maps.put("source", "Android");
        maps.put("pay_type", typePay);
        // post shows any pays/pay error as the server message, and the lambda runs only for code
        // 200.
        post(RequestPath.SERVER_PATH, "/v1/ucentor/pays/pay", maps, data -> {
            AppUtils.goods_id = goodsId;
            AppUtils.goods_type = payGoodsType();
            if (WECHAT_TYPE.equals(typePay)) {
                WechatPay wechatPay = new WechatPay();
                // getString throws on a missing field; the JSONException leaves the callback and
                // is printed inside FindHttp, so WeChat is not opened.
                wechatPay.setAppid(data.getString("appid"));
                wechatPay.setPartnerid(data.getString("partnerid"));
                wechatPay.setPrepayid(data.getString("prepayid"));
                wechatPay.setNoncestr(data.getString("noncestr"));
                wechatPay.setTimestamp(data.getString("timestamp"));
                wechatPay.setSign(data.getString("sign"));
                new WX_Pay(this).pay(wechatPay, wechatCode());
            } else {
                onAccountPaid();
            }
        });
    }

    /** 支付成功后：有未填写的通用表单先填表，直播间内购买则关闭购买流程 */
    protected void purchaseFinish(String goodsType) {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))) {
            AppUtils.initUniversalFormIsFill(this, goodsType);
        } else {
            AppUtils.initProductPurchaseSuccessFinish(this);
        }
    }

    protected interface OnData {
        void on(JSONObject data) throws JSONException;
    }

    /** POST 请求：code 为 200 时把 data 交给 onData，否则提示服务端 message */
    protected void post(String base, String path, Map<String, Object> params, OnData onData) {
        // The dialog is dismissed both when a parsed response arrives and in the network-error
        // runnable.
        ProgressDialog.getInstance().show(this, "加载中");
        FindHttp.post(this, base, path, params, json -> {
            ProgressDialog.getInstance().initDismissSuccessNoHint();
            if (json.optInt("code") != 200) {
                toast(json.optString("message"), false);
                return;
            }
            JSONObject data = json.optJSONObject("data");
            // A missing or non-object data becomes an empty object, so handlers that read fields
            // get a JSONException instead of a NullPointerException.
            onData.on(data == null ? new JSONObject() : data);
        }, () -> ProgressDialog.getInstance().initDismissSuccessNoHint());
    }

    protected void toast(String text, boolean correct) {
        // Empty text, such as a missing server message, shows no toast.
        if (TextUtils.isEmpty(text)) return;
        ToastUtil.showCustomToast(this, text, getResources().getColor(correct ? R.color.toast_color_correct : R.color.toast_color_error));
    }
}
