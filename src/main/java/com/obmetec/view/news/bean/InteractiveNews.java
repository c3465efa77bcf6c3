/*
 * Plain data holder for one comment or question entry on a task: every value, including IDs, times
 * and the admin flag, is stored as a String and is read and written only through matching getters
 * and setters. No setter checks or converts its input, and any field never set reads back as null.
 */
package com.obmetec.view.news.bean;

public class InteractiveNews {
    /**
     * Only field without a descriptive note; like the others it is kept exactly as passed to its
     * setter.
     */
    private String information_id;
    private String task_list_id;//问答评论(评论任务)ID
    /**
     * A plain String rather than a date type, so any parsing or comparison of this time is up to
     * the caller.
     */
    private String created_at;//提问时间
    private String task_comment_id;//评论ID
    private String comment_type;//回复或者提问
    private String from_uid;//评论者ID
    private String member_nickname;//评论者昵称
    private String member_avatar;//评论者头像
    private String comment_content;//评论内容
    private String task_created_at;//所回复任务创建时间
    private String all_task_id;//所回复任务ID
    private String task_info;//所回复任务标题
    private String task_type;//所回复任务类型
    /**
     * Kept as a String rather than a boolean, so a check on it has to compare text; the values it
     * can hold are not defined by this class.
     */
    private String is_admin;//是否为管理员提问

    public String getInformation_id() {
        return information_id;
    }

    public void setInformation_id(String information_id) {
        this.information_id = information_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTask_comment_id() {
        return task_comment_id;
    }

    public void setTask_comment_id(String task_comment_id) {
        this.task_comment_id = task_comment_id;
    }

    public String getTask_list_id() {
        return task_list_id;
    }

    public void setTask_list_id(String task_list_id) {
        this.task_list_id = task_list_id;
    }

    public String getComment_type() {
        return comment_type;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getTask_created_at() {
        return task_created_at;
    }

    public void setTask_created_at(String task_created_at) {
        this.task_created_at = task_created_at;
    }

    public String getAll_task_id() {
        return all_task_id;
    }

    public void setAll_task_id(String all_task_id) {
        this.all_task_id = all_task_id;
    }

    public String getTask_info() {
        return task_info;
    }

    public void setTask_info(String task_info) {
        this.task_info = task_info;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }
}
