/*
 * Payment screen for opening the mechanism's super membership, built on FindPayBaseActivity, which
 * drives the shared payment views and calls back into createOrder and onAccountPaid. initView
 * works out the price to charge from the extras and fills in the header, then calls initPayViews.
 * createOrder posts the order and passes the returned order number and id to initPay. After an
 * account payment the screen broadcasts a MechanismVipEvent, calls purchaseFinish with
 * "goods_svip", and closes.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.event.MechanismVipEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 开通机构超级会员（SVIP）：extras price、promotion_price、is_have_promotion（1 时按促销价）、alias
 */
public class MechanismVipPayActivity extends FindPayBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pay_goods;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        String price = intent.getStringExtra("price");
        // Only the exact string "1" turns the promotion on; a missing or different value means the
        // normal price. Example: price "99", promotion_price "69" and is_have_promotion "1" show
        // ￥69, with 原价￥99 struck through.
        boolean promotion = "1".equals(intent.getStringExtra("is_have_promotion"));
        // mPrice is a base-class field; it is assigned here before initPayViews is called at the
        // end of initView.
        mPrice = promotion ? intent.getStringExtra("promotion_price") : price;
        findViewById(R.id.id_ib_back_pay).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_name_pay)).setText("开通" + intent.getStringExtra("alias"));
        TextView desc = findViewById(R.id.id_tv_desc_pay);
        if (promotion) {
            // The original-price line is filled only when a promotion applies; otherwise the
            // layout's own text stays as it is.
            desc.setText("原价￥" + price);
            desc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        ((TextView) findViewById(R.id.id_tv_price_pay)).setText("￥" + mPrice);
        Glide.with(this).load(SharedPreferencesUtil.getMechanismsLogo(this)).apply(new RequestOptions().placeholder(R.mipmap.placeholder))
                .into((ImageView) findViewById(R.id.id_riv_cover_pay));
        initPayViews();
    }

    @Override
    protected String payGoodsType() {
        return "svip";
    }

    @Override
    protected String wechatCode() {
        return "28";
    }

    /** 创建超级会员订单 */
    @Override
    protected void createOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("mechanism_id", SharedPreferencesUtil.getMechanismId(this));
        params.put("source", "android");
        // order_sn is read with getString, so it must be present; id is read with optString and
        // becomes an empty string when missing.
        post(RequestPath.SERVER_PATH_I, "/api/api/mechanism_vip/order", params, data -> initPay(data.getString("order_sn"), data.optString("id")));
    }

    @Override
    protected void onAccountPaid() {
        // The event is posted before finish, so subscribers learn of the purchase while this
        // screen is still closing.
        EventBus.getDefault().post(new MechanismVipEvent("开通机构sVip"));
        purchaseFinish("goods_svip");
        finish();
    }
}
