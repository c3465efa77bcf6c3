/*
 * Chat message value in which the nickname, text and own-message flag are fixed at construction,
 * while avatar, user id and the anchor and admin markers are filled in afterwards through setters.
 */
package com.obmetec.util.agora.model;

/**
 * 直播间的一条聊天消息
 */
public class MessageBean {
    private final String account;//昵称
    private final String message;//内容
    private final boolean beSelf;//是否自己发的
    /**
     * This class has a setter for avatar but no getter.
     */
    private String avatar;
    private String user_id;
    /**
     * is_anchor and is_admin are plain ints that read 0 until they are set, so a message whose
     * markers were never filled in shows as coming from neither an anchor nor an admin.
     */
    private int is_anchor;
    private int is_admin;

    public MessageBean(String account, String message, boolean beSelf) {
        this.account = account;
        this.message = message;
        this.beSelf = beSelf;
    }

    public String getAccount() {
        return account;
    }

    public String getMessage() {
        return message;
    }

    public boolean isBeSelf() {
        return beSelf;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }
}
