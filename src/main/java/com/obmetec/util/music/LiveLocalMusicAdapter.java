/*
 * Lists local songs, with a row mode chosen for each Song by is_show_del. In delete-selection mode
 * a row shows a selected or unselected icon based on isChecked; otherwise it shows a delete
 * button. Tapping an icon flips isChecked on the Song, swaps the two icons in place and reports
 * the Song through onDelCheckedChange. Tapping delete reports the row position through
 * onItemClick. The adapter holds the caller's list reference, so any outside change to that list
 * needs a notify call.
 */
package com.obmetec.util.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;

import java.util.List;

public class LiveLocalMusicAdapter extends RecyclerView.Adapter<LiveLocalMusicAdapter.MyViewHolder> {

    private List<Song> mList;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onDelCheckedChange(Song item);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public LiveLocalMusicAdapter(Context context, List<Song> data) {
        mList = data;
        mContext = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_local_music, parent, false));
    }


    /**
     * Inserts into the shared list and notifies only that row. The position must lie between 0 and
     * the current size, as for List.add.
     */
    public void addData(int position, Song item) {
        mList.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String filePath = mList.get(position).getName();
        String replace = filePath.replace(".mp3", "");
        holder.id_tv_live_local_name_lm.setText(replace);
        // Each branch sets all three controls, because a recycled holder may still show the
        // previous row's state.
        if (mList.get(position).isIs_show_del()) {
            holder.id_tv_live_local_delete_lm.setVisibility(View.GONE);
            if (mList.get(position).isChecked()) {
                holder.id_iv_music_selected_lm.setVisibility(View.VISIBLE);
                holder.id_iv_music_unchecked_lm.setVisibility(View.GONE);
            } else {
                holder.id_iv_music_selected_lm.setVisibility(View.GONE);
                holder.id_iv_music_unchecked_lm.setVisibility(View.VISIBLE);
            }
        } else {
            holder.id_iv_music_selected_lm.setVisibility(View.GONE);
            holder.id_iv_music_unchecked_lm.setVisibility(View.GONE);
            holder.id_tv_live_local_delete_lm.setVisibility(View.VISIBLE);
        }

        // Both icon handlers call the listener without a null check, so setOnItemClickListener
        // must be called before a row in delete mode can be tapped. Changing visibility directly
        // keeps the view in step with isChecked without a rebind. The position is reread at tap
        // time.
        holder.id_iv_music_selected_lm.setOnClickListener(v -> {
            int pos = holder.getLayoutPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            mList.get(pos).setChecked(false);
            holder.id_iv_music_selected_lm.setVisibility(View.GONE);
            holder.id_iv_music_unchecked_lm.setVisibility(View.VISIBLE);
            mOnItemClickListener.onDelCheckedChange(mList.get(pos));
        });
        holder.id_iv_music_unchecked_lm.setOnClickListener(v -> {
            int pos = holder.getLayoutPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            mList.get(pos).setChecked(true);
            holder.id_iv_music_selected_lm.setVisibility(View.VISIBLE);
            holder.id_iv_music_unchecked_lm.setVisibility(View.GONE);
            mOnItemClickListener.onDelCheckedChange(mList.get(pos));
        });
        // Only the delete handler depends on a listener being set. The caller receives the
        // position and decides what to remove.
        if (mOnItemClickListener != null) {
            holder.id_tv_live_local_delete_lm.setOnClickListener(v -> {//删除
                int pos = holder.getLayoutPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                mOnItemClickListener.onItemClick(holder.itemView, pos);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_live_local_name_lm;
        private TextView id_tv_live_local_delete_lm;
        private ImageView id_iv_music_unchecked_lm;
        private ImageView id_iv_music_selected_lm;

        public MyViewHolder(View view) {
            super(view);
            id_tv_live_local_name_lm = view.findViewById(R.id.id_tv_live_local_name_lm);
            id_tv_live_local_delete_lm = view.findViewById(R.id.id_tv_live_local_delete_lm);
            id_iv_music_unchecked_lm = view.findViewById(R.id.id_iv_music_unchecked_lm);
            id_iv_music_selected_lm = view.findViewById(R.id.id_iv_music_selected_lm);
        }
    }

}
