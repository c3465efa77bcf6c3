/*
 * Wraps a single message string fixed at construction and returned by getMessage.
 */
package com.obmetec.util.event;

public class NextVideoEvent {
    private String message;

    public NextVideoEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
