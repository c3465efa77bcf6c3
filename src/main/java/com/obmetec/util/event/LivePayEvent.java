/*
 * Wraps one message string supplied at construction and read via getMessage.
 */
package com.obmetec.util.event;

public class LivePayEvent {
    private String message;

    public LivePayEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
