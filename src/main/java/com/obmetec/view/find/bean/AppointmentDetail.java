/*
 * Holds one appointment's details: its id and title, then three matching groups of fields for
 * online, offline and wechat. Each group has a flag, a status, a time, a price type, a price and
 * an original price. All values are strings and stay null until set.
 */
package com.obmetec.view.find.bean;

public class AppointmentDetail {
    private String id;
    private String title;
    /**
     * The online group: flag, status, time, price type, price and original price, repeated in the
     * same order for offline and wechat.
     */
    private String online;
    private String online_status;
    private String online_time;
    private String online_price_type;
    private String online_price;
    private String online_original_price;
    /**
     * The offline group starts here; city is stored between the offline flag and the offline
     * status.
     */
    private String offline;
    private String city;
    private String offline_status;
    private String offline_time;
    private String offline_price_type;
    /**
     * Prices are kept as text, so comparing a price with its original price needs parsing first;
     * "59" and "99" compare as strings otherwise.
     */
    private String offline_price;
    private String offline_original_price;
    /**
     * The wechat group has the same six fields as the online group.
     */
    private String wechat;
    private String wechat_status;
    private String wechat_time;
    private String wechat_price_type;
    private String wechat_price;
    private String wechat_original_price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getOnline_status() {
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public String getOnline_time() {
        return online_time;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public String getOnline_price_type() {
        return online_price_type;
    }

    public void setOnline_price_type(String online_price_type) {
        this.online_price_type = online_price_type;
    }

    public String getOnline_price() {
        return online_price;
    }

    public void setOnline_price(String online_price) {
        this.online_price = online_price;
    }

    public String getOnline_original_price() {
        return online_original_price;
    }

    public void setOnline_original_price(String online_original_price) {
        this.online_original_price = online_original_price;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOffline_status() {
        return offline_status;
    }

    public void setOffline_status(String offline_status) {
        this.offline_status = offline_status;
    }

    public String getOffline_time() {
        return offline_time;
    }

    public void setOffline_time(String offline_time) {
        this.offline_time = offline_time;
    }

    public String getOffline_price_type() {
        return offline_price_type;
    }

    public void setOffline_price_type(String offline_price_type) {
        this.offline_price_type = offline_price_type;
    }

    public String getOffline_price() {
        return offline_price;
    }

    public void setOffline_price(String offline_price) {
        this.offline_price = offline_price;
    }

    public String getOffline_original_price() {
        return offline_original_price;
    }

    public void setOffline_original_price(String offline_original_price) {
        this.offline_original_price = offline_original_price;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getWechat_status() {
        return wechat_status;
    }

    public void setWechat_status(String wechat_status) {
        this.wechat_status = wechat_status;
    }

    public String getWechat_time() {
        return wechat_time;
    }

    public void setWechat_time(String wechat_time) {
        this.wechat_time = wechat_time;
    }

    public String getWechat_price_type() {
        return wechat_price_type;
    }

    public void setWechat_price_type(String wechat_price_type) {
        this.wechat_price_type = wechat_price_type;
    }

    public String getWechat_price() {
        return wechat_price;
    }

    public void setWechat_price(String wechat_price) {
        this.wechat_price = wechat_price;
    }

    public String getWechat_original_price() {
        return wechat_original_price;
    }

    public void setWechat_original_price(String wechat_original_price) {
        this.wechat_original_price = wechat_original_price;
    }
}
