/*
 * Describes one sharer with an id, nickname, avatar and two amount strings, share_price and
 * get_price.
 */
package com.obmetec.view.find.bean;

public class PromotionalShareInfo {
    private String id;
    private String nickname;
    /**
     * The two amounts are separate text fields; get_price is never computed from share_price, and
     * both are null until set.
     */
    private String share_price;
    private String get_price;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getShare_price() {
        return share_price;
    }

    public void setShare_price(String share_price) {
        this.share_price = share_price;
    }

    public String getGet_price() {
        return get_price;
    }

    public void setGet_price(String get_price) {
        this.get_price = get_price;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
