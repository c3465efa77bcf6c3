package com.obmetec.util.event;

public class SubscribeSelectEvent {
    private String message;

    public SubscribeSelectEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
