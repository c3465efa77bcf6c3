/*
 * Carries a single message string supplied at construction, with no way to change it.
 */
package com.obmetec.util.event;

public class CheckInvoiceEvent {
    private String message;

    public CheckInvoiceEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
