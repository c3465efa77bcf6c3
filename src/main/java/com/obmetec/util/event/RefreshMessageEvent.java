package com.obmetec.util.event;

public class RefreshMessageEvent {
    private String message;

    public RefreshMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
