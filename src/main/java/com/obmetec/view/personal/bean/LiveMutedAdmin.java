/*
 * Holds nickname, avatar, mobile and id as strings, each with a getter and setter that pass the
 * value through untouched, so null and empty values survive as given.
 */
package com.obmetec.view.personal.bean;

public class LiveMutedAdmin {
    private String nickname;
    private String avatar;
    /**
     * mobile is plain text; no format or length check happens here.
     */
    private String mobile;
    private String id;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
