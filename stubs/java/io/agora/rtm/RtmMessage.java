// Stand-in for io.agora.rtm.RtmMessage of the Agora RTM SDK 1.x (not served, and a cloud
// service): a text message that also carries raw bytes.
package io.agora.rtm;

public class RtmMessage {
    private String text;
    private byte[] rawMessage;

    RtmMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public byte[] getRawMessage() {
        return rawMessage;
    }

    public void setRawMessage(byte[] rawMessage) {
        this.rawMessage = rawMessage;
    }

    /** What a receiver gets: its own object with the same text and a copy of the bytes. */
    RtmMessage copy() {
        RtmMessage m = new RtmMessage();
        m.text = text;
        m.rawMessage = rawMessage == null ? null : rawMessage.clone();
        return m;
    }
}
