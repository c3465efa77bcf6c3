/*
 * Shows a list of OwnCoupon entries, each with a scope label, a price and, when the coupon has a
 * positive minimum spend, a threshold line. Rows are bound straight from mData by position, using
 * one inflater created in the constructor.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.find.bean.OwnCoupon;

import java.util.List;

public class ColumnGiftCouponAdapter extends RecyclerView.Adapter<ColumnGiftCouponAdapter.MyViewHolder> {

    private List<OwnCoupon> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    public ColumnGiftCouponAdapter(Context context, List<OwnCoupon> data) {
        this.mData = data;
        this.mContext = context;
        // Built once from the constructor context and reused for every row inflation.
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_column_gift_coupon, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String product_type = mData.get(position).getProduct_type();
        String price = mData.get(position).getPrice();
        String full_price = mData.get(position).getFull_price();

        // product_type must be non-null; only "all" gives the store-wide label, and any other
        // value gives the partial-products label.
        if (product_type.equals("all")) {
            holder.id_tv_column_title_cp.setText("全场通用");
        } else {
            holder.id_tv_column_title_cp.setText("部分产品可用");
        }

        // The trailing space separates the price from the threshold text, so price "10" renders as
        // "￥10 ".
        holder.id_tv_column_price_cp.setText("￥" + price + " ");

        // full_price "100" shows "，满100元可用"; "0", negative or empty values hide the line.
        // Non-numeric text makes parseFloat throw.
        if (!TextUtils.isEmpty(full_price)) {
            if (Float.parseFloat(full_price) > 0) {
                holder.id_tv_column_full_cp.setVisibility(View.VISIBLE);
                holder.id_tv_column_full_cp.setText("，满" + full_price + "元可用");
            } else {
                holder.id_tv_column_full_cp.setVisibility(View.GONE);
            }
        } else {
            holder.id_tv_column_full_cp.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView id_tv_column_price_cp;
        private TextView id_tv_column_title_cp;
        private TextView id_tv_column_full_cp;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            id_tv_column_price_cp = itemView.findViewById(R.id.id_tv_column_price_cp);
            id_tv_column_title_cp = itemView.findViewById(R.id.id_tv_column_title_cp);
            id_tv_column_full_cp = itemView.findViewById(R.id.id_tv_column_full_cp);

        }
    }
}
