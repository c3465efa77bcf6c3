/*
 * Shows the products of a live session as a numbered list of cover, title, price and an optional
 * agent tag. A tap on the row calls LiveActivity.initProductsOnClick, but only when the adapter's
 * context is a LiveActivity. The recommend button reports to an optional OnItemClickListener with
 * the product and its bind-time position. onBindViewHolder passes everything to setupView, which
 * reads the list given to the constructor.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.personal.bean.LiveProducts;

import java.util.List;

/**
 * @Description:直播商品列表适配器
 */
public class LiveGrantCommodityAdapter extends RecyclerView.Adapter<LiveGrantCommodityAdapter.MyViewHolder> {

    private final List<LiveProducts> mData;
    private final LayoutInflater inflater;
    /**
     * This listener is optional and is checked at bind time, so rows bound before it is set get no
     * recommend-button listener until they are bound again.
     */
    private OnItemClickListener mOnItemClickListener;
    private final Context mContext;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Callback for the recommend button that receives the bound product and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(LiveProducts data, int position);
    }

    public LiveGrantCommodityAdapter(Context context, List<LiveProducts> datas) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        this.inflater = ((Activity) context).getLayoutInflater();
        this.mData = datas;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_live_grant_commodity, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        setupView(holder, position);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final RoundImageView id_riv_cover_lgc;
        private final TextView id_tv_title_lgc, id_tv_price_lgc, id_tv_agent_name_pr, id_tv_recommend_lgc, id_tv_serial_number_lgc;

        MyViewHolder(View view) {
            super(view);
            id_riv_cover_lgc = view.findViewById(R.id.id_riv_cover_lgc);
            id_tv_title_lgc = view.findViewById(R.id.id_tv_title_lgc);
            id_tv_price_lgc = view.findViewById(R.id.id_tv_price_lgc);
            id_tv_agent_name_pr = view.findViewById(R.id.id_tv_agent_name_pr);
            id_tv_serial_number_lgc = view.findViewById(R.id.id_tv_serial_number_lgc);
            id_tv_recommend_lgc = view.findViewById(R.id.id_tv_recommend_lgc);
        }
    }

    private void setupView(final MyViewHolder holder, final int position) {
        // Everything the row shows and both click targets come from this one product.
        final LiveProducts products = mData.get(position);

        String thumb = products.getThumb();
        String title = products.getTitle();
        String price = products.getPrice();


        holder.id_tv_title_lgc.setText(title);
        // A price of "99.00" is shown as "￥99.00", with the symbol added in front.
        holder.id_tv_price_lgc.setText("￥" + price);

        //代购商品显示代购标签
        if (products.getProduct_type().equals("agent")) {
            // product_type must be non-null; only "agent" shows the tag, which displays the
            // product title, and every other type hides it.
            holder.id_tv_agent_name_pr.setVisibility(View.VISIBLE);
            holder.id_tv_agent_name_pr.setText(title);
        } else {
            holder.id_tv_agent_name_pr.setVisibility(View.GONE);
        }
        // The instanceof check means that in any other host a row tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mContext instanceof LiveActivity) {
                ((LiveActivity) mContext).initProductsOnClick(products);
            }

        });

        // The serial number is one-based, so position 0 shows "1" and position 4 shows "5".
        holder.id_tv_serial_number_lgc.setText(position + 1 + "");
        // A null or empty thumb shows a fixed local image and starts no Glide request.
        if (TextUtils.isEmpty(thumb)) {
            holder.id_riv_cover_lgc.setImageResource(R.mipmap.personal_general_graph);
        } else {
            Glide.with(mContext).load(thumb).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.placeholder)
            ).into(holder.id_riv_cover_lgc);
        }
        if (mOnItemClickListener != null) {
            // The position captured when the row was bound is passed to the callback, not the
            // current adapter position.
            holder.id_tv_recommend_lgc.setOnClickListener(v -> {
                if (position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(products, position);
                }
            });
        }
    }


}
