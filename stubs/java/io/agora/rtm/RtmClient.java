// Stand-in for io.agora.rtm.RtmClient of the Agora RTM SDK 1.x: the SDK is not served and talks to Agora's cloud.
// This one is an in-process hub: clients logged in here reach each other (peer messages, online status, user and
// channel attributes, channels, call invitations). Callbacks arrive on the main looper. Error codes are the SDK's.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RtmClient {
    static final Object LOCK = new Object();
    static final Map<String, RtmClient> sOnline = new HashMap<>();
    static final Map<String, List<RtmChannel>> sChannels = new HashMap<>();
    private static final Map<String, List<RtmChannelAttribute>> sChannelAttributes = new HashMap<>();
    private static final Map<String, List<Map.Entry<String, RtmMessage>>> sOfflineMessages = new HashMap<>();

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final RtmClientListener mListener;
    private final RtmCallManager mCallManager = new RtmCallManager(this);
    final Set<String> mChannelIds = new HashSet<>();
    private final List<RtmAttribute> mAttributes = new ArrayList<>();
    String mUserId;

    private RtmClient(RtmClientListener listener) {
        mListener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        // Only the presence of the arguments is checked, and appId is never used afterwards, so
        // any non-empty string works here, whereas the SDK uses it to identify the project the
        // client connects to.
        if (context == null || TextUtils.isEmpty(appId) || listener == null) {
            throw new IllegalArgumentException("RtmClient.createInstance: context, appId and listener are required");
        }
        return new RtmClient(listener);
    }

    void post(Runnable r) {
        mMain.post(r);
    }

    void postDelayed(Runnable r, long delayMillis) {
        mMain.postDelayed(r, delayMillis);
    }

    <T> void ok(ResultCallback<T> cb, T value) {
        if (cb != null) post(() -> cb.onSuccess(value));
    }

    void fail(ResultCallback<?> cb, int code, String description) {
        if (cb != null) post(() -> cb.onFailure(new ErrorInfo(code, description)));
    }

    /** Login state: CONNECTING/LOGIN, then CONNECTED/LOGIN_SUCCESS; the same user id logging in elsewhere aborts this one. */
    public void login(String token, String userId, ResultCallback<Void> cb) {
        // The token argument is ignored here, so any value, including null, logs in, whereas the
        // SDK uses it to authenticate the user when the project requires tokens.
        synchronized (LOCK) {
            if (mUserId != null) {
                fail(cb, 8, "LOGIN_ERR_ALREADY_LOGIN");
                return;
            }
            if (TextUtils.isEmpty(userId) || userId.trim().isEmpty()) {
                fail(cb, 3, "LOGIN_ERR_INVALID_ARGUMENT");
                return;
            }
            RtmClient old = sOnline.get(userId);
            if (old != null) {
                old.signOut();
                old.state(5, 8);
            }
            mUserId = userId;
            sOnline.put(userId, this);
            state(2, 1);
            ok(cb, null);
            state(3, 2);
            List<Map.Entry<String, RtmMessage>> kept = sOfflineMessages.remove(userId);
            if (kept != null) {
                for (Map.Entry<String, RtmMessage> e : kept) {
                    post(() -> mListener.onMessageReceived(e.getValue(), e.getKey()));
                }
            }
        }
    }

    public void logout(ResultCallback<Void> cb) {
        synchronized (LOCK) {
            if (mUserId == null) {
                fail(cb, 102, "LOGOUT_ERR_USER_NOT_LOGGED_IN");
                return;
            }
            signOut();
            ok(cb, null);
            state(1, 6);
        }
    }

    private void state(int state, int reason) {
        post(() -> mListener.onConnectionStateChanged(state, reason));
    }

    /** Leaves every joined channel and goes offline, dropping the user attributes. */
    private void signOut() {
        for (List<RtmChannel> members : new ArrayList<>(sChannels.values())) {
            for (RtmChannel c : new ArrayList<>(members)) {
                if (c.mClient == this) c.quit();
            }
        }
        sOnline.remove(mUserId);
        mUserId = null;
        mAttributes.clear();
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    /** Null for an empty id or one this client already holds (a released channel frees its id). */
    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        synchronized (LOCK) {
            if (TextUtils.isEmpty(channelId) || !mChannelIds.add(channelId)) {
                return null;
            }
            return new RtmChannel(this, channelId, listener);
        }
    }

    public RtmCallManager getRtmCallManager() {
        return mCallManager;
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> cb) {
        synchronized (LOCK) {
            if (mUserId == null) {
                fail(cb, 102, "PEER_MESSAGE_ERR_USER_NOT_LOGGED_IN");
            } else if (TextUtils.isEmpty(peerId)) {
                fail(cb, 6, "PEER_MESSAGE_ERR_INVALID_USERID");
            } else if (message == null) {
                fail(cb, 7, "PEER_MESSAGE_ERR_INVALID_MESSAGE");
            } else if (sOnline.containsKey(peerId)) {
                RtmClient peer = sOnline.get(peerId);
                RtmMessage copy = message.copy();
                String from = mUserId;
                peer.post(() -> peer.mListener.onMessageReceived(copy, from));
                ok(cb, null);
            } else if (options != null && options.enableOfflineMessaging) {
                sOfflineMessages.computeIfAbsent(peerId, k -> new ArrayList<>())
                        .add(new AbstractMap.SimpleEntry<>(mUserId, message.copy()));
                fail(cb, 4, "PEER_MESSAGE_ERR_CACHED_BY_SERVER");
            } else {
                fail(cb, 3, "PEER_MESSAGE_ERR_PEER_UNREACHABLE");
            }
        }
    }

    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> cb) {
        synchronized (LOCK) {
            if (mUserId == null) {
                fail(cb, 102, "QUERY_PEERS_ONLINE_STATUS_ERR_USER_NOT_LOGGED_IN");
                return;
            }
            Map<String, Boolean> status = new HashMap<>();
            for (String id : peerIds) {
                status.put(id, sOnline.containsKey(id));
            }
            ok(cb, status);
        }
    }

    public void setLocalUserAttributes(List<RtmAttribute> attributes, ResultCallback<Void> cb) {
        synchronized (LOCK) {
            if (mUserId == null) {
                fail(cb, 102, "ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN");
                return;
            }
            mAttributes.clear();
            for (RtmAttribute a : attributes) {
                mAttributes.add(a.copy());
            }
            ok(cb, null);
        }
    }

    /** An offline user has no attributes: the list is empty. */
    public void getUserAttributes(String userId, ResultCallback<List<RtmAttribute>> cb) {
        synchronized (LOCK) {
            if (mUserId == null) {
                fail(cb, 102, "ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN");
                return;
            }
            List<RtmAttribute> list = new ArrayList<>();
            RtmClient user = sOnline.get(userId);
            if (user != null) {
                for (RtmAttribute a : user.mAttributes) list.add(a.copy());
            }
            ok(cb, list);
        }
    }

    public void addOrUpdateChannelAttributes(String channelId, List<RtmChannelAttribute> attributes,
                                             ChannelAttributeOptions options, ResultCallback<Void> cb) {
        synchronized (LOCK) {
            if (mUserId == null) {
                fail(cb, 102, "ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN");
                return;
            }
            List<RtmChannelAttribute> stored = sChannelAttributes.computeIfAbsent(channelId, k -> new ArrayList<>());
            for (RtmChannelAttribute a : attributes) {
                stored.removeIf(old -> TextUtils.equals(old.getKey(), a.getKey()));
                stored.add(a.copy());
            }
            ok(cb, null);
            if (options != null && options.enableNotificationToChannelMembers && sChannels.containsKey(channelId)) {
                for (RtmChannel c : sChannels.get(channelId)) {
                    List<RtmChannelAttribute> all = channelAttributes(channelId);
                    c.emit(l -> l.onAttributesUpdated(all));
                }
            }
        }
    }

    public void getChannelAttributes(String channelId, ResultCallback<List<RtmChannelAttribute>> cb) {
        synchronized (LOCK) {
            if (mUserId == null) {
                fail(cb, 102, "ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN");
                return;
            }
            ok(cb, channelAttributes(channelId));
        }
    }

    private static List<RtmChannelAttribute> channelAttributes(String channelId) {
        List<RtmChannelAttribute> list = new ArrayList<>();
        if (sChannelAttributes.containsKey(channelId)) {
            for (RtmChannelAttribute a : sChannelAttributes.get(channelId)) list.add(a.copy());
        }
        return list;
    }
}
