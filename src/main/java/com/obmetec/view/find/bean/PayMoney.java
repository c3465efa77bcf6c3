/*
 * Carries the figures for one payment choice: several price strings, a description and upgrade
 * text, plus an int agent_config_id and agent_level. The class computes nothing, and true_price is
 * not derived from the other prices here. Whatever values are set are returned unchanged.
 */
package com.obmetec.view.find.bean;

public class PayMoney {
    /**
     * Both int fields read 0 when unset, so 0 cannot be told apart from a missing value.
     */
    private int agent_config_id;
    /**
     * max_discount_price, coupon_price and full_price are independent strings. A full_price of 100
     * and a coupon_price of 20 do not set true_price to 80.
     */
    private String max_discount_price;
    private String true_price;
    private String full_price;
    private String coupon_price;
    private String type;
    private String desc;
    private String price;
    private String upgrade_price;
    private String upgrade_desc;
    private int agent_level;

    public int getAgent_config_id() {
        return agent_config_id;
    }

    public void setAgent_config_id(int agent_config_id) {
        this.agent_config_id = agent_config_id;
    }

    public String getMax_discount_price() {
        return max_discount_price;
    }

    public void setMax_discount_price(String max_discount_price) {
        this.max_discount_price = max_discount_price;
    }

    public String getTrue_price() {
        return true_price;
    }

    public void setTrue_price(String true_price) {
        this.true_price = true_price;
    }

    public String getFull_price() {
        return full_price;
    }

    public void setFull_price(String full_price) {
        this.full_price = full_price;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUpgrade_price() {
        return upgrade_price;
    }

    public void setUpgrade_price(String upgrade_price) {
        this.upgrade_price = upgrade_price;
    }

    public void setUpgrade_desc(String upgrade_desc) {
        this.upgrade_desc = upgrade_desc;
    }

    public int getAgent_level() {
        return agent_level;
    }

    public void setAgent_level(int agent_level) {
        this.agent_level = agent_level;
    }
}
