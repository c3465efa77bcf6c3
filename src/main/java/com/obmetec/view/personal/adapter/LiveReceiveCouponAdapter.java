/*
 * Shows a list of LiveGrantCoupon items as coupon rows, one item_live_receive_coupon view per
 * item. setupView reads the coupon's fields and uses the sort value to choose the text colours and
 * which one of the receive button, the use button or the status icon is visible. It then fills the
 * product-scope, validity, threshold and price texts. Taps on the receive and use buttons go to
 * the OnItemClickListener. The listener is wired only when it is already set at bind time, so
 * setOnItemClickListener must be called before rows are bound.
 */
package com.obmetec.view.personal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.view.personal.bean.LiveGrantCoupon;

import java.util.List;

public class LiveReceiveCouponAdapter extends RecyclerView.Adapter<LiveReceiveCouponAdapter.MyViewHolder> {
    /**
     * Activity used to resolve colour resources during binding; the constructor also takes its
     * LayoutInflater.
     */
    private Activity mContext;
    /**
     * The constructor stores the caller's list directly. getItemCount and every bind read it, so
     * any change to it must be followed by a notify call on this adapter.
     */
    private List<LiveGrantCoupon> mData;

    /**
     * Looks up each child view of one row once, so rebinding a recycled row does no further
     * findViewById calls.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_price_lgc;
        private TextView id_tv_price_hint_lgc;
        private TextView id_tv_full_price_lgc;
        private TextView id_tv_product_name_lgc;
        private TextView id_tv_receive_coupon_lgc;
        private TextView id_tv_time_lgc;
        private ImageView id_iv_coupon_type_lgc;
        private TextView id_tv_issue_lgc;
        private TextView id_tv_use_coupon_lgc;

        MyViewHolder(View view) {
            super(view);
            id_tv_price_lgc = view.findViewById(R.id.id_tv_price_lgc);
            id_tv_price_hint_lgc = view.findViewById(R.id.id_tv_price_hint_lgc);
            id_tv_full_price_lgc = view.findViewById(R.id.id_tv_full_price_lgc);
            id_tv_product_name_lgc = view.findViewById(R.id.id_tv_product_name_lgc);
            id_tv_receive_coupon_lgc = view.findViewById(R.id.id_tv_receive_coupon_lgc);
            id_tv_time_lgc = view.findViewById(R.id.id_tv_time_lgc);
            id_iv_coupon_type_lgc = view.findViewById(R.id.id_iv_coupon_type_lgc);
            id_tv_issue_lgc = view.findViewById(R.id.id_tv_issue_lgc);
            id_tv_use_coupon_lgc = view.findViewById(R.id.id_tv_use_coupon_lgc);
        }
    }

    private LayoutInflater inflater;

    public LiveReceiveCouponAdapter(Activity mContext, List<LiveGrantCoupon> mData) {
        inflater = mContext.getLayoutInflater();
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are resolved.
        View view = inflater.inflate(R.layout.item_live_receive_coupon, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        setupView(myViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Binds one coupon. Every row sets its own colours, visibilities and texts because holders are
     * recycled and would otherwise keep the previous item's state.
     */
    private void setupView(MyViewHolder holder, final int position) {
        LiveGrantCoupon liveGrantCoupon = mData.get(position);
        String end_time = liveGrantCoupon.getEnd_time();
        String price = liveGrantCoupon.getPrice();
        String full_price = liveGrantCoupon.getFull_price();
        final String product_type = liveGrantCoupon.getProduct_type();
        int sort = liveGrantCoupon.getSort();
        String valid_period_type = liveGrantCoupon.getValid_period_type();
        String valid_period = liveGrantCoupon.getValid_period();

        // Sort 1 and 2 keep red price text and differ only in which button shows. Sorts 3 to 5
        // grey all three texts and show the status icon with a different image each. Any other
        // value matches no case, so the row keeps the colours and visibilities left from its
        // previous item.
        switch (sort) {
            case 1:
                holder.id_tv_price_lgc.setTextColor(mContext.getResources().getColor(R.color.red_EF4F4F));
                holder.id_tv_price_hint_lgc.setTextColor(mContext.getResources().getColor(R.color.red_EF4F4F));
                holder.id_tv_product_name_lgc.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                holder.id_tv_receive_coupon_lgc.setVisibility(View.VISIBLE);
                holder.id_tv_use_coupon_lgc.setVisibility(View.GONE);
                holder.id_iv_coupon_type_lgc.setVisibility(View.GONE);
                break;
            case 2:
                holder.id_tv_price_lgc.setTextColor(mContext.getResources().getColor(R.color.red_EF4F4F));
                holder.id_tv_price_hint_lgc.setTextColor(mContext.getResources().getColor(R.color.red_EF4F4F));
                holder.id_tv_product_name_lgc.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                holder.id_iv_coupon_type_lgc.setVisibility(View.GONE);
                holder.id_tv_use_coupon_lgc.setVisibility(View.VISIBLE);
                holder.id_tv_receive_coupon_lgc.setVisibility(View.GONE);
                break;
            case 3:
                holder.id_tv_price_lgc.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                holder.id_tv_price_hint_lgc.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                holder.id_tv_product_name_lgc.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                holder.id_iv_coupon_type_lgc.setVisibility(View.VISIBLE);
                holder.id_iv_coupon_type_lgc.setImageResource(R.mipmap.live_yse_ues_coupon_icon);
                holder.id_tv_receive_coupon_lgc.setVisibility(View.GONE);
                holder.id_tv_use_coupon_lgc.setVisibility(View.GONE);
                break;
            case 4:
                holder.id_tv_price_lgc.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                holder.id_tv_price_hint_lgc.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                holder.id_tv_product_name_lgc.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                holder.id_iv_coupon_type_lgc.setVisibility(View.VISIBLE);
                holder.id_iv_coupon_type_lgc.setImageResource(R.mipmap.live_no_coupon_icon);
                holder.id_tv_receive_coupon_lgc.setVisibility(View.GONE);
                holder.id_tv_use_coupon_lgc.setVisibility(View.GONE);
                break;
            case 5:
                holder.id_tv_price_lgc.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                holder.id_tv_price_hint_lgc.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                holder.id_tv_product_name_lgc.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                holder.id_iv_coupon_type_lgc.setVisibility(View.VISIBLE);
                holder.id_iv_coupon_type_lgc.setImageResource(R.mipmap.live_coupon_be_overdue_icon);
                holder.id_tv_receive_coupon_lgc.setVisibility(View.GONE);
                holder.id_tv_use_coupon_lgc.setVisibility(View.GONE);
                break;

        }

        // Only the exact value "all" selects the storewide label; anything else, including other
        // casing, gets the partial-products label. The value must be non-null because equals is
        // called on it.
        if (product_type.equals("all")) {
            holder.id_tv_product_name_lgc.setText("全场通用");
        } else {
            holder.id_tv_product_name_lgc.setText("部分产品可用");
        }

        // Type "1" shows a fixed end date from end_time. Any other value shows a relative period,
        // for example valid_period "7" gives the "within 7 days of receiving" text.
        // valid_period_type must be non-null.
        if (valid_period_type.equals("1")) {
            holder.id_tv_time_lgc.setText("有效期至：" + end_time);
        } else {
            holder.id_tv_time_lgc.setText("自领取之日起" + valid_period + "日内有效");
        }

        // Empty or null full_price and any value not above zero (for example "0" or "0.00") both
        // give the no-threshold label. "100" gives the "usable from 100" text. A non-numeric value
        // makes parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(full_price)) {
            if (Double.parseDouble(full_price) > 0) {
                holder.id_tv_full_price_lgc.setText("满" + full_price + "元可用");
            } else {
                holder.id_tv_full_price_lgc.setText("无门槛");
            }
        } else {
            holder.id_tv_full_price_lgc.setText("无门槛");
        }

        holder.id_tv_price_lgc.setText(AppUtils.formatNum(price, false));
        // Click handlers are attached only if a listener exists at this bind; rows bound earlier
        // stay without handlers until they are rebound.
        if (mOnItemClickListener != null) {
            holder.id_tv_receive_coupon_lgc.setOnClickListener(v -> {
                // position is the value captured when the row was bound, not read again at click
                // time.
                if (position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(mData, liveGrantCoupon, position);
                }
            });

            holder.id_tv_use_coupon_lgc.setOnClickListener(v -> {
                // The use button passes the product type, coupon id and product name rather than
                // the whole list.
                mOnItemClickListener.onItemProductClick(product_type, liveGrantCoupon.getId(), liveGrantCoupon.getProduct_name());
            });

        }


    }

    /**
     * Callbacks for the two buttons: onItemClick for the receive button, onItemProductClick for
     * the use button.
     */
    public interface OnItemClickListener {
        void onItemClick(List<LiveGrantCoupon> mData, LiveGrantCoupon liveGrantCoupon, int position);

        void onItemProductClick(String product_type, String couponId, String product_name);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
