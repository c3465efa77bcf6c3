/*
 * Wraps a single message string that the constructor sets and getMessage returns.
 */
package com.obmetec.util.event;

public class MechanismPromotionalEvent {
    private String message;

    public MechanismPromotionalEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
