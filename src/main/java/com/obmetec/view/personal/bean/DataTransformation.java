/*
 * Holds one record's true price, share fee, creation time, order name, member nickname and member
 * mobile, plus a uid, all as mutable strings.
 */
package com.obmetec.view.personal.bean;

public class DataTransformation {
    /**
     * true_price and share_fee are independent strings; nothing here computes one from the other.
     * Any sum or difference has to parse both and handle null.
     */
    private String true_price;
    /**
     * create_time is kept exactly as given, so its format and time zone depend entirely on whoever
     * sets it.
     */
    private String create_time;
    private String uid;
    private String share_fee;
    private String order_name;
    private String member_nickname;
    private String member_mobile;

    public String getTrue_price() {
        return true_price;
    }

    public void setTrue_price(String true_price) {
        this.true_price = true_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getShare_fee() {
        return share_fee;
    }

    public void setShare_fee(String share_fee) {
        this.share_fee = share_fee;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public void setMember_mobile(String member_mobile) {
        this.member_mobile = member_mobile;
    }
}
