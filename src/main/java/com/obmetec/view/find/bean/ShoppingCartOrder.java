/*
 * Holds three String values, sku_id, coupon_id and num; num has a setter but no getter, so this
 * class never exposes it.
 */
package com.obmetec.view.find.bean;

public class ShoppingCartOrder {
    private String sku_id;
    private String coupon_id;
    private String num;

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
