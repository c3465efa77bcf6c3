// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java is not served; the real player is
// native): the player interface and the listener callbacks the app implements.
package tv.danmaku.ijk.media.player;

/**
 * Only two getters here; the real interface also declares playback control and the listener
 * setters.
 */
public interface IMediaPlayer {
    long getCurrentPosition();

    long getDuration();

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
