/*
 * One advisor entry: id, avatar, description, real name and two status values. serviced is text
 * ("1" or "2"), while work_status is an int with a separate descriptive string.
 */
package com.obmetec.view.personal.bean;

public class GoldAdvisorList {

    /**
     * Kept as a String even though it is an id, so comparisons use equals.
     */
    private String admin_id;
    //头像
    private String avatar;
    //简介
    private String desc;
    //是否服务中 1 是 2 否
    private String serviced;
    //状态 1 可接入会话 2 暂时不可接入会话
    private int work_status;
    //状态描述 1 可接入会话 2 暂时不可接入会话
    private String work_status_desc;
    //真实姓名
    private String true_name;

    /**
     * Compare with the int 1 or 2; an unset value reads as 0, which matches neither, and the
     * display text lives in work_status_desc.
     */
    public int getWork_status() {
        return work_status;
    }

    public void setWork_status(int work_status) {
        this.work_status = work_status;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getServiced() {
        return serviced;
    }

    public void setServiced(String serviced) {
        this.serviced = serviced;
    }

    public String getWork_status_desc() {
        return work_status_desc;
    }

    public void setWork_status_desc(String work_status_desc) {
        this.work_status_desc = work_status_desc;
    }
}
