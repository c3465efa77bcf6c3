/*
 * Plays a stream or recorded file in a SurfaceView using Android's MediaPlayer, and forwards its
 * callbacks to a VideoPlayerListener together with an IMediaPlayer adapter instead of the real
 * player. setVideoPath adds the surface and calls openVideo, which releases any old player, builds
 * a new one and prepares it asynchronously. The surface callbacks attach or detach the display as
 * the surface comes and goes. Every callback first checks that its player is still mPlayer, so
 * events from a replaced player are dropped. A cover image can sit on top until preparation ends.
 */
package com.obmetec.util.agora.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.agora.stats.VideoPlayerListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 观众端 CDN 拉流播放器（也播放伪直播的录像文件）。播放前可显示封面作背景
 */
public class EVideoView extends FrameLayout implements SurfaceHolder.Callback {
    // 读取失败后，与真实拉流超时相近的间隔再报错
    private static final int ERROR_DELAY = 3000;

    /**
     * Both openVideo and the prepared callback read these, so set isFalseLive and seekNum before
     * calling setVideoPath.
     */
    public int isFalseLive;//伪直播 1是
    public long seekNum;//伪直播已播放的秒数，开播时从这里开始
    public int pseudo_live_status;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SurfaceView mSurfaceView;
    private SurfaceHolder mHolder;
    private ImageView mBackImg;
    private MediaPlayer mPlayer;
    private boolean mPrepared;
    private String mPath;
    private VideoPlayerListener mListener;

    /**
     * Adapter handed to the listener callbacks; position and duration read 0 while there is no
     * player or the current one is not yet prepared.
     */
    private final IMediaPlayer mMediaInfo = new IMediaPlayer() {
        @Override
        public long getCurrentPosition() {
            return EVideoView.this.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            return mPlayer != null && mPrepared ? mPlayer.getDuration() : 0;
        }
    };

    /**
     * Reports an unknown error with an IO extra. It is posted when opening fails and cancelled by
     * stop and release.
     */
    private final Runnable mReportError = () -> {
        if (mListener != null) {
            mListener.onError(mMediaInfo, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    };

    public EVideoView(Context context) {
        super(context);
    }

    public EVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(VideoPlayerListener listener) {
        mListener = listener;
    }

    public void setVideoPath(String path) {
        mPath = path;
        // The surface view is created once and reused across paths; adding it at index 0 keeps it
        // behind the cover image.
        if (mSurfaceView == null) {
            mSurfaceView = new SurfaceView(getContext());
            mSurfaceView.getHolder().addCallback(this);
        }
        // removeAllViews 后重新播放时把画面加回来
        if (mSurfaceView.getParent() == null) {
            addView(mSurfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        openVideo();
    }

    private void openVideo() {
        // Releasing first ensures only one player exists at a time; an empty path leaves none.
        release();
        if (TextUtils.isEmpty(mPath)) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp != mPlayer) return;
            mPrepared = true;
            // seekNum is in seconds and seekTo takes milliseconds, so 90 becomes 90000.
            if (isFalseLive == 1 && seekNum > 0) {
                mp.seekTo((int) (seekNum * 1000));
            }
            mp.start();
            if (mBackImg != null) mBackImg.setVisibility(GONE);
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mPlayer && mListener != null) mListener.onCompletion(mMediaInfo);
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (mp == mPlayer && mListener != null) mListener.onVideoSizeChanged(mMediaInfo, width, height, 1, 1);
        });
        // Returns false for a stale player, so its info is not marked as handled.
        player.setOnInfoListener((mp, what, extra) -> mp == mPlayer && mListener != null && mListener.onInfo(mMediaInfo, what, extra));
        player.setOnErrorListener((mp, what, extra) -> {
            // Errors from a stale player count as handled; a false return would make MediaPlayer
            // also call its completion callback.
            if (mp != mPlayer) return true;
            mPrepared = false;
            return mListener != null && mListener.onError(mMediaInfo, what, extra);
        });
        // 直播流按保存的清晰度（@720p / @480p，清晰度弹窗选定后 liveDefinitionMore 重设路径）拉取；伪直播的录像文件原样播放
        String source = isFalseLive == 1 ? mPath : mPath + SharedPreferencesUtil.getLiveDefinition(getContext());
        try {
            player.setDataSource(source);
            // If no surface exists yet, surfaceCreated attaches the display later.
            if (mHolder != null) player.setDisplay(mHolder);
            player.prepareAsync();
        } catch (Exception e) {
            LogUtils.e("LIJIE", "EVideoView 无法播放 " + source + " " + e);
            // The unprepared player stays in mPlayer, and the error reaches the listener after
            // ERROR_DELAY ms unless stop or release runs first.
            mHandler.postDelayed(mReportError, ERROR_DELAY);
        }
    }

