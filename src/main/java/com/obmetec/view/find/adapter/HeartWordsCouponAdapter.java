/*
 * Binds a list of OwnCoupon records to coupon rows in a RecyclerView, showing each coupon's
 * amount, minimum spend, validity text, product scope and an action button. The button's text also
 * serves as the row's state: coupon_status 0 shows the claim label "领取", and any other status
 * shows the use label "去使用". A click reads that text back. On the claim label it passes the
 * coupon, the button and the time view to the hosting DailyHeartLanguageStyleTwoActivity.
 * Otherwise it routes through AppUtils.initCoupon. While the button reads "加载中", clicks are
 * ignored.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.view.find.bean.OwnCoupon;
import com.obmetec.view.personal.DailyHeartLanguageStyleTwoActivity;

import java.util.List;

public class HeartWordsCouponAdapter extends RecyclerView.Adapter<HeartWordsCouponAdapter.MyViewHolder> {

    private List<OwnCoupon> mDatas;
    private LayoutInflater mInflater;
    /**
     * Typed as Activity so the click handler can test for DailyHeartLanguageStyleTwoActivity and
     * pass it to AppUtils.initCoupon; it is also the source of the text colors.
     */
    private Activity mContext;

    public HeartWordsCouponAdapter(Activity context, List<OwnCoupon> data) {
        this.mDatas = data;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_heart_words_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final String price = mDatas.get(position).getPrice();
        final String full_price = mDatas.get(position).getFull_price();
        String goods_id = mDatas.get(position).getGoods_id();
        String end_time = mDatas.get(position).getEnd_time();
        int coupon_status = mDatas.get(position).getCoupon_status();
        final String validPeriod = mDatas.get(position).getValid_period();
        String valid_period_type = mDatas.get(position).getValid_period_type();
        String product_type = mDatas.get(position).getProduct_type();
        holder.id_tv_full_price_hwc.setVisibility(View.VISIBLE);
        holder.id_tv_price_hwc.setText("￥" + price);
        // Both branches set text, background and color, so a recycled holder never keeps the
        // previous row's button style; status 0 gives white text on the unchecked shape, and any
        // other value gives red text on the selected shape.
        if (coupon_status == 0) {
            holder.id_tv_receive_hwc.setText("领取");
            holder.id_tv_receive_hwc.setBackgroundResource(R.drawable.hvc_bg_unchecked_shape);
            holder.id_tv_receive_hwc.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.id_tv_receive_hwc.setText("去使用");
            holder.id_tv_receive_hwc.setBackgroundResource(R.drawable.hvc_bg_selected_shape);
            holder.id_tv_receive_hwc.setTextColor(mContext.getResources().getColor(R.color.red_EF4F4F));
        }

        // The minimum-spend line appears only for a non-empty full_price above zero, e.g. "100"
        // shows "满100元可用", while "0" or "" hide it; a non-numeric full_price makes
        // Float.parseFloat throw NumberFormatException.
        if(!TextUtils.isEmpty(full_price)) {
            if (Float.parseFloat(full_price) > 0) {
                holder.id_tv_full_price_hwc.setVisibility(View.VISIBLE);
                holder.id_tv_full_price_hwc.setText("满" + full_price + "元可用");
            } else {
                holder.id_tv_full_price_hwc.setVisibility(View.GONE);
            }
        }else{
            holder.id_tv_full_price_hwc.setVisibility(View.GONE);
        }

        // Type "1" always shows the fixed end date; for other types an unclaimed coupon (status 0)
        // shows a relative period, e.g. validPeriod "7" gives "自领取之日起7日内有效", and a claimed one
        // shows end_time.
        if (valid_period_type.equals("1")) {
            holder.id_tv_time_hwc.setText("有效期至：" + end_time);
        } else {
            if (coupon_status == 0) {
                holder.id_tv_time_hwc.setText("自领取之日起" + validPeriod + "日内有效");
            } else {
                holder.id_tv_time_hwc.setText("有效期至：" + end_time);
            }
        }
        holder.id_tv_price_hwc.setText("￥" + price);
        // Only "all" gets the storewide label; every other product_type shows the partial-products
        // label.
        if (product_type.equals("all")) {
            holder.id_tv_coupon_name_hwc.setText("全场通用");
        } else {
            holder.id_tv_coupon_name_hwc.setText("部分产品可用");
        }

        // The handler decides by the button's current text rather than the coupon_status captured
        // at bind time, so text set on this view after binding controls the next click.
        holder.id_tv_receive_hwc.setOnClickListener(v -> {
            String s = holder.id_tv_receive_hwc.getText().toString();
            if(s.equals("加载中")){
                return;
            }
            if (s.equals("领取")) {
                final String id = mDatas.get(position).getId();
                // The claim request goes only to DailyHeartLanguageStyleTwoActivity; under any
                // other Activity, a click on the claim label does nothing.
                if(mContext instanceof DailyHeartLanguageStyleTwoActivity){
                    ((DailyHeartLanguageStyleTwoActivity)mContext).initCouponsReceive(id,holder.id_tv_receive_hwc,
                            mDatas.get(position),holder.id_tv_time_hwc);
                }
            } else {
                // Any label other than the two checked above, including the use label, opens
                // coupon use with the product_type captured at bind and the coupon id.
                AppUtils.initCoupon(product_type, mContext, mDatas.get(position).getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The field initializers run after super(itemView) has set itemView, so each findViewById
     * searches the inflated row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView id_tv_coupon_name_hwc = itemView.findViewById(R.id.id_tv_coupon_name_hwc);      //优惠券名称
        TextView id_tv_time_hwc = itemView.findViewById(R.id.id_tv_time_hwc);     //优惠券时间
        TextView id_tv_price_hwc = itemView.findViewById(R.id.id_tv_price_hwc);                   //优惠券金额
        TextView id_tv_full_price_hwc = itemView.findViewById(R.id.id_tv_full_price_hwc);                  //优惠券限额
        TextView id_tv_receive_hwc = itemView.findViewById(R.id.id_tv_receive_hwc);        //优惠券状态

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
