/*
 * Holds title, create_time and share_fee as strings through plain accessors that store and return
 * values unchanged.
 */
package com.obmetec.view.personal.bean;

public class MechanismAgencyList {
    private String title;
    private String create_time;
    /**
     * share_fee is text, so totalling fees requires parsing each value first.
     */
    private String share_fee;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getShare_fee() {
        return share_fee;
    }

    public void setShare_fee(String share_fee) {
        this.share_fee = share_fee;
    }
}
