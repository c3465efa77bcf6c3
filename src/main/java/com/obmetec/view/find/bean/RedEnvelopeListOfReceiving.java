/*
 * Describes one received share: uid, price text, nickname, avatar and an is_self flag.
 */
package com.obmetec.view.find.bean;

public class RedEnvelopeListOfReceiving {
    private String uid;
    private String price;
    private String nickname;
    private String avatar;
    /**
     * is_self is an int rather than a boolean and reads 0 until setIs_self is called; any other
     * value is stored as given.
     */
    private int is_self;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }
}
