/*
 * Holds one wallet entry as text: a title, remark, creation time, price, marker and id. Each
 * getter and setter passes its value through unchanged.
 */
package com.obmetec.view.personal.bean;

public class WalletEditionTwo {
    private String title;
    private String remark;
    private String create_time;
    /**
     * Price and creation time stay strings, so whoever reads them parses or formats them.
     */
    private String price;
    /**
     * marker is only stored and returned, and nothing here gives it a meaning.
     */
    private String marker;
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
