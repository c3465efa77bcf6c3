/*
 * Plain data holder for one card: an int image resource and a display name, set and read through
 * accessors.
 */
package com.obmetec.util.view.coverflow.bean;

/**
 * 卡片：背景图资源 + 名称
 */
public class ChannelBean {

    private int img;
    private String name;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
