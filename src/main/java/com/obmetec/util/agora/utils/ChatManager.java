/*
 * Wraps one RTM client so that several screens can share it. init creates the client with a single
 * internal listener that passes each connection-state, text and image event on to every registered
 * RtmClientListener. A text or image message that arrives while no listener is registered is kept
 * in an RtmMessagePool under its peer id, and callers later fetch or drop those messages per peer.
 * The same object also holds the SendMessageOptions whose offline-messaging flag callers toggle.
 * init must run before the options accessors, because the options object is created only there.
 */
package com.obmetec.util.agora.utils;

import android.content.Context;
import android.util.Log;

import com.obmetec.R;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager
{
    private static final String TAG = ChatManager.class.getSimpleName();

    /**
     * Kept so that init can read the app id string resource and pass the context to
     * RtmClient.createInstance.
     */
    private Context mContext;
    private RtmClient mRtmClient;
    private SendMessageOptions mSendMsgOptions;

    /**
     * Copy-on-write, so adding or removing a listener while events are being delivered cannot
     * cause a ConcurrentModificationException, and the for-each in onConnectionStateChanged walks
     * a snapshot.
     */
    private List<RtmClientListener> mListenerList = new CopyOnWriteArrayList<>();
    private RtmMessagePool mMessagePool = new RtmMessagePool();

    public ChatManager(Context context)
    {
        mContext = context;
    }

    public void init()
    {
        String appID = mContext.getString(R.string.private_app_id);
        try
        {
            mRtmClient = RtmClient.createInstance(mContext, appID, new RtmClientListener()
            {
                @Override
                public void onConnectionStateChanged(final int state, final int reason)
                {
                    for (RtmClientListener listener : mListenerList)
                    {
                        listener.onConnectionStateChanged(state, reason);
                    }
                }

                @Override
                public void onMessageReceived(final RtmMessage message, final String peerId)
                {
                    // The copy makes the emptiness test and the delivery loop see the same set of
                    // listeners. With no listener the message goes to the pool and is not
                    // delivered; with one or more listeners it is delivered and not pooled.
                    List<RtmClientListener> listeners = new ArrayList<>(mListenerList);
                    if (listeners.isEmpty())
                    {
                        mMessagePool.insertOfflineMessage(message, peerId);
                    }
                    else
                    {
                        for (RtmClientListener listener : listeners)
                        {
                            listener.onMessageReceived(message, peerId);
                        }
                    }
                }

                @Override
                public void onImageMessageReceivedFromPeer(final RtmImageMessage rtmImageMessage, final String peerId)
                {
                    // Image messages follow the same pool-or-deliver rule as text messages.
                    List<RtmClientListener> listeners = new ArrayList<>(mListenerList);
                    if (listeners.isEmpty())
                    {
                        mMessagePool.insertOfflineMessage(rtmImageMessage, peerId);
                    }
                    else
                    {
                        for (RtmClientListener listener : listeners)
                        {
                            listener.onImageMessageReceivedFromPeer(rtmImageMessage, peerId);
                        }
                    }
                }

                @Override
                public void onTokenExpired()
                {

                }

                @Override
                public void onFileMessageReceivedFromPeer(final RtmFileMessage rtmFileMessage, final String s)
                {

                }

                @Override
                public void onMediaUploadingProgress(final RtmMediaOperationProgress rtmMediaOperationProgress, final long l)
                {

                }

                @Override
                public void onMediaDownloadingProgress(final RtmMediaOperationProgress rtmMediaOperationProgress, final long l)
                {

                }

                @Override
                public void onPeersOnlineStatusChanged(final Map<String, Integer> map)
                {

                }
            });
        }
        catch (Exception e)
        {
            Log.e(TAG, Log.getStackTraceString(e));

            // A createInstance failure is logged and rethrown as an unchecked exception, so the
            // assignment of mSendMsgOptions below is skipped and that field stays null.
            throw new RuntimeException("NEED TO check rtm sdk init fatal error\n" + Log.getStackTraceString(e));
        }

        // A single options instance is created per init; enableOfflineMessage changes it in place,
        // and getSendMessageOptions returns this same object.
        mSendMsgOptions = new SendMessageOptions();
    }

    public RtmClient getRtmClient()
    {
        return mRtmClient;
    }

    /**
     * There is no duplicate check: a listener added twice gets every event twice. Callbacks
     * iterate a snapshot of this list, so a change made during delivery applies from the next event.
     */
    public void registerListener(RtmClientListener listener)
    {
        mListenerList.add(listener);
    }

    public void unregisterListener(RtmClientListener listener)
    {
        mListenerList.remove(listener);
    }

    public void enableOfflineMessage(boolean enable)
    {
        mSendMsgOptions.enableOfflineMessaging = enable;
    }

    public boolean isOfflineMessageEnabled()
    {
        return mSendMsgOptions.enableOfflineMessaging;
    }

    public SendMessageOptions getSendMessageOptions()
    {
        return mSendMsgOptions;
    }

    /**
     * Delegates to the pool that the receive callbacks fill while no listener is registered;
     * removeAllOfflineMessages passes the same peer id to the pool's remove call.
     */
    public List<RtmMessage> getAllOfflineMessages(String peerId)
    {
        return mMessagePool.getAllOfflineMessages(peerId);
    }

    public void removeAllOfflineMessages(String peerId)
    {
        mMessagePool.removeAllOfflineMessages(peerId);
    }
}
