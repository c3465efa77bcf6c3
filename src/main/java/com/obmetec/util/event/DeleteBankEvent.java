/*
 * Carries a message, a bankcard string and an int is_person, all set once.
 */
package com.obmetec.util.event;

public class DeleteBankEvent {
    private String message;
    private String bankcard;
    private int is_person;

    /**
     * Argument order matches the fields: message, bankcard, then is_person.
     */
    public DeleteBankEvent(String message, String bankcard, int is_person) {
        this.message = message;
        this.bankcard = bankcard;
        this.is_person = is_person;
    }

    public String getMessage() {
        return message;
    }

    public String getBankcard() {
        return bankcard;
    }

    public int getIs_person() {
        return is_person;
    }
}
