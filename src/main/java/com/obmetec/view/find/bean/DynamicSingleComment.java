/*
 * Holds one comment with a sender side (uid, user_id, user_nickname, user_avatar), a target side
 * (to_uid, to_user_id, to_user_nickname, to_user_avatar, to_comment_id), and content, id and
 * is_son. The getters cover content, id, uid, the two nicknames, user_avatar and is_son.
 */
package com.obmetec.view.find.bean;

public class DynamicSingleComment {
    private String content;
    private String to_comment_id;
    private String id;
    private String uid;
    private String to_uid;
    private String user_id;
    private String user_nickname;
    private String user_avatar;
    private String to_user_id;
    private String to_user_nickname;
    private String to_user_avatar;
    /**
     * is_son is a String rather than a boolean, so callers test it by text and must treat null as
     * unset.
     */
    private String is_son;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Setters store each value as given. uid and user_id are separate fields, and setting one
     * never updates the other.
     */
    public void setTo_comment_id(String to_comment_id) {
        this.to_comment_id = to_comment_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getTo_user_nickname() {
        return to_user_nickname;
    }

    public void setTo_user_nickname(String to_user_nickname) {
        this.to_user_nickname = to_user_nickname;
    }

    public void setTo_user_avatar(String to_user_avatar) {
        this.to_user_avatar = to_user_avatar;
    }

    public String getIs_son() {
        return is_son;
    }

    public void setIs_son(String is_son) {
        this.is_son = is_son;
    }
}
