/*
 * Lists agent coupons. Each row shows a leading icon, a title, a price after a shared couponPrice
 * is deducted, and a struck-through original price. Tapping a row's use button opens one of two
 * promotion screens, chosen by the agent equity style stored in shared preferences. The coupon id
 * is passed under a key that differs for each screen. The list and couponPrice are fixed at
 * construction and read on every bind.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.view.find.MechanismPromotionalEdition2Activity;
import com.obmetec.view.find.PromotionOfAgencyEquityActivity;
import com.obmetec.view.personal.bean.CouponList;

import java.text.DecimalFormat;
import java.util.List;

public class AgentCouponListAdapter extends RecyclerView.Adapter<AgentCouponListAdapter.MyViewHolder>{

    private final Context mContext;
    private final List<CouponList> mDatas;
    private final String couponPrice;

    public AgentCouponListAdapter(Context mContext, List<CouponList> mDatas,String couponPrice){
        this.mContext=mContext;
        this.mDatas=mDatas;
        this.couponPrice=couponPrice;
    }

    @Override
    public AgentCouponListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_list_agent,parent,false);
        return new AgentCouponListAdapter.MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(final AgentCouponListAdapter.MyViewHolder holder, int position) {
        // Captured on each bind, so the click handler below uses the id of the item this holder
        // was last bound to.
        String id=mDatas.get(position).getId();
        String title=mDatas.get(position).getTitle();
        String price=mDatas.get(position).getPrice();

        // Puts the icon on the title's left side with 4 pixels between the icon and the text.
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.coupon_agent_vertical);
        holder.id_tv_agent_title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        holder.id_tv_agent_title.setCompoundDrawablePadding(4);
        holder.id_tv_agent_title.setText(title);

        // Example: couponPrice "20" and price "50" show "￥ 30.00", while a couponPrice of "60"
        // shows "￥ 0.00". If either value is empty the price text is not set. Non-numeric values
        // make parseFloat throw.
        if (!TextUtils.isEmpty(couponPrice) && !TextUtils.isEmpty(price)) {
          DecimalFormat df = new DecimalFormat("0.00");
          float couponPriceFloat= Float.parseFloat(couponPrice);
          float priceFloat= Float.parseFloat(price);
          if (couponPriceFloat>=priceFloat){
              holder.id_tv_agent_coupon_price.setText("￥ 0.00");
          }else {
              float priceF=priceFloat- couponPriceFloat;
              holder.id_tv_agent_coupon_price.setText("￥ "+df.format(priceF));
          }
      }

        holder.id_tv_agent_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
        // The original price is shown as received, without reformatting, even when it is empty.
        holder.id_tv_agent_original_price.setText("￥"+mDatas.get(position).getPrice());

        // Hides the divider on the last row only.
        if (position==(mDatas.size()-1)){
            holder.id_view_line_agent.setVisibility(View.GONE);
        }else {
            holder.id_view_line_agent.setVisibility(View.VISIBLE);
        }

        holder.id_tv_agent_use.setOnClickListener(view -> {
            // Style "0" opens PromotionOfAgencyEquityActivity with the id under "agent_config_id".
            // Any other value opens MechanismPromotionalEdition2Activity with the id under
            // "ac_id". Both intents use the flags returned by AppUtils.isPipIntentMode.
            if (SharedPreferencesUtil.getAgentEquityStyle(mContext).equals("0")){
                Intent intent = new Intent(mContext, PromotionOfAgencyEquityActivity.class);
                intent.putExtra("agent_config_id",id);
                intent.setFlags(AppUtils.isPipIntentMode());
                mContext.startActivity(intent);
            }else {
                Intent intent = new Intent(mContext, MechanismPromotionalEdition2Activity.class);
                intent.putExtra("ac_id",id);
                intent.setFlags(AppUtils.isPipIntentMode());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Caches the row's views once per holder, so binding does no view lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{
        private final TextView id_tv_agent_title;
        private final TextView id_tv_agent_original_price;
        private final TextView id_tv_agent_coupon_price;
        private final TextView id_tv_agent_use;
        private final View id_view_line_agent;

        public MyViewHolder(View view){
            super(view);
            id_tv_agent_title = view.findViewById(R.id.id_tv_agent_title);
            id_tv_agent_coupon_price = view.findViewById(R.id.id_tv_agent_coupon_price);
            id_tv_agent_original_price = view.findViewById(R.id.id_tv_agent_original_price);
            id_tv_agent_use = view.findViewById(R.id.id_tv_agent_use);
            id_view_line_agent = view.findViewById(R.id.id_view_line_agent);
        }
    }

}
