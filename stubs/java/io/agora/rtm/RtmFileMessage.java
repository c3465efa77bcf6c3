// Stand-in for io.agora.rtm.RtmFileMessage of the Agora RTM SDK 1.x (not served, and a cloud
// service): a file message (the app only receives the type; none is ever sent here).
package io.agora.rtm;

public abstract class RtmFileMessage extends RtmMessage {
}
