/*
 * Shows agent regions as icon-and-name rows and reports taps to an optional listener. The list is
 * stored by reference, so its size gives the row count. Clicks go through OnItemClickListener with
 * the row's current position.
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

/**
 * <b>功能描述:</b>代理地区 adapter <br>
 */
public class AgentAreaAdapter extends RecyclerView.Adapter<AgentAreaAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<AgentArea> mData;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public AgentAreaAdapter(Context context, List<AgentArea> datats) {
        this.mData = datats;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_agent_area, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // getIcon supplies a drawable resource id, since setImageResource takes an int id.
        holder.id_iv_agent_area_icon.setImageResource(mData.get(position).getIcon());
        holder.id_tv_title_aa.setText(mData.get(position).getName());
        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            // The listener is checked at bind time, so one set after rows are bound reaches them
            // only when they are bound again.
            holder.itemView.setOnClickListener((View.OnClickListener) v -> {
                // Reads the position when tapped rather than capturing the bind position, so it
                // matches the row's current place after moves.
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, pos);
            });

        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Callback receiving the tapped row view and its layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView id_iv_agent_area_icon;
        private TextView id_tv_title_aa;

        public MyViewHolder(View itemView) {
            super(itemView);
            id_iv_agent_area_icon = itemView.findViewById(R.id.id_iv_agent_area_icon);
            id_tv_title_aa = itemView.findViewById(R.id.id_tv_title_aa);
        }
    }
}
