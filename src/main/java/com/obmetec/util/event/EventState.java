/*
 * Carries a single message string fixed at construction.
 */
package com.obmetec.util.event;

public class EventState {
    private String message;

    public EventState(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
