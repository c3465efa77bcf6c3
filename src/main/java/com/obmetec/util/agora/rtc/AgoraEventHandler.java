/*
 * Fans out RTC engine callbacks to any number of EventHandler listeners. The engine is given this
 * single object, pages add and remove their EventHandlers, and each overridden callback passes its
 * arguments unchanged to every registered handler in registration order. Only the thirteen
 * callbacks overridden here are forwarded; any other engine callback keeps the base class's
 * behaviour.
 */
package com.obmetec.util.agora.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 引擎唯一的回调对象，把每个回调转发给已注册的 EventHandler
 */
public class AgoraEventHandler extends IRtcEngineEventHandler {
    private final List<EventHandler> mHandlers = new ArrayList<>();

    public void addHandler(EventHandler handler) {
        // contains compares with equals, so adding the same handler twice keeps one entry, and
        // that handler is called once per event.
        if (!mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public void removeHandler(EventHandler handler) {
        // Removing a handler that was never added does nothing.
        mHandlers.remove(handler);
    }

    // 复制一份再遍历，回调里注册或移除也不受影响
    private List<EventHandler> handlers() {
        // Because each dispatch iterates over a snapshot, a handler removed during a dispatch
        // still receives the rest of that event, and a handler added during it is first called on
        // the next event.
        return new ArrayList<>(mHandlers);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // The loop adds no thread switch, so handlers run on whatever thread the engine calls from
        // and must post to the UI thread themselves before touching views. An exception thrown by
        // one handler skips the handlers after it for that event.
        for (EventHandler handler : handlers()) handler.onJoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        for (EventHandler handler : handlers()) handler.onLeaveChannel(stats);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (EventHandler handler : handlers()) handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (EventHandler handler : handlers()) handler.onUserJoined(uid, elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (EventHandler handler : handlers()) handler.onUserOffline(uid, reason);
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        for (EventHandler handler : handlers()) handler.onLocalVideoStats(stats);
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        for (EventHandler handler : handlers()) handler.onRtcStats(stats);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        for (EventHandler handler : handlers()) handler.onNetworkQuality(uid, txQuality, rxQuality);
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        for (EventHandler handler : handlers()) handler.onRemoteVideoStats(stats);
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        for (EventHandler handler : handlers()) handler.onRemoteAudioStats(stats);
    }

    @Override
    public void onLastmileQuality(int quality) {
        for (EventHandler handler : handlers()) handler.onLastmileQuality(quality);
    }

    @Override
    public void onLastmileProbeResult(LastmileProbeResult result) {
        for (EventHandler handler : handlers()) handler.onLastmileProbeResult(result);
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        for (EventHandler handler : handlers()) handler.onRemoteVideoStateChanged(uid, state, reason, elapsed);
    }
}
