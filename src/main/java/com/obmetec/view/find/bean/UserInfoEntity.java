/*
 * Holds four String values. id can be set but has no getter here, while nickname, avatar and
 * mobile are stored and returned exactly as given, and are null until set.
 */
package com.obmetec.view.find.bean;

public class UserInfoEntity {
    private String id;
    private String nickname;
    private String avatar;
    private String mobile;

    public void setId(String id) {
        this.id = id;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
