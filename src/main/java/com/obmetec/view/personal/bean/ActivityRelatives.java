/*
 * Holds one relative record as plain mutable text fields behind getters and setters: name, mobile
 * number, status, relation description, selection flag, a count and an id. Nothing is validated or
 * derived. Every field starts null and keeps whatever string the last setter call passed,
 * including null or empty.
 */
package com.obmetec.view.personal.bean;

public class ActivityRelatives {
    private String id;
    private String relativeName;
    private String relativeMobile;
    private String status;
    private String relation_desc;
    /**
     * is_select is text, not a boolean, so any check against it is a string comparison that must
     * also cope with null.
     */
    private String is_select;
    private String num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRelativeName() {
        return relativeName;
    }

    public void setRelativeName(String relativeName) {
        this.relativeName = relativeName;
    }

    public String getRelativeMobile() {
        return relativeMobile;
    }

    public void setRelativeMobile(String relativeMobile) {
        this.relativeMobile = relativeMobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRelation_desc() {
        return relation_desc;
    }

    public void setRelation_desc(String relation_desc) {
        this.relation_desc = relation_desc;
    }

    public String getIs_select() {
        return is_select;
    }

    public void setIs_select(String is_select) {
        this.is_select = is_select;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
