package com.obmetec.util.agora.stats;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * EVideoView 播放器的回调：播放完成、画面尺寸变化、出错、信息
 */
public interface VideoPlayerListener extends IMediaPlayer.OnCompletionListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {
}
