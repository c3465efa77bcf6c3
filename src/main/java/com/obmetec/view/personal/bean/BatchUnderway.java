/*
 * Data holder for one order record: product title, order number, a numeric code and expiry
 * details. Every field except code is a String, so the status values and day counts arrive as
 * text.
 */
package com.obmetec.view.personal.bean;

public class BatchUnderway {

    /**
     * product_title : Bulk EIG Token
     * order_sn : 201909071842443223886
     * code : 4
     * expire_status : 0
     * expire_date : 2020-09-07
     * overdue_day : 365
     */

    private String product_title;
    private String order_sn;
    private int code;
    /**
     * Held as a String, so a status check must compare text such as "0", not the int 0; an unset
     * value is null.
     */
    private String expire_status;//授权状态 -1 失效 0 等待中 1 启用中
    private String expire_date;//失效时间
    /**
     * Text such as "365" in the sample above, so it must be parsed before any date arithmetic.
     */
    private String overdue_day;//到期天数

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getExpire_status() {
        return expire_status;
    }

    public void setExpire_status(String expire_status) {
        this.expire_status = expire_status;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public String getOverdue_day() {
        return overdue_day;
    }

    public void setOverdue_day(String overdue_day) {
        this.overdue_day = overdue_day;
    }
}
