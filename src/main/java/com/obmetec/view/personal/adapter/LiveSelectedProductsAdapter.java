/*
 * Lists the products already chosen, reusing the promotion-product row layout but turning its
 * select button into a delete button. Each bind sets the title, cover and price. Tapping delete
 * notifies this adapter that the row was removed, then hands the shared text view, the position
 * and the item to LiveSelectPromotionProductsActivity.initDelProductsListener. The activity call
 * happens only when the context is that activity.
 */
package com.obmetec.view.personal.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.obmetec.view.personal.LiveSelectPromotionProductsActivity;
import com.obmetec.view.personal.bean.LiveProducts;

import java.util.List;

public class LiveSelectedProductsAdapter extends RecyclerView.Adapter<LiveSelectedProductsAdapter.MyViewHolder> {
    private Context mContext;
    private List<LiveProducts> mData;
    /**
     * This adapter never reads this view; it only passes it on to the activity's delete callback.
     */
    private TextView mTextView;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        View id_view_top_line_spp;
        RoundImageView id_riv_cover_spp;
        TextView id_tv_title_spp;
        TextView id_tv_price_spp;
        TextView id_tv_select_spp;

        MyViewHolder(View view) {
            super(view);
            id_view_top_line_spp = view.findViewById(R.id.id_view_top_line_spp);
            id_riv_cover_spp = view.findViewById(R.id.id_riv_cover_spp);
            id_tv_title_spp = view.findViewById(R.id.id_tv_title_spp);
            id_tv_price_spp = view.findViewById(R.id.id_tv_price_spp);
            id_tv_select_spp = view.findViewById(R.id.id_tv_select_spp);
        }
    }

    private LayoutInflater inflater;

    public LiveSelectedProductsAdapter(Context mContext, List<LiveProducts> mData, TextView mTextView) {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        inflater = ((Activity) mContext).getLayoutInflater();
        this.mData = mData;
        this.mContext = mContext;
        this.mTextView = mTextView;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The shared layout also holds an agent label, which this holder does not look up or bind.
        View view = inflater.inflate(R.layout.item_select_promotion_products, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveSelectedProductsAdapter.MyViewHolder myViewHolder, final int position) {
        setupView(myViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private void setupView(MyViewHolder holder, final int position) {
        final LiveProducts liveProducts = mData.get(position);
        String thumb = liveProducts.getThumb();
        String title = liveProducts.getTitle();
        String price = liveProducts.getPrice();
        holder.id_tv_title_spp.setText(title);

        // Same cover handling as the promotion list: default image when empty, otherwise an
        // uncached 250×140 Glide load with a placeholder.
        if (TextUtils.isEmpty(thumb)) {
            holder.id_riv_cover_spp.setImageResource(R.mipmap.personal_general_graph);
        } else {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(250, 140)
                    .placeholder(R.mipmap.placeholder);
            Glide.with(mContext).load(thumb).apply(options).into(holder.id_riv_cover_spp);
        }

        // Price rule as in the promotion list: positive values show with "￥", while empty or
        // non-positive values are hidden.
        if (!TextUtils.isEmpty(price)) {
            if (Float.parseFloat(price) > 0) {
                holder.id_tv_price_spp.setVisibility(View.VISIBLE);
                holder.id_tv_price_spp.setText("￥" +price);
            } else {
                holder.id_tv_price_spp.setVisibility(View.GONE);
            }
        } else {
            holder.id_tv_price_spp.setVisibility(View.GONE);
        }

        // Every row here shows the red delete style, whatever the item's selection flag.
        holder.id_tv_select_spp.setText("删除");
        holder.id_tv_select_spp.setBackgroundResource(R.drawable.live_spp_del_red_bg_shape);
        holder.id_tv_select_spp.setTextColor(mContext.getResources().getColor(R.color.redF75858));

        // The top divider is hidden on every row, including the first.
        holder.id_view_top_line_spp.setVisibility(View.GONE);



        holder.id_tv_select_spp.setOnClickListener(v -> {
            if (mContext instanceof LiveSelectPromotionProductsActivity) {
                LiveSelectPromotionProductsActivity activity = (LiveSelectPromotionProductsActivity) mContext;
                // position is the value captured at bind time. The removal and the range change
                // from that position to the end are signalled before the activity callback runs.
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, getItemCount());
                activity.initDelProductsListener(mTextView, position, liveProducts);
            }

        });

    }
}
