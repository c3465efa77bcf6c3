/*
 * Shows VideosMore entries by name and marks one as currently playing. Every row's look depends on
 * selectedPosition. The matching row shows the playing icon and accent text colour; all others
 * hide the icon and use white text. Clicks pass the holder's position at click time to the
 * listener. The adapter never changes selectedPosition itself, so the caller must set it and
 * refresh the rows.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.find.bean.VideosMore;

import java.util.List;

public class VideoAnthologyAdapter extends RecyclerView.Adapter<VideoAnthologyAdapter.MyViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private final LayoutInflater inflater;
    private final Context mContext;
    private List<VideosMore> mData;
    /**
     * -1 means no row is selected. Any other value is compared with each bound position; for
     * example, 2 highlights only the third row.
     */
    public int selectedPosition = -1;


    public VideoAnthologyAdapter(Context context, List<VideosMore> data) {
        // Requires the context to be an Activity; any other Context makes this cast throw
        // ClassCastException.
        inflater = ((Activity) context).getLayoutInflater();
        mData = data;
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_video_anthology, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        setupView(holder,position);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView id_iv_playing_va;
        private TextView id_tv_name_va;

        MyViewHolder(View itemView) {
            super(itemView);

            id_iv_playing_va = (ImageView) itemView.findViewById(R.id.id_iv_playing_va);
            id_tv_name_va = (TextView) itemView.findViewById(R.id.id_tv_name_va);

        }
    }

    /**
     * Stores the given position as the selection, and -1 clears it. Rows redraw only after the
     * caller notifies the adapter.
     */
    public void clearSelection(int position) {
        selectedPosition = position;
    }

    private void setupView(MyViewHolder holder, final int position) {

        String name = mData.get(position).getName();
        holder.id_tv_name_va.setText(name);

        // The icon uses INVISIBLE rather than GONE, so row layout stays the same whether or not
        // the row is playing.
        if (selectedPosition == -1){
            holder.id_iv_playing_va.setVisibility(View.INVISIBLE);
            holder.id_tv_name_va.setTextColor(mContext.getResources().getColor(R.color.white));
        }else if (selectedPosition == position){
            holder.id_iv_playing_va.setVisibility(View.VISIBLE);
            holder.id_tv_name_va.setTextColor(mContext.getResources().getColor(R.color.yellowFF7A2E));
        }else {
            holder.id_iv_playing_va.setVisibility(View.INVISIBLE);
            holder.id_tv_name_va.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position1 = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, position1);
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
}
