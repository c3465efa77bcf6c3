/*
 * Binds a list of ShoppingCoupons to RecyclerView rows for picking a coupon. Each row's type
 * decides which of the selected icon, unchecked icon and two labels are visible, and its come
 * value decides the title format. Taps are not resolved here. They go to the registered
 * OnItemClickListener along with the row's icons and label, so the caller owns the selection logic
 * and can record the chosen index through clearSelection.
 */
package com.obmetec.view.find.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.find.bean.ShoppingCoupons;

import java.util.List;

public class ScoSelectCouponsAdapter extends RecyclerView.Adapter<ScoSelectCouponsAdapter.MyViewHolder>{

    /**
     * The caller's list, held by reference: getItemCount and binding read it directly, so after
     * changing it the caller must notify the adapter.
     */
    private List<ShoppingCoupons> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    public int selectedPosition = 0;
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public ScoSelectCouponsAdapter(Context context, List<ShoppingCoupons> data){
        mData = data;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_sco_select_coupons, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Only stores position in selectedPosition and rebinds nothing, so a caller that wants rows
     * redrawn must notify the adapter itself.
     */
    public void clearSelection(int position) {
        selectedPosition = position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        ShoppingCoupons shoppingCoupons = mData.get(position);
        String otm_name = shoppingCoupons.getName();
        String otm_end_price = shoppingCoupons.getPrice();
        int otm_end_come = shoppingCoupons.getCome();
        int otm_end_use_show = shoppingCoupons.getType();
        // type picks the row state. 1 shows the selected icon alone; 2 shows the unchecked icon
        // plus the stackable label; 3 shows the unchecked icon plus the come label; 4 shows the
        // unchecked icon alone. Any other value changes none of the four views, so a recycled
        // holder keeps whatever state it last had.
        if(otm_end_use_show == 1){
            holder.id_iv_selected_ssc.setVisibility(View.VISIBLE);
            holder.id_iv_unchecked_ssc.setVisibility(View.GONE);
            holder.id_tv_come_ssc.setVisibility(View.GONE);
            holder.id_tv_stack_able_ssc.setVisibility(View.GONE);
        }else if(otm_end_use_show == 2){
            holder.id_iv_selected_ssc.setVisibility(View.GONE);
            holder.id_iv_unchecked_ssc.setVisibility(View.VISIBLE);
            holder.id_tv_come_ssc.setVisibility(View.GONE);
            holder.id_tv_stack_able_ssc.setVisibility(View.VISIBLE);
        }else if(otm_end_use_show == 3){
            holder.id_iv_selected_ssc.setVisibility(View.GONE);
            holder.id_iv_unchecked_ssc.setVisibility(View.VISIBLE);
            holder.id_tv_come_ssc.setVisibility(View.VISIBLE);
            holder.id_tv_stack_able_ssc.setVisibility(View.GONE);
        }else if(otm_end_use_show == 4){
            holder.id_iv_selected_ssc.setVisibility(View.GONE);
            holder.id_iv_unchecked_ssc.setVisibility(View.VISIBLE);
            holder.id_tv_come_ssc.setVisibility(View.GONE);
            holder.id_tv_stack_able_ssc.setVisibility(View.GONE);
        }
        // come 1 gives a general title and hides the hint, so price "10" shows 通用券-￥10. Any other
        // value shows the hint and names the restriction, so name "A" with price "10" shows
        // 仅限A-￥10.
        if (otm_end_come == 1){
            holder.id_tv_name_ssc.setText("通用券-￥" + otm_end_price);
            holder.id_tv_come_hint_ssc.setVisibility(View.GONE);
        }else{
            holder.id_tv_come_hint_ssc.setVisibility(View.VISIBLE);
            holder.id_tv_name_ssc.setText("仅限" + otm_name + "-￥" + otm_end_price);
        }
        holder.itemView.setOnClickListener(view -> {
            // Reads the position when the tap happens, not the bound one, so it stays right after
            // rows move without a rebind. The listener null check also runs at tap time, so a
            // listener set after binding still receives taps.
            int pos = holder.getLayoutPosition();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.itemView, holder.id_iv_selected_ssc, holder.id_iv_unchecked_ssc, holder.id_tv_come_ssc, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //创建自己的ViewHolder
    static class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView id_tv_name_ssc, id_tv_come_hint_ssc, id_tv_come_ssc;

        private ImageView id_iv_selected_ssc, id_iv_unchecked_ssc;

        private TextView id_tv_stack_able_ssc;

        public MyViewHolder(View view) {
            super(view);
            id_tv_name_ssc = view.findViewById(R.id.id_tv_name_ssc);
            id_tv_come_hint_ssc = view.findViewById(R.id.id_tv_come_hint_ssc);
            id_tv_come_ssc = view.findViewById(R.id.id_tv_come_ssc);
            id_iv_selected_ssc = view.findViewById(R.id.id_iv_selected_ssc);
            id_iv_unchecked_ssc = view.findViewById(R.id.id_iv_unchecked_ssc);
            id_tv_stack_able_ssc = view.findViewById(R.id.id_tv_stack_able_ssc);
        }
    }

    /**
     * Receives the tapped row plus its selected icon, unchecked icon and come label, so the caller
     * can flip their visibility directly without rebinding.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, ImageView id_iv_selected_ssc, ImageView id_iv_unchecked_ssc, TextView id_tv_come_ssc, int pos);
    }
}
