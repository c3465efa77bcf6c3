/*
 * Lists live-stream products with a 1-based rank, title, price and cover image, and hands a tapped
 * product to the hosting activity. At click time the host is tested with instanceof: LiveActivity
 * and LiveLookBackActivity each get initProductsOnClick, and any other host ignores the tap. The
 * context must be an Activity, because the constructor casts it to get the inflater.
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
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.personal.LiveLookBackActivity;
import com.obmetec.view.personal.bean.LiveProducts;

import java.util.List;

public class PopularRecommendationAdapter extends RecyclerView.Adapter<PopularRecommendationAdapter.MyViewHolder> {
    private final List<LiveProducts> mData;
    private final Context mContext;
    private final LayoutInflater inflater;

    public PopularRecommendationAdapter(Context context, List<LiveProducts> data) {
        inflater = ((Activity) context).getLayoutInflater();
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_popular_recommendation, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        setupView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private void setupView(MyViewHolder holder, final int position) {
        LiveProducts liveProducts = mData.get(position);
        String imageUrl = liveProducts.getThumb();
        String productsTitle = liveProducts.getTitle();
        String productsPrice = liveProducts.getPrice();
        holder.id_tv_title_pr.setText(productsTitle);
        // position is 0-based, so the first row shows "1".
        holder.id_tv_serial_number_pr.setText("" + (position + 1));
        if (!TextUtils.isEmpty(productsPrice)) {
            // The price string must parse as a number, since parseFloat throws
            // NumberFormatException otherwise. "19.9" gives 19.9, which is above 0, so the yen
            // sign is shown before the original text. "0" or "0.00" gives 0 and, like an empty
            // price, shows the fixed free label.
            double doublePrice = Float.parseFloat(productsPrice);
            if (doublePrice > 0) {
                holder.id_tv_price_pr.setText("￥" + productsPrice);
            } else {
                holder.id_tv_price_pr.setText("￥免费");
            }
        } else {
            holder.id_tv_price_pr.setText("￥免费");
        }
        //显示推荐的跟自己相关的代理商
        if (liveProducts.getProduct_type().equals("agent")) {
            holder.id_tv_agent_name_pr.setVisibility(View.VISIBLE);
            holder.id_tv_agent_name_pr.setText(productsTitle);
        } else {
            holder.id_tv_agent_name_pr.setVisibility(View.GONE);
        }

        // The lambda holds this bind's LiveProducts object, so the host receives the item that was
        // bound to this row.
        holder.itemView.setOnClickListener(view -> {
            //添加产品
            if (mContext instanceof LiveActivity) {
                ((LiveActivity) mContext).initProductsOnClick(liveProducts);
            }
            //直播回看
            if (mContext instanceof LiveLookBackActivity) {
                ((LiveLookBackActivity) mContext).initProductsOnClick(liveProducts);
            }
        });

        // An empty thumb uses a bundled default image without calling Glide; otherwise Glide loads
        // the URL with no disk cache and shows a placeholder while loading.
        if (TextUtils.isEmpty(imageUrl)) {
            holder.id_riv_cover_pr.setImageResource(R.mipmap.personal_general_graph);
        } else {
            Glide.with(mContext).load(imageUrl).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder)).into(holder.id_riv_cover_pr);
        }

    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final RoundImageView id_riv_cover_pr;
        private final TextView id_tv_title_pr, id_tv_price_pr;
        private final TextView id_tv_agent_name_pr, id_tv_serial_number_pr;

        MyViewHolder(View itemView) {
            super(itemView);
            //配置控件
            id_riv_cover_pr = itemView.findViewById(R.id.id_riv_cover_pr);
            id_tv_title_pr = itemView.findViewById(R.id.id_tv_title_pr);
            id_tv_price_pr = itemView.findViewById(R.id.id_tv_price_pr);
            id_tv_agent_name_pr = itemView.findViewById(R.id.id_tv_agent_name_pr);
            id_tv_serial_number_pr = itemView.findViewById(R.id.id_tv_serial_number_pr);
        }
    }
}
