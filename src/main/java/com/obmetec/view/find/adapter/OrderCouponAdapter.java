/*
 * Shows the user's coupons for an order, each row with a scope label, a price and a checkbox that
 * mirrors the coupon's checked state. The caller must hand in the list with initSetData before the
 * list is laid out. It must also register the click listener before rows are bound, because the
 * listener is attached only during binding. Taps report the coupon and its position back to the
 * caller, and the adapter itself never changes the checked state.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.find.bean.OwnCoupon;

import java.util.List;

/**
 * 订单优惠券列表
 */
public class OrderCouponAdapter extends RecyclerView.Adapter<OrderCouponAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<OwnCoupon> mDatas;

    public OrderCouponAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list by reference. getItemCount dereferences it, so it must be set first.
     */
    public void initSetData(List<OwnCoupon> datas){
        this.mDatas = datas;
    }

    private OnItemClickListener mOnItemClickListener;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_order_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        String price = mDatas.get(position).getPrice();

        // Only product type "all" gets the store-wide label, and any other value gets the
        // partial-product label. The product type must be non-null.
        if (mDatas.get(position).getProduct_type().equals("all")) {

            holder.id_tv_coupon_name_oc.setText("全场通用-￥" + price);
        } else {
            holder.id_tv_coupon_name_oc.setText("部分产品可用-￥" + price);
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {

                // Taps are ignored while the holder has no layout position.
                if (holder.getLayoutPosition() != RecyclerView.NO_POSITION) {

                    int pos = holder.getLayoutPosition();

                    mOnItemClickListener.onItemClick(mDatas.get(position), pos);
                }
            });
        }

        // Set on every bind, so a reused row never keeps the previous coupon's tick.
        holder.id_ch_selected_oc.setChecked(mDatas.get(position).isChecked());

    }

    @Override
    public int getItemCount() {

        return mDatas.size();
    }

    /**
     * Returns the same list the adapter binds from.
     */
    public List<OwnCoupon> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener pItemClickListener) {
        this.mOnItemClickListener = pItemClickListener;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_coupon_name_oc;
        private CheckBox id_ch_selected_oc;
        public MyViewHolder(View itemView) {
            super(itemView);

            id_tv_coupon_name_oc = itemView.findViewById(R.id.id_tv_coupon_name_oc);
            id_ch_selected_oc = itemView.findViewById(R.id.id_ch_selected_oc);

        }
    }

    public interface OnItemClickListener {

        void onItemClick(OwnCoupon hp, int position);
    }
}
