/*
 * Shows recommended songs as rows, each with a title and one action button. The button's label
 * comes from the Song's download state and the adapter-wide selectedPosition and flag, which
 * clearSelection sets. A tap on a row that is not downloaded asks LiveAnchorAssistantActivity,
 * through sendPeerMessage, to fetch the track. The activity's isMusicDownloading field lets only
 * one fetch start at a time. A tap on a downloaded row goes to the OnItemClickListener.
 */
package com.obmetec.util.music;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.personal.LiveAnchorAssistantActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LiveAssistantRecommendMusicAdapter extends RecyclerView.Adapter<LiveAssistantRecommendMusicAdapter.MyViewHolder> {

    private final List<Song> mList;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * -1 marks no row. The value is compared with the adapter position at bind time, so it must be
     * updated when rows are inserted or removed.
     */
    public int selectedPosition = -1;// 选中的位置
    public boolean flag = false;// 是否可播放

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public LiveAssistantRecommendMusicAdapter(Context context, List<Song> data) {
        mList = data;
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
        // All rows are redrawn because both the old and the new playing row change.
        // clearSelection(3, true) shows row 3 as 播放中 and the other downloaded rows as 播放.
        // clearSelection(-1, true), or any call with false, shows them all as 播放.
        this.selectedPosition = position;
        this.flag = isCanPlay;
        notifyDataSetChanged();
    }

    public List<Song> getData() {
        return mList;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // getName must not be null, since replace is called on it. Every .mp3 substring is cut for
        // display only; the Song keeps its full name.
        String audioTitle = mList.get(position).getName();
        boolean isDownload = mList.get(position).isDownload();
        String replace = audioTitle.replace(".mp3", "");
        holder.id_tv_live_local_name_rm.setText(replace);
        // A downloaded row shows 播放 or 播放中 from flag and selectedPosition. A row that is not
        // downloaded shows 下载 and hides the playing icon, whatever the selection.
        if (isDownload) {
            if (flag) {
                if (selectedPosition != -1) {
                    isSelectedPlay(holder, selectedPosition == position);
                } else {
                    isSelectedPlay(holder, false);
                }
            } else {
                holder.id_tv_download_music_rm.setText("播放");
                holder.id_tv_download_music_rm.setBackgroundResource(R.drawable.red_fillet_frame_15dp_shape);
                holder.id_tv_download_music_rm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
                holder.id_iv_audio_mixing_playing_rm.setVisibility(View.GONE);
            }
        } else {
            //未下载
            holder.id_tv_download_music_rm.setText("下载");
            holder.id_tv_download_music_rm.setBackgroundResource(R.drawable.download_single_song);
            holder.id_tv_download_music_rm.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.id_iv_audio_mixing_playing_rm.setVisibility(View.GONE);
        }
        // The handler is attached only when a listener is set, so without one neither a download
        // tap nor a play tap does anything. The row is reread through getLayoutPosition at tap
        // time, because the bound position may be stale.
        if (mOnItemClickListener != null) {
            holder.id_tv_download_music_rm.setOnClickListener(v -> {//点击下载或播放
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                int pos = holder.getLayoutPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // The fetch starts only when the Song has a non-empty path and the Context is
                // LiveAnchorAssistantActivity. Otherwise the tap does nothing.
                if (!mList.get(pos).isDownload()) {//未下载
                    String trailPath = mList.get(pos).getPath();
                    if (!TextUtils.isEmpty(trailPath)) {
                        if (mContext instanceof LiveAnchorAssistantActivity) {
                            Map<String, String> maps = new HashMap<>();
                            maps.put("audio_url", mList.get(pos).getPath());
                            maps.put("audio_title", mList.get(pos).getName());
                            JSONObject jsonObject = new JSONObject(maps);
                            String jsonStr = jsonObject.toString();
                            // isMusicDownloading lives on the activity and is shared by every row.
                            // It is set before sending, so taps on any row get the toast while it
                            // stays true. The 下载中 label is set on the view only, so a rebind
                            // redraws the row from the unchanged isDownload.
                            if (((LiveAnchorAssistantActivity) mContext).isMusicDownloading) {
                                ToastUtil.showCustomToast(mContext, "正在下载其他音乐请稍后", mContext.getResources().getColor(R.color.toast_color_correct));
                            } else {
                                ((LiveAnchorAssistantActivity) mContext).isMusicDownloading = true;
                                holder.id_tv_download_music_rm.setText("下载中");
                                holder.id_tv_download_music_rm.setBackgroundResource(R.drawable.red_fillet_frame_15dp_shape);
                                holder.id_tv_download_music_rm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
                                ((LiveAnchorAssistantActivity) mContext).sendPeerMessage(null, jsonStr, 17);
                            }
                        }
                    }
                } else {//下载了，点击后播放
                    // A downloaded row still labelled 下载中 ignores play taps until it is rebound.
                    if (!holder.id_tv_download_music_rm.getText().toString().equals("下载中")) {
                        mOnItemClickListener.onItemClick(holder.itemView, pos);
                    }
                }
            });
        }
    }

    /**
     * The parameter flag shadows the field and here means that this row is the playing one.
     * Background 0 removes the button frame on that row.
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
        private final ImageView id_iv_audio_mixing_playing_rm;
        private final TextView id_tv_live_local_name_rm;
        private final TextView id_tv_download_music_rm;

        public MyViewHolder(View view) {
            super(view);
            id_iv_audio_mixing_playing_rm = view.findViewById(R.id.id_iv_audio_mixing_playing_rm);
            id_tv_live_local_name_rm = view.findViewById(R.id.id_tv_live_local_name_rm);
            id_tv_download_music_rm = view.findViewById(R.id.id_tv_download_music_rm);
        }
    }

}
