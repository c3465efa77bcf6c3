/*
 * Checkout screen for a paid task. initView reads the task extras and shows the price, and loads
 * usable coupons only when that price is above zero. Choosing or clearing a coupon resets the
 * points deduction and recalculates the price. It then asks AppUtils for the points deduction on
 * the post-coupon amount, which arrives through initIntegralSetting. showPrice is the one place
 * mPrice is recomputed, from mOriginalPrice, mCouponPrice and mDeduction, so every state change
 * ends by calling it. createOrder posts the order with the chosen coupon and points and passes the
 * returned order number to the inherited initPay.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.adapter.OrderCouponAdapter;
import com.obmetec.view.find.bean.IntegralDeduction;
import com.obmetec.view.find.bean.OwnCoupon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 付费任务支付：extras task_id、price、title、cover。可选优惠券与积分抵扣，微信支付结果码 14
 */
public class TaskOrderPayActivity extends FindPayBaseActivity {
    /** 任务在可用优惠券接口里的产品类型 */
    private static final String COUPON_TYPE = "7";
    /**
     * None of these view fields are assigned in this class, yet initView uses them straight away,
     * so they must be set before it runs.
     */
    ImageButton ib_back_top;
    TextView id_tv_price_top;
    RoundImageView id_riv_avatar_top;
    TextView id_tv_nickname_top;
    TextView id_tv_money_top;
    FrameLayout id_fl_wxpay_top;
    ImageView id_iv_wechat_state_top;
    FrameLayout id_fl_balance_top;
    ImageView id_iv_balance_state_top;
    Button id_btn_confirmation_payment_top;
    FrameLayout id_fl_pos_mechine_top;
    ImageView id_iv_pos_mechine_state_top;
    RecyclerView id_rrv_use_coupon_top;
    LinearLayout id_ll_order_coupon_top;
    TextView id_id_order_price_top;
    TextView id_id_discount_price_top;
    FrameLayout id_fl_integral_ev;
    TextView id_tv_integral_desc_ev;
    CheckBox id_ch_selected_integral;
    TextView id_tv_integral_name_ev;
    CheckBox id_cb_treaty_agree;
    TextView id_tv_treaty_content;
    LinearLayout id_ll_appoint_treaty;

