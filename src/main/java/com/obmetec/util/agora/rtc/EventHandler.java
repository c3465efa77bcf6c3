/*
 * Callback contract a live page implements to receive engine events. AgoraEventHandler calls each
 * method with the engine's own arguments unchanged, so the method names and parameters mirror the
 * engine's callbacks. An implementer must supply all thirteen methods, even those it ignores,
 * because the interface has no default bodies.
 */
package com.obmetec.util.agora.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * RTC 引擎回调，由 AgoraEventHandler 分发给直播页面
 */
public interface EventHandler {
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    void onLastmileQuality(int quality);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);
}
