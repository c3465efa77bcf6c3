/*
 * Price entry keyed by mechanism_id that can hold, in mechanism_price, a list of further
 * WalletMechanism entries, so the data forms a tree.
 */
package com.obmetec.view.personal.bean;

import java.util.List;

public class WalletMechanism {

    private  String mechanism_id;
    private String price;
    /**
     * Same type as the enclosing object, so each nested entry can carry its own list; where none
     * is supplied the list is null, so code walking the tree must check each level.
     */
    private List<WalletMechanism> mechanism_price;

    public List<WalletMechanism> getMechanism_price() {
        return mechanism_price;
    }

    public void setMechanism_price(List<WalletMechanism> mechanism_price) {
        this.mechanism_price = mechanism_price;
    }

    public String getMechanism_id() {
        return mechanism_id;
    }

    public void setMechanism_id(String mechanism_id) {
        this.mechanism_id = mechanism_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
