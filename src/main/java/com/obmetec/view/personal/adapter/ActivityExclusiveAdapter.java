/*
 * Shows a list of VipFreeList entries as cards in a RecyclerView, each with a cover image, title,
 * discounted price and struck-through original price. The list passed in is stored by reference,
 * so its size drives getItemCount and each bind reads the entry at the given position. Tapping a
 * card starts EventsHomeDetailsActivity with that entry's id.
 */
package com.obmetec.view.personal.adapter;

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
import com.obmetec.view.find.bean.VipFreeList;

import java.util.List;

/**
 * <b>功能描述:</b>专享活动 Adapter <br>
 */
public class ActivityExclusiveAdapter extends RecyclerView.Adapter<ActivityExclusiveAdapter.MyViewHolder> {
    private Context mContext;
    private List<VipFreeList> mDatas;

    public ActivityExclusiveAdapter(Context context, List<VipFreeList> mDatas) {
        mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activity_exclusive, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // setFlags replaces the paint's whole flag set with strike-through alone; it is set on
        // every bind because holders are reused.
        holder.id_tv_online_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//原价显示删除线
        final String id = mDatas.get(position).getId();
        final String thumb = mDatas.get(position).getThumb();
        String price = mDatas.get(position).getPrice();
        String discount_price = mDatas.get(position).getDiscount_price();
        String title = mDatas.get(position).getTitle();

        // The cover is not cached on disk, so it is fetched again whenever it is not in memory;
        // the placeholder shows until it loads.
        Glide.with(mContext).load(thumb).apply(new RequestOptions()
                .placeholder(R.mipmap.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        ).into(holder.id_riv_online_cover);

        // Prices are joined as text, so a value of "12.00" shows as ￥12.00 here and as 原价￥12.00 on
        // the next line.
        holder.id_tv_online_price.setText("￥" + discount_price);
        holder.id_tv_online_original.setText("原价￥" + price);
        holder.id_tv_online_title.setText(title);

        // A new listener is set on every bind so a recycled card opens the id of the entry it now
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EventsHomeDetailsActivity.class);
                intent.putExtra("activityId", id);
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Holds the four child views found once per inflated card, so binding does not search the
     * layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView id_riv_online_cover;
        private TextView id_tv_online_title;
        private TextView id_tv_online_price;
        private TextView id_tv_online_original;

        public MyViewHolder(View itemView) {
            super(itemView);
            id_riv_online_cover = itemView.findViewById(R.id.id_riv_online_cover);
            id_tv_online_title = itemView.findViewById(R.id.id_tv_online_title);
            id_tv_online_price = itemView.findViewById(R.id.id_tv_online_price);
            id_tv_online_original = itemView.findViewById(R.id.id_tv_online_original);
        }
    }
}
