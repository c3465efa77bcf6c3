/*
 * Holds one message string supplied at construction and never changed.
 */
package com.obmetec.util.event;

public class MechanismUpgradeEvent {
    private String message;

    public MechanismUpgradeEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
