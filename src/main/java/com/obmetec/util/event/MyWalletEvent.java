/*
 * Carries one message string that only the constructor sets.
 */
package com.obmetec.util.event;

public class MyWalletEvent {
    private String message;

    public MyWalletEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
