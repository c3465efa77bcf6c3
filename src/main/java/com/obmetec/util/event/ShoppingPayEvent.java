package com.obmetec.util.event;

public class ShoppingPayEvent {
    private int pay_type;

    public ShoppingPayEvent(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getPay_type() {
        return pay_type;
    }
}
