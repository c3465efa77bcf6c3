/*
 * Lists coupons for an order in item_coupon_order rows, each showing a name, a price and a
 * checkbox that mirrors the coupon's checked flag. The adapter only reads the list and the checked
 * flags. Taps are reported by their current position through OnItemClickListener.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.find.bean.OwnCoupon;

import java.util.List;

public class CouponOrderAdapter extends RecyclerView.Adapter<CouponOrderAdapter.MyViewHolder> {
    private Context mContext;

    //创建填充器
    private LayoutInflater mInflater;

    //数据源
    private List<OwnCoupon> mList;

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView id_tv_coupon_name_ico;
        private TextView id_tv_coupon_price_ico;
        private CheckBox id_cb_selected_ico;

        public MyViewHolder(View view) {
            super(view);
            id_tv_coupon_name_ico = (TextView) itemView.findViewById(R.id.id_tv_coupon_name_ico);
            id_tv_coupon_price_ico = (TextView) itemView.findViewById(R.id.id_tv_coupon_price_ico);
            id_cb_selected_ico = (CheckBox) itemView.findViewById(R.id.id_cb_selected_ico);

        }
    }

    public CouponOrderAdapter(Context context , List<OwnCoupon> list){
        this.mContext = context;
        // The list is stored by reference, so changes the caller makes appear after a notify call.
        // getItemCount reads its size each time it is called.
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    //定义接口监听
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    private OnItemClickListener mOnItemClickListener;
    //提供接口监听器给外部调用
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_coupon_order, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponOrderAdapter.MyViewHolder holder, final int position){
        String price = mList.get(position).getPrice();
        String name = mList.get(position).getName();
        holder.id_tv_coupon_name_ico.setText(name);
        holder.id_tv_coupon_price_ico.setText(price);
        // The last row gets no left icon and every other row gets coupon_discount_icon. Both
        // branches set the drawable, so a reused holder never keeps the wrong one.
        if(mList.size()-1 == position){
            holder.id_tv_coupon_name_ico.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }else{
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.coupon_discount_icon);
            holder.id_tv_coupon_name_ico.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }
        // The listener is read at bind time, so a listener set after rows are bound only reaches
        // rows bound later.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                // The position is read at tap time instead of being captured at bind time, and
                // NO_POSITION is skipped. This keeps taps during a layout change from reporting a
                // stale or invalid index.
                int  pos = holder.getLayoutPosition();
                if(pos != RecyclerView.NO_POSITION){
                    mOnItemClickListener.onItemClick(pos);
                }
            });
        }

        // The checkbox only mirrors the item's flag, and it is set on every bind because reused
        // holders keep their last state.
        holder.id_cb_selected_ico.setChecked(mList.get(position).isChecked());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
