/*
 * Carries one message string fixed at construction and read via getMessage.
 */
package com.obmetec.util.event;

public class PersonSelectEvent {
    private String message;

    public PersonSelectEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
