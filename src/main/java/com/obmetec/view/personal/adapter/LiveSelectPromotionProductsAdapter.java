/*
 * Supplies the promotion-product list for a RecyclerAdapter with a single holder type that
 * inflates item_select_promotion_products. The holder's setData fills the cover, agent label,
 * title, price, select button and top divider from one LiveProducts item. Taps on the select
 * button pass the button and the item to LiveSelectPromotionProductsActivity.initProductsListener.
 * This happens only when the context is that activity.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.LiveSelectPromotionProductsActivity;
import com.obmetec.view.personal.bean.LiveProducts;

public class LiveSelectPromotionProductsAdapter extends RecyclerAdapter<LiveProducts> {

    /**
     * Used for Glide loads, colour lookups and the activity check in the click handler.
     */
    private final Context mContext;

    public LiveSelectPromotionProductsAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<LiveProducts> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same holder class.
        return new LiveSelectPromotionProductsHolder(parent, mContext);
    }

    public static class LiveSelectPromotionProductsHolder extends BaseViewHolder<LiveProducts> {
        View id_view_top_line_spp;
        RoundImageView id_riv_cover_spp;
        TextView id_tv_agent_name_spp;
        TextView id_tv_title_spp;
        TextView id_tv_price_spp;
        TextView id_tv_select_spp;

        /**
         * Context given by the adapter; setData uses it for Glide, colours and the activity check.
         */
        Context mContext;

        public LiveSelectPromotionProductsHolder(ViewGroup parent, Context mContext) {
            super(parent, R.layout.item_select_promotion_products);
            this.mContext = mContext;
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // setData uses these fields, so the lookups here must have run before any data is
            // bound.
            id_view_top_line_spp = findViewById(R.id.id_view_top_line_spp);
            id_riv_cover_spp = (RoundImageView) findViewById(R.id.id_riv_cover_spp);
            id_tv_agent_name_spp = (TextView) findViewById(R.id.id_tv_agent_name_spp);
            id_tv_title_spp = (TextView) findViewById(R.id.id_tv_title_spp);
            id_tv_price_spp = (TextView) findViewById(R.id.id_tv_price_spp);
            id_tv_select_spp = (TextView) findViewById(R.id.id_tv_select_spp);
        }

        @Override
        public void onItemViewClick(LiveProducts data) {
            super.onItemViewClick(data);
        }


        @Override
        public void setData(LiveProducts data) {
            super.setData(data);
            String thumb = data.getThumb();
            String title = data.getTitle();
            String price = data.getPrice();
            String product_type = data.getProduct_type();
            int is_selection = data.getIs_selection();

            // With no thumb, a local default image is shown. Otherwise Glide loads the URL at
            // 250×140 with disk caching off and a placeholder shown while loading.
            if (TextUtils.isEmpty(thumb)) {
                id_riv_cover_spp.setImageResource(R.mipmap.personal_general_graph);
            } else {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(250, 140)
                        .placeholder(R.mipmap.placeholder);
                Glide.with(mContext).load(thumb).apply(options).into(id_riv_cover_spp);
            }

            // The agent label shows only for product_type "agent", and it then repeats the title.
            // Empty, null or other types hide it.
            if (!TextUtils.isEmpty(product_type)) {
                if (product_type.equals("agent")) {
                    id_tv_agent_name_spp.setVisibility(View.VISIBLE);
                    id_tv_agent_name_spp.setText(title);
                } else {
                    id_tv_agent_name_spp.setVisibility(View.GONE);
                }
            } else {
                id_tv_agent_name_spp.setVisibility(View.GONE);
            }

            id_tv_title_spp.setText(title);

            // Price "19.9" shows as "￥19.9". Empty, null, zero or negative prices hide the view. A
            // non-numeric price makes parseFloat throw NumberFormatException.
            if (!TextUtils.isEmpty(price)) {
                if (Float.parseFloat(price) > 0) {
                    id_tv_price_spp.setVisibility(View.VISIBLE);
                    id_tv_price_spp.setText("￥" + price);
                } else {
                    id_tv_price_spp.setVisibility(View.GONE);
                }
            } else {
                id_tv_price_spp.setVisibility(View.GONE);
            }

            // is_selection 0 shows the red "选择" button; any other value shows the grey "已选" state.
            if (is_selection == 0) {
                id_tv_select_spp.setText("选择");
                id_tv_select_spp.setBackgroundResource(R.drawable.red_fillet_10dp_shape);
                id_tv_select_spp.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                id_tv_select_spp.setText("已选");
                id_tv_select_spp.setBackgroundResource(R.drawable.live_spp_select_grey_bg_shape);
                id_tv_select_spp.setTextColor(mContext.getResources().getColor(R.color.gray999999));
            }

            // Only the row at adapter position 0 shows the top divider line.
            if (getAdapterPosition() == 0) {
                id_view_top_line_spp.setVisibility(View.VISIBLE);
            } else {
                id_view_top_line_spp.setVisibility(View.GONE);
            }

            // The listener is set again on each bind so that it holds this row's current data. In
            // any host other than LiveSelectPromotionProductsActivity the tap does nothing.
            id_tv_select_spp.setOnClickListener(v -> {
                if (mContext instanceof LiveSelectPromotionProductsActivity) {
                    LiveSelectPromotionProductsActivity activity = (LiveSelectPromotionProductsActivity) mContext;
                    activity.initProductsListener(id_tv_select_spp, data);
                }

            });


        }
    }
}
