/*
 * Lists the agent levels that can be bought and shows one as selected. Selection is a plain
 * position held in selectedPosition. A tap reports the position to the listener. clearSelection
 * only stores the new position, so the caller must also notify the adapter before the colour and
 * icon change.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.find.bean.MechanismAgentConfigs;

import java.util.List;

/**
 * 合伙人（第3版）支付弹窗：可购买的代理等级，默认选中第一个
 */
public class Pe3pdAgentAdapter extends RecyclerView.Adapter<Pe3pdAgentAdapter.MyViewHolder> {
    private final Activity mActivity;
    private final List<MechanismAgentConfigs> mData;
    /**
     * Starting at 0 marks the first level; with an empty list, no row is selected.
     */
    public int selectedPosition = 0;
    private OnItemClickListener mOnItemClickListener;

    public Pe3pdAgentAdapter(Activity activity, List<MechanismAgentConfigs> data) {
        this.mActivity = activity;
        this.mData = data;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Nothing is redrawn here; without a later notify, the rows keep the old highlight.
     */
    public void clearSelection(int position) {
        selectedPosition = position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_pe3pd_agent, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The selected row gets the orange text colour and the selected icon; every other row is
        // reset to the defaults, so recycled rows never keep a stale highlight.
        boolean selected = position == selectedPosition;
        holder.id_tv_agent_name_pa.setText(mData.get(position).getAgent_name());
        holder.id_tv_agent_name_pa.setTextColor(mActivity.getResources().getColor(selected ? R.color.yellowFF7A2E : R.color.color_333333));
        holder.id_iv_select_pa.setImageResource(selected ? R.mipmap.coupon_selected_icon : R.mipmap.coupon_unchecked_icon);
        holder.itemView.setOnClickListener(v -> {
            // The layout position is read when the tap happens, so it matches the row as currently
            // drawn. Taps before a listener is set are ignored.
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are found once in the constructor and reused on each bind.
         */
        TextView id_tv_agent_name_pa;
        ImageView id_iv_select_pa;

        MyViewHolder(View view) {
            super(view);
            id_tv_agent_name_pa = view.findViewById(R.id.id_tv_agent_name_pa);
            id_iv_select_pa = view.findViewById(R.id.id_iv_select_pa);
        }
    }
}
