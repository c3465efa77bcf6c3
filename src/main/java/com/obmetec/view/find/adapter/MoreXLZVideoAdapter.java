/*
 * Lists related videos by name and marks one chosen row with a play icon, a highlight colour and a
 * selected background. The public selectedPosition, set directly or through clearSelection,
 * decides which row is marked when rows bind, and -1 marks none. Taps go to an optional listener
 * that receives the row view and its current position.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.find.bean.VideosMore;

import java.util.List;

public class MoreXLZVideoAdapter extends RecyclerView.Adapter<MoreXLZVideoAdapter.MyViewHolder> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * It can be written from outside without any refresh call, so a change shows only after the
     * caller notifies the adapter and rows rebind.
     */
    public int selectedPosition = -1;
    private List<VideosMore> mData;
    private OnItemClickListener mOnItemClickListener;

    public MoreXLZVideoAdapter(List<VideosMore> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_related_video, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Sets the marked row to the given position, or to none when passed -1. It does not notify the
     * adapter, so the caller must trigger a refresh.
     */
    public void clearSelection(int position) {
        selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        String name = mData.get(position).getName();
        holder.tv_video_name_rv.setText(name);

        // Every branch sets the icon, colour and background, because a recycled holder keeps its
        // last state. With selectedPosition 2, row 2 gets the icon and highlight and every other
        // row the plain look.
        if (selectedPosition == -1) {
            holder.iv_video_is_play.setVisibility(View.GONE);
            holder.tv_video_name_rv.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.id_fl_video_name_rv.setBackgroundResource(R.drawable.video_anthology_shape);
        } else {
            if (selectedPosition == position) {
                holder.iv_video_is_play.setVisibility(View.VISIBLE);
                holder.tv_video_name_rv.setTextColor(mContext.getResources().getColor(R.color.yellowFF7A2E));
                holder.id_fl_video_name_rv.setBackgroundResource(R.drawable.video_anthology_selected_shape);
            } else {
                holder.iv_video_is_play.setVisibility(View.GONE);
                holder.tv_video_name_rv.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.id_fl_video_name_rv.setBackgroundResource(R.drawable.video_anthology_shape);
            }
        }

        // The click handler is attached only if a listener was set before this bind. It reads
        // getLayoutPosition at click time rather than capturing position, so a row that has moved
        // reports its current place.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, pos);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        FrameLayout id_fl_video_name_rv;
        TextView tv_video_name_rv;
        ImageView iv_video_is_play;

        public MyViewHolder(View view) {
            super(view);
            id_fl_video_name_rv = view.findViewById(R.id.id_fl_video_name_rv);
            tv_video_name_rv = view.findViewById(R.id.tv_video_name_rv);
            iv_video_is_play = view.findViewById(R.id.iv_video_is_play);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View parent, int position);
    }
}
