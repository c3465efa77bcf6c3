/*
 * Holds one member row: an avatar, a nickname and an is_task value, all Strings that are set and
 * read directly.
 */
package com.obmetec.view.find.bean;

public class DepositPoolList {
    private String member_avatar;
    private String member_nickname;
    /**
     * is_task is text rather than a boolean, so callers compare it as a string and must handle
     * null when it was never set.
     */
    private String is_task;

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public String getIs_task() {
        return is_task;
    }

    public void setIs_task(String is_task) {
        this.is_task = is_task;
    }
}
