/*
 * Shows event categories as a tab bar and highlights one of them. The selection is kept as an id,
 * not a position: it starts as the activityType given to the constructor, and afterwards
 * clearSelection sets it from a position. A tap only reports the view and position to the
 * registered listener. clearSelection does not refresh the list, so the caller must notify the
 * adapter before the highlight moves.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.find.bean.MechanismsEventName;

import java.util.List;

/**
 * 活动分类标签栏：选中的是 id 等于当前活动类型的一项，点击后改为按位置选中
 */
public class MechanismsEventsNameAdapter extends RecyclerView.Adapter<MechanismsEventsNameAdapter.Holder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    private final List<MechanismsEventName> mDatas;
    /**
     * Every tab whose id equals this value is highlighted, so duplicate ids highlight several
     * tabs, and a value that matches no item highlights none.
     */
    private String mSelectedId;
    private OnItemClickLitener mListener;

    public MechanismsEventsNameAdapter(Context context, List<MechanismsEventName> list, String activityType) {
        mContext = context;
        mDatas = list;
        mSelectedId = activityType;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        mListener = listener;
    }

    /** 选中第 position 项；byClick 为 false 时保持原选中项 */
    public void clearSelection(int position, boolean byClick) {
        // Positions outside 0..size-1 are ignored, and byClick false leaves the id unchanged.
        if (byClick && position >= 0 && position < mDatas.size()) mSelectedId = mDatas.get(position).getId();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_events_name, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // equals is called on each item's id, so every item needs a non-null id; a null
        // mSelectedId simply matches no tab.
        boolean selected = mDatas.get(position).getId().equals(mSelectedId);
        holder.id_tv_events_name.setText(mDatas.get(position).getEvents_name());
        holder.id_tv_events_name.setTextColor(Color.parseColor(selected ? "#FF7A2E" : "#666666"));
        holder.id_tv_events_name.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, so it is still current if rows moved
            // after binding. Without a listener, taps are ignored.
            if (mListener != null) mListener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the single name view once per inflated row, so binding does not search the view
     * tree again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView id_tv_events_name;

        Holder(View view) {
            super(view);
            id_tv_events_name = view.findViewById(R.id.id_tv_events_name);
        }
    }
}
