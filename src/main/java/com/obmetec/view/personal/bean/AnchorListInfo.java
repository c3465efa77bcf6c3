/*
 * Describes one listed item: cover, title, timing and price, plus the uid, nickname, avatar and
 * city of its owner, stored as mutable fields with getters and setters. Three values are ints
 * (status, follow_num, anchor_id) and so default to 0 rather than null; everything else is a
 * string starting at null. teacher_avatar, tag and depict have getters only, so code holding an
 * instance can read them but not change them.
 */
package com.obmetec.view.personal.bean;

public class AnchorListInfo {
    private String cover;
    private String id;
    private String title;
    /**
     * real_number is kept as text while follow_num is an int, so using them together in arithmetic
     * requires parsing real_number first.
     */
    private String real_number;
    /**
     * status is an int with no named constants here, so callers compare it against raw numbers; an
     * unset status reads as 0.
     */
    private int status;
    private String start_time;
    private String uid;
    private String nickname;
    private int follow_num;
    private String sign;
    private String avatar;
    /**
     * anchor_id is an int while id and uid are strings, so matching it against either of those
     * needs a conversion.
     */
    private int anchor_id;
    private String city;
    /**
     * price and show_price are separate strings with no link in this class; setting one never
     * changes the other.
     */
    private String price;
    private String desc;
    private String teacher_avatar;
    private String tag;
    private String depict;
    private String thumb;
    private String show_price;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReal_number() {
        return real_number;
    }

    public void setReal_number(String real_number) {
        this.real_number = real_number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(int anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public String getTag() {
        return tag;
    }

    public String getDepict() {
        return depict;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }
}
