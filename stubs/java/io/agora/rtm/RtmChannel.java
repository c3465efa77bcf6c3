// Stand-in for io.agora.rtm.RtmChannel of the Agora RTM SDK 1.x (not served, and a cloud service): a channel of the
// in-process hub in RtmClient. Members get each other's messages (not their own), joins, leaves and member counts.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class RtmChannel {
    final RtmClient mClient;
    private final String mId;
    private final RtmChannelListener mListener;
    private boolean mJoined;
    private boolean mReleased;

    RtmChannel(RtmClient client, String id, RtmChannelListener listener) {
        mClient = client;
        mId = id;
        mListener = listener;
    }

    void emit(Consumer<RtmChannelListener> call) {
        if (mListener != null) mClient.post(() -> call.accept(mListener));
    }

    public void join(ResultCallback<Void> cb) {
        synchronized (RtmClient.LOCK) {
            if (mReleased) {
                mClient.fail(cb, 101, "JOIN_CHANNEL_ERR_NOT_INITIALIZED");
            } else if (mClient.mUserId == null) {
                mClient.fail(cb, 102, "JOIN_CHANNEL_ERR_USER_NOT_LOGGED_IN");
            } else if (mJoined) {
                mClient.fail(cb, 6, "JOIN_CHANNEL_ERR_ALREADY_JOINED");
            } else {
                List<RtmChannel> members = RtmClient.sChannels.computeIfAbsent(mId, k -> new ArrayList<>());
                members.add(this);
                mJoined = true;
                mClient.ok(cb, null);
                RtmChannelMember me = new RtmChannelMember(mClient.mUserId);
                for (RtmChannel c : members) {
                    if (c != this) c.emit(l -> l.onMemberJoined(me));
                }
                countUpdated(members);
            }
        }
    }

    public void leave(ResultCallback<Void> cb) {
        synchronized (RtmClient.LOCK) {
            if (!mJoined) {
                mClient.fail(cb, 3, "LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL");
                return;
            }
            quit();
            mClient.ok(cb, null);
        }
    }

    public void release() {
        synchronized (RtmClient.LOCK) {
            if (mReleased) return;
            if (mJoined) quit();
            mReleased = true;
            mClient.mChannelIds.remove(mId);
        }
    }

    /** Leaves without a callback to this member; the others see it go. */
    void quit() {
        List<RtmChannel> members = RtmClient.sChannels.get(mId);
        mJoined = false;
        if (members == null || !members.remove(this)) return;
        RtmChannelMember me = new RtmChannelMember(mClient.mUserId);
        for (RtmChannel c : members) c.emit(l -> l.onMemberLeft(me));
        countUpdated(members);
        if (members.isEmpty()) RtmClient.sChannels.remove(mId);
    }

    private static void countUpdated(List<RtmChannel> members) {
        int count = members.size();
        for (RtmChannel c : members) c.emit(l -> l.onMemberCountUpdated(count));
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> cb) {
        synchronized (RtmClient.LOCK) {
            if (!mJoined) {
                mClient.fail(cb, 101, "CHANNEL_MESSAGE_ERR_NOT_INITIALIZED");
                return;
            }
            if (message == null) {
                mClient.fail(cb, 4, "CHANNEL_MESSAGE_ERR_INVALID_MESSAGE");
                return;
            }
            RtmChannelMember from = new RtmChannelMember(mClient.mUserId);
            for (RtmChannel c : RtmClient.sChannels.get(mId)) {
                if (c == this) continue;
                RtmMessage copy = message.copy();
                c.emit(l -> l.onMessageReceived(copy, from));
            }
            mClient.ok(cb, null);
        }
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> cb) {
        synchronized (RtmClient.LOCK) {
            if (!mJoined) {
                mClient.fail(cb, 1, "GET_MEMBERS_ERR_FAILURE");
                return;
            }
            List<RtmChannelMember> list = new ArrayList<>();
            for (RtmChannel c : RtmClient.sChannels.get(mId)) {
                list.add(new RtmChannelMember(c.mClient.mUserId));
            }
            mClient.ok(cb, list);
        }
    }
}
