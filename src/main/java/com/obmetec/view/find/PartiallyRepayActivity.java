/*
 * Shows one pay-on-behalf order, looked up by the order number passed in the intent. The screen
 * lets the user share the payment request to WeChat, pay it themselves or cancel it. initView
 * reads the intent and starts the detail request, whose callback fills the product, requester and
 * status views and, for a pending order, starts a one-second countdown. The timer thread posts a
 * message each second, and the handler on the main thread steps the minute and second fields and
 * redraws them. Share, self-pay and cancel each ask the server for the current status before
 * acting, so a stale screen still reacts to the real order state. The fields filled from the
 * detail response (title, image, price, wx_config_id, product_id, portrait) are read later by
 * setShareContent and the payment intents, so those steps only carry real data after the response
 * has arrived.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseMvpActivity;
import com.obmetec.contract.CancelPaymentContract;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.presenter.CancelPaymentPresenter;
import com.obmetec.util.AppUtils;
import com.obmetec.util.FinishActivityManager;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.EventState;
import com.obmetec.util.event.LoginPersonInfoEvent;
import com.obmetec.util.event.PackageMineEvent;
import com.obmetec.util.view.RoundImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for CancelPaymentPresenter: a state of 200 in onSuccess is shown as a cancelled
 * order, and any other state as an already-paid order.
 */
public class PartiallyRepayActivity extends BaseMvpActivity<CancelPaymentPresenter> implements CancelPaymentContract.View, View.OnClickListener {

