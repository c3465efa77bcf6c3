package com.obmetec.util.event;

public class WriteInvoiceEvent {
    private String message;

    public WriteInvoiceEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
