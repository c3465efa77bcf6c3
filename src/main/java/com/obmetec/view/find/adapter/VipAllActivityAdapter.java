/*
 * Lists VIP activity offers from a list the caller supplies, showing the cover, title,
 * struck-through original price and discounted price. The buy flag fixed at construction decides
 * what a tap does. "1" opens the activity detail screen with the row's id, and any other value
 * asks VipExpandDataActivity for its pop-up with type 1. mDatas is the caller's own list, so the
 * caller must notify the adapter after changing it.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.VipExpandDataActivity;
import com.obmetec.view.find.bean.VipFreeList;

import java.util.List;

public class VipAllActivityAdapter extends RecyclerView.Adapter<VipAllActivityAdapter.MyViewHolder> {


    private Context mContext;
    private List<VipFreeList> mDatas;
    /**
     * Compared with "1" on every click, so it must be non-null.
     */
    private String buy;

    public VipAllActivityAdapter(Context mContext, List<VipFreeList> mDatas, String buy) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.buy = buy;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_vip_all_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // setFlags replaces the whole flag set rather than adding to it, and it runs on every bind
        // so recycled views keep the strike-through.
        holder.id_tv_now_price_ac.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        String id = mDatas.get(position).getId();
        String thumb = mDatas.get(position).getThumb();
        String price = mDatas.get(position).getPrice();
        String discount_price = mDatas.get(position).getDiscount_price();
        String title = mDatas.get(position).getTitle();

        Glide.with(mContext).load(thumb).apply(new RequestOptions().placeholder(R.mipmap.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_cover_ac);
        // Both prices are shown as received behind the ￥ sign, with no rounding or formatting.
        holder.id_tv_now_price_ac.setText("￥" + price);
        holder.id_tv_exclusive_price.setText("￥" + discount_price);
        holder.id_tv_online_title_ac.setText(title);

        // The listener captures this row's id at bind time, so a recycled view always points to
        // its newest item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buy.equals("1")) {
                    Intent intent = new Intent(mContext, EventsHomeDetailsActivity.class);
                    intent.putExtra("activityId", id);
                    mContext.startActivity(intent);
                } else {
                    if (mContext instanceof VipExpandDataActivity) {
                        VipExpandDataActivity mVipExpandDataActivity = (VipExpandDataActivity) mContext;
                        // Type 1 separates these taps from the appointment and mall lists, which
                        // pass 2 and 3.
                        mVipExpandDataActivity.initVipExpandPop(id, 1);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size of the caller's list each time, so the count follows edits to that list.
        return mDatas.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView id_riv_cover_ac;
        private TextView id_tv_now_price_ac;
        private TextView id_tv_exclusive_price;
        private TextView id_tv_online_title_ac;

        public MyViewHolder(View itemView) {
            super(itemView);
            id_riv_cover_ac = itemView.findViewById(R.id.id_riv_cover_ac);
            id_tv_online_title_ac = itemView.findViewById(R.id.id_tv_online_title_ac);
            id_tv_now_price_ac = itemView.findViewById(R.id.id_tv_now_price_ac);
            id_tv_exclusive_price = itemView.findViewById(R.id.id_tv_exclusive_price);
        }
    }
}