    @BindView(R.id.id_ib_back_pr)
    ImageButton id_ib_back_pr;
    @BindView(R.id.id_riv_payment_head)
    RoundImageView id_riv_payment_head;
    @BindView(R.id.id_tv_payment_name)
    TextView id_tv_payment_name;
    @BindView(R.id.id_tv_payment_amount)
    TextView id_tv_payment_amount;
    @BindView(R.id.id_tv_my_look)
    TextView id_tv_my_look;  //我要看看
    @BindView(R.id.id_tv_product_price)
    TextView id_tv_product_price;
    @BindView(R.id.id_tv_product_name)
    TextView id_tv_product_name;
    @BindView(R.id.id_tv_partially_tips)
    TextView id_tv_partially_tips;
    @BindView(R.id.id_ll_surplus_time)
    LinearLayout id_ll_surplus_time;
    @BindView(R.id.id_tv_minute_time)
    TextView id_tv_minute_time;
    @BindView(R.id.id_tv_second_time)
    TextView id_tv_second_time;
    @BindView(R.id.id_tv_payment_tip)
    TextView id_tv_payment_tip;
    @BindView(R.id.id_view_partially_line)
    View id_view_partially_line;
    @BindView(R.id.id_tv_send_friend)
    TextView id_tv_send_friend;
    @BindView(R.id.id_tv_yourself_pay)
    TextView id_tv_yourself_pay;
    @BindView(R.id.id_tv_cancel_payment)
    TextView id_tv_cancel_payment;
    @BindView(R.id.id_tv_take_look)
    TextView id_tv_take_look;
    @BindView(R.id.id_view_partially_success)
    View id_view_partially_success;
    @BindView(R.id.id_tv_back_homePage)
    TextView id_tv_back_homePage;
    /**
     * Created and attached in initView rather than taken from the base class, so this field is
     * only usable after initView has run.
     */
    private CancelPaymentPresenter mPresenter;
    /**
     * order_sn and product_type come from the intent; the remaining fields stay null until the
     * detail response fills them.
     */
    private String order_sn, title, image, wx_config_id, product_id, status, portrait, product_type, price;
    /**
     * Intent extra "type", defaulting to 0; the value 1 makes back navigation plain, and any other
     * value also closes event screens or posts a package event.
     */
    private int type;
    /**
     * Built only by setShareContent; the WeChat share in initVerifyPayment(1) sends whatever this
     * holds at that moment.
     */
    private UMWeb mUmWeb;
    /**
     * minute and second are the remaining countdown time, written by the detail callback and
     * stepped by the handler on every tick.
     */
    private int minute = 0;
    private int second = 0;
    /**
     * Runs the countdown TimerTask on its own background thread; onDestroy and the handler's zero
     * branch both cancel it and null it out.
     */
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_partially_repay;
    }

    @Override
    public void initView() {
        mPresenter = new CancelPaymentPresenter();
        mPresenter.attachView(this);
        // Draws the cancel link underlined so it reads as a clickable text link.
        id_tv_cancel_payment.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        Intent intent = getIntent();
        // The intent must be read before initPartiallyDetail, because the detail URL is built from
        // order_sn.
        type = intent.getIntExtra("type", 0);
        product_type = intent.getStringExtra("product_type");
        order_sn = intent.getStringExtra("order_sn");
        initListener();
        initPartiallyDetail();

        // The share card is only built when the "partially" LiveEventBus channel fires; the
        // observer is bound to this activity's lifecycle, so it stops delivering once the activity
        // is destroyed.
        AppUtils.getAuthMember(this, "partially");
        LiveEventBus.get("partially").observe(this, o -> setShareContent());
    }


    //--------------代付详情
    private void initPartiallyDetail() {
        // With no network, only a toast is shown and no request is made, so every view keeps its
        // layout defaults.
        boolean net = NetStatusUtil.getStatus(PartiallyRepayActivity.this);
        if (!net) {
            ToastUtil.showCustomToast(PartiallyRepayActivity.this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
        } else {
            // An empty stored token skips the request silently, leaving the screen unfilled with
            // no message.
            String token = SharedPreferencesUtil.getToken(PartiallyRepayActivity.this, true);
            if (!TextUtils.isEmpty(token)) {
                final Map<String, Object> params = new HashMap<>();
                Novate novate = new Novate.Builder(this)
                        .addParameters(params)
                        .baseUrl(RequestPath.SERVER_PATH_I)
                        .addHeader(AppUtils.getHeader(PartiallyRepayActivity.this))
                        .addCache(false)
                        .addLog(false)
                        .build();
                // The order number is put straight into the query string, while the params map
                // stays empty.
                novate.get("/api/api/payment/another/profile?order_sn=" + order_sn, params,
                        new MyBaseSubscriber<ResponseBody>(PartiallyRepayActivity.this) {
                            @Override
                            public void onError(com.tamic.novate.Throwable e) {
                                LogUtils.e("--  他人代付详情---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    // The whole body is read as a string and parsed as JSON; a
                                    // read or parse failure lands in the catch below and only
                                    // prints the stack trace.
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  他人代付详情---onNext" + result);
                                    JSONObject object = new JSONObject(result);
                                    int code = object.getInt("code");
                                    // Only code 200 fills the screen; any other code shows the
                                    // server's "msg" text as an error toast.
                                    if (code == 200) {
                                        JSONObject dataObject = object.optJSONObject("data");
                                        if (dataObject != null && dataObject.length() > 0) {
                                            // getString throws JSONException if a key is absent,
                                            // which skips every view update after that point.
                                            price = dataObject.getString("price");
                                            title = dataObject.getString("title");
                                            image = dataObject.getString("image");
                                            wx_config_id = dataObject.getString("wx_config_id");
                                            status = dataObject.getString("status");
                                            product_id = dataObject.getString("product_id");
                                            // Remaining seconds as a string; it is only used when
                                            // status is "0".
                                            String surplus_time = dataObject.getString("surplus_time");

                                            id_tv_product_price.setText(price);
                                            id_tv_product_name.setText(title);
                                            id_tv_payment_amount.setText("代付金额：￥" + price);

                                            JSONObject userObject = dataObject.optJSONObject("user");
                                            if (userObject != null && userObject.length() > 0) {
                                                String nick_name = userObject.getString("nick_name");
                                                portrait = userObject.getString("portrait");
                                                // The avatar is loaded with disk caching off, and
                                                // the default head image is shown until the load
                                                // completes.
                                                Glide.with(PartiallyRepayActivity.this).load(portrait)
                                                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                                                .placeholder(R.mipmap.default_head_picture)).into(id_riv_payment_head);
                                                id_tv_payment_name.setText(nick_name);
                                            }
                                            // Only the statuses "-1", "0" and "1" change the
                                            // layout; any other status leaves the action buttons
                                            // as the layout defines them.
                                            switch (status) {
                                                case "-1"://已取消
                                                    id_tv_partially_tips.setText("“非常遗憾，订单已取消”");
                                                    id_tv_payment_tip.setText("已取消");
                                                    // Cancelled and paid orders share one layout: the
                                                    // countdown and all three action buttons are hidden,
                                                    // and only the "take a look" link stays visible.
                                                    id_view_partially_line.setVisibility(View.VISIBLE);
                                                    id_ll_surplus_time.setVisibility(View.GONE);
                                                    id_tv_send_friend.setVisibility(View.GONE);
                                                    id_tv_yourself_pay.setVisibility(View.GONE);
                                                    id_tv_cancel_payment.setVisibility(View.GONE);
                                                    id_tv_take_look.setVisibility(View.VISIBLE);
                                                    break;
                                                case "0"://待付款
                                                    id_tv_partially_tips.setText("“我有个订单想让你帮我付一下，非常感谢”");
                                                    id_tv_payment_tip.setText("代付款");
                                                    // An empty surplus_time leaves the countdown at its
                                                    // 0 and 0 defaults, and no timer is started.
                                                    if (!TextUtils.isEmpty(surplus_time)) {
                                                        // parseInt throws NumberFormatException for
                                                        // non-numeric text, and the catch below does not
                                                        // handle that type.
                                                        second = Integer.parseInt(surplus_time);
                                                        //时间转换计算：
                                                        if (second > 60) {
                                                            minute = second / 60;    //分
                                                            second = second % 60;   //秒
                                                        }
                                                        // Whole hours stay in the minutes. For 3725 s: 62
                                                        // min 5 s, shown as 62 and 5.
                                                        // These first labels are not zero-padded. The
                                                        // handler pads values below 10 from the first tick
                                                        // on.
                                                        id_tv_minute_time.setText(minute + "");
                                                        id_tv_second_time.setText(second + "");
                                                        //开始执行倒计时
                                                        timerTask = new TimerTask() {
                                                            @Override
                                                            public void run() {
                                                                Message message = new Message();
                                                                message.what = 0;
                                                                handler.sendMessage(message);
                                                            }
                                                        };
                                                        timer = new Timer();
                                                        // Delay 0 means the first tick arrives at once, so a
                                                        // start of 62 and 5 changes to 62 and 04 almost
                                                        // immediately.
                                                        timer.schedule(timerTask, 0, 1000);
                                                    }
                                                    break;
                                                case "1"://已付款
                                                    id_tv_partially_tips.setText("“非常感谢，订单已支付成功”");
                                                    id_tv_payment_tip.setText("已付款");
                                                    id_view_partially_line.setVisibility(View.VISIBLE);
                                                    id_ll_surplus_time.setVisibility(View.GONE);
                                                    id_tv_send_friend.setVisibility(View.GONE);
                                                    id_tv_yourself_pay.setVisibility(View.GONE);
                                                    id_tv_cancel_payment.setVisibility(View.GONE);
                                                    id_tv_take_look.setVisibility(View.VISIBLE);
                                                    break;
                                            }
                                        }
                                    } else {
                                        // getString throws if "msg" is missing, in which case no
                                        // toast appears.
                                        String msg = object.getString("msg");
                                        ToastUtil.showCustomToast(PartiallyRepayActivity.this, msg, getResources().getColor(R.color.toast_color_error));
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }

    //--------------取消支付
    public void initCancelPayment() {
        // Reads the stored token and mechanism id again at call time, rather than keeping them in
        // fields.
        String token = SharedPreferencesUtil.getToken(PartiallyRepayActivity.this, true);
        String mechanismId = SharedPreferencesUtil.getMechanismId(PartiallyRepayActivity.this);
        mPresenter.cancelPayment(token, mechanismId, order_sn);
    }

    private void initListener() {
        id_ib_back_pr.setOnClickListener(this);
        id_tv_send_friend.setOnClickListener(this);
        id_tv_yourself_pay.setOnClickListener(this);
        id_tv_cancel_payment.setOnClickListener(this);
        id_tv_take_look.setOnClickListener(this);
        id_tv_back_homePage.setOnClickListener(this);
        id_tv_my_look.setOnClickListener(this);
    }

    /**
     * Each callback only logs; a share result changes nothing on screen.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.e("SHARE", "成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.e("SHARE", "失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.e("SHARE", "onCancel");
        }
    };

    /**
     * Reads title and portrait, so a card built before the detail response arrives has a null
     * description and thumbnail source.
     */
    private void setShareContent() {
        String summary = title;
        // AppUtils.getShareHomePage receives the path with order_sn and product_type already
        // added, plus the trailing group_id and share_id keys.
        String url = AppUtils.getShareHomePage(this, "pay/payment-in-lieu?order_sn=" + order_sn + "&type=" + product_type + "&group_id=", "&share_id=");
        mUmWeb = new UMWeb(url);
        mUmWeb.setTitle("我有个订单想让你帮我付一下");
        // The requester's avatar URL becomes the card thumbnail.
        UMImage image = new UMImage(PartiallyRepayActivity.this, portrait);
        mUmWeb.setThumb(image);
        mUmWeb.setDescription(summary);
    }

    @Override
    public void onClick(View v) {
        // The back button and the two "look" links share one exit path, which also matches the
        // hardware back handling in onKeyDown.
        switch (v.getId()) {
            case R.id.id_ib_back_pr:
            case R.id.id_tv_my_look:
            case R.id.id_tv_take_look:
                // With type 1, the screen just goes back; otherwise it goes back and also tidies
                // up the flow it came from.
                if (type == 1) {
                    onBackPressed();
                } else {
                    onBackPressed();
                    // For event orders, the event pay and event info screens are closed, and
                    // EventState("1") is posted for listeners elsewhere.
                    if (product_type.equals("activity")) {  //活动
                        FinishActivityManager.getManager().finishActivity(EventsDetailsPayActivity.class);
                        FinishActivityManager.getManager().finishActivity(EventsActivityInfoActivity.class);
                        EventBus.getDefault().post(new EventState("1"));
                    } else if (product_type.equals("package")) {  //扫码领取
                        EventBus.getDefault().post(new PackageMineEvent("代付返回"));
                    }
                }
                break;
            // Both share and self-pay first re-check the order status; 1 means share to WeChat and
            // 2 means open a payment screen.
            case R.id.id_tv_send_friend:
                initVerifyPayment(1);
                break;
            case R.id.id_tv_yourself_pay:
                initVerifyPayment(2);
                break;
            case R.id.id_tv_cancel_payment:
                // Delegates the confirm prompt to AppUtils.initCancelPayment.
                AppUtils.initCancelPayment(PartiallyRepayActivity.this, "是否取消本次代付");
                break;
            case R.id.id_tv_back_homePage:
                // Posts a jump-to-home event, then closes activities through
                // FinishActivityManager.finishBackHomeActivity.
                EventBus.getDefault().post(new LoginPersonInfoEvent("跳到首页", 1));
                FinishActivityManager.getManager().finishBackHomeActivity();
                break;
        }
    }


    //--------------支付前判断
    private void initVerifyPayment(int type) {
        // The parameter type shadows the field type: here 1 means share and 2 means self-pay, not
        // the intent extra.
        final Map<String, Object> params = new HashMap<>();
        String token = SharedPreferencesUtil.getToken(PartiallyRepayActivity.this, true);
        if (!TextUtils.isEmpty(token)) {
            Novate novate = new Novate.Builder(this)
                    .addParameters(params)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(PartiallyRepayActivity.this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            // The check uses a plain BaseSubscriber, unlike the detail request's MyBaseSubscriber.
            novate.get("/api/api/payment/another/verfiy/payment?order_sn=" + order_sn, params,
                    new BaseSubscriber<ResponseBody>(PartiallyRepayActivity.this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("--  检查是否已经支付---onError" + e);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String result = new String(responseBody.bytes());
                                LogUtils.e("--  检查是否已经支付---onNext" + result);
                                JSONObject object = new JSONObject(result);
                                int code = object.getInt("code");
                                if (code == 200) {
                                    JSONObject dataObject = object.optJSONObject("data");
                                    if (dataObject != null && dataObject.length() > 0) {
                                        // Server status decides the action: "-1" triggers a cancel
                                        // call, "0" lets the chosen action proceed, "1" shows the
                                        // success overlay.
                                        String status = dataObject.getString("status");
                                        switch (status) {
                                            case "-1"://已取消
                                                // The presenter's reply in onSuccess then switches
                                                // the screen to its cancelled or paid layout.
                                                mPresenter.cancelPayment(SharedPreferencesUtil.getToken(PartiallyRepayActivity.this, true),
                                                        SharedPreferencesUtil.getMechanismId(PartiallyRepayActivity.this), order_sn);
                                                break;
                                            case "0"://待付款
                                                // Sharing sends mUmWeb to WeChat with shareListener
                                                // attached.
                                                if (type == 1) {
                                                    new ShareAction(PartiallyRepayActivity.this)
                                                            .withMedia(mUmWeb)
                                                            .setPlatform(SHARE_MEDIA.WEIXIN)
                                                            .setCallback(shareListener)
                                                            .share();
                                                } else {
                                                    // Any existing event pay screen is closed first, so
                                                    // only one is open; it then reopens with the order's
                                                    // title, cover, price, WeChat config and product id,
                                                    // and type 1.
                                                    if (product_type.equals("activity")) {  //活动
                                                        FinishActivityManager.getManager().finishActivity(EventsDetailsPayActivity.class);
                                                        Intent intent = new Intent(PartiallyRepayActivity.this, EventsDetailsPayActivity.class);
                                                        intent.putExtra("order_sn", order_sn);
                                                        intent.putExtra("title", title);
                                                        intent.putExtra("cover", image);
                                                        intent.putExtra("price", price);
                                                        intent.putExtra("wx_config_id", wx_config_id);
                                                        intent.putExtra("product_id", product_id);
                                                        intent.putExtra("type", 1);
                                                        startActivity(intent);
                                                    } else if (product_type.equals("package")) {  //扫码领取
                                                        // For packages, the WeChat config id is saved to
                                                        // shared preferences before OrderPaymentActivity
                                                        // opens, so the payment screen can read it.
                                                        SharedPreferencesUtil.setMechanismWeChatId(PartiallyRepayActivity.this, wx_config_id);
                                                        Intent intent = new Intent(PartiallyRepayActivity.this, OrderPaymentActivity.class);
                                                        intent.putExtra("orderSn", order_sn);
                                                        intent.putExtra("id", product_id);
                                                        intent.putExtra("price", price);
                                                        startActivity(intent);
                                                    }
                                                }
                                                break;
                                            case "1"://已支付
                                                // Shows the paid overlay without changing the other
                                                // views.
                                                id_view_partially_success.setVisibility(View.VISIBLE);
                                                break;
                                        }
                                    }
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the background ticks so no further messages are posted after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        // Both set to -1 so that neither zero test in the handler matches a tick that is still
        // queued.
        minute = -1;
        second = -1;
        super.onDestroy();
    }

    // ticks the countdown once per second; cancels the order when it reaches 00:00
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Minute and second both at 0 switch the screen to the cancelled layout and stop the
            // timer. Only the views change here; no request is sent.
            if (minute == 0) {
                if (second == 0) {
                    id_tv_partially_tips.setText("“非常遗憾，订单已取消”");
                    id_tv_payment_tip.setText("已取消");
                    id_view_partially_line.setVisibility(View.VISIBLE);
                    id_ll_surplus_time.setVisibility(View.GONE);
                    id_tv_send_friend.setVisibility(View.GONE);
                    id_tv_yourself_pay.setVisibility(View.GONE);
                    id_tv_cancel_payment.setVisibility(View.GONE);
                    id_tv_take_look.setVisibility(View.VISIBLE);
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask = null;
                    }
                } else {
                    // With minute 0, the minute label always shows "00", and seconds below 10 gain
                    // a leading zero; for example 10 becomes "09".
                    second--;
                    id_tv_minute_time.setText("0" + minute);
                    if (second >= 10) {
                        id_tv_second_time.setText(second + "");
                    } else {
                        id_tv_second_time.setText("0" + second);
                    }
                }
            } else {
                // Borrowing a minute: 1 and 0 become 0 and 59, shown as "00" and "59"; the next
                // tick takes the minute-0 branch.
                if (second == 0) {
                    second = 59;
                    minute--;
                    if (minute >= 10) {
                        id_tv_minute_time.setText(minute + "");
                    } else {
                        id_tv_minute_time.setText("0" + minute);
                    }
                    // Second is 59 here, so no padding is needed.
                    id_tv_second_time.setText(second + "");
                } else {
                    // Only the seconds drop; the minute label is redrawn in the same padded form,
                    // so 12 and 5 show as "12" and "04".
                    second--;
                    if (second >= 10) {
                        if (minute >= 10) {
                            id_tv_minute_time.setText(minute + "");
                        } else {
                            id_tv_minute_time.setText("0" + minute);
                        }
                        id_tv_second_time.setText(second + "");
                    } else {
                        if (minute >= 10) {
                            id_tv_minute_time.setText(minute + "");
                        } else {
                            id_tv_minute_time.setText("0" + minute);
                        }
                        id_tv_second_time.setText("0" + second);
                    }
                }
            }
        }
    };

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(String id, int state, String msg, String token) {
        // The views are changed inside runOnUiThread, so this callback works whatever thread the
        // presenter calls it on.
        runOnUiThread(() -> {
            // State 200 means the cancel succeeded, and the cancelled layout used by the detail
            // callback is applied here too.
            if (state == 200) {  //取消代付成功
                id_tv_partially_tips.setText("“非常遗憾，订单已取消”");
                id_tv_payment_tip.setText("已取消");
                id_view_partially_line.setVisibility(View.VISIBLE);
                id_ll_surplus_time.setVisibility(View.GONE);
                id_tv_send_friend.setVisibility(View.GONE);
                id_tv_yourself_pay.setVisibility(View.GONE);
                id_tv_cancel_payment.setVisibility(View.GONE);
                id_tv_take_look.setVisibility(View.VISIBLE);
            } else { //产品已付款
                // Any other state is treated as already paid, and only the overlay is shown.
                id_view_partially_success.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onError(Throwable throwable) {
        // The message comes from the throwable; the application context is used for the toast.
        ToastUtil.showCustomToast(getApplicationContext(), throwable.getMessage(), getResources().getColor(R.color.toast_color_error));
    }

    //--------------点击返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same steps as the back button in onClick.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  //判断是否是返回键
            if (type == 1) {
                onBackPressed();
            } else {
                onBackPressed();
                if (product_type.equals("activity")) {  //活动
                    FinishActivityManager.getManager().finishActivity(EventsDetailsPayActivity.class);
                    FinishActivityManager.getManager().finishActivity(EventsActivityInfoActivity.class);
                    EventBus.getDefault().post(new EventState("1"));
                } else if (product_type.equals("package")) {  //扫码领取
                    EventBus.getDefault().post(new PackageMineEvent("代付返回"));
                }
            }
        }
        // Returns true for every key code, so other keys are also reported as handled to the
        // framework.
        return true;
    }
}
