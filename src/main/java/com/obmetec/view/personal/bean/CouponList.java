/*
 * Holds one coupon's id, title, price and cover as strings behind read-only getters; nothing in
 * this class ever assigns them.
 */
package com.obmetec.view.personal.bean;

public class CouponList {
    private String id;
    private String title;
    private String price;
    private String cover;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getCover() {
        return cover;
    }
}
