/*
 * Holds one followed anchor's profile as plain mutable fields with getters and setters and no
 * logic of its own. Every identifier and text value is a String, and the follow state is the
 * single boolean.
 */
package com.obmetec.view.personal.bean;

public class MyFollowAnchor {
    private String id;
    private String fid;
    private String nickname;
    private String avatar;
    private String sign;
    private String anchor_home_id;
    /**
     * Defaults to false until setIs_follow is called. Its getter is isIs_follow because the
     * JavaBean convention gives primitive booleans an is-prefix.
     */
    private boolean is_follow;

    public void setId(String id) {
        this.id = id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAnchor_home_id() {
        return anchor_home_id;
    }

    public void setAnchor_home_id(String anchor_home_id) {
        this.anchor_home_id = anchor_home_id;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }
}
