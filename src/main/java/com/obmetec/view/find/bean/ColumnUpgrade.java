/*
 * Holds a description and a price, both as text; the price must be parsed before any arithmetic.
 */
package com.obmetec.view.find.bean;

public class ColumnUpgrade {
    private String desc;
    private String price;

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
}
