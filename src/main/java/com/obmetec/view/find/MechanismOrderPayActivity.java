/*
 * Checkout for opening a mechanism VIP, built on FindOrderPayActivity. initView fills the header
 * and the upgrade-deduction rows, then hands the pay views to initPayViews and loads coupons with
 * initCoupons. The overrides give the base class the order endpoint, extra order parameters, the
 * pay type, two fixed codes and the goods id, and onAccountPaid decides where to go after a paid
 * order. The fields must be bound before initView, which uses them without any lookup.
 */
package com.obmetec.view.find;

import android.text.TextUtils;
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
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Map;

/**
 * 机构会员（VIP）下单支付。extras: price 实付、original_price 原价、vip_alias 会员名、
 * upgrade 升级抵扣列表（JSON [{desc, price}]）、mechanisms_avatar、is_cost_price（1 为原价激活）
 */
public class MechanismOrderPayActivity extends FindOrderPayActivity {

    // bound by MechanismOrderPayActivity_ViewBinding
    ImageButton ib_back_mop;
    TextView id_tv_price_mop, id_tv_nickname_mop, id_tv_balance_mop, id_id_order_price_mop, id_id_discount_price_mop;
    RoundImageView id_riv_avatar_mop;
    Button id_btn_confirmation_payment_mop;
    FrameLayout wxPay, balancePay, id_fl_pos_mechine_mop, id_fl_integral_ev, id_fl_column_detail, id_fl_pack_detail;
    ImageView id_iv_wechat_state_mop, id_iv_balance_state_mop, id_iv_pos_mechine_state_mop;
    RecyclerView id_rrv_use_coupon_mop;
    LinearLayout id_ll_order_coupon_mop, id_ll_supplement_difference, id_ll_appoint_treaty;
    TextView id_tv_integral_desc_ev, id_tv_integral_name_ev, id_tv_column_title, id_tv_column_price, id_tv_pack_title, id_tv_pack_price, id_tv_treaty_content;
    CheckBox id_ch_selected_integral, id_cb_treaty_agree;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_order_pay;
    }

    @Override
    public void initView() {
        // The price extra is shown as it is and is also handed to initPayViews as the amount to
        // pay.
        String price = getIntent().getStringExtra("price");
        ib_back_mop.setOnClickListener(v -> onBackPressed());
        Glide.with(this).load(getIntent().getStringExtra("mechanisms_avatar")).apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(id_riv_avatar_mop);
        id_tv_nickname_mop.setText(getIntent().getStringExtra("vip_alias"));
        id_tv_price_mop.setText("￥" + price);
        // 积分抵扣不用于会员开通
        id_fl_integral_ev.setVisibility(View.GONE);
        initUpgrade(getIntent().getStringExtra("upgrade"));
        // The base class takes over the pay-method rows, balance, POS, order and discount totals
        // and the agreement box from here.
        initPayViews(price, wxPay, id_iv_wechat_state_mop, balancePay, id_iv_balance_state_mop, id_tv_balance_mop,
                id_fl_pos_mechine_mop, id_iv_pos_mechine_state_mop, id_btn_confirmation_payment_mop, id_id_order_price_mop,
                id_id_discount_price_mop, id_cb_treaty_agree, id_tv_treaty_content, id_ll_appoint_treaty);
        // Coupon lookup with type "2" and the stored mechanism id, the same id used for the order.
        initCoupons("2", SharedPreferencesUtil.getMechanismId(this), id_rrv_use_coupon_mop, id_ll_order_coupon_mop);
    }

    /** 升级抵扣：前两项分别显示在两行，没有则隐藏 */
    private void initUpgrade(String upgrade) {
        // Missing or invalid upgrade text becomes an empty array, which hides the whole deduction
        // section.
        JSONArray items;
        try {
            items = new JSONArray(TextUtils.isEmpty(upgrade) ? "[]" : upgrade);
        } catch (JSONException e) {
            items = new JSONArray();
        }
        id_ll_supplement_difference.setVisibility(items.length() > 0 ? View.VISIBLE : View.GONE);
        FrameLayout[] rows = {id_fl_column_detail, id_fl_pack_detail};
        TextView[] titles = {id_tv_column_title, id_tv_pack_title};
        TextView[] prices = {id_tv_column_price, id_tv_pack_price};
        // Only the first two items are shown: one item shows the column row and hides the pack
        // row, and three items show two rows while the third is dropped.
        for (int i = 0; i < rows.length; i++) {
            boolean has = i < items.length();
            rows[i].setVisibility(has ? View.VISIBLE : View.GONE);
            if (has) {
                titles[i].setText(items.optJSONObject(i).optString("desc"));
                // For example, {"desc":"升级","price":"30"} shows 升级 and -￥30.
                prices[i].setText("-￥" + items.optJSONObject(i).optString("price"));
            }
        }
    }

    @Override
    String orderBaseUrl() {
        return RequestPath.SERVER_PATH;
    }

    @Override
    String orderPath() {
        return "/v1/ucentor/mechanisms/order";
    }

    @Override
    void orderParams(Map<String, Object> params) {
        // group_id and goodsId both use the stored mechanism id, not an intent extra.
        params.put("group_id", SharedPreferencesUtil.getMechanismId(this));
        // Passed through unchanged; it is null when the extra is absent.
        params.put("is_cost_price", getIntent().getStringExtra("is_cost_price"));
        // Points are always zero, matching the hidden points row.
        params.put("integral", "0");
    }

    @Override
    String payType() {
        return "mechanism";
    }

    @Override
    String wxCode() {
        // A fixed code the base pay flow reads; it is returned unchanged.
        return "6";
    }

    @Override
    int posType() {
        return 2;
    }

    @Override
    String goodsId() {
        return SharedPreferencesUtil.getMechanismId(this);
    }

    @Override
    void onAccountPaid() {
        // 与微信支付回调（MECHANISMS）相同：直播间内购买回到直播间，否则先看是否要填通用表单
        if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))) {
            // Outside a live room, the form check runs with the goods_vip key.
            AppUtils.initUniversalFormIsFill(this, "goods_vip");
        } else {
            AppUtils.initProductPurchaseSuccessFinish(this);
        }
        // Runs in both branches, so this checkout never stays open after an account payment.
        finish();
    }
}
