/*
 * Wraps one message string fixed by the constructor and exposed read-only.
 */
package com.obmetec.util.event;

public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
