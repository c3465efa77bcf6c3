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

import java.util.Map;

/**
 * 付费任务下单支付（打开自任务详情）。extras: task_id、title、cover、price
 */
public class TaskOrderPayActivity extends FindOrderPayActivity {

    // bound by TaskOrderPayActivity_ViewBinding
    ImageButton ib_back_top;
    TextView id_tv_price_top, id_tv_nickname_top, id_tv_money_top, id_id_order_price_top, id_id_discount_price_top,
            id_tv_integral_desc_ev, id_tv_integral_name_ev, id_tv_treaty_content;
    RoundImageView id_riv_avatar_top;
    FrameLayout id_fl_wxpay_top, id_fl_balance_top, id_fl_pos_mechine_top, id_fl_integral_ev;
    ImageView id_iv_wechat_state_top, id_iv_balance_state_top, id_iv_pos_mechine_state_top;
    Button id_btn_confirmation_payment_top;
    RecyclerView id_rrv_use_coupon_top;
    LinearLayout id_ll_order_coupon_top, id_ll_appoint_treaty;
    CheckBox id_ch_selected_integral, id_cb_treaty_agree;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_order_pay;
    }

    @Override
    public void initView() {
        String price = getIntent().getStringExtra("price");
        ib_back_top.setOnClickListener(v -> onBackPressed());
        Glide.with(this).load(getIntent().getStringExtra("cover")).apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(id_riv_avatar_top);
        id_tv_nickname_top.setText(getIntent().getStringExtra("title"));
        id_tv_price_top.setText("￥" + price);
        // 任务不用积分与优惠券
        id_fl_integral_ev.setVisibility(View.GONE);
        id_ll_order_coupon_top.setVisibility(View.GONE);
        initPayViews(price, id_fl_wxpay_top, id_iv_wechat_state_top, id_fl_balance_top, id_iv_balance_state_top, id_tv_money_top,
                id_fl_pos_mechine_top, id_iv_pos_mechine_state_top, id_btn_confirmation_payment_top, id_id_order_price_top,
                id_id_discount_price_top, id_cb_treaty_agree, id_tv_treaty_content, id_ll_appoint_treaty);
    }

    @Override
    String orderBaseUrl() {
        return RequestPath.SERVER_PATH_I;
    }

    @Override
    String orderPath() {
        return "/api/api/task/order/" + goodsId();
    }

    @Override
    void orderParams(Map<String, Object> params) {
        params.put("integral", "0");
    }

    @Override
    String payType() {
        return "task";
    }

    @Override
    String wxCode() {
        return "14";
    }

    @Override
    int posType() {
        return 14;
    }

    @Override
    String goodsId() {
        return getIntent().getStringExtra("task_id");
    }

    @Override
    void onAccountPaid() {
        // 与微信支付回调（TASKCLOCK）相同
        if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))) {
            AppUtils.initUniversalFormIsFill(this, "goods_task");
        } else {
            AppUtils.initProductPurchaseSuccessFinish(this);
        }
        finish();
    }
}
