/*
 * Base holder for one user's resolution, frame rate and send and receive quality strings; the
 * fields are protected so subclasses read them directly when building their display text.
 */
package com.obmetec.util.agora.stats;

/**
 * 一个用户的视频统计数据，toString 为显示在画面上的文字
 */
public abstract class StatsData {
    /**
     * Int fields read 0 until their setters run.
     */
    protected int width;
    protected int height;
    protected int framerate;
    protected String sendQuality;
    protected String recvQuality;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public void setSendQuality(String sendQuality) {
        this.sendQuality = sendQuality;
    }

    public void setRecvQuality(String recvQuality) {
        this.recvQuality = recvQuality;
    }
}
