/*
 * Mutable bean with no logic: the title starts as null and the int fields start at 0 until their
 * setters run, and each getter returns whatever value was last set.
 */
package com.obmetec.util.agora.model;

/**
 * 直播菜单项：标题、图标、功能类型与开关状态
 */
public class LiveMenu {
    private String title;
    private int image;
    private int type;
    private int state;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
