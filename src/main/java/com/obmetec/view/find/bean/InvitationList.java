/*
 * Describes one invitation entry: a user object plus several price and name values held as
 * Strings, with no computation between them.
 */
package com.obmetec.view.find.bean;

public class InvitationList {
    private String invite_uid;
    private String total;
    /**
     * Holds a UserInfoEntity reference that getUser returns as is; it is null until setUser is
     * called, so callers reading nested user data should check for that.
     */
    private UserInfoEntity user;
    private String recipient_price;
    private String true_price;
    private String goods_name;

    public void setInvite_uid(String invite_uid) {
        this.invite_uid = invite_uid;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public UserInfoEntity getUser() {
        return user;
    }

    public void setUser(UserInfoEntity user) {
        this.user = user;
    }

    public String getRecipient_price() {
        return recipient_price;
    }

    public void setRecipient_price(String recipient_price) {
        this.recipient_price = recipient_price;
    }

    public String getTrue_price() {
        return true_price;
    }

    public void setTrue_price(String true_price) {
        this.true_price = true_price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}
