/*
 * Carries one message string, set in the constructor and never changed afterwards.
 */
package com.obmetec.util.event;

public class AddressIncreaseEvent {
    private String message;

    public AddressIncreaseEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
