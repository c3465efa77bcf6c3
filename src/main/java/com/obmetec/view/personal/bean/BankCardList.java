package com.obmetec.view.personal.bean;

public class BankCardList {
    private String bank_card;
    private String bank_thumb;
    private String bank_name;

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getBank_thumb() {
        return bank_thumb;
    }

    public void setBank_thumb(String bank_thumb) {
        this.bank_thumb = bank_thumb;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
