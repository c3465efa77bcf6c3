/*
 * Holds seven String values for one record behind plain getter and setter pairs, with no
 * conversion or checks.
 */
package com.obmetec.view.find.bean;

public class ShoppingMall {
    private String cover;
    private String title;
    /**
     * is_activity is text, not a boolean, so callers must compare it as a string; nothing here
     * ties it to whether min_activity_price is set.
     */
    private String is_activity;
    private String min_price;
    private String min_activity_price;
    /**
     * tag_list is a single String, not a list, so any splitting into separate tags happens outside
     * this class.
     */
    private String tag_list;
    private String id;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(String is_activity) {
        this.is_activity = is_activity;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getMin_activity_price() {
        return min_activity_price;
    }

    public void setMin_activity_price(String min_activity_price) {
        this.min_activity_price = min_activity_price;
    }

    public String getTag_list() {
        return tag_list;
    }

    public void setTag_list(String tag_list) {
        this.tag_list = tag_list;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
