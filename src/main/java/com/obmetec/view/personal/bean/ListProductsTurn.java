/*
 * Holds three string values, each set by a plain setter that stores its argument unchanged, with
 * no null or format check.
 */
package com.obmetec.view.personal.bean;

public class ListProductsTurn {
    private String product_type;
    private String product_id;
    private String type;

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
