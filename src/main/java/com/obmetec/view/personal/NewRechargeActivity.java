/*
 * Lets a signed-in user top up their wallet through WeChat Pay. initView shows the stored balance
 * minus the unsettled amount and adds a text watcher that labels the size of the typed amount. A
 * tap on the pay button checks the amount, then initPayRecharge posts it to create a top-up order.
 * The returned order number goes to initPayEvents, which asks for signed payment fields and hands
 * them to WX_Pay. The result arrives later as a MyWalletEvent on the EventBus, which clears the
 * input and opens RechargeSuccessActivity; the activity registers with the bus in initView and
 * unregisters in onDestroy.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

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
import com.obmetec.util.RegexUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.MyWalletEvent;
import com.obmetec.util.view.EditTextWithDel;

import io.sentry.Sentry;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewRechargeActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.ib_close_nr)
    ImageButton ib_close_nr;

    @BindView(R.id.id_tv_amount_unit_nr)
    TextView id_tv_amount_unit_nr;
    @BindView(R.id.id_et_recharge_amount_nr)
    EditTextWithDel id_et_recharge_amount_nr;
    @BindView(R.id.id_tv_weixin_pay_nr)
    TextView id_tv_weixin_pay_nr;//微信支付
    @BindView(R.id.id_tv_account_balance_nr)
    TextView id_tv_account_balance_nr;//账户余额

    /**
     * Static reference to the activity most recently passed through initView, so code outside this
     * class can reach the open screen.
     */
    public static NewRechargeActivity instance = null;
    /**
     * Holds the input text as read at the last click, for every button; initWalletState sends this
     * value, not the current input, to the success screen.
     */
    private String money;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_recharge;
    }

    @Override
    public void initView() {
        instance = this;
        // Without this registration initWalletState never receives MyWalletEvent; onDestroy undoes
        // it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        ib_close_nr.setOnClickListener(this);
        id_tv_weixin_pay_nr.setOnClickListener(this);

        // Both values are read from preferences as strings and parsed. For example, a balance of
        // 50.00 and an unsettled amount of 80.00 give -30, which the next line clamps to 0.
        double unPayBalance = Double.parseDouble(SharedPreferencesUtil.getMyWalletBalance(this)) - Double.parseDouble(SharedPreferencesUtil.getUnsettledAmount(this));
        if (unPayBalance < 0) unPayBalance = 0;

        // "#.00" always prints two decimals but no leading zero, so 0 shows as ".00" and 12.5 as
        // "12.50".
        DecimalFormat format = new DecimalFormat("#.00");
        id_tv_account_balance_nr.setText("账户余额：¥" + format.format(unPayBalance));

        id_et_recharge_amount_nr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input clears the unit label and gives the pay button the a8cdff
                // background; any other text, valid or not, switches it to the plain blue shape.
                if (id_et_recharge_amount_nr.length() == 0) {
                    id_tv_amount_unit_nr.setText("");
                    id_tv_weixin_pay_nr.setBackgroundResource(R.drawable.blue_fillet_a8cdff_4dp_shape);
                }else{
                    String strMoney;
                    try {
                        // The label depends on how many characters the truncated integer part has.
                        // "1234.5" becomes 1234, length 4, the thousands label; "-123" keeps its
                        // sign, so it is also length 4. Text that cannot be parsed, such as ".",
                        // gives "", length 0 and no label.
                        strMoney = ((int) Double.parseDouble(id_et_recharge_amount_nr.getText().toString())) + "";
                    } catch (NumberFormatException e) {
                        strMoney = "";
                    }
                    id_tv_amount_unit_nr.setText(getAmountUnit(strMoney.length()));
                    id_tv_weixin_pay_nr.setBackgroundResource(R.drawable.blue_fillet_4dp_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Read before the switch, so a close tap also overwrites money.
        money = id_et_recharge_amount_nr.getText().toString();
        switch (view.getId()) {
            case R.id.ib_close_nr://关闭
                onBackPressed();
                break;
            case R.id.id_tv_weixin_pay_nr://微信支付
                // Checks run in order: empty, then RegexUtils.isNumber, then login state; only
                // numeric text from a logged-in user reaches the order request.
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showCustomToast(this, "请输入您的充值金额", getResources().getColor(R.color.toast_color_error));
                } else if (!RegexUtils.isNumber(money)) {
                    ToastUtil.showCustomToast(this, "请输入有效的金额", getResources().getColor(R.color.toast_color_error));
                } else {
                    // True here means the user is not logged in, which starts the one-key login
                    // flow instead of paying.
                    boolean islogin = VerificationUtils.isNotLoggedIn(this);
                    if (islogin) {
                        AppUtils.initOneKeyLogin(this, "");
                    } else {
                        initPayRecharge(money);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 充值接口
     *
     * @param money 充值金额
     */
    private void initPayRecharge(String money) {
        // The order is only requested when a token is stored; without one the tap does nothing and
        // shows no message.
        String showLoadingToken = SharedPreferencesUtil.getToken(this, true);
        if (!TextUtils.isEmpty(showLoadingToken)) {
            Map<String, Object> map = new HashMap<>();
            // The amount is sent as the raw input string, both as builder parameters and as the
            // post body.
            map.put("price", money);

            // Order creation uses SERVER_PATH_I, while the payment request in initPayEvents uses
            // SERVER_PATH.
            Novate novate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addCache(false)
                    .addLog(false)
                    .addHeader(AppUtils.getHeader(this))
                    .build();
            novate.post("/api/api/order/top-up", map, new MyBaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  充值支付---onError" + e);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String string = new String(responseBody.bytes());
                        LogUtils.e("--  充值支付---onNext" + string);
                        JSONObject jsonObject = new JSONObject(string);
                        // A code of 200 with data.order_sn moves on to payment. Any other code
                        // shows msg with the code appended and reports the mechanism name and id,
                        // the user id and the mobile number to Sentry.
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONObject data_object = jsonObject.getJSONObject("data");
                            String order_sn = data_object.getString("order_sn");
                            initPayEvents(order_sn);
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.showCustomToast(NewRechargeActivity.this, msg + code, getResources().getColor(R.color.toast_color_error));

                            Sentry.capture(SharedPreferencesUtil.getMechanismsName(NewRechargeActivity.this) + " RECHARGE ERROR ---=" + code + "   mechanism_id=" +
                                    SharedPreferencesUtil.getMechanismId(NewRechargeActivity.this) + "uid=" + SharedPreferencesUtil.getUserId(NewRechargeActivity.this) + "--" + SharedPreferencesUtil.getMobile(NewRechargeActivity.this));
                        }
                    } catch (IOException | JSONException e) {
                        // Read or parse failures are only printed; the user sees no message.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 发起微信支付
     *
     * @param order_sn 订单号
     */
    private void initPayEvents(String order_sn) {
        // Every field except order_sn is fixed: a recharge paid by wxpay from an Android app.
        Map<String, Object> mpay = new HashMap<>();
        mpay.put("order_sn", order_sn);
        mpay.put("type", "recharge");
        mpay.put("config_id", "0");
        mpay.put("trade_type", "APP");
        mpay.put("source", "Android");
        mpay.put("pay_type", "wxpay");

        String token = SharedPreferencesUtil.getToken(this, true);
        if (!TextUtils.isEmpty(token)) {
            Novate novate = new Novate.Builder(NewRechargeActivity.this)
                    .addParameters(mpay)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            novate.post("/v1/ucentor/pays/pay", mpay, new BaseSubscriber<ResponseBody>(this) {

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String string = new String(responseBody.bytes());
                        LogUtils.e("DEVTAG", "----拉起微信支付---" + string);
                        JSONObject jsonObject = new JSONObject(string);
                        // data is read before code is checked, so a response without a data object
                        // throws JSONException into the catch, even when the code is an error.
                        JSONObject data_object = jsonObject.getJSONObject("data");
                        String codes = jsonObject.getString("code");

                        // Here code is compared as a string, unlike the int check in
                        // initPayRecharge; getString turns a numeric 200 into "200", so both forms
                        // match.
                        if (codes.equals("200")) {
                            WechatPay wechaPay = new WechatPay();
                            wechaPay.setAppid(data_object.getString("appid"));
                            wechaPay.setPartnerid(data_object.getString("partnerid"));
                            wechaPay.setPrepayid(data_object.getString("prepayid"));
                            wechaPay.setNoncestr(data_object.getString("noncestr"));
                            wechaPay.setTimestamp(data_object.getString("timestamp"));
                            wechaPay.setSign(data_object.getString("sign"));
                            // This call does not wait for the payment result; initWalletState
                            // reacts when a MyWalletEvent arrives.
                            new WX_Pay(NewRechargeActivity.this).pay(wechaPay, "2");
                        } else {
                            // On failure the message comes from data.return_msg, not from a
                            // top-level field.
                            String return_msg = data_object.getString("return_msg");
                            ToastUtil.showCustomToast(NewRechargeActivity.this, return_msg, getResources().getColor(R.color.toast_color_error));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(com.tamic.novate.Throwable e) {

                }
            });
        }
    }

    /**
     * 监听支付状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initWalletState(MyWalletEvent myWalletEvent) {
        LogUtils.e("DEVTAG", "支付成功-----" + myWalletEvent.getMessage());
        id_et_recharge_amount_nr.setText("");
        Intent intent = new Intent(this, RechargeSuccessActivity.class);
        intent.putExtra("money", money);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, the bus would keep a reference to this activity and keep
        // delivering events to it after it is destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * 根据金额整数部分的位数获取金额单位
     */
    private String getAmountUnit(int length) {
        switch (length) {
            case 3:
                return "｜百";
            case 4:
                return "｜千";
            case 5:
                return "｜万";
            case 6:
                return "｜十万";
            case 7:
                return "｜百万";
            case 8:
                return "｜千万";
            case 9:
                return "｜亿";
            case 10:
                return "｜十亿";
            default:
                return "";
        }
    }

}
