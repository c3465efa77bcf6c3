/*
 * Holds one search result entry as a mutable set of values. Every scalar is kept as a String, so
 * no parsing or number checks happen here. An entry can also carry a list of further entries of
 * the same type, so one object can stand for either a single hit or a group of hits. Each setter
 * writes only its own field and each getter reads it back unchanged.
 */
package com.obmetec.view.find.bean;

import java.util.List;

public class HomeSearch {
    private String fid;
    private String img;
    private String author;
    private String price;
    private String id;
    private String type;
    private String title;
    private String desc;
    private String coupon_price;
    private String name;
    private String total;
    private String data_type;
    /**
     * Nests entries of this same class, so a tree of results can be built; it stays null until
     * setData is called.
     */
    private List<HomeSearch> data;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are seen
     * through this object too.
     */
    public List<HomeSearch> getData() {
        return data;
    }

    public void setData(List<HomeSearch> data) {
        this.data = data;
    }
}
