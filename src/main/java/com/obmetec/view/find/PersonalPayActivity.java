/*
 * Checkout page for a column purchase, built on FindPayBaseActivity's pay flow. initView reads the
 * intent extras, computes the charged price and calls initPayViews. The base class then calls
 * createOrder, which posts the order and hands order_sn and id to initPay. On success
 * onAccountPaid chooses the follow-up screen by order_type. payGoodsType and wechatCode are the
 * fixed values this page supplies to the base class.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.event.XlzVideoPayEvent;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 专栏购买：order_type 1 自己购买，2 购买 buy_num 份赠送好友（XLZVideoDetailActivity、ColumnGiveCourseDialog）
 */
public class PersonalPayActivity extends FindPayBaseActivity {
    /**
     * All three come from intent extras and are sent unchanged in the order request; order_type
     * also drives the description text and the post-payment branch.
     */
    private String uid, order_type, buy_num;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pay_goods;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        order_type = intent.getStringExtra("order_type");
        buy_num = intent.getStringExtra("buy_num");
        // A missing or empty "buy_num" is treated as one copy, so both the price multiplication
        // and the order request have a number.
        if (TextUtils.isEmpty(buy_num)) buy_num = "1";
        // "twelve_month" must be a decimal string; a missing or non-numeric value makes the
        // BigDecimal constructor throw. Example: "9.9" × "3" = 29.7, scaled to "29.70". Half-up
        // rounding turns 33.335 into "33.34".
        mPrice = new BigDecimal(intent.getStringExtra("twelve_month")).multiply(new BigDecimal(buy_num)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();//订单按 单价 × 份数 收费
        findViewById(R.id.id_ib_back_pay).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_name_pay)).setText(intent.getStringExtra("nickName") + "的专栏");
        ((TextView) findViewById(R.id.id_tv_desc_pay)).setText("2".equals(order_type) ? "赠送好友 ×" + buy_num : "自己学习");
        ((TextView) findViewById(R.id.id_tv_price_pay)).setText("￥" + mPrice);
        Glide.with(this).load(intent.getStringExtra("unspecified")).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture))
                .into((ImageView) findViewById(R.id.id_riv_cover_pay));
        initPayViews();
    }

    @Override
    protected String payGoodsType() {
        return "teacher";
    }

    @Override
    protected String wechatCode() {
        return "4";
    }

    /** 创建专栏订单；购买方式记入 column_select_style，微信支付结果页按它区分自己学习与赠送 */
    @Override
    protected void createOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("teacher_uid", uid);
        params.put("order_type", order_type);
        params.put("buy_num", buy_num);
        params.put("group_id", SharedPreferencesUtil.getMechanismId(this));
        params.put("source", "android");
        // The selection style is saved before initPay so it is already stored when the payment
        // result page reads it. order_sn is read with getString, while id is read with optString.
        post(RequestPath.SERVER_PATH, "/v1/ucentor/columns/order", params, data -> {
            SharedPreferencesUtil.setColumnSelectStyle(this, order_type);
            initPay(data.getString("order_sn"), data.optString("id"));
        });
    }

    @Override
    protected void onAccountPaid() {
        // For "2" (gifting), opens GoodMannersOtherActivity with AppUtils.goods_id. Any other
        // value posts XlzVideoPayEvent and calls purchaseFinish. Both paths then close this page.
        if ("2".equals(order_type)) {
            Intent intent = new Intent(this, GoodMannersOtherActivity.class);
            intent.putExtra("good_id", AppUtils.goods_id);
            startActivity(intent);
        } else {
            EventBus.getDefault().post(new XlzVideoPayEvent("专栏购买成功"));
            purchaseFinish("goods_teacher");
        }
        finish();
    }
}
