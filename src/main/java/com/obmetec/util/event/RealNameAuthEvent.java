package com.obmetec.util.event;

public class RealNameAuthEvent {
    private String message;

    public RealNameAuthEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
