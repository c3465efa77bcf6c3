/*
 * Carries a single message string set by the constructor and read back unchanged.
 */
package com.obmetec.util.event;

public class PartnerGiftEvent {
    private String message;

    public PartnerGiftEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
