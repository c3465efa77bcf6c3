/*
 * Holds four strings with setters that store values unchanged; user_id, avatar and nickname have
 * getters, while connection_type can only be set through this class.
 */
package com.obmetec.view.personal.bean;

public class LiveLianMai {
    private String user_id;
    private String avatar;
    private String nickname;
    /**
     * Any string is accepted for connection_type, null included, since the setter performs no
     * check.
     */
    private String connection_type;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setConnection_type(String connection_type) {
        this.connection_type = connection_type;
    }
}
