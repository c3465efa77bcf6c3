/*
 * Carries one message string, fixed by the constructor and read back unchanged.
 */
package com.obmetec.util.event;

public class ContactsEvent {
    private String message;

    public ContactsEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
