// Stand-in for io.agora.rtm.RtmCallManager of the Agora RTM SDK 1.x (not served, and a cloud service): call
// invitations between clients of the in-process hub in RtmClient. An unanswered invitation expires after 30 s.
package io.agora.rtm;

import java.util.function.Consumer;

public class RtmCallManager {
    private static final long EXPIRY_MS = 30_000;
    private final RtmClient mClient;
    private RtmCallEventListener mListener;

    RtmCallManager(RtmClient client) {
        mClient = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        mListener = listener;
    }

    private void emit(Consumer<RtmCallEventListener> call) {
        mClient.post(() -> {
            if (mListener != null) call.accept(mListener);
        });
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> cb) {
        synchronized (RtmClient.LOCK) {
            if (invitation == null) {
                mClient.fail(cb, 1, "INVITATION_API_CALL_ERR_INVALID_ARGUMENT");
                return;
            }
            if (invitation.caller != null) {
                mClient.fail(cb, 3, "INVITATION_API_CALL_ERR_ALREADY_SENT");
                return;
            }
            if (mClient.mUserId == null) {
                emit(l -> l.onLocalInvitationFailure(invitation, 4));
                return;
            }
            invitation.caller = this;
            mClient.ok(cb, null);
            RtmClient callee = RtmClient.sOnline.get(invitation.getCalleeId());
            if (callee == null) {
                emit(l -> l.onLocalInvitationFailure(invitation, 1));
                return;
            }
            RemoteInvitation remote = new RemoteInvitation(mClient.mUserId, invitation);
            RtmCallManager calleeManager = callee.getRtmCallManager();
            calleeManager.emit(l -> l.onRemoteInvitationReceived(remote));
            emit(l -> l.onLocalInvitationReceivedByPeer(invitation));
            mClient.postDelayed(() -> {
                synchronized (RtmClient.LOCK) {
                    if (!remote.pending) return;
                    remote.pending = false;
                    calleeManager.emit(l -> l.onRemoteInvitationFailure(remote, 3));
                    emit(l -> l.onLocalInvitationFailure(invitation, 3));
                }
            }, EXPIRY_MS);
        }
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> cb) {
        answer(invitation, cb, true);
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> cb) {
        answer(invitation, cb, false);
    }

    private void answer(RemoteInvitation invitation, ResultCallback<Void> cb, boolean accept) {
        synchronized (RtmClient.LOCK) {
            if (invitation == null || !invitation.pending) {
                mClient.fail(cb, invitation == null ? 1 : 2, "INVITATION_API_CALL_ERR_NOT_STARTED");
                return;
            }
            invitation.pending = false;
            mClient.ok(cb, null);
            LocalInvitation local = invitation.local;
            if (accept) {
                emit(l -> l.onRemoteInvitationAccepted(invitation));
                // The caller always gets an empty response here; in the SDK it is the text the
                // callee set on the remote invitation before answering.
                local.caller.emit(l -> l.onLocalInvitationAccepted(local, ""));
            } else {
                emit(l -> l.onRemoteInvitationRefused(invitation));
                local.caller.emit(l -> l.onLocalInvitationRefused(local, ""));
            }
        }
    }
}
