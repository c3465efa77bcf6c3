// Stand-in for io.agora.rtm.LocalInvitation of the Agora RTM SDK 1.x (not served, and a cloud
// service): a call invitation as the caller sees it.
package io.agora.rtm;

public class LocalInvitation {
    private final String calleeId;
    private String content;
    RtmCallManager caller;

    LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
