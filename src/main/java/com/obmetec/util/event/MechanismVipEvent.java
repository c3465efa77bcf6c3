/*
 * Carries a single message string set once and read through getMessage.
 */
package com.obmetec.util.event;

public class MechanismVipEvent {
    private String message;

    public MechanismVipEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
