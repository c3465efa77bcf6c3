/*
 * Shows topic choices in the appointment-mode dialog as a single-selection list whose chosen index
 * lives in mSelected. Three mode flags set from outside (online, offline, WeChat) only change how
 * the selected row is colored. Every setter calls notifyDataSetChanged so that all rows repaint. A
 * tap never changes the selection itself: it reports whether it was a select or a deselect, and
 * the highlight moves only through clearSelection.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.find.bean.AppointmentDetail;

import java.util.List;

/**
 * 约见方式弹窗里的话题列表：点未选中的话题为选中（true），再点已选中的为取消（false）；
 * 选中话题且已选约见方式时整行高亮，只选了话题时浅色底
 */
public class AppointTopicTagAdapter extends RecyclerView.Adapter<AppointTopicTagAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, boolean isSelectedAction);
    }

    private final Context mContext;
    private final List<AppointmentDetail> mDatas;
    /**
     * Index of the selected topic. Any value outside 0..size-1 leaves every row unselected.
     */
    private int mSelected;
    /**
     * Mode flags. Any one being true is enough to give the selected row the full highlight.
     */
    private boolean mOnline, mOffline, mWechat;
    private OnItemClickListener mListener;

    public AppointTopicTagAdapter(Context context, List<AppointmentDetail> data, int selectedPosition) {
        mContext = context;
        mDatas = data;
        mSelected = selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** -1 为不选任何话题 */
    public void clearSelection(int position) {
        mSelected = position;
        notifyDataSetChanged();
    }

    public void topicOnlineSelect(boolean selected) {
        mOnline = selected;
        notifyDataSetChanged();
    }

    public void topicOfflineSelect(boolean selected) {
        mOffline = selected;
        notifyDataSetChanged();
    }

    public void topicWechatSelect(boolean selected) {
        mWechat = selected;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_appoint_topic_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Example: mSelected 2 and mOnline true gives row 2 the full highlight with white text.
        // With all flags false, row 2 gets the pale background with accent text, and every other
        // row stays grey with dark text.
        boolean selected = position == mSelected;
        boolean withMode = selected && (mOnline || mOffline || mWechat);
        holder.id_tv_topic_att.setText(mDatas.get(position).getTitle());
        holder.id_tv_topic_att.setBackgroundColor(Color.parseColor(withMode ? "#FF7A2E" : selected ? "#FFF1E8" : "#F5F5F5"));
        holder.id_tv_topic_att.setTextColor(withMode ? Color.WHITE : Color.parseColor(selected ? "#FF7A2E" : "#333333"));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind, since rows can
            // shift afterwards. NO_POSITION means the holder is being removed, and the tap is then
            // ignored.
            int pos = holder.getAdapterPosition();
            // The third argument is true for a tap on an unselected row and false for a tap on the
            // selected one. For example, with mSelected 1, tapping row 1 reports false.
            if (mListener != null && pos != RecyclerView.NO_POSITION) mListener.onItemClick(v, pos, pos != mSelected);
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView id_tv_topic_att;

        Holder(View view) {
            super(view);
            id_tv_topic_att = view.findViewById(R.id.id_tv_topic_att);
        }
    }
}
