/*
 * Groups a purchase entry's text fields with two nested objects from the find package, a
 * UserInfoEntity and a ContactPerson. All of them are reached through plain getters and setters,
 * and there is no logic.
 */
package com.obmetec.view.personal.bean;

import com.obmetec.view.find.bean.ContactPerson;
import com.obmetec.view.find.bean.UserInfoEntity;

public class Purchase {
    private String title;
    /**
     * Held by reference: setUser and setContactPerson keep the object they are given, so edits
     * made through any other holder are seen here too. Both default to null.
     */
    private UserInfoEntity user;
    private String video_id;
    private String cover;
    private String info;
    /**
     * comment_num is a String like the ids, so a count must be parsed before any arithmetic.
     */
    private String comment_num;
    private String p_id;
    private ContactPerson contactPerson;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public UserInfoEntity getUser() {
        return user;
    }

    public void setUser(UserInfoEntity user) {
        this.user = user;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public ContactPerson getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(ContactPerson contactPerson) {
        this.contactPerson = contactPerson;
    }
}
