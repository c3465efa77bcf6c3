/*
 * Shows recommended goods as cards with cover, title and price. Each cover is sized to its own
 * aspect ratio for a half-screen width, so columns of uneven height line up. A tap opens the
 * product through AppUtils.innerChainIntent using its goods id and promote type. Items without a
 * goods id are still shown but do nothing when tapped.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.view.find.bean.ExtensionPurchase;

import java.util.List;

/**
 * 购买成功页推荐的商品；两列瀑布流，封面按 cover_size 的宽高比显示，点击按 promote_goods_type 打开该产品
 */
public class ExtensionPurchaseAdapter extends RecyclerView.Adapter<ExtensionPurchaseAdapter.MyViewHolder> {
    private final List<ExtensionPurchase> mData;
    private final Context mContext;

    public ExtensionPurchaseAdapter(List<ExtensionPurchase> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_extension_purchase, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ExtensionPurchase item = mData.get(position);
        holder.id_tv_title_ep.setText(item.getTitle());
        // An empty price shows nothing; otherwise the raw price string gets a "￥" prefix.
        holder.id_tv_price_ep.setText(TextUtils.isEmpty(item.getPrice()) ? "" : "￥" + item.getPrice());
        // Skipped unless both dimensions are positive, which also keeps the division below from
        // dividing by zero. When skipped, the cover keeps whatever layout height it currently has.
        if (item.getWidth() > 0 && item.getHeight() > 0) {
            // Example: a screen 1080 px wide gives 540. A 300×400 cover then gets 540*400/300 =
            // 720 px. Multiplying before the integer division keeps the precision.
            int width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
            holder.id_iv_cover_ep.getLayoutParams().height = width * item.getHeight() / item.getWidth();
        }
        Glide.with(mContext).load(item.getCover()).apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(holder.id_iv_cover_ep);
        holder.itemView.setOnClickListener(v -> {
            // Empty or null goods ids make the tap a no-op.
            if (!TextUtils.isEmpty(item.getGoods_id())) {
                AppUtils.innerChainIntent(mContext, item.getGoods_id(), item.getPromote_goods_type());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView id_iv_cover_ep;
        TextView id_tv_title_ep, id_tv_price_ep;

        MyViewHolder(View view) {
            super(view);
            id_iv_cover_ep = view.findViewById(R.id.id_iv_cover_ep);
            id_tv_title_ep = view.findViewById(R.id.id_tv_title_ep);
            id_tv_price_ep = view.findViewById(R.id.id_tv_price_ep);
        }
    }
}
