// Stand-in for io.agora.RtcChannelPublishHelper (Agora media player kit's bridge into an RtcEngine: not served,
// native). It keeps which player is attached to which engine and what is published; no media flows here.
package io.agora;

import io.agora.mediaplayer.AgoraMediaPlayerKit;
import io.agora.rtc.RtcEngine;

public class RtcChannelPublishHelper {
    private static RtcChannelPublishHelper sInstance;
    private AgoraMediaPlayerKit mPlayer;
    private RtcEngine mEngine;
    private boolean mVideoPublished;
    private boolean mAudioPublished;
    private int mLocalVolume = 100;
    private int mRemoteVolume = 100;

    public static synchronized RtcChannelPublishHelper getInstance() {
        if (sInstance == null) sInstance = new RtcChannelPublishHelper();
        return sInstance;
    }

    public void attachPlayerToRtc(AgoraMediaPlayerKit player, RtcEngine engine) {
        mPlayer = player;
        mEngine = engine;
    }

    public void detachPlayerFromRtc() {
        unpublishVideo();
        unpublishAudio();
        mPlayer = null;
        mEngine = null;
    }

    /**
     * Only a flag is set in this stub; the real helper sends the player's frames into the engine's
     * channel, and no media moves here.
     */
    public void publishVideo() {
        mVideoPublished = mPlayer != null && mEngine != null;
    }

    public void unpublishVideo() {
        mVideoPublished = false;
    }

    public void publishAudio() {
        mAudioPublished = mPlayer != null && mEngine != null;
    }

    public void unpublishAudio() {
        mAudioPublished = false;
    }

    /**
     * The volumes are only stored here and change no audio.
     */
    public void adjustPublishSignalVolume(int localVolume, int remoteVolume) {
        mLocalVolume = localVolume;
        mRemoteVolume = remoteVolume;
    }

    public void release() {
        detachPlayerFromRtc();
        synchronized (RtcChannelPublishHelper.class) {
            if (sInstance == this) sInstance = null;
        }
    }
}
