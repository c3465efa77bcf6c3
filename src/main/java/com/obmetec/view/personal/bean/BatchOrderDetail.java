/*
 * Records a price, payment method and payment time for one order as mutable strings. The price is
 * text, so a total across several details must parse each one and handle null.
 */
package com.obmetec.view.personal.bean;

public class BatchOrderDetail {
    private String price;
    private String pay_method;
    private String payment_at;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public String getPayment_at() {
        return payment_at;
    }

    public void setPayment_at(String payment_at) {
        this.payment_at = payment_at;
    }
}
