/*
 * Holds a single message string that only the constructor sets.
 */
package com.obmetec.util.event;

public class PersonRefreshEvent {
    private String message;

    public PersonRefreshEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
