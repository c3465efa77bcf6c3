/*
 * Exposes card number, thumb and bank name as read-only strings that start null, since the class
 * offers no setter or constructor to fill them.
 */
package com.obmetec.view.personal.bean;

public class BankCardList {
    private String bank_card;
    private String bank_thumb;
    private String bank_name;

    public String getBank_card() {
        return bank_card;
    }

    public String getBank_thumb() {
        return bank_thumb;
    }

    public String getBank_name() {
        return bank_name;
    }
}
