package com.obmetec.util.event;

public class SelectBankEvent {
    private String message;
    private String bank_id;
    private String is_person;

    public SelectBankEvent(String message, String bank_id, String is_person) {
        this.message = message;
        this.bank_id = bank_id;
        this.is_person = is_person;
    }

    public String getMessage() {
        return message;
    }

    public String getBank_id() {
        return bank_id;
    }

    public String getIs_person() {
        return is_person;
    }
}
