/*
 * Holds one record made of a person's contact details, a status and type, a receive time and
 * share-related titles and thumbnail. All of these are Strings behind plain getters and setters.
 */
package com.obmetec.view.personal.bean;

public class UsageDetail {
    private String id;
    private String name;
    private String mobile;
    private String head;
    /**
     * status and type are free text with no checked set of values, so a caller branching on them
     * must handle null and unknown values.
     */
    private String status;
    /**
     * receive_at is kept exactly as set. Nothing parses it into a date, so any ordering or date
     * arithmetic needs parsing first.
     */
    private String receive_at;
    private String type;
    private String main_title;
    private String subtitle_title;
    private String share_thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReceive_at() {
        return receive_at;
    }

    public void setReceive_at(String receive_at) {
        this.receive_at = receive_at;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public String getSubtitle_title() {
        return subtitle_title;
    }

    public void setSubtitle_title(String subtitle_title) {
        this.subtitle_title = subtitle_title;
    }

    public String getShare_thumb() {
        return share_thumb;
    }

    public void setShare_thumb(String share_thumb) {
        this.share_thumb = share_thumb;
    }
}
