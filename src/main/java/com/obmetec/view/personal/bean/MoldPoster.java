/*
 * Holds ten strings for one record, from id, thumb and title through status, start time, price,
 * nickname and avatar, each with a getter and setter that pass the value through unchanged.
 * Because every field is a String, flags, times and prices arrive and leave as text, and no method
 * here parses or validates them.
 */
package com.obmetec.view.personal.bean;

public class MoldPoster {
    private String id;
    private String thumb;
    private String title;
    private String type;
    /**
     * is_article is a string, not a boolean, so a check must compare its text, and null means the
     * setter was never called.
     */
    private String is_article;
    private String status;
    private String start_time;
    /**
     * price as text sorts lexically, so "100" comes before "20".
     */
    private String price;
    private String nickname;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_article() {
        return is_article;
    }

    public void setIs_article(String is_article) {
        this.is_article = is_article;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
