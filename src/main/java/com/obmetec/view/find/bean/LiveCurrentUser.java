/*
 * Describes one user in a live session: identity strings plus a waiting flag and two integer
 * flags, each stored and returned without checks.
 */
package com.obmetec.view.find.bean;

public class LiveCurrentUser {
    private String id;
    private String avatar;
    private String nickname;
    /**
     * A primitive boolean, so it reads false until setWaitingConnectionUser(true) is called.
     */
    private boolean waitingConnectionUser;
    /**
     * is_muted and is_admin are ints rather than booleans; both read 0 until set, and any value
     * passed to their setters is stored as given.
     */
    private int is_muted;
    private int is_admin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public boolean isWaitingConnectionUser() {
        return waitingConnectionUser;
    }

    public void setWaitingConnectionUser(boolean waitingConnectionUser) {
        this.waitingConnectionUser = waitingConnectionUser;
    }

    public int getIs_muted() {
        return is_muted;
    }

    public void setIs_muted(int is_muted) {
        this.is_muted = is_muted;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }
}
