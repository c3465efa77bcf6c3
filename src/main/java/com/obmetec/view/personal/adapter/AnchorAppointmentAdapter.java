/*
 * Binds appointment entries from a list of AnchorListInfo with a plain RecyclerView adapter. The
 * constructor stores the caller's list reference, and both getItemCount and onBindViewHolder read
 * from it. Each row shows a cover, nickname, description, city and price. Tapping a row opens
 * AppointmentDetailsActivity for that item's id.
 */
package com.obmetec.view.personal.adapter;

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
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.AppointmentDetailsActivity;
import com.obmetec.view.personal.bean.AnchorListInfo;

import java.util.List;

/**
 * 主播约见列表
 */

public class AnchorAppointmentAdapter extends RecyclerView.Adapter<AnchorAppointmentAdapter.MyViewHolder> {
    private final Context mContext;
    /**
     * Holds the caller's list by reference. Its size is the item count, and its entries are read
     * on each bind and on each tap.
     */
    private final List<AnchorListInfo> mData;

    public AnchorAppointmentAdapter(Context context, List<AnchorListInfo> infoList) {
        mContext = context;
        mData = infoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_anchor_appoint_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String cover = mData.get(position).getCover();
        String nickname = mData.get(position).getNickname();
        String city = mData.get(position).getCity();
        String price = mData.get(position).getPrice();
        String desc = mData.get(position).getDesc();

        // A null or empty cover skips the Glide call entirely and leaves the image view as it is.
        // Otherwise the cover loads with disk caching off.
        if (!TextUtils.isEmpty(cover)) {
            Glide.with(mContext).load(cover).apply(new RequestOptions().placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_appoint_head);
        }
        holder.id_tv_appoint_name.setText(nickname);
        holder.id_tv_appoint_desc.setText(desc);
        holder.id_tv_appoint_city.setText(city);
        // The price gets a full-width yuan sign in front of it, so "99" is shown as ￥99.
        holder.id_tv_appoint_price.setText("￥" + price);

        // The listener keeps the bound position and reads the item's id from the list only when
        // the row is tapped.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, AppointmentDetailsActivity.class);
            intent.putExtra("meets_id", mData.get(position).getId());
            // Flags returned by AppUtils.isPipIntentMode() are added to the intent before it
            // starts.
            intent.addFlags(AppUtils.isPipIntentMode());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the five row views once, when the row is inflated, so binding does no lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView id_riv_appoint_head;
        private TextView id_tv_appoint_name;
        private TextView id_tv_appoint_desc;
        private TextView id_tv_appoint_city;
        private TextView id_tv_appoint_price;

        public MyViewHolder(View view) {
            super(view);
            id_riv_appoint_head = view.findViewById(R.id.id_riv_appoint_head);
            id_tv_appoint_name = view.findViewById(R.id.id_tv_appoint_name);
            id_tv_appoint_desc = view.findViewById(R.id.id_tv_appoint_desc);
            id_tv_appoint_price = view.findViewById(R.id.id_tv_appoint_price);
            id_tv_appoint_city = view.findViewById(R.id.id_tv_appoint_city);
        }
    }
}
