/*
 * Shows claimable coupons in item_coupon_own_list rows and wires each row's copy and claim
 * actions. The adapter hands its Activity to each CouponCentralityHolder, and onInitializeView
 * finds the row views. setData resets the button to the claim state, fills the name, validity,
 * threshold, price, code and usable-after texts from one OwnCoupon, and then sets the click
 * listeners. The claim action calls back into CouponCentralityActivity and passes it the button
 * and the validity text view. The copy action puts the coupon id on the clipboard.
 */
package com.obmetec.view.find.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.CouponCentralityActivity;
import com.obmetec.view.find.bean.OwnCoupon;
import com.obmetec.view.personal.CouponDetailsActivity;

public class CouponCentralityAdapter extends RecyclerAdapter<OwnCoupon> {

    /**
     * This is an Activity rather than a plain Context because the holder casts it to
     * CouponCentralityActivity and starts activities from it.
     */
    private Activity mContext;

    public CouponCentralityAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<OwnCoupon> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new CouponCentralityHolder(parent, mContext);
    }

    public static class CouponCentralityHolder extends BaseViewHolder<OwnCoupon> {

        Activity mContext;

        TextView id_tv_coupon_name_co;
        TextView id_tv_coupon_data_co;
        TextView id_tv_coupon_price_co;
        TextView id_tv_coupon_receive_co;
        TextView id_tv_coupon_condition_co;
        TextView id_tv_coupon_password_co;
        LinearLayout id_ll_coupon_code_copy;
        TextView id_tv_coupon_usable_after;

        CouponCentralityHolder(ViewGroup parent, Activity context) {
            super(parent, R.layout.item_coupon_own_list);
            this.mContext = context;
        }

        @SuppressLint({"SetTextI18n", "CheckResult"})
        @Override
        public void setData(final OwnCoupon items) {
            super.setData(items);

            // The button is reset to the claim look and text on every bind because holders are
            // reused. The click handler later chooses between claiming and using by comparing
            // against this exact text.
            id_tv_coupon_receive_co.setVisibility(View.VISIBLE);
            id_tv_coupon_receive_co.setTextColor(mContext.getResources().getColor(R.color.white));
            id_tv_coupon_receive_co.setBackgroundResource(R.drawable.coupon_immediate_use);
            id_tv_coupon_receive_co.setText("立即领取");

            items.getStart_time();
            String end_time = items.getEnd_time();
            String price = items.getPrice();
            String full_price = items.getFull_price();
            String valid_period = items.getValid_period();
            String valid_period_type = items.getValid_period_type();
            String price_limit = items.getPrice_limit();
            String id = items.getId();
            String product_type = items.getProduct_type();
            String use_time = items.getUse_time();

            // product_type, valid_period_type and price_limit must be non-null, because equals is
            // called on them directly. A product_type of "all" shows the storewide label; any
            // other value shows the partial-products label.
            if (product_type.equals("all")) {
                id_tv_coupon_name_co.setText("全场通用");
            } else {
                id_tv_coupon_name_co.setText("部分产品可用");
            }

            // Type "1" shows the fixed end_time. Any other type shows a relative period; for
            // example, valid_period "7" reads as valid for 7 days from the day it is claimed.
            if (valid_period_type.equals("1")) {
                id_tv_coupon_data_co.setText("有效期至：" + end_time);
            } else {
                id_tv_coupon_data_co.setText("自领取之日起" + valid_period + "日内有效");
            }

            // When price_limit is "1", the threshold comes from full_price parsed as a double:
            // "99" shows spend 99 to use, while "0" or a negative value hides the line. Any other
            // price_limit shows the no-threshold text. A non-numeric full_price throws
            // NumberFormatException.
            if (price_limit.equals("1")) {
                double fullPrice = Double.parseDouble(full_price);
                if (fullPrice > 0) {
                    id_tv_coupon_condition_co.setVisibility(View.VISIBLE);
                    id_tv_coupon_condition_co.setText("满" + full_price + "元可用");
                } else {
                    id_tv_coupon_condition_co.setVisibility(View.GONE);
                }
            } else {
                id_tv_coupon_condition_co.setVisibility(View.VISIBLE);
                id_tv_coupon_condition_co.setText("无门槛");
            }

            id_tv_coupon_price_co.setText(price);
            id_tv_coupon_password_co.setText(id);

            // A use_time that is null, empty or "0" hides the usable-after line; any other value
            // is shown as it is.
            if (TextUtils.isEmpty(use_time) || use_time.equals("0")) {
                id_tv_coupon_usable_after.setVisibility(View.GONE);
            } else {
                id_tv_coupon_usable_after.setVisibility(View.VISIBLE);
                id_tv_coupon_usable_after.setText(use_time);
            }

            id_ll_coupon_code_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The copied text is the same id shown as the coupon code. The success toast
                    // appears only when AppUtils.copy returns true; otherwise nothing is shown.
                    boolean existBoolean = AppUtils.copy(mContext, id);
                    if (existBoolean) {
                        ToastUtil.showCustomToast(mContext, "复制成功", mContext.getResources().getColor(R.color.toast_color_correct));
                    }
                }
            });

            id_tv_coupon_receive_co.setOnClickListener(view -> {
                // When isNotLoggedIn returns true the one-key login flow starts. Otherwise the claim or
                // use action runs.
                boolean islogin = VerificationUtils.isNotLoggedIn(mContext);
                if (islogin) {
                    //未登录
                    AppUtils.initOneKeyLogin(mContext, "");
                } else {
                    // The button's current text acts as the row's state: the claim text runs the
                    // claim, and any other text takes the use branch.
                    String text = id_tv_coupon_receive_co.getText().toString();
                    // The claim is handed to CouponCentralityActivity only when the holder's
                    // Activity is that screen. In any other host, tapping the claim text does
                    // nothing.
                    if (text.equals("立即领取")) {
                        //立即领取
                        if (mContext instanceof CouponCentralityActivity) {
                            ((CouponCentralityActivity) mContext).initCouponsReceive(id, id_tv_coupon_receive_co, id_tv_coupon_data_co);
                        }
                    } else {
                        //立即使用
                        if (product_type.equals("all")) {
                            // Storewide coupons only show a toast asking the user to pick
                            // products. Coupons limited to some products open
                            // CouponDetailsActivity with the coupon id under "id".
                            ToastUtil.showCustomToast(mContext, "请挑选喜欢的产品后使用", mContext.getResources().getColor(R.color.toast_color_correct));
                        } else {
                            Intent intent = new Intent(mContext, CouponDetailsActivity.class);
                            intent.putExtra("id", id);
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        }

        @SuppressLint("CutPasteId")
        @Override
        public void onInitializeView() {
            super.onInitializeView();

            // Each lookup uses an id from item_coupon_own_list. setData touches all of these
            // fields, including inside its listeners.
            id_tv_coupon_name_co = (TextView) findViewById(R.id.id_tv_coupon_name_co);
            id_tv_coupon_data_co = (TextView) findViewById(R.id.id_tv_coupon_data_co);
            id_tv_coupon_price_co = (TextView) findViewById(R.id.id_tv_coupon_price_co);
            id_tv_coupon_condition_co = (TextView) findViewById(R.id.id_tv_coupon_condition_co);
            id_tv_coupon_receive_co = (TextView) findViewById(R.id.id_tv_coupon_receive_co);
            id_tv_coupon_password_co = (TextView) findViewById(R.id.id_tv_coupon_password_co);
            id_ll_coupon_code_copy = (LinearLayout) findViewById(R.id.id_ll_coupon_code_copy);
            id_tv_coupon_usable_after = (TextView) findViewById(R.id.id_tv_coupon_usable_after);
        }
    }
}
