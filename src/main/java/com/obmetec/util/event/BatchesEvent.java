/*
 * Holds one message string; only the constructor sets it, and getMessage reads it.
 */
package com.obmetec.util.event;

public class BatchesEvent {
    private String message;

    public BatchesEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
