/*
 * Lists online activities from a list handed in at construction, each row showing a cover, a
 * title, an original price and a discounted price. A buy flag, also fixed at construction, decides
 * what a tap does. With "1" the tap opens the activity's detail screen; otherwise it asks the
 * hosting SVIP screen to show its payment popup.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.MechanismSVIPActivity;
import com.obmetec.view.find.bean.VipFreeList;

import java.util.List;

/**
 * 展示线上活动
 */
public class OnlineActivityAdapter extends RecyclerView.Adapter<OnlineActivityAdapter.MyViewHolder> {

    private Context mContext;
    private List<VipFreeList> mDatas;
    /**
     * Purchase flag that is compared with "1" on every tap, so it must not be null.
     */
    private String buy;

    public OnlineActivityAdapter(Context context, List<VipFreeList> data,String buy){
        this.mContext = context;
        // The list is kept by reference and getItemCount reads its size, so changes the caller
        // makes to it appear once the adapter is notified.
        this.mDatas = data;
        this.buy = buy;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_online_activity,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The id is captured here for the click listener, so each row's tap uses the id of the
        // item the row was last bound to.
        String id = mDatas.get(position).getId();
        String thumb = mDatas.get(position).getThumb();
        String price = mDatas.get(position).getPrice();
        String discount_price = mDatas.get(position).getDiscount_price();
        String title = mDatas.get(position).getTitle();

        // The placeholder shows while the cover loads, and nothing is written to the disk cache.
        Glide.with(mContext).load(thumb).apply(new RequestOptions().placeholder(R.mipmap.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_cover_ac);
        holder.id_tv_online_title_ac.setText(title);
        // Prices are shown as given with only a prefix added, so a price of "99" reads 原价￥99.
        holder.id_tv_original_price_ac.setText("原价￥"+price);
        holder.id_tv_now_price_ac.setText("￥"+discount_price);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buy.equals("1")){//已经购买，进入线上活动详情
                    Intent intent = new Intent(mContext, EventsHomeDetailsActivity.class);
                    intent.putExtra("activityId",id);
                    mContext.startActivity(intent);
                }else {
                    // When the item is not purchased, only a MechanismSVIPActivity host reacts to
                    // the tap. In any other context the tap does nothing.
                    if (mContext instanceof MechanismSVIPActivity ){
                        ((MechanismSVIPActivity) mContext).initWarmPayPop();
                    }
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private RoundImageView id_riv_cover_ac;
        private TextView id_tv_online_title_ac;
        private TextView id_tv_now_price_ac;
        private TextView id_tv_original_price_ac;
        public MyViewHolder(View itemView) {
            super(itemView);
            id_riv_cover_ac = (RoundImageView) itemView.findViewById(R.id.id_riv_cover_ac);
            id_tv_online_title_ac = (TextView) itemView.findViewById(R.id.id_tv_online_title_ac);
            id_tv_now_price_ac = (TextView) itemView.findViewById(R.id.id_tv_now_price_ac);
            id_tv_original_price_ac = (TextView) itemView.findViewById(R.id.id_tv_original_price_ac);
        }
    }
}
