/*
 * Carries three image or code strings plus the ints type and project_id, all set once through the
 * constructor and read through getters.
 */
package com.obmetec.util.event;

public class HomeBannerEvent {
    private String wechat_qrcode;
    private int type;
    private int project_id;
    private String wechat_img;
    private String other_img;

    /**
     * Arguments are positional: wechat_qrcode, type, project_id, wechat_img, other_img; the three
     * strings are easy to swap by mistake.
     */
    public HomeBannerEvent(String wechat_qrcode, int type, int project_id, String wechat_img, String other_img) {
        this.wechat_qrcode = wechat_qrcode;
        this.type = type;
        this.project_id = project_id;
        this.wechat_img = wechat_img;
        this.other_img = other_img;
    }

    public String getWechat_qrcode() {
        return wechat_qrcode;
    }

    public int getType() {
        return type;
    }

    public int getProject_id() {
        return project_id;
    }

    public String getWechat_img() {
        return wechat_img;
    }

    public String getOther_img() {
        return other_img;
    }
}
