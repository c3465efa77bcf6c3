/*
 * Loads one meet's detail by the meets_id extra and shows its cover, avatar, title, teacher, city,
 * price and description. Its topics are listed as text rows and also kept in mTopics. Tapping
 * appoint checks login and topics, then opens a dialog that calls back initIntentNext with the
 * chosen topic, way and price. That starts a two-step static chain: create the order, then request
 * payment, either from the account for free orders or through WeChat using the returned signing
 * fields. A login event reloads the detail.
 */
package com.obmetec.view.find;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.obmetec.util.event.MechanismAppointEvent;
import com.obmetec.util.view.AppointListModeDialog;
import com.obmetec.view.find.bean.AppointmentDetail;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 约见详情：专家、介绍和话题；选话题与约见方式后下单支付
 */
public class AppointmentDetailsActivity extends BaseActivity {
    /**
     * Read once from the intent in initView and reused by every request, including order creation.
     */
    private String meets_id;
    /**
     * Replaced with a fresh list on each load, so a dialog opened later sees the latest topics; it
     * stays empty until the detail arrives.
     */
    private List<AppointmentDetail> mTopics = new ArrayList<>();
    private ImageView id_iv_cover_ad, id_iv_avatar_ad;
    private TextView id_tv_title_ad, id_tv_teacher_ad, id_tv_city_ad, id_tv_price_ad, id_tv_desc_ad;
    private LinearLayout id_ll_topics_ad;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment_details;
    }

    @Override
    public void initView() {
        meets_id = getIntent().getStringExtra("meets_id");
        id_iv_cover_ad = findViewById(R.id.id_iv_cover_ad);
        id_iv_avatar_ad = findViewById(R.id.id_iv_avatar_ad);
        id_tv_title_ad = findViewById(R.id.id_tv_title_ad);
        id_tv_teacher_ad = findViewById(R.id.id_tv_teacher_ad);
        id_tv_city_ad = findViewById(R.id.id_tv_city_ad);
        id_tv_price_ad = findViewById(R.id.id_tv_price_ad);
        id_tv_desc_ad = findViewById(R.id.id_tv_desc_ad);
        id_ll_topics_ad = findViewById(R.id.id_ll_topics_ad);
        findViewById(R.id.id_ib_back_ad).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_tv_appoint_now_ad).setOnClickListener(v -> initAppoint());
        // Registered before loading so the login event can trigger a reload; it is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        initDetail();
    }

    /**
     * Checks login first, then whether topics exist, so a tap before the detail arrives shows the
     * no-topic toast.
     */
    private void initAppoint() {
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
        } else if (mTopics.isEmpty()) {
            ToastUtil.showCustomToast(this, "暂无可约见的话题", getResources().getColor(R.color.toast_color_correct));
        } else {
            new AppointListModeDialog(this, mTopics).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
        }
    }

    /**
     * 约见方式弹窗确认后：创建约见订单并支付
     */
    public void initIntentNext(String topic_id, String way, String title, String price, String time) {
        // title and time only reach the log; the order uses topic_id, way and price.
        LogUtils.e("--  约见---" + title + " " + way + " " + time);
        initAppointPay(this, meets_id, topic_id, way, price);
    }

    /**
     * 约见下单：POST /api/api/appoint/order 得到 order_sn，再走统一支付（type appoint，微信 code 31；0 元走余额）
     */
    public static void initAppointPay(Activity activity, String meetsId, String topicId, String way, String price) {
        // Static and given the activity as a parameter, so it needs no instance of this screen.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("meets_id", meetsId);
        parameters.put("topic_id", topicId);
        parameters.put("way", way);
        // group_id comes from the mechanism id stored in shared preferences.
        parameters.put("group_id", SharedPreferencesUtil.getMechanismId(activity));
        parameters.put("source", "android");
        // The same map is passed both as builder parameters and as the request body.
        new Novate.Builder(activity).addParameters(parameters).baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(activity)).addCache(false).addLog(false).build()
                .post("/api/api/appoint/order", parameters, new BaseSubscriber<ResponseBody>(activity) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  约见下单---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(new String(responseBody.bytes()));
                            if (object.optInt("code") == 200) {
                                // topicId is passed on as goodsId, so the pay step records the
                                // topic as the purchased goods.
                                initPay(activity, object.getJSONObject("data").getString("order_sn"), topicId, price);
                            } else {
                                // Any code other than 200 shows the server message and stops; no
                                // payment is requested.
                                ToastUtil.showCustomToast(activity, object.optString("message"), activity.getResources().getColor(R.color.toast_color_error));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Second step of the chain; free is computed once here and reused in the response to skip
     * WeChat handling.
     */
    private static void initPay(Activity activity, String orderSn, String goodsId, String price) {
        // The order is free when the price is empty or not above zero, for example "0" or "0.00";
        // it then uses the account pay type and reads no WeChat data.
        boolean free = TextUtils.isEmpty(price) || Float.parseFloat(price) <= 0;
        Map<String, Object> maps = new HashMap<>();
        maps.put("order_sn", orderSn);
        maps.put("type", "appoint");
        // config_id takes the mechanism WeChat id stored in shared preferences.
        maps.put("config_id", SharedPreferencesUtil.getMechanismWeChatId(activity));
        maps.put("trade_type", "APP");
        maps.put("source", "Android");
        maps.put("pay_type", free ? "account" : "wxpay");
        new Novate.Builder(activity).addParameters(maps).baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(activity)).addCache(false).addLog(false).build()
                .post("/v1/ucentor/pays/pay", maps, new BaseSubscriber<ResponseBody>(activity) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  约见支付---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(new String(responseBody.bytes()));
                            // Any code other than 200 shows the server message and returns before
                            // the goods fields are set.
                            if (object.optInt("code") != 200) {
                                ToastUtil.showCustomToast(activity, object.optString("message"), activity.getResources().getColor(R.color.toast_color_error));
                                return;
                            }
                            // Set for both the free and the WeChat path.
                            AppUtils.goods_id = goodsId;
                            AppUtils.goods_type = "appoint";
                            if (free) {
                                // For a free order, an empty live-into status leads to the form
                                // step with the goods_appoint key; otherwise it goes straight to
                                // the purchase-success finish.
                                if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(activity))) {
                                    AppUtils.initUniversalFormIsFill(activity, "goods_appoint");
                                } else {
                                    AppUtils.initProductPurchaseSuccessFinish(activity);
                                }
                                return;
                            }
                            // Paid orders expect all six WeChat fields in data; a missing one
                            // throws JSONException, which is printed, and WX_Pay is not started.
                            JSONObject data = object.getJSONObject("data");
                            WechatPay pay = new WechatPay();
                            pay.setAppid(data.getString("appid"));
                            pay.setPartnerid(data.getString("partnerid"));
                            pay.setPrepayid(data.getString("prepayid"));
                            pay.setNoncestr(data.getString("noncestr"));
                            pay.setTimestamp(data.getString("timestamp"));
                            pay.setSign(data.getString("sign"));
                            new WX_Pay(activity).pay(pay, "31");
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Each call builds its own client; failures are only logged and leave the views as they were.
     */
    private void initDetail() {
        Map<String, Object> parameters = new HashMap<>();
        new Novate.Builder(this).addParameters(parameters).baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get("/api/api/appoint/detail/" + meets_id, parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  约见详情---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  约见详情---onNext" + result);
                            JSONObject data = new JSONObject(result).optJSONObject("data");
                            // A missing data object leaves the screen unchanged.
                            if (data != null) showDetail(data);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A topic without id or title throws here; topics already added stay, and later ones are
     * skipped because the exception leaves the loop.
     */
    private void showDetail(JSONObject data) throws JSONException {
        id_tv_title_ad.setText(data.optString("title"));
        id_tv_teacher_ad.setText(data.optString("teacher_name"));
        id_tv_city_ad.setText(data.optString("city"));
        id_tv_price_ad.setText("￥" + data.optString("price"));
        id_tv_desc_ad.setText(Html.fromHtml(data.optString("desc")));
        // Placeholders show while each image loads and when its URL is empty.
        Glide.with(this).load(data.optString("cover")).apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(id_iv_cover_ad);
        Glide.with(this).load(data.optString("avatar")).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture)).into(id_iv_avatar_ad);
        // A new list and a cleared row container stop repeat loads, such as after login, from
        // duplicating topics.
        mTopics = new ArrayList<>();
        id_ll_topics_ad.removeAllViews();
        JSONArray topics = data.optJSONArray("topic");
        for (int i = 0; topics != null && i < topics.length(); i++) {
            JSONObject topicJson = topics.getJSONObject(i);
            AppointmentDetail topic = new AppointmentDetail();
            // id and title are required through getString. The per-way fields for online, offline
            // and WeChat are optional: they become "" when absent and the text "null" when they
            // are a JSON null.
            topic.setId(topicJson.getString("id"));
            topic.setTitle(topicJson.getString("title"));
            topic.setCity(topicJson.optString("city"));
            topic.setOnline(topicJson.optString("online"));
            topic.setOnline_status(topicJson.optString("online_status"));
            topic.setOnline_time(topicJson.optString("online_time"));
            topic.setOnline_price_type(topicJson.optString("online_price_type"));
            topic.setOnline_price(topicJson.optString("online_price"));
            topic.setOnline_original_price(topicJson.optString("online_original_price"));
            topic.setOffline(topicJson.optString("offline"));
            topic.setOffline_status(topicJson.optString("offline_status"));
            topic.setOffline_time(topicJson.optString("offline_time"));
            topic.setOffline_price_type(topicJson.optString("offline_price_type"));
            topic.setOffline_price(topicJson.optString("offline_price"));
            topic.setOffline_original_price(topicJson.optString("offline_original_price"));
            topic.setWechat(topicJson.optString("wechat"));
            topic.setWechat_status(topicJson.optString("wechat_status"));
            topic.setWechat_time(topicJson.optString("wechat_time"));
            topic.setWechat_price_type(topicJson.optString("wechat_price_type"));
            topic.setWechat_price(topicJson.optString("wechat_price"));
            topic.setWechat_original_price(topicJson.optString("wechat_original_price"));
            mTopics.add(topic);
            // Inflated with the container as parent but not attached, so its layout params apply;
            // addView then attaches it.
            TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.item_find_text_row, id_ll_topics_ad, false);
            row.setText(topic.getTitle());
            id_ll_topics_ad.addView(row);
        }
    }

    /** 登录后刷新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppointEvent(MechanismAppointEvent event) {
        // Reloads the whole detail, and showDetail rebuilds the topic list and rows from scratch.
        initDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView; without it, EventBus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
