// Stand-in for io.agora.mediaplayer.AgoraMediaPlayerKit (Agora media player kit: not served, native decoding).
// It decodes nothing but keeps the kit's state machine: open -> OPEN_COMPLETED, play -> PLAYING with a position
// report every second, stop -> IDLE. The duration is read with MediaMetadataRetriever (0 when unknown, as for a
// live stream); a source that cannot be read ends in FAILED. Callbacks arrive on the main looper.
package io.agora.mediaplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.mediaplayer.Constants.MediaPlayerError;
import io.agora.mediaplayer.Constants.MediaPlayerState;

public class AgoraMediaPlayerKit {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<MediaPlayerObserver> mObservers = new CopyOnWriteArrayList<>();
    private MediaPlayerState mState = MediaPlayerState.PLAYER_STATE_IDLE;
    private String mUrl;
    private long mDuration;
    private long mPosition;
    private long mPlayingSince;
    private View mView;
    private int mRenderMode = 1;
    private int mVolume = 100;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mState != MediaPlayerState.PLAYER_STATE_PLAYING) return;
            long position = getPlayPosition();
            for (MediaPlayerObserver o : mObservers) o.onPositionChanged(position);
            if (mDuration > 0 && position >= mDuration) {
                mPosition = mDuration;
                setState(MediaPlayerState.PLAYER_STATE_PLAYBACK_COMPLETED, MediaPlayerError.PLAYER_ERROR_NONE);
            } else {
                mMain.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The context is ignored in this stub; no native player is created.
     */
    public AgoraMediaPlayerKit(Context context) {
    }

    public void registerPlayerObserver(MediaPlayerObserver observer) {
        if (observer != null) mObservers.add(observer);
    }

    public int open(String url, long startPos) {
        if (TextUtils.isEmpty(url)) return -1;
        if (mState != MediaPlayerState.PLAYER_STATE_IDLE) return -9;
        mUrl = url;
        mPosition = Math.max(0, startPos);
        setState(MediaPlayerState.PLAYER_STATE_OPENING, MediaPlayerError.PLAYER_ERROR_NONE);
        // Metadata is read in a posted task on the main looper, not by a native decoder; a failed
        // read ends in FAILED.
        mMain.post(() -> {
            if (mState != MediaPlayerState.PLAYER_STATE_OPENING || !url.equals(mUrl)) return;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(url, new HashMap<>());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                mDuration = duration == null ? 0 : Long.parseLong(duration);
                setState(MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED, MediaPlayerError.PLAYER_ERROR_NONE);
            } catch (RuntimeException e) {
                setState(MediaPlayerState.PLAYER_STATE_FAILED, MediaPlayerError.PLAYER_ERROR_URL_NOT_FOUND);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        });
        return 0;
    }

    public int play() {
        if (mState != MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED) return -9;
        mPlayingSince = SystemClock.uptimeMillis();
        setState(MediaPlayerState.PLAYER_STATE_PLAYING, MediaPlayerError.PLAYER_ERROR_NONE);
        mMain.postDelayed(mTick, 1000);
        return 0;
    }

    public int stop() {
        mMain.removeCallbacks(mTick);
        mUrl = null;
        mPosition = 0;
        mDuration = 0;
        if (mState != MediaPlayerState.PLAYER_STATE_IDLE) {
            setState(MediaPlayerState.PLAYER_STATE_IDLE, MediaPlayerError.PLAYER_ERROR_NONE);
        }
        return 0;
    }

    public int getState() {
        return mState.value;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getPlayPosition() {
        if (mState != MediaPlayerState.PLAYER_STATE_PLAYING) return mPosition;
        // The position comes from uptime elapsed since play(), not from decoding: started at 5000
        // ms and read 3000 ms later gives 8000, capped at the duration when it is known.
        long position = mPosition + SystemClock.uptimeMillis() - mPlayingSince;
        return mDuration > 0 ? Math.min(position, mDuration) : position;
    }

    /**
     * The view is only kept in this stub, unlike the kit, which renders video into it.
     */
    public int setView(View view) {
        mView = view;
        return 0;
    }

    public int setRenderMode(int renderMode) {
        mRenderMode = renderMode;
        return 0;
    }

    /**
     * The range check is kept, but the volume is only stored; no audio plays here.
     */
    public int adjustPlayoutVolume(int volume) {
        if (volume < 0 || volume > 400) return -1;
        mVolume = volume;
        return 0;
    }

    private void setState(MediaPlayerState state, MediaPlayerError error) {
        mState = state;
        mMain.post(() -> {
            for (MediaPlayerObserver o : mObservers) o.onPlayerStateChanged(state, error);
        });
    }
}
