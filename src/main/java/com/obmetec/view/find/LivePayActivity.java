/*
 * Configures the shared order-pay flow for a paid live stream, filling the header from the cover,
 * title and price extras. Orders go to the live order path for the live_id extra with no extra
 * parameters, and pays/pay uses type "live". A balance payment shows a success message, posts the
 * coupon-refresh and live-pay events, and closes the screen.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.CouponEvent;
import com.obmetec.util.event.LivePayEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 付费直播下单支付（打开自直播间/回放）。extras: live_id、title、cover、price
 */
public class LivePayActivity extends FindOrderPayActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_order_pay;
    }

    @Override
    public void initView() {
        // initPayViews turns a missing price extra into "0", which sends the payment through the
        // balance.
        String price = getIntent().getStringExtra("price");
        findViewById(R.id.ib_back_top).setOnClickListener(v -> onBackPressed());
        Glide.with(this).load(getIntent().getStringExtra("cover")).apply(new RequestOptions().placeholder(R.mipmap.placeholder))
                .into((ImageView) findViewById(R.id.id_riv_avatar_top));
        ((TextView) findViewById(R.id.id_tv_nickname_top)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.id_tv_price_top)).setText("￥" + price);
        // 直播不用积分与优惠券
        findViewById(R.id.id_fl_integral_ev).setVisibility(View.GONE);
        // With the coupon row hidden and initCoupons never called, mCId stays "" and the order
        // sends coupon_id "0".
        findViewById(R.id.id_ll_order_coupon_top).setVisibility(View.GONE);
        initPayViews(price, findViewById(R.id.id_fl_wxpay_top), findViewById(R.id.id_iv_wechat_state_top),
                findViewById(R.id.id_fl_balance_top), findViewById(R.id.id_iv_balance_state_top), findViewById(R.id.id_tv_money_top),
                findViewById(R.id.id_fl_pos_mechine_top), findViewById(R.id.id_iv_pos_mechine_state_top),
                findViewById(R.id.id_btn_confirmation_payment_top), findViewById(R.id.id_id_order_price_top),
                findViewById(R.id.id_id_discount_price_top), (CheckBox) findViewById(R.id.id_cb_treaty_agree),
                findViewById(R.id.id_tv_treaty_content), findViewById(R.id.id_ll_appoint_treaty));
    }

    @Override
    String orderBaseUrl() {
        return RequestPath.SERVER_PATH_I;
    }

    @Override
    String orderPath() {
        // For live_id 5 the path is "/api/api/live/order/5".
        return "/api/api/live/order/" + goodsId();
    }

    /**
     * All order parameters come from the shared set built in createOrder.
     */
    @Override
    void orderParams(Map<String, Object> params) {
    }

    @Override
    String payType() {
        return "live";
    }

    @Override
    String wxCode() {
        return "17";
    }

    @Override
    int posType() {
        return 17;
    }

    @Override
    String goodsId() {
        return getIntent().getStringExtra("live_id");
    }

    @Override
    void onAccountPaid() {
        // 与微信支付回调（LIVE_PAY）相同
        ToastUtil.showCustomToast(this, "购买成功", getResources().getColor(R.color.toast_color_correct));
        EventBus.getDefault().post(new CouponEvent("刷新优惠劵"));
        EventBus.getDefault().post(new LivePayEvent("用户付费直播"));
        finish();
    }
}
