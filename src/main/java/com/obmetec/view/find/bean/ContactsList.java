/*
 * Holds one contact entry: uid, tag_out, sex, nick_name, avatar and job, each a String with a
 * plain getter and setter.
 */
package com.obmetec.view.find.bean;

public class ContactsList {
    /**
     * Every field is null until its setter runs. Even uid and sex are text, so callers comparing
     * them must use equals, not ==.
     */
    private String uid;
    private String tag_out;
    private String sex;
    private String nick_name;
    private String avatar;
    private String job;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTag_out() {
        return tag_out;
    }

    public void setTag_out(String tag_out) {
        this.tag_out = tag_out;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
