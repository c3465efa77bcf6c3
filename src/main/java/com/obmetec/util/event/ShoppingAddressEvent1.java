package com.obmetec.util.event;

public class ShoppingAddressEvent1 {
    private String address_id;

    public ShoppingAddressEvent1(String address_id) {
        this.address_id = address_id;
    }

    public String getAddress_id() {
        return address_id;
    }
}
