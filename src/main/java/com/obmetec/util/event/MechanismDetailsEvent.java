/*
 * Carries one message string, fixed at construction and read back unchanged.
 */
package com.obmetec.util.event;

public class MechanismDetailsEvent {
    private String message;

    public MechanismDetailsEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
