/*
 * Binds a list of HomePageList coupons into rows that show the price, an optional minimum-spend
 * line and a scope label, and wires a receive button on each row. The list passed to the
 * constructor is kept by reference: it is read on every bind and by getItemCount. When a user who
 * is not logged in taps the button, the one-key login starts. When the button shows the claim
 * label, a MechanismCouponsReveiveEvent carrying the coupon id and the button view is posted on
 * the default EventBus for a subscriber elsewhere to handle. Any other button text opens
 * AppUtils.initCoupon for that coupon instead.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.MechanismCouponsReveiveEvent;
import com.obmetec.view.find.bean.HomePageList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HotVoucherCenterAdapter extends RecyclerView.Adapter<HotVoucherCenterAdapter.MyViewHolder> {
    private List<HomePageList> mDatas;
    private Activity mContext;

    public HotVoucherCenterAdapter(Activity context, List<HomePageList> datas) {
        mDatas = datas;
        mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hot_voucher_center, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // All four fields come from the same bound item; price_limit and product_type must be
        // non-null, because equals is called on them below.
        String price = mDatas.get(position).getPrice();
        String full_price = mDatas.get(position).getFull_price();
        String price_limit = mDatas.get(position).getPrice_limit();
        String product_type = mDatas.get(position).getProduct_type();

        // Holders are recycled, so visibility is reset here; each branch below then sets the final
        // state for this item.
        holder.id_tv_full_price_hvc.setVisibility(View.VISIBLE);
        holder.id_tv_price_hvc.setText(price);

        if (price_limit.equals("1")) {
            if (!TextUtils.isEmpty(full_price)) {
                // full_price must parse as a float or this throws NumberFormatException; with
                // price_limit "1" and full_price "100" the line reads "满100元可用", while "0" hides
                // it.
                if (Float.parseFloat(full_price) > 0) {
                    holder.id_tv_full_price_hvc.setVisibility(View.VISIBLE);
                    holder.id_tv_full_price_hvc.setText("满" + full_price + "元可用");
                } else {
                    holder.id_tv_full_price_hvc.setVisibility(View.GONE);
                }
            } else {
                holder.id_tv_full_price_hvc.setVisibility(View.GONE);
            }
        } else {
            holder.id_tv_full_price_hvc.setVisibility(View.GONE);
        }

        //product_type 优惠券适用范围类型：all=>全场任意产品

        if (product_type.equals("all")) {
            // Only the exact value "all" gets the storewide label; every other product_type shows
            // the partial label.
            holder.id_tv_coupon_name_hvc.setText("全场通用");
        } else {
            holder.id_tv_coupon_name_hvc.setText("部分产品可用");
        }

        // The listener captures this holder and the position from this bind, and it is replaced on
        // every rebind.
        holder.id_btn_receive_hvc.setOnClickListener(v -> {
            if (VerificationUtils.isNotLoggedIn(mContext)) {
                AppUtils.initOneKeyLogin(mContext, "");
            } else {
                // The button text acts as state: only the exact claim label, with a line break
                // between its two characters, posts the event; any other text goes to initCoupon.
                if (holder.id_btn_receive_hvc.getText().toString().equals("领\n取")) {
                    String couponId = mDatas.get(position).getId();
                    EventBus.getDefault().post(new MechanismCouponsReveiveEvent(couponId, holder.id_btn_receive_hvc));
                } else {
                    AppUtils.initCoupon(product_type, mContext, mDatas.get(position).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Caches the four row views, looked up once per inflated item view.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView id_tv_price_hvc, id_tv_coupon_name_hvc, id_tv_full_price_hvc;
        private TextView id_btn_receive_hvc;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            id_tv_price_hvc = itemView.findViewById(R.id.id_tv_price_hvc);
            id_tv_coupon_name_hvc = itemView.findViewById(R.id.id_tv_coupon_name_hvc);
            id_tv_full_price_hvc = itemView.findViewById(R.id.id_tv_full_price_hvc);
            id_btn_receive_hvc = itemView.findViewById(R.id.id_btn_receive_hvc);
        }
    }
}
