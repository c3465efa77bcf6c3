/*
 * Holds a nickname, a money amount and an avatar for one entry, all as Strings with getters and
 * setters.
 */
package com.obmetec.view.personal.bean;

public class RedEnvelopesBarrage {
    private String nickname;
    /**
     * money is text, so sums or comparisons need parsing first.
     */
    private String money;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
