/*
 * Holds one wallet detail record as text: an id, price, remark, creation time, status, detail
 * title and type. Each value is stored and returned unchanged by its getter and setter, with no
 * checks or conversion.
 */
package com.obmetec.view.personal.bean;

public class WalletDetailsEnitiy {
    private String id;
    /**
     * Price, time and status are all strings, so any parsing or formatting is left to the code
     * that reads them.
     */
    private String price;
    private String remark;
    private String create_time;
    private String status;
    private String detail_title;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDetail_title() {
        return detail_title;
    }

    public void setDetail_title(String detail_title) {
        this.detail_title = detail_title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
