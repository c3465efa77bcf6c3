/*
 * Pays for a gift to a friend through WeChat Pay using three chained requests. On start,
 * initGiftPrice posts type and fuid (taken from the Intent's type and id extras) and fills in the
 * title, price, friend and avatar. Tapping pay runs initGiftPayment, which creates an order and,
 * on code 200, passes its order_sn and wx_config_id to initWeChatPay. initWeChatPay fetches signed
 * payment fields from another server and hands them to WX_Pay. A progress dialog spans the last
 * two requests, and the ordered flag makes onDestroy post a PartnerGiftEvent.
 */
package com.obmetec.view.personal;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.PartnerGiftEvent;
import com.obmetec.util.view.ProgressDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合伙人赠送：为好友 id 支付赠送的 type（1 vip，2 代理，3 活动，4 svip）费用，微信支付
 */
public class PartnerGiftPayActivity extends BaseActivity {
    private String type, fuid;
    /**
     * Set once an order has been created, even if payment later fails or is abandoned. It is read
     * only in onDestroy.
     */
    private boolean ordered;

    @Override
    public int getLayoutId() {
        return R.layout.activity_partner_gift_pay;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        fuid = getIntent().getStringExtra("id");
        findViewById(R.id.id_ib_back_pgp).setOnClickListener(v -> onBackPressed());
        // Payment starts only from this tap; the price request below runs once when the screen
        // opens.
        findViewById(R.id.id_tv_pay_pgp).setOnClickListener(v -> initGiftPayment());
        initGiftPrice();
    }

    /**
     * The price request and the order request carry exactly these two fields, so both describe the
     * same gift.
     */
    private Map<String, Object> params() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("fuid", fuid);
        return map;
    }

    /**
     * Builds a new client per request with the app headers and caching off. Callers pass the same
     * map again as the POST body.
     */
    private Novate novate(String baseUrl, Map<String, Object> map) {
        return new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(baseUrl)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
    }

    /**
     * 赠送内容、好友和应付金额
     */
    private void initGiftPrice() {
        // Offline, the price request is skipped silently and the fields stay unfilled.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        Map<String, Object> map = params();
        novate(RequestPath.SERVER_PATH_I, map).post("/api/api/agent/gift/price", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  赠送金额---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("--  赠送金额---onNext" + json);
                    // getJSONObject throws if data is missing, which skips every field update and
                    // goes to the catch.
                    JSONObject data = new JSONObject(json).getJSONObject("data");
                    ((TextView) findViewById(R.id.id_tv_title_pgp)).setText(data.optString("title"));
                    ((TextView) findViewById(R.id.id_tv_price_pgp)).setText("￥" + data.optString("price"));
                    ((TextView) findViewById(R.id.id_tv_friend_pgp)).setText(data.optString("nickname") + "  " + data.optString("mobile"));
                    // The default head picture serves as the placeholder while the avatar loads.
                    Glide.with(PartnerGiftPayActivity.this).load(data.optString("avatar"))
                            .apply(new RequestOptions().placeholder(R.mipmap.default_head_picture))
                            .into((ImageView) findViewById(R.id.id_iv_avatar_pgp));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 下单，然后拉起微信支付
     */
    private void initGiftPayment() {
        if (!NetStatusUtil.getStatus(this)) {
            // Unlike the price request, being offline here is reported to the user with an error
            // toast.
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        Map<String, Object> map = params();
        // The dialog opened here is dismissed either on an order failure or in initWeChatPay, so
        // it spans both requests.
        ProgressDialog.getInstance().show(this, "加载中");
        novate(RequestPath.SERVER_PATH_I, map).post("/api/api/agent/gift/payment", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  赠送下单---onError" + e);
                ProgressDialog.getInstance().initDismissSuccessNoHint();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("--  赠送下单---onNext" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // Any code other than 200 counts as failure: the dialog closes and the
                    // server's msg is toasted.
                    if (jsonObject.optInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        ordered = true;
                        // wx_config_id falls back to "0" when absent, while a missing order_sn
                        // throws and no payment request is made.
                        initWeChatPay(data.getString("order_sn"), data.optString("wx_config_id", "0"));
                    } else {
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                        ToastUtil.showCustomToast(PartnerGiftPayActivity.this, jsonObject.optString("msg"), getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initWeChatPay(String order_sn, String config_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_sn", order_sn);
        // The type, trade_type, source and pay_type values are fixed on every call; only order_sn
        // and config_id vary.
        map.put("type", "partner");
        map.put("config_id", config_id);
        map.put("trade_type", "APP");
        map.put("source", "Android");
        map.put("pay_type", "wxpay");
        // This call goes to SERVER_PATH, not to the SERVER_PATH_I used by the two gift requests.
        novate(RequestPath.SERVER_PATH, map).post("/v1/ucentor/pays/pay", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  赠送微信支付---onError" + e);
                ProgressDialog.getInstance().initDismissSuccessNoHint();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The dialog is closed before parsing, so it goes away whatever the response
                // holds.
                ProgressDialog.getInstance().initDismissSuccessNoHint();
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("--  赠送微信支付---onNext" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // All six fields are required. A missing one throws JSONException, and no
                    // payment is started.
                    if (jsonObject.optInt("code") == 200) {
                        JSONObject wx = jsonObject.getJSONObject("data");
                        WechatPay wechatPay = new WechatPay();
                        wechatPay.setAppid(wx.getString("appid"));
                        wechatPay.setPartnerid(wx.getString("partnerid"));
                        wechatPay.setPrepayid(wx.getString("prepayid"));
                        wechatPay.setNoncestr(wx.getString("noncestr"));
                        wechatPay.setTimestamp(wx.getString("timestamp"));
                        wechatPay.setSign(wx.getString("sign"));
                        new WX_Pay(PartnerGiftPayActivity.this).pay(wechatPay, "29");
                    } else {
                        String msg = jsonObject.optString("msg");
                        // Falls back to a generic failure text when msg is empty or absent.
                        ToastUtil.showCustomToast(PartnerGiftPayActivity.this, TextUtils.isEmpty(msg) ? "支付失败" : msg, getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The event is posted when the screen is destroyed, not when payment succeeds, so
        // receivers refresh after any attempt that created an order.
        if (ordered) {
            EventBus.getDefault().post(new PartnerGiftEvent("刷新赠送"));
        }
        super.onDestroy();
    }
}
