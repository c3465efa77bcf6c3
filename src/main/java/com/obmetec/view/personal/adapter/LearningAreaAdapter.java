/*
 * Shows a list of AgentArea entries as rows with an icon and a title, each inflated from
 * item_agent_area, and passes row taps to a listener set through setOnItemClickListener. The
 * adapter keeps the list it is given and reads it by position on every bind and for the count, so
 * the owner must notify the adapter after changing that list. Set the listener before rows are
 * bound, because onBindViewHolder attaches a click handler only when a listener is present.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.personal.bean.AgentArea;

import java.util.List;

public class LearningAreaAdapter extends RecyclerView.Adapter<LearningAreaAdapter.MyViewHolder> {

    private  LayoutInflater mInflater;
    private List<AgentArea> mData;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public LearningAreaAdapter(Context mContext, List<AgentArea> mData) {
        this.mData = mData;
        this.mContext = mContext;
        mInflater=LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_agent_area, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        int icon = mData.get(position).getIcon();
        holder.id_iv_agent_area_icon.setImageResource(icon);
        holder.id_tv_title_aa.setText(mData.get(position).getName());
        // Only the row whose icon is the customer-service image shows the tip view; every other
        // row sets it to GONE, which also clears the tip on a recycled holder that showed it
        // earlier.
        if (icon == R.mipmap.my_customer_service_icon){
            holder.id_iv_customer_tip.setVisibility(View.VISIBLE);
        }else {
            holder.id_iv_customer_tip.setVisibility(View.GONE);
        }
        if(mOnItemClickListener != null){
            holder.itemView.setOnClickListener( v -> {
                // The position is read when the row is tapped, not when it was bound, so it
                // reflects where the row sits in the layout at that moment.
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
            });

        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView id_iv_agent_area_icon;
        private TextView id_tv_title_aa;
        private ImageView id_iv_customer_tip;

        public MyViewHolder(View view) {
            super(view);
            id_iv_agent_area_icon = itemView.findViewById(R.id.id_iv_agent_area_icon);
            id_tv_title_aa = itemView.findViewById(R.id.id_tv_title_aa);
            id_iv_customer_tip = itemView.findViewById(R.id.id_iv_customer_tip);
        }
    }

    public interface OnItemClickListener{
        /**
         *
         * @param position 位置
         */
        void  onItemClick(View view, int position);
    }
}
