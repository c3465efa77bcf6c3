/*
 * Order and payment screen for a bundle of columns, built on FindOrderPayActivity. The binding
 * class fills the declared view fields. initView shows the bundle's cover, title, column count and
 * price, hides the points and coupon sections, and hands the payment views to initPayViews. The
 * overrides below give the base class the order endpoint, request parameters, pay type, WeChat
 * code, POS type and goods id, and onAccountPaid handles a completed account payment.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.ColumnPackState;
import com.obmetec.util.view.RoundImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 打包栏目下单支付。extras: category_id、title、cover、price、account（所含栏目数）
 */
public class PackageOrderPayActivity extends FindOrderPayActivity {

    // bound by PackageOrderPayActivity_ViewBinding
    ImageButton id_ib_back_pop;
    /**
     * These fields are package-visible so the generated binding class can assign them; renaming
     * one requires the matching binding line to change as well.
     */
    TextView id_tv_category_price, id_tv_category_name, id_tv_category_account, tv_events_name_edp, id_id_order_price_mop,
            id_id_discount_price_mop, id_tv_integral_desc_ev, id_tv_integral_name_ev, id_tv_balance_edp, id_tv_treaty_content;
    RoundImageView id_riv_category_cover;
    RecyclerView id_rrv_use_coupon_edp;
    LinearLayout id_ll_order_coupon_edp, id_ll_appoint_treaty;
    FrameLayout id_fl_integral_ev, wxPay, balancePay, id_fl_pos_mechine_edp;
    CheckBox id_ch_selected_integral, id_cb_treaty_agree;
    ImageView id_iv_balance_state_edp, id_iv_wechat_state_edp, id_iv_pos_mechine_state_edp;
    Button id_btn_category_payment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_package_order_pay;
    }

    @Override
    public void initView() {
        // The same price string is shown in the header and passed to initPayViews as the amount to
        // pay.
        String price = getIntent().getStringExtra("price");
        id_ib_back_pop.setOnClickListener(v -> onBackPressed());
        Glide.with(this).load(getIntent().getStringExtra("cover")).apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(id_riv_category_cover);
        tv_events_name_edp.setText("栏目打包");
        id_tv_category_name.setText(getIntent().getStringExtra("title"));
        // Example: an account extra of "3" shows 共3个栏目.
        id_tv_category_account.setText("共" + getIntent().getStringExtra("account") + "个栏目");
        id_tv_category_price.setText("￥" + price);
        // 打包栏目不用积分与优惠券
        id_fl_integral_ev.setVisibility(View.GONE);
        id_ll_order_coupon_edp.setVisibility(View.GONE);
        // These views are passed by position and must follow initPayViews' parameter order;
        // swapping two arguments of the same type still compiles but wires the wrong view.
        initPayViews(price, wxPay, id_iv_wechat_state_edp, balancePay, id_iv_balance_state_edp, id_tv_balance_edp,
                id_fl_pos_mechine_edp, id_iv_pos_mechine_state_edp, id_btn_category_payment, id_id_order_price_mop,
                id_id_discount_price_mop, id_cb_treaty_agree, id_tv_treaty_content, id_ll_appoint_treaty);
    }

    @Override
    String orderBaseUrl() {
        return RequestPath.SERVER_PATH_I;
    }

    @Override
    String orderPath() {
        // Example: category_id "12" gives /api/api/goods/payment/35/12. A missing extra would put
        // "null" at the end of the path.
        return "/api/api/goods/payment/35/" + goodsId();
    }

    @Override
    void orderParams(Map<String, Object> params) {
        // Points are always zero here, matching the hidden points section.
        params.put("integral", "0");
    }

    @Override
    String payType() {
        return "category";
    }

    @Override
    String wxCode() {
        // The same 35 also appears in orderPath and posType.
        return "35";
    }

    @Override
    int posType() {
        return 35;
    }

    @Override
    String goodsId() {
        return getIntent().getStringExtra("category_id");
    }

    @Override
    void onAccountPaid() {
        // 与微信支付回调（CATEGORY_PAY）相同
        ToastUtil.showCustomToast(this, "购买成功", getResources().getColor(R.color.toast_color_correct));
        // The event is posted before finish, so subscribers see the purchase while this screen is
        // closing.
        EventBus.getDefault().post(new ColumnPackState("栏目打包购买成功"));
        finish();
    }
}
