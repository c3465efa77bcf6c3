/*
 * Holds a single message string given at construction and read via getMessage.
 */
package com.obmetec.util.event;

public class MessageSelectEvent {
    private String message;

    public MessageSelectEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
