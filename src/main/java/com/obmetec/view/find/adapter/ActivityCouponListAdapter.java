/*
 * Shows a list of coupon items for an activity. Each row has a cover image, a title, a price after
 * one shared couponPrice is subtracted, and a struck-through original price. The list and
 * couponPrice are fixed at construction. onBindViewHolder reads the item at each position and
 * fills a MyViewHolder whose views were looked up once when it was created. An optional
 * OnItemClickListener receives taps on each row's use button.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.personal.bean.CouponList;

import java.text.DecimalFormat;
import java.util.List;

public class ActivityCouponListAdapter extends RecyclerView.Adapter<ActivityCouponListAdapter.MyViewHolder>{

    private final Context mContext;
    private final List<CouponList> mDatas;
    private final String couponPrice;
    /**
     * Read at bind time, so a listener set after rows are bound reaches only the rows bound later.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener=mOnItemClickListener;
    }

    public ActivityCouponListAdapter(Context mContext, List<CouponList> mDatas,String couponPrice){
        this.mContext=mContext;
        this.mDatas=mDatas;
        this.couponPrice=couponPrice;
    }

    @Override
    public ActivityCouponListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_list_activity,parent,false);
        return new ActivityCouponListAdapter.MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(final ActivityCouponListAdapter.MyViewHolder holder, int position) {
        String price=mDatas.get(position).getPrice();

        // Loads the cover at 80 by 105 pixels with disk caching turned off, showing the
        // placeholder until the image arrives.
        Glide.with(mContext)
                .load(mDatas.get(position).getCover())
                .apply(
                        new RequestOptions()
                                .override(80,105)
                                .placeholder(R.mipmap.placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.id_riv_coupon_activity);

        // Both strings must parse as floats, or parseFloat throws NumberFormatException. Example:
        // couponPrice "30" and price "99.9" give 69.9, shown as "￥ 69.90". A couponPrice of "100"
        // covers the whole price and shows "￥ 0.00", the same text shown when either value is
        // empty.
        if (!TextUtils.isEmpty(couponPrice) && !TextUtils.isEmpty(price)) {
            DecimalFormat df = new DecimalFormat("0.00");
            float couponPriceFloat= Float.parseFloat(couponPrice);
            float priceFloat= Float.parseFloat(price);
            if (couponPriceFloat>=priceFloat){
                holder.id_tv_activity_coupon_price.setText("￥ 0.00");
            }else {
                float priceF=priceFloat- couponPriceFloat;
                holder.id_tv_activity_coupon_price.setText("￥ "+df.format(priceF));
            }
        } else {
            holder.id_tv_activity_coupon_price.setText("￥ 0.00");
        }

        holder.id_tv_original_price_activity.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线

        // Only an empty price or the exact text "0.00" hides the line, so a value such as "0"
        // still shows.
        if (TextUtils.isEmpty(price) || price.equals("0.00")){
            holder.id_tv_original_price_activity.setVisibility(View.GONE);
        }else {
            holder.id_tv_original_price_activity.setVisibility(View.VISIBLE);
            holder.id_tv_original_price_activity.setText("原价:￥"+mDatas.get(position).getPrice());
        }

        holder.id_tv_title_activity.setText(mDatas.get(position).getTitle());

        // The last row hides its divider. Visibility is set both ways because holders are reused
        // across positions.
        if (position==(mDatas.size()-1)){
            holder.id_view_line_activity.setVisibility(View.GONE);
        }else {
            holder.id_view_line_activity.setVisibility(View.VISIBLE);
        }
        if (mOnItemClickListener != null){
            holder.id_tv_activity_use.setOnClickListener(view -> {
                // The layout position is read at click time, so it stays correct if rows shift
                // after binding.
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView,layoutPosition);
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        private final RoundImageView id_riv_coupon_activity;
        private final TextView id_tv_original_price_activity;
        private final TextView id_tv_title_activity;
        private final TextView id_tv_activity_coupon_price;
        private final TextView id_tv_activity_use;
        private final View id_view_line_activity;

        public MyViewHolder(View view){
            super(view);
            id_riv_coupon_activity = view.findViewById(R.id.id_riv_coupon_activity);
            id_tv_original_price_activity = view.findViewById(R.id.id_tv_original_price_activity);
            id_tv_title_activity = view.findViewById(R.id.id_tv_title_activity);
            id_tv_activity_coupon_price = view.findViewById(R.id.id_tv_activity_coupon_price);
            id_tv_activity_use = view.findViewById(R.id.id_tv_activity_use);
            id_view_line_activity = view.findViewById(R.id.id_view_line_activity);
        }
    }

    /**
     * Callback for taps on a row's use button; view is the whole row and position is its layout
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
