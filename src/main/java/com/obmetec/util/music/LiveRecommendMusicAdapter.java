/*
 * Shows recommended songs for LiveAudioMixingDialog as rows, each with a title and one action
 * button. The label reflects one of three Song states: downloaded, loading or not downloaded. A
 * downloaded row shows 播放 or 播放中 from the flag and selectedPosition set by clearSelection. A tap
 * on a row that is not downloaded marks the Song loading and passes its path and name to the
 * dialog's musicFileDownload; a tap on a downloaded row goes to the OnItemClickListener.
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
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.LiveAudioMixingDialog;

import java.util.List;

public class LiveRecommendMusicAdapter extends RecyclerView.Adapter<LiveRecommendMusicAdapter.MyViewHolder> {

    private final List<Song> mList;
    private final LiveAudioMixingDialog mAudioMixingDialog;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * -1 marks no playing row. The value is compared with the bind position and is read only while
     * flag is true.
     */
    public int selectedPosition = -1;// 选中的位置
    public boolean flag = false;// 是否可播放

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public LiveRecommendMusicAdapter(Context context, LiveAudioMixingDialog dialog, List<Song> data) {
        mList = data;
        mAudioMixingDialog = dialog;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_recommend_music, parent, false));
    }


    /**
     * @param position  选中播放item
     * @param isCanPlay true可播放 false不可播放
     */
    public void clearSelection(int position, boolean isCanPlay) {
        // Forces a full rebind so that the row playing before loses 播放中. clearSelection(2, true)
        // marks row 2 as playing, and clearSelection(2, false) shows it as 播放 like the rest.
        this.selectedPosition = position;
        this.flag = isCanPlay;
        notifyDataSetChanged();
    }

    public List<Song> getData() {
        return mList;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String filePath = mList.get(position).getName();
        boolean isDownload = mList.get(position).isDownload();
        boolean isLoading = mList.get(position).isLoading();
        // This is set on each bind, so after recycling the Song refers to whichever button view
        // bound it last.
        mList.get(position).setTextView(holder.id_tv_download_music_rm);
        String replace = filePath.replace(".mp3", "");
        holder.id_tv_live_local_name_rm.setText(replace);
        // isLoading counts only while isDownload is false. Once a song is downloaded, its row
        // shows 播放 or 播放中 whatever isLoading holds.
        if (isDownload) {
            if (flag) {
                if (selectedPosition != -1) {
                    isSelectedPlay(holder, selectedPosition == position);
                } else {
                    isSelectedPlay(holder, false);
                }
            } else {
                isSelectedPlay(holder, false);
            }
        } else {
            if (isLoading) {
                //加载中
                holder.id_tv_download_music_rm.setText("加载中");
                holder.id_tv_download_music_rm.setBackgroundResource(R.drawable.red_fillet_frame_15dp_shape);
                holder.id_tv_download_music_rm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
            } else {
                //未下载
                holder.id_tv_download_music_rm.setText("下载");
                holder.id_tv_download_music_rm.setBackgroundResource(R.drawable.download_single_song);
                holder.id_tv_download_music_rm.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.id_iv_audio_mixing_playing_rm.setVisibility(View.GONE);
            }
        }
        // The handler is attached only when a listener is set. The position is reread at tap time
        // because the bound one can be stale.
        if (mOnItemClickListener != null) {
            holder.id_tv_download_music_rm.setOnClickListener(v -> {//点击下载或播放
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                int pos = holder.getLayoutPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The label changes at once, and isLoading is set so that a later rebind still
                // shows 加载中. isDownload stays false here, so further taps on this row come back to
                // this branch and call musicFileDownload again.
                if (!mList.get(pos).isDownload()) {//未下载
                    holder.id_tv_download_music_rm.setText("加载中");
                    holder.id_tv_download_music_rm.setBackgroundResource(R.drawable.red_fillet_frame_15dp_shape);
                    holder.id_tv_download_music_rm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
                    mList.get(pos).setLoading(true);
                    String trailPath = mList.get(pos).getPath();
                    mAudioMixingDialog.musicFileDownload(trailPath, mList.get(pos).getName());
                } else {//下载了，点击后播放
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }


    /**
     * The parameter flag shadows the field and here means that this row is the playing one.
     * Background 0 drops the button frame on that row.
     */
    private void isSelectedPlay(MyViewHolder holder, boolean flag) {
        if (flag) {
            holder.id_tv_download_music_rm.setText("播放中");
            holder.id_tv_download_music_rm.setBackgroundResource(0);
            holder.id_tv_download_music_rm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
            holder.id_iv_audio_mixing_playing_rm.setVisibility(View.VISIBLE);
        } else {
            holder.id_tv_download_music_rm.setText("播放");
            holder.id_tv_download_music_rm.setBackgroundResource(R.drawable.red_fillet_frame_15dp_shape);
            holder.id_tv_download_music_rm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
            holder.id_iv_audio_mixing_playing_rm.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final ImageView id_iv_audio_mixing_playing_rm;
        public final TextView id_tv_live_local_name_rm;
        public final TextView id_tv_download_music_rm;

        public MyViewHolder(View view) {
            super(view);
            id_iv_audio_mixing_playing_rm = view.findViewById(R.id.id_iv_audio_mixing_playing_rm);
            id_tv_live_local_name_rm = view.findViewById(R.id.id_tv_live_local_name_rm);
            id_tv_download_music_rm = view.findViewById(R.id.id_tv_download_music_rm);
        }
    }

}
