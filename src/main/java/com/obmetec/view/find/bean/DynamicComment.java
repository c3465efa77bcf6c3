/*
 * Holds one comment row: its id, content, author id, nickname and avatar, a son count, a last
 * user, and a set of current fields (content, name, a flag) describing a related comment. All
 * values are Strings, including the count and the flag-like comment_is_current_comment and
 * comment_is_del, so readers must compare or parse them as text. Fields start null and change only
 * through the setters.
 */
package com.obmetec.view.find.bean;

public class DynamicComment {
    /**
     * comment_son_count is text. Converting it with Integer.parseInt throws NumberFormatException
     * on null or non-digit input, so guard before parsing.
     */
    private String comment_son_count;
    private String comment_is_current_comment;
    private String comment_current_content;
    private String comment_nickname;
    private String comment_avatar;
    private String comment_user_id;
    private String comment_id;
    private String comment_content;
    private String comment_is_del;
    private String comment_last_user;
    private String comment_current_name;

    public String getComment_son_count() {
        return comment_son_count;
    }

    public void setComment_son_count(String comment_son_count) {
        this.comment_son_count = comment_son_count;
    }

    /**
     * comment_is_current_comment comes back as text, so a check against a flag value must use
     * equals and treat null as unset.
     */
    public String getComment_is_current_comment() {
        return comment_is_current_comment;
    }

    public void setComment_is_current_comment(String comment_is_current_comment) {
        this.comment_is_current_comment = comment_is_current_comment;
    }

    /**
     * comment_current_content and comment_current_name are independent fields, and setting one
     * never fills the other.
     */
    public String getComment_current_content() {
        return comment_current_content;
    }

    public void setComment_current_content(String comment_current_content) {
        this.comment_current_content = comment_current_content;
    }

    public String getComment_nickname() {
        return comment_nickname;
    }

    public void setComment_nickname(String comment_nickname) {
        this.comment_nickname = comment_nickname;
    }

    public String getComment_avatar() {
        return comment_avatar;
    }

    public void setComment_avatar(String comment_avatar) {
        this.comment_avatar = comment_avatar;
    }

    public String getComment_user_id() {
        return comment_user_id;
    }

    public void setComment_user_id(String comment_user_id) {
        this.comment_user_id = comment_user_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public void setComment_is_del(String comment_is_del) {
        this.comment_is_del = comment_is_del;
    }

    public String getComment_last_user() {
        return comment_last_user;
    }

    public void setComment_last_user(String comment_last_user) {
        this.comment_last_user = comment_last_user;
    }

    public String getComment_current_name() {
        return comment_current_name;
    }

    public void setComment_current_name(String comment_current_name) {
        this.comment_current_name = comment_current_name;
    }
}
