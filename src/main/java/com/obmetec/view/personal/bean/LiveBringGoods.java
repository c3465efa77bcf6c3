/*
 * Carries one record's strings and two int fields through setters that store arguments unchanged
 * and getters that return them as stored. No method validates, derives or converts anything, so
 * any rule about format or range belongs to whatever code fills or reads the object. Several
 * fields can be written here but have no getter in this class: the channel name, the creation and
 * update stamps, the user id, the stop count and the sign.
 */
package com.obmetec.view.personal.bean;

public class LiveBringGoods {
    private String title;
    /**
     * Price, viewers and revenue are strings, so ordering them with String.compareTo is lexical:
     * "100" sorts before "99" unless the caller parses first.
     */
    private String price;
    private String viewers;
    private String revenue;
    /**
     * start_time is kept exactly as given; nothing here parses it or checks it against the current
     * time.
     */
    private String start_time;
    private String status;
    private String id;
    private String user_avatar;
    private String channel_name;
    private String cover;
    private String created_at;
    private String updated_at;
    private String user_id;
    private String user_nickname;
    /**
     * Both ints read 0 until set, which a reader cannot tell apart from an explicit 0, and is_stop
     * is not limited to any set of values by this class.
     */
    private int stop_num;
    private int is_stop;
    private String sign;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getViewers() {
        return viewers;
    }

    public void setViewers(String viewers) {
        this.viewers = viewers;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setStop_num(int stop_num) {
        this.stop_num = stop_num;
    }

    public int getIs_stop() {
        return is_stop;
    }

    public void setIs_stop(int is_stop) {
        this.is_stop = is_stop;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
