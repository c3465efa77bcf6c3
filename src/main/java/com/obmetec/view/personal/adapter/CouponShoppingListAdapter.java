/*
 * Binds a list of ShoppingMall items into product cards showing a cover image, a title, one or two
 * prices and up to two tags, and opens ShoppingMallDetailsActivity for the tapped item. The
 * adapter keeps the caller's list by reference and reads it on every bind and count, so changes to
 * that list appear only after a notify call. onCreateViewHolder inflates the card layout,
 * MyViewHolder looks up its views once, and onBindViewHolder resets and fills them on every bind,
 * because RecyclerView reuses holders across positions.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.SquareImageView;
import com.obmetec.view.find.ShoppingMallDetailsActivity;
import com.obmetec.view.find.bean.ShoppingMall;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CouponShoppingListAdapter extends RecyclerView.Adapter<CouponShoppingListAdapter.MyViewHolder> {

    private Context mContext;
    private List<ShoppingMall> mData;

    public CouponShoppingListAdapter(Context context, List<ShoppingMall> mData) {
        this.mData = mData;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shopping_mall_listings, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The activity flag and the prices arrive as strings and are parsed below, so a
        // non-numeric is_activity or price throws NumberFormatException out of the bind.
        final ShoppingMall shoppingMallInfo = mData.get(position);
        String cover = shoppingMallInfo.getCover();
        String title = shoppingMallInfo.getTitle();
        String is_activity = shoppingMallInfo.getIs_activity();
        String min_price = shoppingMallInfo.getMin_price();
        String min_activity_price = shoppingMallInfo.getMin_activity_price();

        // With no activity, only the normal price shows. With an activity, the activity price goes
        // in the main slot and the normal price in the second slot, but only when the activity
        // price is strictly lower: activity 9.9 and normal 19.9 show 9.9 with 19.9 beside it,
        // while 19.9 and 19.9 show only 19.9.
        if (Integer.parseInt(is_activity) == 0) {
            holder.id_tv_min_price_sml.setText(min_price);
            holder.id_tv_max_price_sml.setVisibility(View.GONE);
        } else {
            if (Float.parseFloat(min_activity_price) < Float.parseFloat(min_price)) {
                holder.id_tv_max_price_sml.setVisibility(View.VISIBLE);

                holder.id_tv_min_price_sml.setText(min_activity_price);
                holder.id_tv_max_price_sml.setText(min_price);

            } else {
                holder.id_tv_min_price_sml.setText(min_price);
                holder.id_tv_max_price_sml.setVisibility(View.GONE);
            }
        }

        // This is set on every bind, so the second slot draws as a struck-through former price
        // whenever it is visible.
        holder.id_tv_max_price_sml.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        try {
            // The tag list is a JSON array string. A malformed one only prints the stack trace,
            // and binding then goes on to the cover and title.
            JSONArray jsonArray = new JSONArray(shoppingMallInfo.getTag_list());
            if (jsonArray.length() > 0) {
                //添加 标t签条
                holder.id_ll_tag_name_sml.setVisibility(View.VISIBLE);
                // Both tag views are hidden and cleared first because a reused holder may still
                // show another item's tags; an item with one tag then shows only the first view.
                holder.id_tv_tag_name1_sml.setVisibility(View.INVISIBLE);
                holder.id_tv_tag_name2_sml.setVisibility(View.INVISIBLE);
                holder.id_tv_tag_name1_sml.setText("");
                holder.id_tv_tag_name2_sml.setText("");

                // Only indexes 0 and 1 have views, so any tags after the second are read but not
                // shown.
                for (int i = 0; i < jsonArray.length(); i++) {
                    String tagName = jsonArray.getString(i);
                    if (i == 0) {
                        holder.id_tv_tag_name1_sml.setVisibility(View.VISIBLE);
                        holder.id_tv_tag_name1_sml.setText(tagName);
                    }
                    if (i == 1) {
                        holder.id_tv_tag_name2_sml.setVisibility(View.VISIBLE);
                        holder.id_tv_tag_name2_sml.setText(tagName);
                    }
                }
            } else {
                holder.id_ll_tag_name_sml.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // DiskCacheStrategy.NONE keeps covers out of Glide's disk cache, and the placeholder shows
        // until the image has loaded.
        Glide.with(mContext)
                .load(cover)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.placeholder))
                .into(holder.id_siv_cover_sml);
        holder.id_tv_title_sml.setText(title);

        // The listener reads the id from the list at the bind-time position and passes it to the
        // details screen under the shopping_id extra.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ShoppingMallDetailsActivity.class);
            intent.putExtra("shopping_id", mData.get(position).getId());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the card's seven views so that binding needs no repeated findViewById lookups.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private SquareImageView id_siv_cover_sml;
        private TextView id_tv_title_sml;
        private TextView id_tv_max_price_sml;
        private TextView id_tv_min_price_sml;
        private LinearLayout id_ll_tag_name_sml;
        private TextView id_tv_tag_name1_sml;
        private TextView id_tv_tag_name2_sml;

        public MyViewHolder(View view) {
            super(view);
            id_siv_cover_sml = (SquareImageView) itemView.findViewById(R.id.id_siv_cover_sml);
            id_tv_title_sml = (TextView) itemView.findViewById(R.id.id_tv_title_sml);
            id_tv_max_price_sml = (TextView) itemView.findViewById(R.id.id_tv_max_price_sml);
            id_tv_min_price_sml = (TextView) itemView.findViewById(R.id.id_tv_min_price_sml);
            id_ll_tag_name_sml = (LinearLayout) itemView.findViewById(R.id.id_ll_tag_name_sml);
            id_tv_tag_name1_sml = (TextView) itemView.findViewById(R.id.id_tv_tag_name1_sml);
            id_tv_tag_name2_sml = (TextView) itemView.findViewById(R.id.id_tv_tag_name2_sml);
        }
    }
}
