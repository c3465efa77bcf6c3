/*
 * Holds one subscribable entry as plain strings: a uid, avatar, thumb, nickname, price and sign.
 * Its getter and setter pairs store and return each value unchanged.
 */
package com.obmetec.view.subscribe.bean;

public class Subscribes {
    private String uid;
    private String avatar;
    private String thumb;
    private String nickname;
    /**
     * Price is text, so formatting or arithmetic is left to the code that reads it.
     */
    private String price;
    private String sign;
    private String video_num;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setVideo_num(String video_num) {
        this.video_num = video_num;
    }
}
