/*
 * Binds the user's coupons into cards for one of four list modes fixed at construction: coupons to
 * use, used or expired ones, expired ones, and ones shared out. Each setData call first fills the
 * common fields (usable-after time, validity date, scope label, face value, threshold, id) from
 * the OwnCoupon. It then applies mode-specific colours, status badges and buttons. Finally it
 * attaches click handlers that hold this coupon's values. onInitializeView locates every view
 * setData writes to, and the adapter passes its mode into each holder it creates.
 */
package com.obmetec.view.personal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.CouponReceiveDialog;
import com.obmetec.util.view.CouponTransferDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.OwnCoupon;
import com.obmetec.view.personal.CouponReceiveDetailActivity;

public class OwnCouponListAdapter extends RecyclerAdapter<OwnCoupon> {

    private final Activity mContext;
    /**
     * The list mode is copied into every holder: 1 is coupons to use, 2 used or expired, 3
     * expired, 4 coupons shared out; any other value gets only the common fields.
     */
    private final int mType;

    public OwnCouponListAdapter(Activity context, int type) {
        super(context);
        mContext = context;
        mType = type;
    }

    @Override
    public BaseViewHolder<OwnCoupon> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Each holder receives the activity and the mode because it is a static class with no
        // access to the adapter's fields.
        return new OwnCouponHolder(parent, mContext, mType);
    }

    /**
     * Renders one coupon card; its view fields are assigned in onInitializeView and written in
     * setData.
     */
    public static class OwnCouponHolder extends BaseViewHolder<OwnCoupon> {

        TextView id_tv_coupon_price_co, id_tv_coupon_condition_co, id_tv_coupon_name_co, id_tv_coupon_data_co, id_tv_surplus_number,
                id_tv_coupon_use_co, id_tv_coupon_yuan_co, id_tv_coupon_transfer_co, id_tv_coupon_share_co, id_tv_coupon_password_co,
                id_tv_coupon_copy_co, id_tv_coupon_usable_after;
        ImageView id_iv_coupon_line_co, id_iv_private_voucher;
        LinearLayout id_ll_coupon_code_copy;

        /**
         * The mode from the adapter, checked both while binding and again inside the use-button
         * click handler.
         */
        int mType;
        Activity mContext;

        OwnCouponHolder(ViewGroup parent, Activity context, int type) {
            super(parent, R.layout.item_coupon_own_list);
            mContext = context;
            mType = type;
        }

        @Override
        public void setData(OwnCoupon data) {
            super.setData(data);

            // Draws the copy label underlined; the flag is set again on every bind.
            id_tv_coupon_copy_co.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            // Declared final so the click handlers created below for this bind use this coupon's
            // values.
            final String start_time = data.getStart_time();
            final String expired_at = data.getExpired_at();
            final String price = data.getPrice();
            final String full_price = data.getFull_price();
            final String coupon_id = data.getCoupon_id();
            String status = data.getStatus();
            final String price_limit = data.getPrice_limit();
            final String use_time = data.getUse_time();
            final String product_type = data.getProduct_type();

            // A use_time that is empty or "0" hides the usable-after line; any other value is
            // shown as given.
            if (!TextUtils.isEmpty(use_time) && !use_time.equals("0")) {
                id_tv_coupon_usable_after.setVisibility(View.VISIBLE);
                id_tv_coupon_usable_after.setText(use_time);
            } else {
                id_tv_coupon_usable_after.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(expired_at)) {
                id_tv_coupon_data_co.setText("有效期至：" + expired_at);
            } else {
                id_tv_coupon_data_co.setText("");
            }

            // Only a product_type of exactly "all" gets the storewide label; every other value
            // gets the partial-products label.
            if (product_type.equals("all")) {
                id_tv_coupon_name_co.setText("全场通用");
            } else {
                id_tv_coupon_name_co.setText("部分产品可用");
            }

            id_tv_coupon_price_co.setText(price);
            // With price_limit "1", the threshold comes from full_price: "100" shows "满100元可用" and
            // "0" hides the line, and full_price must parse as a number or parseDouble throws. Any
            // other price_limit shows "无门槛".
            if (price_limit.equals("1")) {
                double fullPriceDouble = Double.parseDouble(full_price);//满减  满多少元可用
                if (fullPriceDouble > 0) {
                    id_tv_coupon_condition_co.setVisibility(View.VISIBLE);
                    id_tv_coupon_condition_co.setText("满" + full_price + "元可用");
                } else {
                    id_tv_coupon_condition_co.setVisibility(View.GONE);
                }
            } else {
                id_tv_coupon_condition_co.setVisibility(View.VISIBLE);
                id_tv_coupon_condition_co.setText("无门槛");
            }
            id_tv_coupon_password_co.setText("ID:" + coupon_id);

            /**
             * 1 领取的优惠券
             * 2 已经用过的优惠券 3已经过期的优惠券
             * 4 分享的优惠券
             * */
            if (mType == 1) {//待使用的
                // Read only in this mode: a donate_status of "1" keeps the transfer button shown,
                // and any other value hides it again.
                String donate_status = data.getDonate_status();
                id_tv_surplus_number.setVisibility(View.GONE);
                id_tv_coupon_use_co.setVisibility(View.VISIBLE);
                id_tv_coupon_transfer_co.setVisibility(View.VISIBLE);

                // Red price, threshold and divider mark coupons that can still be used; modes 2
                // and 3 switch these to grey.
                id_tv_coupon_yuan_co.setTextColor(mContext.getResources().getColor(R.color.redF75858));
                id_tv_coupon_price_co.setTextColor(mContext.getResources().getColor(R.color.redF75858));
                id_tv_coupon_condition_co.setTextColor(mContext.getResources().getColor(R.color.redF75858));
                id_iv_coupon_line_co.setImageResource(R.mipmap.events_straight_line_red);
                //转让、赠送
                if (donate_status.equals("1")) {
                    id_tv_coupon_transfer_co.setVisibility(View.VISIBLE);
                } else {
                    id_tv_coupon_transfer_co.setVisibility(View.GONE);
                }
            } else if (mType == 2) {//已使用/过期
                id_tv_surplus_number.setVisibility(View.VISIBLE);
                id_tv_coupon_use_co.setVisibility(View.GONE);
                id_tv_coupon_transfer_co.setVisibility(View.GONE);

                id_tv_coupon_yuan_co.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                id_tv_coupon_price_co.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                id_tv_coupon_condition_co.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                id_iv_coupon_line_co.setImageResource(R.mipmap.events_straight_line_gray);
                // Status "2" is badged as used and "3" as expired.
                if (status.equals("2")) {
                    id_tv_surplus_number.setText("已使用");
                    id_tv_surplus_number.setBackgroundResource(R.drawable.coupon_status_shape);
                } else if (status.equals("3")) {
                    id_tv_surplus_number.setText("已失效");
                    id_tv_surplus_number.setBackgroundResource(R.drawable.coupon_status_shape);
                }
            } else if (mType == 3) {//已失效
                // Mode 3 badges every card as expired without checking status, and it hides the
                // use and transfer buttons.
                id_tv_surplus_number.setText("已失效");
                id_tv_surplus_number.setBackgroundResource(R.drawable.coupon_status_shape);

                id_tv_coupon_use_co.setVisibility(View.GONE);
                id_tv_coupon_transfer_co.setVisibility(View.GONE);

                id_tv_coupon_yuan_co.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                id_tv_coupon_price_co.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                id_tv_coupon_condition_co.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                id_iv_coupon_line_co.setImageResource(R.mipmap.events_straight_line_gray);
            } else if (mType == 4) {//分享的

                String auth = data.getAuth();

                // An auth of "2" or "3" marks the card with the private-voucher icon.
                if (auth.equals("2") || auth.equals("3")) {
                    id_iv_private_voucher.setVisibility(View.VISIBLE);
                }else {
                    id_iv_private_voucher.setVisibility(View.GONE);
                }

                id_tv_coupon_use_co.setVisibility(View.VISIBLE);

                //1 生效 2已领光 3已失效
                int coupon_status = data.getCoupon_status();
                // In this mode the use button opens the receive details instead of using the
                // coupon.
                id_tv_coupon_use_co.setText("领取详情");

                String remain_num = data.getRemain_num();
                // Coupon status 1 is active and keeps the share button. Status 2 is fully claimed
                // and 3 is expired; both hide share and show a badge. When active, a remain_num of
                // "1" or "0" hides the count, while "5" shows "剩余5张".
                if (coupon_status == 1) {
                    id_tv_coupon_share_co.setVisibility(View.VISIBLE);
                    if (remain_num.equals("1") || remain_num.equals("0")) {
                        id_tv_surplus_number.setVisibility(View.GONE);
                    } else {
                        id_tv_surplus_number.setVisibility(View.VISIBLE);
                        id_tv_surplus_number.setText("剩余" + remain_num + "张");
                    }
                } else if (coupon_status == 2) {
                    id_tv_coupon_share_co.setVisibility(View.GONE);
                    id_tv_surplus_number.setVisibility(View.VISIBLE);
                    id_tv_surplus_number.setText("已领光");
                    id_tv_surplus_number.setBackgroundResource(R.drawable.coupon_status_shape);

                } else if (coupon_status == 3) {
                    id_tv_coupon_share_co.setVisibility(View.GONE);
                    id_tv_surplus_number.setVisibility(View.VISIBLE);
                    id_tv_surplus_number.setText("已失效");
                    id_tv_surplus_number.setBackgroundResource(R.drawable.coupon_status_shape);
                }
            }

            //使用、领取详情 事件
            id_tv_coupon_use_co.setOnClickListener(v -> {
                // Mode 1 compares the name label set above with a fixed label to choose between a
                // toast and AppUtils.initCoupon with the product type and id. Mode 4 opens
                // CouponReceiveDetailActivity with the id as "cid", and other modes ignore the
                // tap.
                if (mType == 1) {
                    if (id_tv_coupon_name_co.getText().equals("用于新产品")) {
                        ToastUtil.showCustomToast(mContext, "该优惠券稍后开放使用", mContext.getResources().getColor(R.color.toast_color_correct));
                    } else {
                        AppUtils.initCoupon(product_type, mContext, coupon_id);
                    }
                }
                //去查看领取详情
                if (mType == 4) {
                    Intent oiIntent = new Intent(mContext, CouponReceiveDetailActivity.class);
                    oiIntent.putExtra("cid", coupon_id);
                    mContext.startActivity(oiIntent);
                }
            });

            id_ll_coupon_code_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The success toast appears only when AppUtils.copy returns true; otherwise
                    // nothing is shown.
                    if (AppUtils.copy(mContext, coupon_id)) {
                        ToastUtil.showCustomToast(mContext, "复制成功", mContext.getResources().getColor(R.color.toast_color_correct));
                    }
                }
            });

            //赠送
            id_tv_coupon_transfer_co.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The transfer dialog receives only the coupon id.
                    new CouponTransferDialog(mContext, coupon_id).builder().show();
                }
            });

            //分享
            id_tv_coupon_share_co.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share dialog receives the coupon's id, price, validity window,
                    // threshold, scope and limit flag.
                    new CouponReceiveDialog(mContext, coupon_id, price, start_time, expired_at, full_price, product_type, price_limit).builder().show();
                }
            });
        }

        @Override
        public void onInitializeView() {
            // Looks up, within item_coupon_own_list, every view that setData writes to.
            super.onInitializeView();
            id_tv_coupon_yuan_co = (TextView) findViewById(R.id.id_tv_coupon_yuan_co);
            id_tv_coupon_price_co = (TextView) findViewById(R.id.id_tv_coupon_price_co);
            id_tv_coupon_condition_co = (TextView) findViewById(R.id.id_tv_coupon_condition_co);
            id_tv_coupon_name_co = (TextView) findViewById(R.id.id_tv_coupon_name_co);
            id_tv_coupon_data_co = (TextView) findViewById(R.id.id_tv_coupon_data_co);
            id_tv_coupon_use_co = (TextView) findViewById(R.id.id_tv_coupon_use_co);
            id_tv_coupon_transfer_co = (TextView) findViewById(R.id.id_tv_coupon_transfer_co);
            id_tv_surplus_number = (TextView) findViewById(R.id.id_tv_surplus_number);
            id_tv_coupon_share_co = (TextView) findViewById(R.id.id_tv_coupon_share_co);
            id_iv_coupon_line_co = (ImageView) findViewById(R.id.id_iv_coupon_line_co);
            id_tv_coupon_password_co = (TextView) findViewById(R.id.id_tv_coupon_password_co);
            id_tv_coupon_copy_co = (TextView) findViewById(R.id.id_tv_coupon_copy_co);
            id_ll_coupon_code_copy = (LinearLayout) findViewById(R.id.id_ll_coupon_code_copy);
            id_iv_private_voucher = (ImageView) findViewById(R.id.id_iv_private_voucher);
            id_tv_coupon_usable_after = (TextView) findViewById(R.id.id_tv_coupon_usable_after);
        }

        @Override
        public void onItemViewClick(OwnCoupon ownCoupon) {
            // Adds nothing to the base class; actions on a card go through the individual buttons
            // wired in setData.
            super.onItemViewClick(ownCoupon);
        }
    }
}
