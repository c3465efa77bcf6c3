/*
 * Renders coupon cards from VipFreeList entries and puts each card's action button into a receive,
 * use, used or expired state. onBindViewHolder reads each entry's string fields and fills the
 * threshold, value, scope, validity and button views. The button's click handler then starts
 * one-key login when the user is not logged in, reports an unreceived coupon's id to the
 * registered listener, or hands a received coupon to AppUtils.initCoupon with its product type.
 * The context is kept as an Activity and passed to those AppUtils and VerificationUtils helpers.
 */
package com.obmetec.view.personal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.VerificationUtils;
import com.obmetec.view.find.bean.VipFreeList;

import java.util.List;

public class CourseCouponAdapter extends RecyclerView.Adapter<CourseCouponAdapter.MyViewHolder> {
    private Activity mContext;
    private List<VipFreeList> mDatas;

    public CourseCouponAdapter(Activity context, List<VipFreeList> data) {
        this.mContext = context;
        this.mDatas = data;
    }

    public interface OnItemClickListener {
        void onItemClick(String couponId);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_coupon_list, parent, false));//这个布局是每个Item的布局
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Every field is a string. Those later tested by calling equals on the field itself must
        // be non-null, or the bind throws NullPointerException.
        String product_type = mDatas.get(position).getProduct_type();
        String price = mDatas.get(position).getPrice();
        String full_price = mDatas.get(position).getFull_price();
        String status = mDatas.get(position).getStatus();
        String id = mDatas.get(position).getId();
        String is_expire = mDatas.get(position).getIs_expire();
        String valid_period_type = mDatas.get(position).getValid_period_type();
        String valid_period = mDatas.get(position).getValid_period();
        String end_time = mDatas.get(position).getEnd_time();

        // A threshold label appears only when price_limit is "1" and full_price is above zero;
        // full_price "100" shows the threshold text built with AppUtils.formatNum. A full_price of
        // "0", or any other price_limit, shows the no-threshold label.
        if (mDatas.get(position).getPrice_limit().equals("1")) {
            if (Double.parseDouble(full_price) > 0) {
                holder.id_tv_coupon_condition.setText("满" + AppUtils.formatNum(full_price, false) + "元可用");
            } else {
                holder.id_tv_coupon_condition.setText("无门槛");
            }
        } else {
            holder.id_tv_coupon_condition.setText("无门槛");
        }
        holder.id_tv_coupon_price.setText(price);
        // Only the product_type all counts as usable everywhere; any other value gets the
        // partial-products title.
        if (product_type.equals("all")) {
            holder.id_tv_coupon_title.setText("全场通用");
        } else {
            holder.id_tv_coupon_title.setText("部分产品可用");
        }

        // Expiry takes precedence over status, so an expired coupon gets the disabled, faded
        // button whatever its status is.
        if (is_expire.equals("1")) {
            holder.id_tv_immediate_receive.setText("已过期");
            holder.id_tv_immediate_receive.setEnabled(false);
            holder.id_tv_immediate_receive.setBackgroundResource(R.drawable.receive_not_shape);
            holder.id_tv_immediate_receive.setAlpha(0.51f);
        } else {
            // Statuses 0 and 1 enable the button and status 2 disables it. An empty or unlisted
            // status leaves the button as this reused holder last set it.
            if (!TextUtils.isEmpty(status)) {
                switch (status) {
                    case "0":
                        //未领取
                        holder.id_tv_immediate_receive.setText("领取");
                        holder.id_tv_immediate_receive.setEnabled(true);
                        holder.id_tv_immediate_receive.setBackgroundResource(R.drawable.receive_coupon_shape);
                        holder.id_tv_immediate_receive.setAlpha(1f);
                        break;
                    case "1":
                        //已领取
                        holder.id_tv_immediate_receive.setText("去使用");
                        holder.id_tv_immediate_receive.setEnabled(true);
                        holder.id_tv_immediate_receive.setBackgroundResource(R.drawable.receive_coupon_shape);
                        holder.id_tv_immediate_receive.setAlpha(1f);
                        break;
                    case "2":
                        //已使用
                        holder.id_tv_immediate_receive.setText("已使用");
                        holder.id_tv_immediate_receive.setBackgroundResource(R.drawable.receive_not_shape);
                        holder.id_tv_immediate_receive.setEnabled(false);
                        holder.id_tv_immediate_receive.setAlpha(0.51f);
                        break;
                }
            }
        }

        // Type 1 shows a fixed end date. Any other type counts days from receipt, so a
        // valid_period of 7 reads as seven days from the day the coupon was received.
        if (valid_period_type.equals("1")) {
            holder.id_tv_coupon_time.setText("有效期至：" + end_time);
        } else {
            holder.id_tv_coupon_time.setText("自领取之日起" + valid_period + "日内有效");
        }

        // A disabled button, whether used or expired, receives no click, so this handler acts only
        // on statuses that left the button enabled. The status and id are captured from this bind.
        holder.id_tv_immediate_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isNotLoggedIn returns true, the one-key login flow starts and the coupon itself
                // is not acted on.
                if (VerificationUtils.isNotLoggedIn(mContext)) {
                    AppUtils.initOneKeyLogin(mContext, "");
                } else {
                    // Status 0 needs the registered listener to receive the coupon, while status 1
                    // goes straight to AppUtils.initCoupon with the product type and id.
                    if (status.equals("0")) {
                        if (mOnItemClickListener != null) {
                            //这里利用回调来给RecyclerView设置点击事件
                            mOnItemClickListener.onItemClick(id);
                        }
                    } else if (status.equals("1")) {
                        AppUtils.initCoupon(product_type, mContext, id);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the five views of a coupon card, looked up once for each inflated layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_coupon_price;
        private TextView id_tv_coupon_condition;
        private TextView id_tv_coupon_title;
        private TextView id_tv_coupon_time;
        private TextView id_tv_immediate_receive;

        public MyViewHolder(View view) {
            super(view);
            id_tv_coupon_price = view.findViewById(R.id.id_tv_coupon_price);
            id_tv_coupon_condition = view.findViewById(R.id.id_tv_coupon_condition);
            id_tv_coupon_title = view.findViewById(R.id.id_tv_coupon_title);
            id_tv_coupon_time = view.findViewById(R.id.id_tv_coupon_time);
            id_tv_immediate_receive = view.findViewById(R.id.id_tv_immediate_receive);
        }
    }
}
