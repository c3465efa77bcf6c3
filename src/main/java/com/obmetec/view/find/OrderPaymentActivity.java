/*
 * Shows a package order's payment screen where the user chooses WeChat, wallet balance or POS card
 * payment, then sends the choice to the server. initView reads the order number, price and id from
 * the launching intent, fills the labels, wires clicks and loads the wallet balance from
 * preferences or by request, possibly greying out the balance option. The pay label checks login
 * and the agreement, settles the method into typePay and hands it to initPay. initPay posts the
 * order, opens the POS dialog, or asks for confirmation before paying by balance. The disabled
 * balance icon itself serves as the flag that blocks choosing balance.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.PackageMineEvent;
import com.obmetec.util.view.PosMachinePayDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//付款详情页面
public class OrderPaymentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_ib_back_aop)
    ImageButton id_ib_back_aop;
    @BindView(R.id.id_tv_payment_price_aop)
    TextView id_tv_payment_price_aop;


    @BindView(R.id.id_ll_appoint_treaty)
    LinearLayout id_ll_appoint_treaty;
    @BindView(R.id.id_cb_treaty_agree)
    CheckBox id_cb_treaty_agree;
    @BindView(R.id.id_tv_treaty_content)
    TextView id_tv_treaty_content;

    @BindView(R.id.id_fl_wechat_type_aop)
    FrameLayout id_fl_wechat_type_aop;
    @BindView(R.id.id_iv_wechat_aop)
    ImageView id_iv_wechat_aop;

    @BindView(R.id.id_tv_balance_text_aop)
    TextView id_tv_balance_text_aop;
    @BindView(R.id.id_fl_balance_type_aop)
    FrameLayout id_fl_balance_type_aop;
    @BindView(R.id.id_tv_balance_money_aop)
    TextView id_tv_balance_money_aop;
    @BindView(R.id.id_iv_balance_aop)
    ImageView id_iv_balance_aop;


    @BindView(R.id.id_fl_pos_mechine_type_aop)
    FrameLayout id_fl_pos_mechine_type_aop;
    @BindView(R.id.id_iv_pos_mechine_aop)
    ImageView id_iv_pos_mechine_aop;

    @BindView(R.id.id_tv_payment_type_aop)
    TextView id_tv_payment_type_aop;


    /**
     * Current payment method, one of the three constants below; it starts as WeChat to match the
     * first pay label set in initView. initPaymentOrder and its response read this field rather
     * than initPay's parameter, so the field must hold the chosen method before that request is
     * made.
     */
    private String typePay = WECHAT_TYPE;
    /**
     * Confirmation popup for balance payment; it is rebuilt by initBalancePop on each balance
     * attempt and checked by its own button handlers.
     */
    private PopupWindow balancePop;
    /**
     * Price string from the intent, with empty or "0.00" replaced by "0"; it must parse as a
     * float, since initBalanceDisable and the pay click both call Float.parseFloat on it.
     */
    private String mPrice;
    /**
     * Order id from the intent; initPay does nothing while it is empty, and after a balance
     * payment it is passed on as both goods id and order.
     */
    private String id;
    /**
     * Order number sent as order_sn and handed to the POS dialog.
     */
    private String orderSn;

    /**
     * These three strings are sent as pay_type and are switched on by initPay and by the payment
     * response.
     */
    private static final String I_PAY_NOW = "ipaynow";//POS机
    private static final String WECHAT_TYPE = "wxpay";//微信
    private static final String ACCOUNT_TYPE = "account";//余额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_payment;
    }


    @Override
    public void initView() {
        Intent intent = getIntent();
        orderSn = intent.getStringExtra("orderSn");
        mPrice = intent.getStringExtra("price");
        // Example: an intent with no price, or with "0.00", yields "0", which later parses to 0
        // and forces balance payment on the pay click; other zero forms such as "0.0" stay as
        // written but still parse to 0.
        if (TextUtils.isEmpty(mPrice)||mPrice.equals("0.00")) {
            mPrice = "0";
        }
        id = intent.getStringExtra("id");

        id_tv_payment_price_aop.setText(mPrice);
        // The label starts on WeChat, matching the default value of typePay.
        id_tv_payment_type_aop.setText("微信支付￥"+mPrice);

        initListener();
        initData();
        // The pay click only demands the agreement checkbox while id_ll_appoint_treaty is visible.
        AppUtils.initProtocolsTreaty(this, "0", id_tv_treaty_content, id_ll_appoint_treaty);
    }

    /**
     * A cached wallet amount is used as is; only an empty cache triggers the network request,
     * which fills the cache, the label and the disable check itself.
     */
    private void initData() {
        String wallet = SharedPreferencesUtil.getWallet(this);
        if (TextUtils.isEmpty(wallet)) {
            initUserWalletPay();
        } else {
            id_tv_balance_money_aop.setText("(可用：¥ " + wallet + ")");
            initBalanceDisable(wallet);
        }
    }

    /**
     * 初始化我的余额不可用状态
     *
     * @param wallet
     */
    private void initBalanceDisable(String wallet) {
        // Marks balance as unusable by swapping its icon to the not-optional image, which onClick
        // later compares against. Example: wallet "0" with price "12.50" disables it, wallet "0"
        // with price "0" leaves it enabled, and any non-zero wallet leaves it enabled even when
        // smaller than the price. Nothing in this class restores the enabled icon.
        if(!TextUtils.isEmpty(wallet)){
            float walletBalance = Float.parseFloat(wallet);
            float priceBalance = Float.parseFloat(mPrice);
            //余额为0且支付金额不为0时，余额方式不可支付
            if (walletBalance== 0f&&priceBalance!=0f) {
                id_tv_balance_text_aop.setTextColor(getResources().getColor(R.color.gray999999));
                id_tv_balance_money_aop.setTextColor(getResources().getColor(R.color.gray999999));
                id_iv_balance_aop.setImageResource(R.mipmap.not_optional_icon);
            }
        }

    }

    /**
     * 我的钱包服务-网络请求
     */
    private void initUserWalletPay() {
        // The request is sent only when a token is stored; otherwise nothing is sent and the
        // balance label stays as the layout sets it.
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("mechanism_id", SharedPreferencesUtil.getMechanismId(this));
        final String token = SharedPreferencesUtil.getToken(this, true);
        if (!TextUtils.isEmpty(token)) {
            new Novate.Builder(this)
                    .addParameters(maps)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build()
                    .post("/v1/ucentor/users/wallet", maps, new BaseSubscriber<ResponseBody>(this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            // Failures are only logged, so the balance label and the disable state
                            // stay unchanged.
                            LogUtils.e("--  我的钱包---onError" + e);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String responseStr = new String(responseBody.bytes());
                                LogUtils.e("DEBUG_TAG", "  我的钱包 －－－" + responseStr);
                                JSONObject jsonObject = new JSONObject(responseStr);
                                // Expects the amount under data; a missing key throws
                                // JSONException, which is caught and printed before any cache or
                                // label is touched.
                                JSONObject items = jsonObject.getJSONObject("data");
                                String amount = items.getString("amount");//可用余额
                                // Caching the amount lets the next initData find it and skip this
                                // request.
                                SharedPreferencesUtil.setWallet(context, amount);
                                SharedPreferencesUtil.setMyWalletBalance(context, amount);
                                id_tv_balance_money_aop.setText("(可用：¥ " + amount + ")");
                                initBalanceDisable(amount);
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * The agreement checkbox gets no listener; its state is only read when the pay label is
     * tapped.
     */
    private void initListener() {
        id_ib_back_aop.setOnClickListener(this);
        id_fl_wechat_type_aop.setOnClickListener(this);
        id_fl_balance_type_aop.setOnClickListener(this);
        id_fl_pos_mechine_type_aop.setOnClickListener(this);

        id_tv_payment_type_aop.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.id_ib_back_aop:
                onBackPressed();
                break;

            case R.id.id_tv_payment_type_aop://支付
                // When VerificationUtils.isNotLoggedIn returns true, one-key login is started and no
                // payment is attempted.
                if (VerificationUtils.isNotLoggedIn(this)) {
                    AppUtils.initOneKeyLogin(this, "");
                } else {
                    // The agreement is required only while its container is visible; otherwise the
                    // checkbox state is ignored.
                    if (id_ll_appoint_treaty.getVisibility() == View.VISIBLE && !id_cb_treaty_agree.isChecked()) {
                        ToastUtil.showCustomToast(this, "请先勾选签订协议",
                                getResources().getColor(R.color.toast_color_correct));
                    } else {
                        // A price of zero or below overrides whatever method the user picked and
                        // goes through balance payment, including its confirmation popup.
                        if (Float.parseFloat(mPrice) <= 0) {//如果支付金额为0，走余额方式支付
                            typePay = ACCOUNT_TYPE;
                        } else {
                            // The three icons and the selected image are passed to AppUtils;
                            // results 1, 2 and 3 map to WeChat, balance and POS, and any other
                            // result leaves typePay at its previous value.
                            int i = AppUtils.initPayButtonType(this, id_iv_wechat_aop, id_iv_balance_aop, id_iv_pos_mechine_aop, R.mipmap.coupon_selected_icon);
                            switch (i) {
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
                        // The field is passed as the argument here, so the argument and the field
                        // that initPaymentOrder reads hold the same value.
                        initPay(typePay);
                    }
                }
                break;

            case R.id.id_fl_wechat_type_aop://微信
                id_iv_wechat_aop.setImageResource(R.mipmap.coupon_selected_icon);
                // Comparing constant states tells whether the balance icon shows the not-optional
                // image; a disabled icon is left alone so the disabled marker survives.
                if (id_iv_balance_aop.getDrawable().getConstantState() != getResources().getDrawable(R.mipmap.not_optional_icon).getConstantState()) {
                    id_iv_balance_aop.setImageResource(R.mipmap.coupon_unchecked_icon);
                }
                id_iv_pos_mechine_aop.setImageResource(R.mipmap.coupon_unchecked_icon);

                typePay = WECHAT_TYPE;
                id_tv_payment_type_aop.setText("微信支付￥" + mPrice);
                break;
            case R.id.id_fl_balance_type_aop://我的余额
                // When balance is disabled the tap is ignored entirely, and typePay and the pay
                // label keep their earlier values.
                if (id_iv_balance_aop.getDrawable().getConstantState() != getResources().getDrawable(R.mipmap.not_optional_icon).getConstantState()) {
                    id_iv_wechat_aop.setImageResource(R.mipmap.coupon_unchecked_icon);
                    id_iv_balance_aop.setImageResource(R.mipmap.coupon_selected_icon);
                    id_iv_pos_mechine_aop.setImageResource(R.mipmap.coupon_unchecked_icon);

                    typePay = ACCOUNT_TYPE;
                    id_tv_payment_type_aop.setText("余额支付￥" + mPrice);
                }
                break;
            case R.id.id_fl_pos_mechine_type_aop://POS机刷卡
                id_iv_wechat_aop.setImageResource(R.mipmap.coupon_unchecked_icon);
                if (id_iv_balance_aop.getDrawable().getConstantState() != getResources().getDrawable(R.mipmap.not_optional_icon).getConstantState()) {
                    id_iv_balance_aop.setImageResource(R.mipmap.coupon_unchecked_icon);
                }
                id_iv_pos_mechine_aop.setImageResource(R.mipmap.coupon_selected_icon);

                id_tv_payment_type_aop.setText("POS机刷卡￥" + mPrice);
                typePay = I_PAY_NOW;
                // Unlike the other two options, choosing POS starts payment at once, without the
                // login and agreement checks that the pay label performs.
                initPay(I_PAY_NOW);
                break;
        }
    }


    /**
     * 支付
     *
     * @param typePay
     */
    private void initPay(String typePay) {
        // Without an order id no payment of any kind starts and the user gets no message.
        if(TextUtils.isEmpty(id)) return;
        switch (typePay) {
            case WECHAT_TYPE://微信
                initPaymentOrder();
                break;
            case I_PAY_NOW://POS机
                // The POS path never calls initPaymentOrder; the order number goes to the dialog
                // instead.
                new PosMachinePayDialog(this, this, 38, orderSn).builder().show();
                break;
            case ACCOUNT_TYPE://账户余额
                // AppUtils.accountIsPay decides from the price whether balance payment may go
                // ahead; when it returns false nothing further happens here.
                if (!AppUtils.accountIsPay(this, mPrice)) {
                    return;
                }
                // The popup is built anew before every show, replacing the earlier instance held
                // in balancePop.
                initBalancePop();
                balancePop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
        }
    }

    /**
     * 余额支付二级确认信息弹窗
     */
    private void initBalancePop() {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.popupwindow_ucentor_banks_isnot, null, false);
        TextView tv_pop_submit = popupWindow_view.findViewById(R.id.tv_pop_submit);
        TextView tv_pop_cancel = popupWindow_view.findViewById(R.id.tv_pop_cancel);
        TextView et_arbitrarily_price = popupWindow_view.findViewById(R.id.et_arbitrarily_price);
        et_arbitrarily_price.setText("您确定要支付吗?");
        tv_pop_submit.setText("确定");
        // Submit sets typePay to balance again because initPaymentOrder reads the field, then
        // sends the order and closes the popup; the isShowing check ignores taps after dismissal.
        tv_pop_submit.setOnClickListener(v -> {
            if (null != balancePop && balancePop.isShowing()) {
                typePay = ACCOUNT_TYPE;
                initPaymentOrder();
                balancePop.dismiss();
            }
        });
        tv_pop_cancel.setOnClickListener(v -> {
            if (null != balancePop && balancePop.isShowing()) {
                balancePop.dismiss();
            }
        });
        // Full screen and focusable, so it takes touches and the back key while shown; 0x32000000
        // is black at alpha 0x32 (50 of 255, about 20%), which dims the page behind it.
        balancePop = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        balancePop.setAnimationStyle(R.style.ActionSheetDialogStyle);
        ColorDrawable dw = new ColorDrawable(0x32000000);
        balancePop.setBackgroundDrawable(dw);
    }


    /**
     * 支付接口
     */
    private void initPaymentOrder() {
        // With no stored token the method returns silently and no order is sent.
        final String token = SharedPreferencesUtil.getToken(this, true);
        if (!TextUtils.isEmpty(token)) {
            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("order_sn", orderSn);
            // Every request is typed as a package, with trade type APP and source Android.
            maps.put("type", "package");
            maps.put("config_id", SharedPreferencesUtil.getMechanismWeChatId(this));
            maps.put("trade_type", "APP");
            maps.put("source", "Android");
            // pay_type comes from the field, which the callers set to wxpay or account.
            maps.put("pay_type", typePay);
            new Novate.Builder(this)
                    .addParameters(maps)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build()
                    .post("/v1/ucentor/pays/pay", maps, new BaseSubscriber<ResponseBody>(this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            // This handler only logs the error code and shows nothing to the user.
                            LogUtils.e("DEBUG_TAG", "----onError---" + e.getCode());
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String resultData = new String(responseBody.bytes());
                                JSONObject beanJson = new JSONObject(resultData);
                                // Only code 200 counts as success; any other code shows the
                                // server's message in an error toast.
                                int code = beanJson.getInt("code");
                                if (code == 200) {
                                    JSONObject dataItems = beanJson.getJSONObject("data");
                                    // The order id and the package type are stored in AppUtils'
                                    // static fields for both methods before branching.
                                    AppUtils.goods_id = id;
                                    AppUtils.goods_type = "package";
                                    //跳转支付控制
                                    switch (typePay) {
                                        case WECHAT_TYPE:
                                            LogUtils.e("DEBUG_TAG", "----拉起微信支付---" + resultData);
                                            WechatPay wechatPay = new WechatPay();
                                            wechatPay.setAppid(dataItems.getString("appid"));
                                            wechatPay.setPartnerid(dataItems.getString("partnerid"));
                                            wechatPay.setPrepayid(dataItems.getString("prepayid"));
                                            wechatPay.setNoncestr(dataItems.getString("noncestr"));
                                            wechatPay.setTimestamp(dataItems.getString("timestamp"));
                                            wechatPay.setSign(dataItems.getString("sign"));
                                            WX_Pay wx_pay = new WX_Pay(OrderPaymentActivity.this);
                                            // The signed values from data are handed to WX_Pay;
                                            // this class does not handle the outcome of that
                                            // payment.
                                            wx_pay.pay(wechatPay, "33");//支付类型
                                            break;
                                        case ACCOUNT_TYPE://余额支付
                                            LogUtils.e("DEBUG_TAG", "----余额支付---" + resultData);
                                            // A balance payment is complete once the server
                                            // returns 200: the success screen opens,
                                            // PackageMineEvent goes to EventBus subscribers, and
                                            // this screen closes through onBackPressed.
                                            Intent intent = new Intent(context, PurchaseSuccessActivity.class);
                                            intent.putExtra("goods_type", "goods_package");
                                            intent.putExtra("goods_id", id);
                                            intent.putExtra("order", id);
                                            context.startActivity(intent);
                                            EventBus.getDefault().post(new PackageMineEvent("购买成功"));
                                            onBackPressed();
                                            break;
                                    }
                                } else {
                                    String message = beanJson.getString("message");
                                    ToastUtil.showCustomToast(OrderPaymentActivity.this, message, getResources().getColor(R.color.toast_color_error));
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


}
