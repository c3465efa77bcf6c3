/*
 * Describes one coupon with price thresholds, a validity window, issue data and status values.
 * Every field except checked, coupon_status and user_coupon is a String. Amounts, dates and counts
 * can therefore only be compared after callers parse them. checked is the only boolean and is
 * independent of the status fields. No method here relates start and end times or checks prices
 * against thresholds.
 */
package com.obmetec.view.find.bean;

public class OwnCoupon {
    /**
     * id and coupon_id are two distinct String fields; neither setter copies into the other, so
     * callers must choose which one they read.
     */
    private String id;
    private String name;
    private String price;
    private String time_limit;
    /**
     * start_time, end_time and expired_at are independent strings; nothing enforces an order
     * between them or derives one from another.
     */
    private String start_time;
    private String end_time;
    /**
     * price_limit and full_price are separate thresholds kept as text. A check such as a spend of
     * 100 against a full_price of 99 is left to the caller after parsing both.
     */
    private String price_limit;
    private String full_price;
    private String mechanism_id;
    private String issue;
    private String type;
    private String coupon_id;
    /**
     * A primitive boolean that starts false; setChecked changes only this flag.
     */
    private boolean checked;
    private String expired_at;
    /**
     * status is a String while coupon_status is an int; each has its own getter, and this class
     * never keeps them in step.
     */
    private String status;
    private String use_time;
    private String product_type;
    private String donate_status;
    private String auth;
    private int coupon_status;
    /**
     * remain_num is text, so a count such as 3 is stored as a string and must be parsed before any
     * arithmetic.
     */
    private String remain_num;
    /**
     * valid_period and valid_period_type are stored side by side; the class does not combine them
     * into a date.
     */
    private String valid_period;
    private String valid_period_type;
    private String goods_id;
    /**
     * user_coupon is an int that reads 0 until set.
     */
    private int user_coupon;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public String getStart_time() {
        return start_time;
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

    public void setMechanism_id(String mechanism_id) {
        this.mechanism_id = mechanism_id;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getExpired_at() {
        return expired_at;
    }

    public void setExpired_at(String expired_at) {
        this.expired_at = expired_at;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getDonate_status() {
        return donate_status;
    }

    public void setDonate_status(String donate_status) {
        this.donate_status = donate_status;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public int getCoupon_status() {
        return coupon_status;
    }

    public void setCoupon_status(int coupon_status) {
        this.coupon_status = coupon_status;
    }

    public String getRemain_num() {
        return remain_num;
    }

    public void setRemain_num(String remain_num) {
        this.remain_num = remain_num;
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

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getUser_coupon() {
        return user_coupon;
    }

    public void setUser_coupon(int user_coupon) {
        this.user_coupon = user_coupon;
    }
}
