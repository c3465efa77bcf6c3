/*
 * Pairs a message string with an int position; both are set once by the constructor and never
 * changed.
 */
package com.obmetec.util.event;

public class LiveLookPptEvent {
    private String message;
    private int position;

    public LiveLookPptEvent(String message, int position) {
        this.message = message;
        this.position = position;
    }

    public String getMessage() {
        return message;
    }

    public int getPosition() {
        return position;
    }
}
