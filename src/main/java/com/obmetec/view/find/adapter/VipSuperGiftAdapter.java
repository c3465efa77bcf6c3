/*
 * Lists VIP gift activities with a cover, a title and a price cut to whole units, from a list the
 * caller supplies. The buy flag set at construction drives both display and taps. With "1", the
 * free-activity label is hidden and a tap opens the activity detail screen with a source tag. With
 * any other value, the label shows and a tap calls MechanismSVIPActivity.initWarmPayPop.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.MechanismSVIPActivity;
import com.obmetec.view.find.bean.VipFreeList;

import java.util.List;

public class VipSuperGiftAdapter extends RecyclerView.Adapter<VipSuperGiftAdapter.MyViewHolder> {


    private Context mContext;
    private List<VipFreeList> mDatas;
    /**
     * Read on every bind and every tap, so it must be non-null.
     */
    private String buy;

    public VipSuperGiftAdapter(Context mContext, List<VipFreeList> mDatas, String buy) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.buy = buy;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_vip_super_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        String thumb = mDatas.get(position).getThumb();
        String title = mDatas.get(position).getTitle();
        String normal_price = mDatas.get(position).getNormal_price();
        // The detail screen receives the row's activity id, not its own id.
        String activity_id = mDatas.get(position).getActivity_id();

        Glide.with(mContext).load(thumb).apply(new RequestOptions().placeholder(R.mipmap.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_cover_vsg);
        holder.id_tv_title_vsp.setText(title);
        // The price is truncated to whole units, so "299.5" shows as "￥299". An empty price clears
        // the field.
        if (!TextUtils.isEmpty(normal_price)) {
            // parseDouble throws on non-numeric text, so a non-empty price must be a number.
            double normal_price_double = Double.parseDouble(normal_price);
            int normal_price_int = (int) normal_price_double;
            holder.id_tv_vip_super_price.setText("￥" + normal_price_int);
        } else {
            holder.id_tv_vip_super_price.setText("");
        }
        // Visibility is set in both branches because a recycled holder may still carry the other
        // state.
        if (buy.equals("1")) {
            holder.id_tv_vip_free_act.setVisibility(View.GONE);
        } else {
            holder.id_tv_vip_free_act.setVisibility(View.VISIBLE);
        }

        // The listener captures this row's activity id at bind time and is set again on every
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (buy.equals("1")) {
                    Intent intent = new Intent(mContext, EventsHomeDetailsActivity.class);
                    // The source extra give_mechanism_vip travels alongside the activity id to the
                    // detail screen.
                    intent.putExtra("source", "give_mechanism_vip");
                    intent.putExtra("activityId", activity_id);
                    mContext.startActivity(intent);
                } else {
                    // When buy is not "1" and the host is some other context, the tap does
                    // nothing.
                    if (mContext instanceof MechanismSVIPActivity) {
                        MechanismSVIPActivity mMechanismSVIPActivity = (MechanismSVIPActivity) mContext;
                        mMechanismSVIPActivity.initWarmPayPop();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list as it changes.
        return mDatas.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView id_riv_cover_vsg;
        private TextView id_tv_title_vsp;
        private TextView id_tv_vip_super_price;
        private TextView id_tv_vip_free_act;

        public MyViewHolder(View itemView) {
            super(itemView);
            id_riv_cover_vsg = itemView.findViewById(R.id.id_riv_cover_vsg);
            id_tv_title_vsp = itemView.findViewById(R.id.id_tv_title_vsp);
            id_tv_vip_super_price = itemView.findViewById(R.id.id_tv_vip_super_price);
            id_tv_vip_free_act = itemView.findViewById(R.id.id_tv_vip_free_act);
        }
    }
}
