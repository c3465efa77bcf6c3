/*
 * Describes one winning record with four String fields: type, name, avatar and nickname, each set
 * and read independently.
 */
package com.obmetec.view.find.bean;

public class LiveLotteryWinning {
    /**
     * Unlike the int type in LiveLotteryDraw, type here is a String, so the two cannot be compared
     * without conversion.
     */
    private String type;
    private String name;
    private String avatar;
    private String nickname;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
