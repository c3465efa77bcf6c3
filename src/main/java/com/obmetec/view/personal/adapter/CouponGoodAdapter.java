/*
 * Shows coupon goods in a RecyclerView, one row per good with its cover, title, price, quantity
 * and a line listing its specs. Each row inflates its layout against the parent without attaching
 * it, and MyViewHolder looks up the child views once. onBindViewHolder reads the good at the
 * position, loads the cover through Glide and writes every text, including an empty spec line.
 * This way a recycled row shows nothing left over from its previous good.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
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
import com.obmetec.view.personal.bean.CouponGood;

import java.util.List;

public class CouponGoodAdapter extends RecyclerView.Adapter<CouponGoodAdapter.MyViewHolder> {

    private Context mContext;
    private List<CouponGood> list;

    public CouponGoodAdapter(Context context, List<CouponGood> contactsBeanList) {
        this.mContext = context;
        this.list = contactsBeanList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_coupon_good, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The cover below is loaded with Glide's disk cache turned off, and the placeholder shows
        // until the image arrives.
        String name = list.get(position).getTitle();
        String cover = list.get(position).getCover();
        String num = list.get(position).getNum();
        String price = list.get(position).getPrice();
        // Specs are themselves CouponGood items, each supplying a name and a sub value.
        List<CouponGood> spu = list.get(position).getSpu();
        //加载图片
        Glide.with(mContext).load(cover).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                                                   .placeholder(R.mipmap.placeholder))
                .into(holder.id_riv_coupon_good_cover);
        holder.id_tv_coupon_good_title.setText(name);
        // Price and quantity are shown as given with a fixed prefix; a price "12.5" reads as
        // "¥12.5".
        holder.id_tv_coupon_good_price.setText("¥" + price);
        holder.id_tv_coupon_good_num.setText("×" + num);
        // Each spec is appended as name:sub followed by two spaces. Specs (Color, Red) and (Size,
        // L) give "Color:Red  Size:L  ", keeping the trailing spaces.
        String s = "";
        if (spu != null && spu.size() > 0){
            for (int i = 0; i < spu.size(); i++){
                String name1 = spu.get(i).getName();
                String sub = spu.get(i).getSub();
                String spuContext = name1 + ":" + sub + "  ";
                s = s + spuContext;
            }
            holder.id_tv_coupon_good_spu.setText(s);
        }else {
            holder.id_tv_coupon_good_spu.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size, so the list must not be null.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView id_riv_coupon_good_cover;
        private TextView id_tv_coupon_good_title;
        private TextView id_tv_coupon_good_spu;
        private TextView id_tv_coupon_good_price;
        private TextView id_tv_coupon_good_num;

        public MyViewHolder(View view) {
            super(view);
            id_riv_coupon_good_cover = (RoundImageView) view.findViewById(R.id.id_riv_coupon_good_cover);
            id_tv_coupon_good_title = (TextView) view.findViewById(R.id.id_tv_coupon_good_title);
            id_tv_coupon_good_spu = (TextView) view.findViewById(R.id.id_tv_coupon_good_spu);
            id_tv_coupon_good_price = (TextView) view.findViewById(R.id.id_tv_coupon_good_price);
            id_tv_coupon_good_num = (TextView) view.findViewById(R.id.id_tv_coupon_good_num);
        }
    }
}
