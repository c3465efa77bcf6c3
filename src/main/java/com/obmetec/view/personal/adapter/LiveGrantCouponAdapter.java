/*
 * Shows the coupons a host can give out, binding each LiveGrantCoupon straight from the list
 * passed in. Every bind sets all six labels and picks the threshold and validity wording from the
 * coupon's fields. It also attaches a listener to the grant button that hands the coupon and its
 * position to the OnItemClickListener set by the screen. The adapter itself sends nothing; what a
 * grant does is up to that listener.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.view.personal.bean.LiveGrantCoupon;

import java.util.List;

/**
 * 主播可发放的优惠券：面额、门槛、适用范围、有效期、剩余张数，点"发放"交给对话框发送。
 */
public class LiveGrantCouponAdapter extends RecyclerView.Adapter<LiveGrantCouponAdapter.MyViewHolder> {

    private final Context mContext;
    private final List<LiveGrantCoupon> mData;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * Receives the tapped grant button, the coupon at the holder's position at tap time, and
         * that position.
         */
        void onItemClick(View view, LiveGrantCoupon coupon, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public LiveGrantCouponAdapter(Context context, List<LiveGrantCoupon> data) {
        this.mContext = context;
        // The list is held by reference, so the screen must call the notify methods after changing
        // it for rows to follow.
        this.mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_grant_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LiveGrantCoupon coupon = mData.get(position);
        holder.id_tv_price_gca.setText(AppUtils.formatNum(coupon.getPrice(), false));
        String full_price = coupon.getFull_price();
        // An empty full_price, or one that parses to 0 or less, shows "无门槛"; e.g. "100" gives
        // "满100元可用" and "0.00" gives "无门槛". A non-numeric string makes parseDouble throw
        // NumberFormatException during binding.
        if (!TextUtils.isEmpty(full_price) && Double.parseDouble(full_price) > 0) {
            holder.id_tv_full_price_gca.setText("满" + full_price + "元可用");
        } else {
            holder.id_tv_full_price_gca.setText("无门槛");
        }
        // Only the exact value "all" counts as site-wide; any other product_type, null included,
        // gets the partial-products text.
        holder.id_tv_product_name_gca.setText("all".equals(coupon.getProduct_type()) ? "全场通用" : "部分产品可用");
        // Type "1" shows a fixed end date; any other value, null included, shows days counted from
        // receipt, e.g. valid_period 7 gives "自领取之日起7日内有效".
        if ("1".equals(coupon.getValid_period_type())) {
            holder.id_tv_time_gca.setText("有效期至：" + coupon.getEnd_time());
        } else {
            holder.id_tv_time_gca.setText("自领取之日起" + coupon.getValid_period() + "日内有效");
        }
        holder.id_tv_remaining_num_gca.setText("剩余" + coupon.getRemaining_num() + "张");
        // Taps that AppUtils treats as a fast double click are dropped. The position is read at
        // tap time rather than captured at bind, so the coupon reported matches the row as it is
        // now. Rows in the middle of removal give NO_POSITION and are ignored. The listener field
        // is also checked at tap time, so it may be set after binding.
        holder.id_tv_grant_gca.setOnClickListener(v -> {
            if (AppUtils.isFastDoubleClick()) return;
            int pos = holder.getLayoutPosition();
            if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, mData.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView id_tv_price_gca;
        private final TextView id_tv_full_price_gca;
        private final TextView id_tv_product_name_gca;
        private final TextView id_tv_time_gca;
        private final TextView id_tv_remaining_num_gca;
        private final TextView id_tv_grant_gca;

        MyViewHolder(View view) {
            super(view);
            id_tv_price_gca = view.findViewById(R.id.id_tv_price_gca);
            id_tv_full_price_gca = view.findViewById(R.id.id_tv_full_price_gca);
            id_tv_product_name_gca = view.findViewById(R.id.id_tv_product_name_gca);
            id_tv_time_gca = view.findViewById(R.id.id_tv_time_gca);
            id_tv_remaining_num_gca = view.findViewById(R.id.id_tv_remaining_num_gca);
            id_tv_grant_gca = view.findViewById(R.id.id_tv_grant_gca);
        }
    }
}
