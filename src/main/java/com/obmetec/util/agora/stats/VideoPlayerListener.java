package com.obmetec.util.agora.stats;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * EVideoView 播放器的回调
 */
public interface VideoPlayerListener {
    void onCompletion(IMediaPlayer mp);

    void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);

    boolean onError(IMediaPlayer mp, int what, int extra);

    boolean onInfo(IMediaPlayer mp, int what, int extra);
}