    /**
     * mOriginalPrice never changes after initView; it is the base every recalculation starts from,
     * while the inherited mPrice holds the amount actually payable.
     */
    private String task_id, mOriginalPrice;
    /**
     * These start as "0" so that price arithmetic and the order parameters work before any coupon
     * or points result has arrived.
     */
    private String mCouponId = "0", mCouponPrice = "0", integral = "0", mDeduction = "0";
    private final List<OwnCoupon> mDatas = new ArrayList<>();
    private OrderCouponAdapter mCouponAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_order_pay;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        task_id = intent.getStringExtra("task_id");
        // The price extra must parse as a number, because it is passed to Float.parseFloat below.
        mOriginalPrice = mPrice = intent.getStringExtra("price");
        id_tv_price_top.setText(mPrice);
        id_tv_nickname_top.setText(intent.getStringExtra("title"));
        Glide.with(this).load(intent.getStringExtra("cover")).apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(id_riv_avatar_top);
        ib_back_top.setOnClickListener(v -> onBackPressed());
        // The POS payment option is always hidden on this screen.
        id_fl_pos_mechine_top.setVisibility(View.GONE);
        initPayViews(id_fl_wxpay_top, id_iv_wechat_state_top, id_fl_balance_top, id_iv_balance_state_top, id_tv_money_top,
                id_tv_treaty_content, id_ll_appoint_treaty, id_cb_treaty_agree);
        id_btn_confirmation_payment_top.setOnClickListener(v -> onPayClick());
        // The checkbox has no state of its own in the order; showPrice reads isChecked each time,
        // so a click only needs to trigger a recalculation.
        id_ch_selected_integral.setOnClickListener(v -> showPrice());
        // At this point the coupon and deduction are still "0", so the payable price equals the
        // original price.
        showPrice();
        // A free task (price 0) skips the coupon list entirely, so selectCoupon and the points
        // lookup never run for it.
        if (Float.parseFloat(mOriginalPrice) > 0) initPayUseCoupon();
    }

    /** 可用优惠券，默认选第一张；再点已选的取消 */
    private void initPayUseCoupon() {
        id_rrv_use_coupon_top.setLayoutManager(new LinearLayoutManager(this));
        AppUtils utils = new AppUtils();
        // The same mDatas instance is shared with the adapter and read by the listener below; it
        // is final so both keep seeing the loaded coupons.
        mCouponAdapter = utils.initOrderCoupon(this, COUPON_TYPE, task_id, mDatas, id_rrv_use_coupon_top, id_ll_order_coupon_top);
        mCouponAdapter.setOnItemClickListener((coupon, pos) -> {
            // The new state is taken before the loop clears every coupon, so clicking the selected
            // one leaves all cleared, while clicking another selects only that one.
            boolean checked = !coupon.isChecked();
            for (OwnCoupon c : mDatas) c.setChecked(false);
            coupon.setChecked(checked);
            mCouponAdapter.notifyDataSetChanged();
            selectCoupon(checked ? coupon : null);
        });
        // When the list is empty no coupon is applied, but the points lookup still runs on the
        // full price.
        utils.setOnListener(() -> selectCoupon(mDatas.isEmpty() ? null : mDatas.get(0)));
    }

    private void selectCoupon(OwnCoupon coupon) {
        mCouponId = coupon == null ? "0" : coupon.getId();
        mCouponPrice = coupon == null ? "0" : coupon.getPrice();
        // The old deduction was worked out for the previous coupon's price, so it is cleared
        // before showPrice until a new result arrives.
        mDeduction = "0";
        showPrice();
        // The points lookup uses the price after the coupon, e.g. original 100 and coupon 20 ask
        // about 80.
        AppUtils.initIntegralDeduction(this, AppUtils.initPayJianPrice(mOriginalPrice, mCouponPrice));
    }

    /** 积分抵扣（AppUtils.initIntegralDeduction 的结果） */
    public void initIntegralSetting(IntegralDeduction deduction) {
        // Any status other than "1" hides the whole points row. mDeduction keeps whatever value
        // selectCoupon left, which is "0".
        if (!"1".equals(deduction.getStatus())) {
            id_fl_integral_ev.setVisibility(View.GONE);
            return;
        }
        // The coupon container is made visible too, so the points row shows even when there are no
        // coupons.
        id_ll_order_coupon_top.setVisibility(View.VISIBLE);
        id_fl_integral_ev.setVisibility(View.VISIBLE);
        String unitName = deduction.getIntegral_unit() + deduction.getIntegral_name();
        if ("1".equals(deduction.getUse_status())) {//可以用积分
            integral = deduction.getIntegral();
            mDeduction = deduction.getDeduction();
            id_ch_selected_integral.setVisibility(View.VISIBLE);
            id_tv_integral_desc_ev.setVisibility(View.GONE);
            // The label joins the points count, the unit and name text, and the money deducted,
            // e.g. integral 100 and deduction 1 give "100" + unitName + "-￥1".
            id_tv_integral_name_ev.setText(integral + unitName + "-￥" + mDeduction);
        } else {
            mDeduction = "0";
            // Unchecking and hiding the box means showPrice and createOrder both treat points as
            // unused.
            id_ch_selected_integral.setChecked(false);
            id_ch_selected_integral.setVisibility(View.GONE);
            id_tv_integral_desc_ev.setVisibility(View.VISIBLE);
            id_tv_integral_name_ev.setText("现有" + deduction.getPoints_balance() + unitName);
            id_tv_integral_desc_ev.setText(deduction.getReason());
        }
        showPrice();
    }

    /** 应付 = 原价 - 优惠券 - 勾选的积分抵扣 */
    private void showPrice() {
        // The visibility test keeps a checked but hidden box from subtracting anything.
        String sub = id_ch_selected_integral.isChecked() && id_ch_selected_integral.getVisibility() == View.VISIBLE ? mDeduction : "0";
        mPrice = AppUtils.initPayJianPrice(AppUtils.initPayJianPrice(mOriginalPrice, mCouponPrice), sub);
        id_id_order_price_top.setText("￥" + mPrice);
        // The discount is original minus payable, e.g. 100 with a 20 coupon and 5 points checked
        // gives a price of 75 and "已优惠￥25". A zero discount shows nothing.
        String discount = AppUtils.initPayJianPrice(mOriginalPrice, mPrice);
        id_id_discount_price_top.setText(Float.parseFloat(discount) > 0 ? "已优惠￥" + discount : "");
    }

    @Override
    protected String payGoodsType() {
        return "task";
    }

    @Override
    protected String wechatCode() {
        return "14";
    }

    /** 创建任务订单 */
    @Override
    protected void createOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("task_id", task_id);
        params.put("group_id", SharedPreferencesUtil.getMechanismId(this));
        // A coupon with an empty id is sent as "0", the same as no coupon.
        params.put("coupon_id", TextUtils.isEmpty(mCouponId) ? "0" : mCouponId);
        // Points are sent only when the box is checked and a non-zero deduction was granted;
        // otherwise "0" is sent.
        params.put("integral", id_ch_selected_integral.isChecked() && !"0".equals(mDeduction) ? integral : "0");
        params.put("source", "android");
        // Only order_sn is read from the response, and it is passed to initPay with the task id.
        post(RequestPath.SERVER_PATH, "/v1/ucentor/tasks/order", params, data -> initPay(data.getString("order_sn"), task_id));
    }

    @Override
    protected void onAccountPaid() {
        // The purchase is reported with "goods_task" before the screen closes.
        purchaseFinish("goods_task");
        finish();
    }
}
