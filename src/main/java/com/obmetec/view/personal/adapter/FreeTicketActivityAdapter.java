/*
 * Shows one row per AgentDonationQuota, with the activity title, total tickets and remaining count
 * displayed as raw strings. Each row has two fixed links that start screens from the adapter's
 * Context. The share link opens EventsHomeDetailsActivity for the row's activity. The usage-detail
 * link opens PartnerGiftDetailActivity with the same activity id plus a type and a title. An
 * optional whole-row listener, if set before binding, receives the tapped view and its layout
 * position.
 */
package com.obmetec.view.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.personal.PartnerGiftDetailActivity;
import com.obmetec.view.personal.bean.AgentDonationQuota;

import java.util.List;

/**
 * 送赠票活动
 */
public class FreeTicketActivityAdapter extends RecyclerView.Adapter<FreeTicketActivityAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    /**
     * The caller's list is kept as passed and the adapter never edits it, so the owner must notify
     * after changing it.
     */
    private List<AgentDonationQuota> mData;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public FreeTicketActivityAdapter(Context context, List<AgentDonationQuota> data) {
        this.mData = data;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public FreeTicketActivityAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent so its XML layout params apply, but it is not
        // attached, because RecyclerView attaches it itself.
        return new MyViewHolder(mInflater.inflate(R.layout.item_free_ticket_activity, parent, false));
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_give_activity_title;//标题
        private TextView id_tv_give_activity_quota;//赠票数
        private TextView id_tv_give_activity_surplus;//剩余
        private TextView id_tv_use_detailed;//使用明细
        private TextView id_tv_give_share;//分享

        public MyViewHolder(View view) {
            super(view);
            id_tv_give_activity_title = itemView.findViewById(R.id.id_tv_give_activity_title);
            id_tv_give_activity_quota = itemView.findViewById(R.id.id_tv_give_activity_quota);
            id_tv_give_activity_surplus = itemView.findViewById(R.id.id_tv_give_activity_surplus);
            id_tv_use_detailed = itemView.findViewById(R.id.id_tv_use_detailed);
            id_tv_give_share = itemView.findViewById(R.id.id_tv_give_share);
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final FreeTicketActivityAdapter.MyViewHolder holder, int position) {

        String title = mData.get(position).getTitle();
        String total = mData.get(position).getTotal();
        String surplus_num = mData.get(position).getSurplus_num();
        // The id is captured as final so both handlers use the item bound now. A recycled holder
        // is rebound and gets fresh handlers carrying its new id.
        final String activity_id = mData.get(position).getActivity_id();

        holder.id_tv_give_activity_title.setText(title);
        holder.id_tv_give_activity_quota.setText(total);
        holder.id_tv_give_activity_surplus.setText(surplus_num);

        //分享
        holder.id_tv_give_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到活动详情页
                Intent intent = new Intent(mContext, EventsHomeDetailsActivity.class);
                //活动编号
                intent.putExtra("activityId", activity_id);
                // This intent uses the key activityId, while the usage-detail intent below uses
                // activity_id. Each intent's keys must match what its own target screen reads.
                mContext.startActivity(intent);

            }
        });
        //使用明细
        holder.id_tv_use_detailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PartnerGiftDetailActivity.class);

                intent.putExtra("activity_id", activity_id);

                // type is sent as the String "3", not an int, so the receiver has to read it as a
                // string extra.
                intent.putExtra("type", "3");
                intent.putExtra("title", "使用明细");
                mContext.startActivity(intent);
            }
        });


        // 如果设置了回调，则设置每个Item的点击事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                // The position is read at tap time, so it reflects any inserts or removals since
                // binding. It is passed on unfiltered, including -1 (NO_POSITION) during removal.
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, pos);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