    public void stop() {
        mHandler.removeCallbacks(mReportError);
        if (mPlayer != null) {
            // 准备中的播放器不能 stop，reset 后不会再开始播放
            if (mPrepared) mPlayer.stop();
            else mPlayer.reset();
        }
        // Clearing mPrepared makes isPlaying, the position getters and setVideoSize treat the
        // player as idle; the player object itself is kept until release or the next openVideo.
        mPrepared = false;
    }

    public void release() {
        mHandler.removeCallbacks(mReportError);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    /**
     * 封面图，开始播放后隐藏
     */
    public void initBackImg(Context context, String url) {
        if (mBackImg == null) {
            mBackImg = new ImageView(getContext());
            mBackImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Added after the surface view so it draws on top. Each call shows it again, and the
        // prepared callback hides it.
        if (mBackImg.getParent() == null) {
            addView(mBackImg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mBackImg.setVisibility(VISIBLE);
        // Glide loads with the passed context, while the view itself was built with the layout's
        // own context.
        Glide.with(context).load(url).into(mBackImg);
    }

    /**
     * 按视频宽高比在屏幕内等比缩放居中；orientation 1竖屏 2横屏，画中画时铺满
     */
    public void setVideoSize(int orientation, int widthPixels, int heightPixels, int statusBarHeight, boolean isPip) {
        // The video size is known only once prepared, so earlier calls do nothing and must be
        // repeated after preparation.
        if (mSurfaceView == null || mPlayer == null || !mPrepared) {
            return;
        }
        int videoWidth = mPlayer.getVideoWidth();
        int videoHeight = mPlayer.getVideoHeight();
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        LayoutParams params;
        if (isPip) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        } else {
            // 横屏时屏幕宽高互换；状态栏下方的区域内居中
            int screenWidth = orientation == 2 ? Math.max(widthPixels, heightPixels) : Math.min(widthPixels, heightPixels);
            int screenHeight = (orientation == 2 ? Math.min(widthPixels, heightPixels) : Math.max(widthPixels, heightPixels)) - statusBarHeight;
            int width = screenWidth;
            // Fits to the width first, then to the height if the result is too tall; the long math
            // keeps the product from overflowing. For portrait 1080x2340 with a status bar of 80
            // and a 1280x720 video, the result is 1080x607. In landscape the area is 2340x1000,
            // the height of 1316 exceeds 1000, so the result is 1777x1000.
            int height = (int) ((long) screenWidth * videoHeight / videoWidth);
            if (height > screenHeight) {
                height = screenHeight;
                width = (int) ((long) screenHeight * videoWidth / videoHeight);
            }
            params = new LayoutParams(width, height, Gravity.CENTER);
            // The top margin moves the centred frame below the status bar.
            params.topMargin = statusBarHeight;
        }
        mSurfaceView.setLayoutParams(params);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        // The stored holder lets a player opened later bind to it at once.
        if (mPlayer != null) mPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
        // Forgets the destroyed surface and detaches it from the player; surfaceCreated attaches
        // the next one.
        if (mPlayer != null) mPlayer.setDisplay(null);
    }
}
