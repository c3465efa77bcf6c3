/*
 * Lists PPT pages as thumbnails from a list of image addresses, labelling each with position + 1
 * and framing the row at mCurrentPosition in red. The current page is fixed at construction, so
 * moving the highlight takes a new adapter. Taps are passed to OnItemClickListener with the tapped
 * row's position.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obmetec.R;

import java.util.List;

/**
 * PPT 页缩略图列表：每行一页图片和页码，当前页加红框。
 */
public class LiveLookPptListAdapter extends RecyclerView.Adapter<LiveLookPptListAdapter.MyViewHolder> {

    private final Context mContext;
    private final List<String> mData;
    private final int mCurrentPosition;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public LiveLookPptListAdapter(Context context, List<String> data, int currentPosition) {
        this.mContext = context;
        this.mData = data;
        this.mCurrentPosition = currentPosition;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_look_ppt_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Glide.with(mContext).load(mData.get(position)).into(holder.id_iv_ppt_image_lpl);
        holder.id_tv_ppt_page_lpl.setText(String.valueOf(position + 1));
        // Passing 0 clears the background, which a recycled holder needs in case it last showed
        // the current page. E.g. mCurrentPosition 2 frames the third thumbnail, labelled "3".
        holder.id_iv_ppt_image_lpl.setBackgroundResource(position == mCurrentPosition ? R.drawable.red_fillet_frame_2dp_shape : 0);
        holder.itemView.setOnClickListener(v -> {
            // The listener field is read at tap time, so it can be set after rows are bound.
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any pages are loaded, and
        // no row is bound.
        return mData == null ? 0 : mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView id_iv_ppt_image_lpl;
        private final TextView id_tv_ppt_page_lpl;

        MyViewHolder(View view) {
            super(view);
            id_iv_ppt_image_lpl = view.findViewById(R.id.id_iv_ppt_image_lpl);
            id_tv_ppt_page_lpl = view.findViewById(R.id.id_tv_ppt_page_lpl);
        }
    }
}
