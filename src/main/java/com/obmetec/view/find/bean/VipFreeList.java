/*
 * Mutable holder for one list entry. It stores an activity id, item and teacher ids, display text
 * and images, several price values, start and end times, validity settings and image dimensions.
 * Every value goes through a matching setter and getter, with no checks, conversion or derived
 * fields, so a caller reads back exactly what was stored. Unlike VideoPays it does not implement
 * Serializable, so it cannot be put into an Intent as a Serializable extra.
 */
package com.obmetec.view.find.bean;

public class VipFreeList {
    /**
     * activity_id and id are separate keys, and nothing here links them. A caller must pick the
     * one its consumer expects.
     */
    private String activity_id;
    private String nickname;
    private String type;
    private String id;
    /**
     * foreign_id is stored independently of id, and this class never derives one from the other.
     */
    private String foreign_id;
    private String teacher_id;
    private String teacher_name;
    private String desc;
    private String cover;
    /**
     * price, discount_price, min_price, min_vip_price, spread_price, price_limit, full_price and
     * normal_price are all text. Any arithmetic or comparison needs parsing first, and an unset
     * price reads back as null rather than zero.
     */
    private String price;
    private String discount_price;
    private String title;
    private String min_price;
    private String min_vip_price;
    private String spread_price;
    private String thumb;
    /**
     * start_time and end_time are raw strings that are never parsed here, so their format is
     * whatever the setter was given.
     */
    private String start_time;
    private String end_time;
    private String price_limit;
    private String full_price;
    private String product_type;
    private String status;
    /**
     * is_expire is a string, not a boolean, so a check against it must compare text and allow for
     * null.
     */
    private String is_expire;
    /**
     * valid_period and valid_period_type are two separate strings that this class never combines
     * or checks against each other.
     */
    private String valid_period;
    private String valid_period_type;
    /**
     * height and width are the only primitive fields, so when unset they read as 0 rather than
     * null. A caller dividing one by the other must guard against zero.
     */
    private int height;
    private int width;
    private String normal_price;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getForeign_id() {
        return foreign_id;
    }

    public void setForeign_id(String foreign_id) {
        this.foreign_id = foreign_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getMin_vip_price() {
        return min_vip_price;
    }

    public void setMin_vip_price(String min_vip_price) {
        this.min_vip_price = min_vip_price;
    }

    public String getSpread_price() {
        return spread_price;
    }

    public void setSpread_price(String spread_price) {
        this.spread_price = spread_price;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPrice_limit() {
        return price_limit;
    }

    public void setPrice_limit(String price_limit) {
        this.price_limit = price_limit;
    }

    public String getFull_price() {
        return full_price;
    }

    public void setFull_price(String full_price) {
        this.full_price = full_price;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_expire() {
        return is_expire;
    }

    public void setIs_expire(String is_expire) {
        this.is_expire = is_expire;
    }

    public String getValid_period() {
        return valid_period;
    }

    public void setValid_period(String valid_period) {
        this.valid_period = valid_period;
    }

    public String getValid_period_type() {
        return valid_period_type;
    }

    public void setValid_period_type(String valid_period_type) {
        this.valid_period_type = valid_period_type;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getNormal_price() {
        return normal_price;
    }

    public void setNormal_price(String normal_price) {
        this.normal_price = normal_price;
    }
}
