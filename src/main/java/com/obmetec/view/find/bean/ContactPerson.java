/*
 * Holds three sets of contact details, each with its own int status: a mechanism WeChat number,
 * mobile and qrcode; a share WeChat number and qrcode; and a WeChat group name and qrcode. The
 * class implements Serializable and holds only Strings and ints, so default Java serialization can
 * write a whole instance. Each field is reached only through its own getter and setter pair.
 * Nothing checks the values or links one set to another.
 */
package com.obmetec.view.find.bean;

import java.io.Serializable;

public class ContactPerson implements Serializable {
    private String mechanism_wechat_number;
    private String mechanism_mobile;
    private String mechanism_qrcode;
    private String share_wechat_number;
    private String share_wechat_qrcode;
    private String wechat_group_name;
    private String wechat_group_qrcode;
    /**
     * The three status fields are primitive ints, so a status that was never set reads as 0, not
     * null.
     */
    private int mechanism_status;
    private int share_status;
    private int wechat_group_status;

    public String getMechanism_wechat_number() {
        return mechanism_wechat_number;
    }

    /**
     * Setters store the value exactly as given, including null or empty strings, and no format
     * check is made on numbers or qrcode values.
     */
    public void setMechanism_wechat_number(String mechanism_wechat_number) {
        this.mechanism_wechat_number = mechanism_wechat_number;
    }

    public String getMechanism_mobile() {
        return mechanism_mobile;
    }

    public void setMechanism_mobile(String mechanism_mobile) {
        this.mechanism_mobile = mechanism_mobile;
    }

    public String getMechanism_qrcode() {
        return mechanism_qrcode;
    }

    public void setMechanism_qrcode(String mechanism_qrcode) {
        this.mechanism_qrcode = mechanism_qrcode;
    }

    public String getShare_wechat_number() {
        return share_wechat_number;
    }

    public void setShare_wechat_number(String share_wechat_number) {
        this.share_wechat_number = share_wechat_number;
    }

    public String getShare_wechat_qrcode() {
        return share_wechat_qrcode;
    }

    public void setShare_wechat_qrcode(String share_wechat_qrcode) {
        this.share_wechat_qrcode = share_wechat_qrcode;
    }

    public String getWechat_group_name() {
        return wechat_group_name;
    }

    public void setWechat_group_name(String wechat_group_name) {
        this.wechat_group_name = wechat_group_name;
    }

    public String getWechat_group_qrcode() {
        return wechat_group_qrcode;
    }

    public void setWechat_group_qrcode(String wechat_group_qrcode) {
        this.wechat_group_qrcode = wechat_group_qrcode;
    }

    public int getMechanism_status() {
        return mechanism_status;
    }

    public void setMechanism_status(int mechanism_status) {
        this.mechanism_status = mechanism_status;
    }

    public int getShare_status() {
        return share_status;
    }

    public void setShare_status(int share_status) {
        this.share_status = share_status;
    }

    public int getWechat_group_status() {
        return wechat_group_status;
    }

    public void setWechat_group_status(int wechat_group_status) {
        this.wechat_group_status = wechat_group_status;
    }
}
