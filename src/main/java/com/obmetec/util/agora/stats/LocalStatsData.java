/*
 * Collects the local user's latest engine statistics through setters and renders them as a
 * seven-line text block. The block combines these values with width, height, framerate and send
 * and receive quality inherited from StatsData.
 */
package com.obmetec.util.agora.stats;

import java.util.Locale;

/**
 * 本地用户的统计数据
 */
public class LocalStatsData extends StatsData {
    private int lastMileDelay;
    private int videoSendBitrate, videoRecvBitrate, audioSendBitrate, audioRecvBitrate;
    /**
     * Printed with one decimal place followed by a literal percent sign.
     */
    private double cpuApp, cpuTotal;
    /**
     * Printed as whole-number percentages.
     */
    private int sendLoss, recvLoss;

    public void setLastMileDelay(int lastMileDelay) {
        this.lastMileDelay = lastMileDelay;
    }

    public void setVideoSendBitrate(int bitrate) {
        videoSendBitrate = bitrate;
    }

    public void setVideoRecvBitrate(int bitrate) {
        videoRecvBitrate = bitrate;
    }

    public void setAudioSendBitrate(int bitrate) {
        audioSendBitrate = bitrate;
    }

    public void setAudioRecvBitrate(int bitrate) {
        audioRecvBitrate = bitrate;
    }

    public void setCpuApp(double cpuApp) {
        this.cpuApp = cpuApp;
    }

    public void setCpuTotal(double cpuTotal) {
        this.cpuTotal = cpuTotal;
    }

    public void setSendLoss(int sendLoss) {
        this.sendLoss = sendLoss;
    }

    public void setRecvLoss(int recvLoss) {
        this.recvLoss = recvLoss;
    }

    @Override
    public String toString() {
        // The default locale decides the decimal separator. Example: cpuApp 12.34 and cpuTotal 45
        // print as 12.3% and 45.0%. The quality values go through %s, so they appear in their text
        // form, whatever type StatsData gives them.
        return String.format(Locale.getDefault(),
                "本地 %dx%d %dfps\n延迟 %dms\n视频 发%dkbps 收%dkbps\n音频 发%dkbps 收%dkbps\nCPU 应用%.1f%% 总%.1f%%\n"
                        + "质量 发%s 收%s\n丢包 发%d%% 收%d%%",
                width, height, framerate, lastMileDelay, videoSendBitrate, videoRecvBitrate, audioSendBitrate,
                audioRecvBitrate, cpuApp, cpuTotal, sendQuality, recvQuality, sendLoss, recvLoss);
    }
}
