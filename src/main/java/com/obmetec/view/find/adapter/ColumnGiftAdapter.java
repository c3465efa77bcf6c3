/*
 * Lists Subscribes entries as cards with an image, a nickname, sign text and a price, plus a free
 * label governed by one adapter-wide buy flag. Each bind reads its fields from mDatas by position,
 * and Glide loads thumb when present, falling back to avatar. Item taps go to an
 * OnItemClickListener, which must be set before rows are bound because the row listener is
 * attached only while binding.
 */
package com.obmetec.view.find.adapter;

import android.annotation.SuppressLint;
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
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.subscribe.bean.Subscribes;

import java.util.List;

public class ColumnGiftAdapter extends RecyclerView.Adapter<ColumnGiftAdapter.MyViewHolder> {

    private Context mContext;
    private List<Subscribes> mDatas;
    /**
     * Applies to every row: "1" hides the free label, and any other non-empty value shows it.
     */
    private String mBuy;

    public ColumnGiftAdapter(Context context, List<Subscribes> contentEntities, String buy) {
        this.mContext = context;
        this.mDatas = contentEntities;
        this.mBuy = buy;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_column_gift_package_list, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        String avatar = mDatas.get(position).getAvatar();
        String nickname = mDatas.get(position).getNickname();
        String sign = mDatas.get(position).getSign();
        String price = mDatas.get(position).getPrice();
        String thumb = mDatas.get(position).getThumb();

        // A null or empty buy flag leaves the free label's visibility as the layout or an earlier
        // bind left it.
        if (!TextUtils.isEmpty(mBuy)) {
            if (mBuy.equals("1")) {
                holder.id_tv_free_column.setVisibility(View.GONE);
            } else {
                holder.id_tv_free_column.setVisibility(View.VISIBLE);
            }
        }

        holder.id_tv_desc_cgp.setText(sign);

        // Both loads skip the disk cache and show the placeholder until the image arrives.
        if (TextUtils.isEmpty(thumb)) {
            Glide.with(mContext).load(avatar).
                    apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder)).
                    into(holder.id_sdv_avatar_cgp);
        } else {
            Glide.with(mContext).load(thumb).
                    apply(new RequestOptions().
                            diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder)).
                    into(holder.id_sdv_avatar_cgp);
        }

        holder.id_tv_title_cgp.setText(nickname);
        // Price "12.5" shows "￥12.5"; "0" sets "￥0.00" without changing visibility; a negative
        // value hides the label. An empty price skips this block, and non-numeric text makes
        // parseFloat throw NumberFormatException.
        if (!TextUtils.isEmpty(price)) {
            double pay = (double) Float.parseFloat(price);
            if (pay > 0) {
                holder.id_tv_price_cgp.setVisibility(View.VISIBLE);
                holder.id_tv_price_cgp.setText("￥" + price);
            } else if (pay == 0) {
                holder.id_tv_price_cgp.setText("￥0.00");
            } else {
                holder.id_tv_price_cgp.setVisibility(View.GONE);
            }
        }

        //点击事件
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound, not the holder's current
                    // adapter position.
                    int pos = position;
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Only rows bound after this call get click handling, since onBindViewHolder checks the
     * listener at bind time.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListene) {
        this.mOnItemClickListener = onItemClickListene;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up the five views once per inflated row so binding only sets their content.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView id_sdv_avatar_cgp;
        private TextView id_tv_title_cgp;
        private TextView id_tv_desc_cgp;
        private TextView id_tv_price_cgp;
        private TextView id_tv_free_column;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            id_sdv_avatar_cgp = itemView.findViewById(R.id.id_sdv_avatar_cgp);
            id_tv_title_cgp = itemView.findViewById(R.id.id_tv_title_cgp);
            id_tv_desc_cgp = itemView.findViewById(R.id.id_tv_desc_cgp);
            id_tv_price_cgp = itemView.findViewById(R.id.id_tv_price_cgp);
            id_tv_free_column = itemView.findViewById(R.id.id_tv_free_column);
        }
    }
}
