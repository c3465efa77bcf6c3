/*
 * Buffers RTM messages per peer id, in arrival order, until they are fetched and removed; all
 * methods are package-private.
 */
package com.obmetec.util.agora.utils;

import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 没有监听者时收到的点对点消息，按发送者 peerId 暂存
 */
public class RtmMessagePool {
    private final Map<String, List<RtmMessage>> mOfflineMessageMap = new HashMap<>();

    void insertOfflineMessage(RtmMessage rtmMessage, String peerId) {
        List<RtmMessage> list = mOfflineMessageMap.get(peerId);
        // The first message from a peer creates that peer's list.
        if (list == null) {
            list = new ArrayList<>();
            mOfflineMessageMap.put(peerId, list);
        }
        list.add(rtmMessage);
    }

    List<RtmMessage> getAllOfflineMessages(String peerId) {
        List<RtmMessage> list = mOfflineMessageMap.get(peerId);
        // Returns the stored list itself, so later inserts show up in it; an unknown peer gets a
        // new empty list that is not stored.
        return list == null ? new ArrayList<>() : list;
    }

    void removeAllOfflineMessages(String peerId) {
        mOfflineMessageMap.remove(peerId);
    }
}
