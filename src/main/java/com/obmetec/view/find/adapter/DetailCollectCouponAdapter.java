/*
 * Binds coupons to rows showing the face value, a spending threshold, a validity line, the product
 * scope, and either a claimed mark or a claim button. Each bind reads one OwnCoupon, turns its
 * string flags into text and visibility, and wires the claim button. Tapping the button hands the
 * listener this row's claim button, claimed mark and validity text along with the coupon id. The
 * caller can then claim the coupon and update that row in place without a rebind.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.view.find.bean.OwnCoupon;

import java.util.List;

/**
 * 全部、领券中心 商品优惠券
 */

public class DetailCollectCouponAdapter extends RecyclerView.Adapter<DetailCollectCouponAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private List<OwnCoupon> mData;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * Receives the tapped row's own views and the coupon id, letting the caller change that
         * row directly.
         */
        void onItemClick(TextView id_tv_receive_coupon_lgc, ImageView id_iv_coupon_type_lgc, TextView id_tv_time_lgc,String coupon_id);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public DetailCollectCouponAdapter(Context context, List<OwnCoupon> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public DetailCollectCouponAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailCollectCouponAdapter.MyViewHolder(mInflater.inflate(R.layout.item_detail_collect_coupon, parent, false));
    }


    /**
     * price  面额
     *  valid_period_type  有效期
     *  valid_period  有效期天数
     *  end_time  优惠券截至日期
     *  full_price  满金额可用
     *  product_type  可用范围
     *  user_coupon  是否已领取
     */
    @Override
    public void onBindViewHolder(final DetailCollectCouponAdapter.MyViewHolder holder, final int position) {
        String price = mData.get(position).getPrice();//面额
        String valid_period_type = mData.get(position).getValid_period_type();//有效期
        String valid_period = mData.get(position).getValid_period();//有效期天数
        String end_time = mData.get(position).getEnd_time();//优惠券截至日期
        String full_price = mData.get(position).getFull_price();//满金额可用
        String product_type = mData.get(position).getProduct_type();//可用范围
        int user_coupon = mData.get(position).getUser_coupon();//是否已领取
        String price_limit = mData.get(position).getPrice_limit();
        // Final so the click listener below can capture the id of the coupon bound at this time.
        final String id = mData.get(position).getId();
        holder.id_tv_price_lgc.setText(AppUtils.formatNum(price,false));

        // Fixed-term coupons always show their end date, while others show it only once claimed.
        // An unclaimed coupon with valid_period "7" reads as valid for 7 days from the day it is
        // claimed.
        if(valid_period_type.equals("1")){//固定有效期
            holder.id_tv_time_lgc.setText("有效期至："+end_time);
        }else{//不固定有效期
            if(user_coupon == 1){//看该优惠券是否已经领取过（1已领取）
                holder.id_tv_time_lgc.setText("有效期至："+end_time);
            }else{
                holder.id_tv_time_lgc.setText("自领取之日起"+valid_period+"日内有效");
            }
        }

      // 满金额可用    无门槛 （不限） price_limit 是否限制 1是
        if(price_limit.equals("1")){
            if(Double.parseDouble(full_price) > 0){
                holder.id_tv_full_price_lgc.setText("满"+AppUtils.formatNum(full_price,false)+"元可用");
            }else{
                holder.id_tv_full_price_lgc.setText("无门槛");
            }
        }else{
            holder.id_tv_full_price_lgc.setText("无门槛");
        }

        // Any product_type other than the exact string "all" is shown as valid for some products
        // only.
        if(product_type.equals("all")){// 全场通用，部分商品可用
            holder.id_tv_product_name_lgc.setText("全场通用");
        }else{
            holder.id_tv_product_name_lgc.setText("部分产品可用");
        }

      // 已领取则显示已领标记，否则显示领取按钮
        if(user_coupon == 1){
            holder.id_iv_coupon_type_lgc.setVisibility(View.VISIBLE);
            holder.id_tv_receive_coupon_lgc.setVisibility(View.GONE);
        }else{
            holder.id_iv_coupon_type_lgc.setVisibility(View.GONE);
            holder.id_tv_receive_coupon_lgc.setVisibility(View.VISIBLE);
        }


        // 点击领取，如果设置了回调则通知
        holder.id_tv_receive_coupon_lgc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.id_tv_receive_coupon_lgc,holder.id_iv_coupon_type_lgc,holder.id_tv_time_lgc,id);
                    }
                }
            });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private  TextView id_tv_price_lgc;//价格
        private  TextView id_tv_full_price_lgc;//满多少
        private  TextView id_tv_time_lgc;//时间
        private  TextView id_tv_product_name_lgc;//产品名称
        private  TextView id_tv_receive_coupon_lgc;//立即领取
        /**
         * Claimed mark, shown in place of the claim button once the coupon has been taken.
         */
        private ImageView id_iv_coupon_type_lgc;

        public MyViewHolder(View view) {
            super(view);
            id_tv_price_lgc = (TextView) itemView.findViewById(R.id.id_tv_price_lgc);
            id_tv_full_price_lgc = (TextView) itemView.findViewById(R.id.id_tv_full_price_lgc);
            id_tv_product_name_lgc = (TextView) itemView.findViewById(R.id.id_tv_product_name_lgc);
            id_tv_receive_coupon_lgc = (TextView) itemView.findViewById(R.id.id_tv_receive_coupon_lgc);
            id_tv_time_lgc = (TextView) itemView.findViewById(R.id.id_tv_time_lgc);
            id_iv_coupon_type_lgc = (ImageView) itemView.findViewById(R.id.id_iv_coupon_type_lgc);
        }
    }

}
