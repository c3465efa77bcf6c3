/*
 * Pairs a message string with an int type, both fixed at construction and exposed through getters.
 */
package com.obmetec.util.event;

public class LoginPersonInfoEvent {
    private String message;
    private int type;

    public LoginPersonInfoEvent(String message, int type) {
        this.message = message;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }
}
