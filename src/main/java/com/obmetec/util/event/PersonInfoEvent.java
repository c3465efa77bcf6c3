/*
 * Wraps one message string given at construction and exposed through getMessage.
 */
package com.obmetec.util.event;

public class PersonInfoEvent {
    private String message;

    public PersonInfoEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
