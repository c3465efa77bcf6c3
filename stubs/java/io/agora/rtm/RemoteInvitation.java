// Stand-in for io.agora.rtm.RemoteInvitation of the Agora RTM SDK 1.x (not served, and a cloud
// service): a call invitation as the callee sees it.
package io.agora.rtm;

public class RemoteInvitation {
    private final String callerId;
    private final String content;
    final LocalInvitation local;
    boolean pending = true;

    RemoteInvitation(String callerId, LocalInvitation local) {
        this.callerId = callerId;
        this.content = local.getContent();
        this.local = local;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getContent() {
        return content;
    }
}
