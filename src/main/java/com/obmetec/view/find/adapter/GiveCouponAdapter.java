/*
 * A display-only list of the coupons given with a class type. Each row shows the discount, the
 * spending threshold and the goods name, with both amounts passed through AppUtils.formatNum. No
 * clicks or selection are handled.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.view.find.bean.EventStageClass;

import java.util.List;

/**
 * 班型赠送的优惠券（只展示）
 */
public class GiveCouponAdapter extends RecyclerView.Adapter<GiveCouponAdapter.MyViewHolder> {
    private final Context mContext;
    private final List<EventStageClass> mData;

    public GiveCouponAdapter(Context context, List<EventStageClass> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_give_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EventStageClass coupon = mData.get(position);
        // The price is formatted by AppUtils.formatNum before "￥" is prepended.
        holder.id_tv_price_gc.setText("￥" + AppUtils.formatNum(coupon.getPrice(), false));
        String full = coupon.getFull_price();
        // A threshold exists only when full_price is non-empty and parses above 0, so "" or "0"
        // show "无门槛". A non-empty full_price must be numeric, or parseDouble throws
        // NumberFormatException during the bind.
        boolean limit = !TextUtils.isEmpty(full) && Double.parseDouble(full) > 0;
        // For example, full_price "100" shows "满" + formatNum("100", false) + "元可用".
        holder.id_tv_full_price_gc.setText(limit ? "满" + AppUtils.formatNum(full, false) + "元可用" : "无门槛");
        holder.id_tv_goods_name_gc.setText(coupon.getGoods_name());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView id_tv_price_gc, id_tv_full_price_gc, id_tv_goods_name_gc;

        MyViewHolder(View view) {
            super(view);
            id_tv_price_gc = view.findViewById(R.id.id_tv_price_gc);
            id_tv_full_price_gc = view.findViewById(R.id.id_tv_full_price_gc);
            id_tv_goods_name_gc = view.findViewById(R.id.id_tv_goods_name_gc);
        }
    }
}
