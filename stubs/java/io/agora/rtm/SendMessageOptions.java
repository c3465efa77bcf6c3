// Stand-in for io.agora.rtm.SendMessageOptions of the Agora RTM SDK 1.x (not served, and a cloud
// service): options of a peer message (offline messages are kept until the peer logs in).
package io.agora.rtm;

public class SendMessageOptions {
    public boolean enableOfflineMessaging;
}
