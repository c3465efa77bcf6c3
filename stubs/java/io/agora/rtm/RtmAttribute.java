// Stand-in for io.agora.rtm.RtmAttribute of the Agora RTM SDK 1.x (not served, and a cloud
// service): one key/value attribute of a user.
package io.agora.rtm;

public class RtmAttribute {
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

    RtmAttribute copy() {
        RtmAttribute a = new RtmAttribute();
        a.key = key;
        a.value = value;
        return a;
    }
}
