// Stand-in for io.agora.rtm.RtmImageMessage of the Agora RTM SDK 1.x (not served, and a cloud
// service): an image message (the app only receives the type; none is ever sent here).
package io.agora.rtm;

public abstract class RtmImageMessage extends RtmFileMessage {
}
