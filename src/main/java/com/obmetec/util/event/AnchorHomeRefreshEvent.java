/*
 * Wraps a single message string fixed at construction and exposed through getMessage.
 */
package com.obmetec.util.event;

public class AnchorHomeRefreshEvent {
    private String message;

    public AnchorHomeRefreshEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
