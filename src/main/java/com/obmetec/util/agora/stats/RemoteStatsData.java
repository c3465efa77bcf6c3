/*
 * Holds a remote user's video delay and audio delay, jitter, loss and quality, set through
 * setters, and renders them together with the shared base fields as multi-line on-screen text in
 * toString.
 */
package com.obmetec.util.agora.stats;

import java.util.Locale;

/**
 * 远端用户的统计数据
 */
public class RemoteStatsData extends StatsData {
    private int videoDelay;
    private int audioNetDelay, audioNetJitter, audioLoss;
    private String audioQuality;

    public void setVideoDelay(int videoDelay) {
        this.videoDelay = videoDelay;
    }

    public void setAudioNetDelay(int audioNetDelay) {
        this.audioNetDelay = audioNetDelay;
    }

    public void setAudioNetJitter(int audioNetJitter) {
        this.audioNetJitter = audioNetJitter;
    }

    public void setAudioLoss(int audioLoss) {
        this.audioLoss = audioLoss;
    }

    public void setAudioQuality(String audioQuality) {
        this.audioQuality = audioQuality;
    }

    @Override
    public String toString() {
        // Formats with the default locale; %% prints a literal percent sign after audioLoss, and a
        // quality string never set prints as null. For example, width 640, height 360 and
        // framerate 15 give the first line 远端 640x360 15fps.
        return String.format(Locale.getDefault(),
                "远端 %dx%d %dfps\n视频延迟 %dms\n音频 延迟%dms 抖动%dms 丢包%d%%\n音质 %s\n质量 发%s 收%s",
                width, height, framerate, videoDelay, audioNetDelay, audioNetJitter, audioLoss, audioQuality,
                sendQuality, recvQuality);
    }
}
