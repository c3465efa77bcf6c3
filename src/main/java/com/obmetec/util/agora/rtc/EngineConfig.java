/*
 * Mutable holder for three engine settings that only records them through setters; it provides no
 * getters and no validation.
 */
package com.obmetec.util.agora.rtc;

/**
 * 直播引擎的全局配置：分辨率档位、是否显示统计信息、当前频道
 */
public class EngineConfig {
    private int mVideoDimenIndex;
    private boolean mShowVideoStats;
    private String mChannelName;

    public void setVideoDimenIndex(int index) {
        mVideoDimenIndex = index;
    }

    public void setIfShowVideoStats(boolean show) {
        mShowVideoStats = show;
    }

    public void setChannelName(String channel) {
        mChannelName = channel;
    }
}
