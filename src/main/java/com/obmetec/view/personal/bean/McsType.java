/*
 * Describes one support channel: a type and title, a robot name, phone, wechat_number and QR code
 * strings, plus an embedded McsQuestionsDetails.
 */
package com.obmetec.view.personal.bean;

public class McsType {
    /**
     * A String, so comparisons use equals rather than ==.
     */
    private String type;
    private String title;
    private String robot_name;
    private String tel;
    private String wechat_number;
    private String wechat_qrcode;
    /**
     * The only object-typed field; it stays null until setMcsQuestionsDetails is called, so check
     * for null before reading its lists.
     */
    private McsQuestionsDetails mcsQuestionsDetails;

    public String getWechat_qrcode() {
        return wechat_qrcode;
    }

    public void setWechat_qrcode(String wechat_qrcode) {
        this.wechat_qrcode = wechat_qrcode;
    }

    public String getWechat_number() {
        return wechat_number;
    }

    public void setWechat_number(String wechat_number) {
        this.wechat_number = wechat_number;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRobot_name() {
        return robot_name;
    }

    public void setRobot_name(String robot_name) {
        this.robot_name = robot_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public McsQuestionsDetails getMcsQuestionsDetails() {
        return mcsQuestionsDetails;
    }

    public void setMcsQuestionsDetails(McsQuestionsDetails mcsQuestionsDetails) {
        this.mcsQuestionsDetails = mcsQuestionsDetails;
    }
}
