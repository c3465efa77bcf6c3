/*
 * Describes one benefit item as thirteen String fields covering goods, an item, a coupon, a class
 * and a topic. Each has a plain getter and setter, and no logic ties the fields together.
 */
package com.obmetec.view.personal.bean;

public class RelativesBenefit {
    private String id;
    /**
     * goods_type, product_type, cost_type and topic_type are free Strings. No enum or check limits
     * their values, so any branch on them must handle unexpected or null text.
     */
    private String goods_type;
    private String goods_id;
    private String goods_title;
    private String goods_sub_title;
    private String product_type;
    private String item_id;
    /**
     * is_receive is a String flag rather than a boolean. Its value must be compared as text, and
     * an unset field reads as null, not false.
     */
    private String is_receive;
    /**
     * coupon_id, class_id and topic_id are set independently, and nothing here makes sure that
     * only the one matching a type is filled. A caller must pick the id that fits the type it
     * branches on.
     */
    private String coupon_id;
    private String cost_type;
    private String class_id;
    private String topic_id;
    private String topic_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_sub_title() {
        return goods_sub_title;
    }

    public void setGoods_sub_title(String goods_sub_title) {
        this.goods_sub_title = goods_sub_title;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getIs_receive() {
        return is_receive;
    }

    public void setIs_receive(String is_receive) {
        this.is_receive = is_receive;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCost_type() {
        return cost_type;
    }

    public void setCost_type(String cost_type) {
        this.cost_type = cost_type;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_type() {
        return topic_type;
    }

    public void setTopic_type(String topic_type) {
        this.topic_type = topic_type;
    }
}
