/*
 * Lists the videos of the current category in an event delivery area with cover and title. The
 * entry whose playing field equals 1 gets a playing icon and an accent-colored title. The adapter
 * keeps no selection of its own, so moving the marker means updating the items' playing values and
 * rebinding. Taps are handed out with the row position.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obmetec.R;
import com.obmetec.view.find.bean.EventMediaResourceCategory;

import java.util.List;

/**
 * 活动交付区：当前分类的视频，正在播放的一条高亮
 */
public class EventMoreVideoAdapter extends RecyclerView.Adapter<EventMoreVideoAdapter.MyViewHolder> {
    /**
     * Held by reference; the playing state is read from these items on every bind.
     */
    private final List<EventMediaResourceCategory.EventMediaResource> mData;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public EventMoreVideoAdapter(List<EventMediaResourceCategory.EventMediaResource> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_event_more_video, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EventMediaResourceCategory.EventMediaResource item = mData.get(position);
        holder.id_tv_title_emv.setText(item.getTitle());
        Glide.with(mContext).load(item.getCover()).into(holder.id_iv_cover_emv);
        // Only 1 counts as playing; 0 or any other value shows the row as idle. The icon and the
        // text color are set in both cases, so a recycled holder never keeps a stale marker.
        boolean playing = item.getPlaying() == 1;
        holder.id_iv_playing_emv.setVisibility(playing ? View.VISIBLE : View.GONE);
        holder.id_tv_title_emv.setTextColor(mContext.getResources().getColor(playing ? R.color.yellowFF7A2E : R.color.color_333333));
        holder.itemView.setOnClickListener(v -> {
            // getLayoutPosition is read at tap time, so it gives the position currently on screen
            // rather than the one at bind.
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView id_iv_cover_emv, id_iv_playing_emv;
        TextView id_tv_title_emv;

        MyViewHolder(View view) {
            super(view);
            id_iv_cover_emv = view.findViewById(R.id.id_iv_cover_emv);
            id_iv_playing_emv = view.findViewById(R.id.id_iv_playing_emv);
            id_tv_title_emv = view.findViewById(R.id.id_tv_title_emv);
        }
    }
}
