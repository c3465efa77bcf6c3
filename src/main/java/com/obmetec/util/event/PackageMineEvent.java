/*
 * Holds one message string supplied once and never changed afterwards.
 */
package com.obmetec.util.event;

public class PackageMineEvent {
    private String message;

    public PackageMineEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
