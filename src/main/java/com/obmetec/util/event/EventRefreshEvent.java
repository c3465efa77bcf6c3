/*
 * Holds one message string that only the constructor sets.
 */
package com.obmetec.util.event;

public class EventRefreshEvent {
    private String message;

    public EventRefreshEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
