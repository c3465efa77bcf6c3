/*
 * Binds a list of AnchorListInfo online activities, each row with a cover, title, description and
 * price. The constructor stores the caller's list reference, which is read for the item count and
 * on every bind. Each row's id is captured at bind time. Tapping the row opens
 * EventsHomeDetailsActivity with that id under the activityId extra.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.FilletImageView;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.personal.bean.AnchorListInfo;

import java.util.List;

/**
 * 线上活动列表
 */

public class AnchorOnlineActivityAdapter extends RecyclerView.Adapter<AnchorOnlineActivityAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Caller's list, held by reference. Its size drives getItemCount.
     */
    private List<AnchorListInfo> list;

    public AnchorOnlineActivityAdapter(Context context, List<AnchorListInfo> infoList) {
        mContext = context;
        list = infoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_online_activity_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The thumb field supplies the cover image.
        String cover = list.get(position).getThumb();
        String title = list.get(position).getTitle();
        String describe = list.get(position).getDesc();
        // show_price is the price shown here, and it gets a full-width yuan sign in front, so
        // "0.01" appears as ￥0.01.
        String price = list.get(position).getShow_price();
        // Final so the anonymous click listener captures this row's id.
        final String id = list.get(position).getId();
        // The cover load runs on every bind, with disk caching off and a placeholder until it
        // finishes.
        Glide.with(mContext).load(cover).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder)).into(holder.id_riv_online_activity_cover);
        holder.id_tv_online_activity_title.setText(title);
        holder.id_tv_online_activity_detail.setText(describe);
        holder.id_tv_online_activity_price.setText("￥" + price);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EventsHomeDetailsActivity.class);
                // The id is passed under activityId, the extra name this detail screen is started
                // with here.
                intent.putExtra("activityId", id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Cover view for the activity image, declared as a FilletImageView and not a
         * RoundImageView.
         */
        private FilletImageView id_riv_online_activity_cover;
        private TextView id_tv_online_activity_title;
        private TextView id_tv_online_activity_detail;
        private TextView id_tv_online_activity_price;

        public MyViewHolder(View view) {
            super(view);
            id_riv_online_activity_cover = view.findViewById(R.id.id_riv_online_activity_cover);
            id_tv_online_activity_title = view.findViewById(R.id.id_tv_online_activity_title);
            id_tv_online_activity_detail = view.findViewById(R.id.id_tv_online_activity_detail);
            id_tv_online_activity_price = view.findViewById(R.id.id_tv_online_activity_price);
        }
    }
}
