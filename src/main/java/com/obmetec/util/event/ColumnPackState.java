/*
 * Holds one message string given to the constructor and read through getMessage.
 */
package com.obmetec.util.event;

public class ColumnPackState {
    private String message;

    public ColumnPackState(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
