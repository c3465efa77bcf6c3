/*
 * Lists videos that can be played into a live stream and marks the one that is playing. The
 * playing video's id and the picker dialog are static, so every adapter instance and holder share
 * them, and each new adapter overwrites both. A tap on a row's button while it reads 播放 stores the
 * video id, dismisses the dialog and asks the host activity to play the portrait or landscape URL.
 * A tap while it reads 关闭 clears the id and stops playback. Either way the whole list is rebound,
 * so only the row whose id matches the stored one shows 关闭 and the playing overlay.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.util.view.LivePlayVideoDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.LiveVideo;
import com.obmetec.view.personal.LiveAnchorAssistantActivity;

/**
 * 播放视频列表
 */

public class LivePlayVideoAdapter extends RecyclerAdapter<LiveVideo> {

    private Context mContext;
    private int mScreenStyle;
    /**
     * Id of the video now playing; null or empty means none is playing, so every row shows 播放.
     */
    private static String mPlayId;
    private static LivePlayVideoDialog mDialog;

    /**
     * Passing playId lets a newly opened list mark the video that is already playing.
     */
    public LivePlayVideoAdapter(Context context, int screenStyle, String playId, LivePlayVideoDialog dialog) {
        super(context);
        this.mContext = context;
        this.mScreenStyle = screenStyle;
        mPlayId = playId;
        mDialog = dialog;
    }

    @Override
    public BaseViewHolder<LiveVideo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // The adapter itself is handed to each holder so that a tap can rebind every row.
        return new LiveThisFieldRewardHolder(this,parent, mContext, mScreenStyle);
    }


    /**
     * A static nested class, so it reaches the adapter only through mAdapter and the static
     * fields.
     */
    public static class LiveThisFieldRewardHolder extends BaseViewHolder<LiveVideo> {

        LivePlayVideoAdapter mAdapter;
        Context mContext;
        int mScreenStyle;
        TextView id_tv_title_pv,id_tv_play_pv;
        FrameLayout id_fl_video_playing_pv;
        RoundImageView id_riv_cover_pv;
        ImageView id_iv_video_cover_icon_pv;

        public LiveThisFieldRewardHolder(LivePlayVideoAdapter adapter, ViewGroup parent, Context context, int screenStyle) {
            super(parent,R.layout.item_live_play_video);
            mAdapter = adapter;
            mContext = context;
            mScreenStyle = screenStyle;
        }

        @Override
        public void setData(LiveVideo data) {
            super.setData(data);
            String id = data.getId();
            String title = data.getTitle();
            id_tv_title_pv.setText(title);

            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder);
            Glide.with(mContext).load(data.getCover()).apply(options).into(id_riv_cover_pv);

            // The label and overlay depend only on whether this row's id equals the stored id, so
            // one rebind updates both the old row and the new one.
            if (!TextUtils.isEmpty(mPlayId)) {
                if (mPlayId.equals(id)) {
                    id_tv_play_pv.setText("关闭");
                    id_fl_video_playing_pv.setVisibility(View.VISIBLE);
                } else {
                    id_tv_play_pv.setText("播放");
                    id_fl_video_playing_pv.setVisibility(View.GONE);
                }
            }else {
                id_tv_play_pv.setText("播放");
                id_fl_video_playing_pv.setVisibility(View.GONE);
            }
            id_tv_play_pv.setOnClickListener(v -> {
                if (mContext instanceof LiveActivity) {
                    LiveActivity liveA = (LiveActivity) mContext;
                    String url ;
                    // A screen style of 0 selects h_url; any other value selects w_url.
                    if (mScreenStyle == 0) {
                        url = data.getH_url();
                    } else {
                        url = data.getW_url();
                    }
                    // The label set in setData decides between play and stop, so the label and the
                    // stored id must stay in step.
                    if (id_tv_play_pv.getText().toString().equals("播放")) {
                        mPlayId = id;
                        // The dialog is dismissed only when playback starts, not when it stops.
                        mDialog.dismiss();
                        liveA.liveVideoPlay(url, id);
                    } else {
                        mPlayId = "";
                        liveA.liveVideoStop();
                    }
                    // Rebinding every row moves the 关闭 label and the overlay to the row whose id
                    // is now stored.
                    mAdapter.notifyDataSetChanged();
                }
                // Same steps for the assistant activity; with a context of neither type the tap
                // does nothing.
                if (mContext instanceof LiveAnchorAssistantActivity) {
                    LiveAnchorAssistantActivity liveA = (LiveAnchorAssistantActivity) mContext;
                    String url ;
                    if (mScreenStyle == 0) {
                        url = data.getH_url();
                    } else {
                        url = data.getW_url();
                    }
                    if (id_tv_play_pv.getText().toString().equals("播放")) {
                        mPlayId = id;
                        mDialog.dismiss();
                        liveA.liveVideoPlay(url, id);
                    } else {
                        mPlayId = "";
                        liveA.liveVideoStop();
                    }
                    mAdapter.notifyDataSetChanged();
                }

            });

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_cover_pv = (RoundImageView)findViewById(R.id.id_riv_cover_pv);
            id_tv_title_pv = (TextView) findViewById(R.id.id_tv_title_pv);
            id_tv_play_pv = (TextView) findViewById(R.id.id_tv_play_pv);
            id_fl_video_playing_pv = (FrameLayout)findViewById(R.id.id_fl_video_playing_pv);
            id_iv_video_cover_icon_pv = (ImageView)findViewById(R.id.id_iv_video_cover_icon_pv);
        }

        @Override
        public void onItemViewClick(LiveVideo data) {
            super.onItemViewClick(data);
        }
    }
}
