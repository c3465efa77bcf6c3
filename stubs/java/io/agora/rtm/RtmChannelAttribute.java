// Stand-in for io.agora.rtm.RtmChannelAttribute of the Agora RTM SDK 1.x (not served, and a cloud
// service): one key/value attribute of a channel.
package io.agora.rtm;

public class RtmChannelAttribute {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    RtmChannelAttribute copy() {
        RtmChannelAttribute a = new RtmChannelAttribute();
        a.key = key;
        a.value = value;
        return a;
    }
}
