/*
 * Lets the user pay one installment of a batch-paid order, either by WeChat or from the account
 * balance. initView reads the price, order number, product type and jump type from the launching
 * intent, shows them, loads the order's title and image, and wires the clicks. Confirming first
 * creates a batch payment on the server, which returns the order number, product data and a WeChat
 * config id kept in shared preferences. The chosen pay type then drives a second pay request that
 * reads those values, so the two calls must run in that order.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.bean.WechatPay;
import com.obmetec.https.RequestPath;
import com.obmetec.simcpux.WX_Pay;
import com.obmetec.util.AppUtils;
import com.obmetec.util.FinishActivityManager;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.BatchesEvent;
import com.obmetec.util.event.PackageMineEvent;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.EventsActivityInfoActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * Acts as its own click listener; typePay holds the selected method and is sent as pay_type, and
 * onClick changes it together with the state icons.
 */
public class PartialPayActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_back_mop)
    ImageButton ib_back_mop;
    @BindView(R.id.id_btn_confirmation_payment_mop)
    Button id_btn_confirmation_payment_mop;
    @BindView(R.id.id_riv_avatar_mop)
    RoundImageView id_riv_avatar_mop;
    @BindView(R.id.id_tv_nickname_mop)
    TextView id_tv_nickname_mop;
    @BindView(R.id.id_tv_order_price_mop)
    TextView id_tv_order_price_mop;
    @BindView(R.id.id_tv_partial_price)
    TextView id_tv_partial_price;
    @BindView(R.id.id_rl_wxpay_edp)
    FrameLayout id_rl_wxpay_edp;
    @BindView(R.id.id_iv_wechat_state_edp)
    ImageView id_iv_wechat_state_edp;
    @BindView(R.id.id_rl_balance_edp)
    FrameLayout id_rl_balance_edp;
    @BindView(R.id.id_tv_balance_edp)
    TextView id_tv_balance_edp;
    @BindView(R.id.id_iv_balance_state_edp)
    ImageView id_iv_balance_state_edp;
    @BindView(R.id.id_iv_pos_mechine_state_edp)
    ImageView id_iv_pos_mechine_state_edp;

    /**
     * Set from product_type in initPayPartials and passed to WX_Pay along with the signed WeChat
     * request.
     */
    private String wechatType;
    private static final String WECHAT_TYPE = "wxpay";
    private static final String ACCOUNT_TYPE = "account";

    /**
     * The installment amount as text, sent unchanged to both requests and also parsed to decide
     * whether a method choice applies.
     */
    private String mPrice;
    /**
     * Replaced in initView by the intent extra, which is null when the launching intent lacks it.
     */
    private String order_sn = "xlz2021030915485191965877";
    private String product_type;
    private int jump_type;
    /**
     * orderSn, product_id and last_order come from the batch payment response and are read later
     * by initPayPartials and the balance popup.
     */
    private String orderSn;
    private String goods_type;
    private String goods_style, last_order;
    private String product_id;
    private PopupWindow balancePop;


    /**
     * Defaults to WeChat until a method row is tapped or the confirm button overrides it.
     */
    private String typePay = WECHAT_TYPE;

    @Override
    public int getLayoutId() {
        return R.layout.activity_partial_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        mPrice = intent.getStringExtra("price");
        order_sn = intent.getStringExtra("order_sn");
        product_type = intent.getStringExtra("product_type");
        jump_type = intent.getIntExtra("jump_type", 0);

        // The price appears twice: bare in the partial price field, and with a currency sign as
        // the order total.
        id_tv_partial_price.setText(mPrice);
        id_tv_order_price_mop.setText("￥" + mPrice);


        // When no wallet amount is cached, AppUtils fills the balance label itself; otherwise the
        // cached value is shown directly.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getWallet(this))) {
            AppUtils.initUserWallet(this, id_tv_balance_edp);
        } else {
            id_tv_balance_edp.setText("剩余: ￥" + SharedPreferencesUtil.getWallet(this));
        }

        initListener();

        initOrderDetail();
    }


    /**
     * 分批付款订单详情
     */
    private void initOrderDetail() {
        Map<String, Object> map = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addHeader(AppUtils.getHeader(this))
                .addLog(false)
                .build();

        // The order number goes into the query string. The callback only updates the title and
        // image, and it skips a missing or empty data object.
        Subscription events = novate.get("/api/api/payment/batch/order/profile?order_sn=" + order_sn, map, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  分批订单信息---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // bytes() reads the whole body in one go; an OkHttp response body can be
                    // consumed only once.
                    String response = new String(responseBody.bytes());
                    LogUtils.e("--  分批订单信息---onNext" + response);
                    JSONObject jo = new JSONObject(response);
                    JSONObject data = jo.optJSONObject("data");
                    if (data != null && data.length() > 0) {
                        // getString throws JSONException when title or image is absent; the catch
                        // only prints it, so the views keep their previous content.
                        String title = data.getString("title");
                        String image = data.getString("image");

                        id_tv_nickname_mop.setText(title);
                        Glide.with(PartialPayActivity.this).load(image)
                                .apply(new RequestOptions().placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE))
                                .into(id_riv_avatar_mop);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Registered under the key events so that onBackPressed can cancel it by that key.
        RxApiManager.get().add("events", events);
    }


    private void initListener() {
        ib_back_mop.setOnClickListener(this);

        id_rl_balance_edp.setOnClickListener(this);
        id_rl_wxpay_edp.setOnClickListener(this);
        id_btn_confirmation_payment_mop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_mop:
                onBackPressed();
                break;
            case R.id.id_rl_wxpay_edp:
                // The three state icons behave as one radio group; the POS icon is cleared here
                // but has no click handler in this class.
                id_iv_wechat_state_edp.setImageResource(R.mipmap.check_op_yes_icon);
                id_iv_balance_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_pos_mechine_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                typePay = WECHAT_TYPE;
                break;
            case R.id.id_rl_balance_edp:
                id_iv_wechat_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                id_iv_balance_state_edp.setImageResource(R.mipmap.check_op_yes_icon);
                id_iv_pos_mechine_state_edp.setImageResource(R.mipmap.check_op_no_icon);
                typePay = ACCOUNT_TYPE;
                break;

            case R.id.id_btn_confirmation_payment_mop:
                // When isNotLoggedIn returns true, the one-key login flow starts and no payment is
                // attempted.
                if (VerificationUtils.isNotLoggedIn(PartialPayActivity.this)) {
                    AppUtils.initOneKeyLogin(this, "");
                    return;
                }
                // A blank or non-positive price always takes the balance path, e.g. mPrice "0"
                // sets account even if WeChat was selected; otherwise the selection is read back
                // from the icons.
                if (TextUtils.isEmpty(mPrice) || Float.parseFloat(mPrice) <= 0) {
                    typePay = ACCOUNT_TYPE;
                } else {
                    int payType = AppUtils.initPayType(this, id_iv_wechat_state_edp, id_iv_balance_state_edp, id_iv_pos_mechine_state_edp);
                    // Only results 1 and 2 are mapped; any other result keeps the previous
                    // typePay.
                    switch (payType) {
                        case 1:
                            typePay = WECHAT_TYPE;
                            break;
                        case 2:
                            typePay = ACCOUNT_TYPE;
                            break;
                    }
                }
                initBatchPayment();
                break;
        }
    }

    /**
     * 分批下单接口
     */
    private void initBatchPayment() {
        Map<String, Object> map = new HashMap<>();
        map.put("order_sn", order_sn);
        map.put("price", mPrice);
        map.put("product_type", product_type);

        // Without a stored token the method returns silently, before any progress dialog is shown.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            return;
        }

        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCookie(false)
                .addCache(false)
                .build();

        // On the WeChat path the dialog stays open into initPayPartials, whose callback dismisses
        // it; the error, failure-code and balance branches here dismiss it themselves.
        ProgressDialog.getInstance().show(this, "加载中");
        novate.post("/api/api/payment/batch/payment", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  分批付款下单---onError" + e);
                ProgressDialog.getInstance().initDismissSuccessNoHint();
                ToastUtil.showCustomToast(PartialPayActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String response = new String(responseBody.bytes());
                    LogUtils.e("--  分批付款下单---onNext" + response);
                    JSONObject jo = new JSONObject(response);
                    int code = jo.getInt("code");
                    if (code == 200) {
                        JSONObject data = jo.getJSONObject("data");
                        // These values replace the product_type from the intent and fill the
                        // fields initPayPartials needs; e.g. last_order "1" later marks the final
                        // installment.
                        orderSn = data.getString("order_sn");
                        product_type = data.getString("product_type");
                        product_id = data.getString("product_id");
                        last_order = data.getString("last_order");

                        // Stored so that initPayPartials can send it back as config_id.
                        SharedPreferencesUtil.setMechanismWeChatId(PartialPayActivity.this,
                                "" + data.getInt("wx_config_id"));//支付机构微信配置ID
                        switch (typePay) {//支付方式
                            case WECHAT_TYPE:
                                initPayPartials(orderSn);
                                break;
                            case ACCOUNT_TYPE:
                                ProgressDialog.getInstance().initDismissSuccessNoHint();
                                id_rl_balance_edp.setOnClickListener(PartialPayActivity.this);
                                // accountIsPay checks the balance against mPrice; when it returns
                                // false, no popup appears and no pay request is sent.
                                if (!AppUtils.accountIsPay(PartialPayActivity.this, mPrice)) {
                                    return;
                                }
                                // A new popup is built on every confirmation and replaces any
                                // earlier balancePop.
                                initBalancePopu();
                                balancePop.showAtLocation(PartialPayActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                        }
                    } else {
                        // This endpoint reports failures under msg, while the pay endpoint reads
                        // message.
                        String error = jo.getString("msg");
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                        ToastUtil.showCustomToast(PartialPayActivity.this, error, getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 是否使用余额支付Pup
     */
    private void initBalancePopu() {
        // The popup only asks for confirmation; the payment itself goes through initPayPartials
        // with the orderSn set by the batch response.
        View outerView = getLayoutInflater().inflate(
                R.layout.popupwindow_ucentor_banks_isnot, null);
        TextView sureButton = outerView.findViewById(R.id.tv_pop_submit);
        TextView disMissTextView = outerView.findViewById(R.id.tv_pop_cancel);
        TextView textView = outerView.findViewById(R.id.et_arbitrarily_price);

        textView.setText("您确定要支付吗?");
        sureButton.setText("确定");
        sureButton.setOnClickListener(v -> {
            if (balancePop != null && balancePop.isShowing()) {
                // Pays only when both the order number and the price are known; the popup is
                // dismissed either way.
                if (!TextUtils.isEmpty(orderSn) && !TextUtils.isEmpty(mPrice)) {
                    initPayPartials(orderSn);
                }
                balancePop.dismiss();
            }
        });
        disMissTextView.setOnClickListener(v -> {
            if (balancePop != null && balancePop.isShowing()) {
                balancePop.dismiss();
            }
        });

        // Full-screen and focusable, so the popup takes touch and back-key input over the whole
        // activity.
        balancePop = new PopupWindow(outerView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        balancePop.setAnimationStyle(R.style.ActionSheetDialogStyle);
        // A semi-transparent black backdrop dims the activity behind the prompt.
        ColorDrawable dw = new ColorDrawable(0x32000000);
        balancePop.setBackgroundDrawable(dw);
    }

    /**
     * APP分批支付下单
     */
    private void initPayPartials(String order_sn) {
        // product_type here is the value returned by the batch response. Each known type sets
        // three values; e.g. package yields goods type package, WeChat type 33 and goods style
        // goods_package. Any other type leaves all three unchanged.
        switch (product_type) {//商品类型
            case "activity":
                goods_type = "activity";
                wechatType = "5";
                goods_style = "goods_activity";
                break;
            case "agent":
                goods_type = "agent";
                wechatType = "12";
                goods_style = "goods_agent";
                break;
            case "package":
                goods_type = "package";
                wechatType = "33";
                goods_style = "goods_package";
                break;
        }

        Map<String, Object> map = new HashMap<>();
        // The order number comes from the parameter, which shadows the order_sn field.
        map.put("order_sn", order_sn);//订单单号
        map.put("type", product_type);//支付类型
        map.put("config_id", SharedPreferencesUtil.getMechanismWeChatId(this));//支付机构微信配置ID
        map.put("trade_type", "APP");
        map.put("source", "Android");
        map.put("pay_type", typePay);
        map.put("batch", "1");

        // Returns silently when no token is stored.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            return;
        }
        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();

        // This request goes to SERVER_PATH rather than the SERVER_PATH_I used by the two batch
        // endpoints.
        novate.post("/v1/ucentor/pays/pay", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("PAY_TAG", "----onError---" + e.getCode());
                ProgressDialog.getInstance().initDismissSuccessNoHint();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String response = new String(responseBody.bytes());
                    LogUtils.e("PAY_TAG", "----拉起微信支付---" + response);
                    JSONObject jo = new JSONObject(response);
                    int code = jo.getInt("code");
                    // Once code has been read, the dialog closes whatever the result.
                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                    if (code == 200) {//下单成功
                        JSONObject data = jo.getJSONObject("data");
                        // Product id and goods type are published through static AppUtils fields
                        // for code that runs after payment.
                        AppUtils.goods_id = product_id;
                        AppUtils.goods_type = goods_type;

                        switch (typePay) {//支付方式
                            case WECHAT_TYPE://微信支付
                                // The six signed fields from the response are copied into
                                // WechatPay, and WX_Pay takes over the WeChat flow.
                                WechatPay wechatPay = new WechatPay();
                                wechatPay.setAppid(data.getString("appid"));
                                wechatPay.setPartnerid(data.getString("partnerid"));
                                wechatPay.setPrepayid(data.getString("prepayid"));
                                wechatPay.setNoncestr(data.getString("noncestr"));
                                wechatPay.setTimestamp(data.getString("timestamp"));
                                wechatPay.setSign(data.getString("sign"));

                                WX_Pay wx_pay = new WX_Pay(PartialPayActivity.this);
                                wx_pay.pay(wechatPay, wechatType);
                                break;
                            case ACCOUNT_TYPE://余额支付成功
                                // A balance payment completes here: PackageMineEvent subscribers
                                // are notified, then the next screen depends on last_order.
                                EventBus.getDefault().post(new PackageMineEvent("分批返回"));
                                // For the final installment, the detail screen is closed. Then
                                // either the form step opens with goods_style when no live-into
                                // status is stored, or a success toast shows and the purchase flow
                                // finishes.
                                if (last_order.equals("1")) {//最后一笔
                                    FinishActivityManager.getManager().finishActivity(PartialDetailedActivity.class);
                                    if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(PartialPayActivity.this))) {
                                        AppUtils.initUniversalFormIsFill(PartialPayActivity.this, goods_style);
                                    } else {
                                        ToastUtil.showCustomToast(context, "支付成功", context.getResources().getColor(R.color.toast_color_correct));
                                        AppUtils.initProductPurchaseSuccessFinish(PartialPayActivity.this);
                                    }
                                } else {
                                    // For an earlier installment, the success screen opens with
                                    // this order number and the intent's jump type, BatchesEvent
                                    // requests a refresh, and the event info screen is closed.
                                    Intent intent = new Intent(PartialPayActivity.this, PaymentSuccessActivity.class);
                                    intent.putExtra("order_sn", order_sn);
                                    intent.putExtra("jump_type", jump_type);
                                    startActivity(intent);

                                    EventBus.getDefault().post(new BatchesEvent("分批刷新"));
                                    FinishActivityManager.getManager().finishActivity(EventsActivityInfoActivity.class);
                                }
                                // Both branches end by finishing this activity through the
                                // manager.
                                FinishActivityManager.getManager().finishActivity(PartialPayActivity.class);
                                break;
                        }
                    } else {
                        // Failure codes show the server's message, while onError above only logs
                        // and closes the dialog.
                        String error = jo.getString("message");
                        ToastUtil.showCustomToast(PartialPayActivity.this, error, getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Cancels the profile request registered under events so that its callback does not update
        // views after the screen is left.
        RxApiManager.get().cancel("events");
        super.onBackPressed();
    }
}
