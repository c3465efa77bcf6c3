/*
 * Wraps a single message string set once and returned by getMessage.
 */
package com.obmetec.util.event;

public class PersonalRefresheEvent {
    private String message;

    public PersonalRefresheEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
