/*
 * Holds a single message string set only by the constructor.
 */
package com.obmetec.util.event;

public class MechanismAppointEvent {
    private String message;

    public MechanismAppointEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
