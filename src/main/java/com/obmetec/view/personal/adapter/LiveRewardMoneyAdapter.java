/*
 * Shows reward amounts as selectable tiles. Each string in the list is either a number, which is
 * shown rounded to two decimals with its hint text, or the label "其他金额", which is shown as it is
 * without the hint. selectedPosition marks at most one tile in red, and -1 means none is marked.
 * Changing it redraws nothing, so the caller must notify the adapter afterwards. Taps report the
 * tile's current layout position to the listener.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;

import java.math.BigDecimal;
import java.util.List;

public class LiveRewardMoneyAdapter extends RecyclerView.Adapter<LiveRewardMoneyAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mDatas;
    /**
     * Index of the highlighted tile, or -1 for none. It is public, so callers may also set it
     * directly.
     */
    public int selectedPosition = -1;

    public LiveRewardMoneyAdapter(Context context, List<String> datas) {
        mDatas = datas;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout id_ll_reward_money_lrm;
        private TextView id_tv_money_hint_lrm;
        private TextView id_tv_money_lrm;

        public MyViewHolder(View view) {
            super(view);
            id_ll_reward_money_lrm = itemView.findViewById(R.id.id_ll_reward_money_lrm);
            id_tv_money_hint_lrm = itemView.findViewById(R.id.id_tv_money_hint_lrm);
            id_tv_money_lrm = itemView.findViewById(R.id.id_tv_money_lrm);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(mInflater.inflate(
                R.layout.item_live_reward_money, parent, false));
        return viewHolder;
    }

    /**
     * Despite the name, this sets the selection to the given position; passing -1 clears it.
     */
    public void clearSelection(int position) {
        selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(final LiveRewardMoneyAdapter.MyViewHolder holder, final int position) {
        String name = mDatas.get(position);
        // Every entry other than the exact label must parse as a double, otherwise parseDouble
        // throws NumberFormatException.
        if (!name.equals("其他金额")) {
            double dou = Double.parseDouble(mDatas.get(position));
            // The rounded double is turned into text by string concatenation, so "5" shows as
            // "5.0" and "3.456" shows as "3.46".
            holder.id_tv_money_lrm.setText("" + round(dou, 2));
            holder.id_tv_money_hint_lrm.setVisibility(View.VISIBLE);
        } else {
            holder.id_tv_money_lrm.setText(mDatas.get(position));
            holder.id_tv_money_hint_lrm.setVisibility(View.GONE);
        }

        // The no-selection branch and the not-selected branch apply the same grey style. Both are
        // needed because a recycled holder may still carry the red style.
        if (selectedPosition == -1) {
            holder.id_tv_money_hint_lrm.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.id_tv_money_lrm.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.id_ll_reward_money_lrm.setBackgroundResource(R.drawable.gray_fillet_10dp_shape);
        } else {
            if (selectedPosition == position) {
                holder.id_tv_money_hint_lrm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
                holder.id_tv_money_lrm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
                holder.id_ll_reward_money_lrm.setBackgroundResource(R.mipmap.live_reward_money_red_bg);
            } else {
                holder.id_tv_money_hint_lrm.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                holder.id_tv_money_lrm.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                holder.id_ll_reward_money_lrm.setBackgroundResource(R.drawable.gray_fillet_10dp_shape);
            }

        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read when the tap happens, so it is current even if rows moved
                // after binding.
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, pos);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }


    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public double round(Double v, int scale) {
        // A negative scale is rejected before any rounding is done.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through Double.toString gives BigDecimal the short decimal text rather than the
        // exact binary value. For example, 2.675 rounds to 2.68 here, while new BigDecimal(2.675)
        // would be 2.67499… and round to 2.67. A null input is treated as 0.0.
        BigDecimal b = new BigDecimal(v == null ? "0.0" : Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the requested scale with HALF_UP is what performs the rounding.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
