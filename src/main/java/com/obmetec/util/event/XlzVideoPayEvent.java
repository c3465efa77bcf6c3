package com.obmetec.util.event;

public class XlzVideoPayEvent {
    private String message;

    public XlzVideoPayEvent(String message) {
        this.message = message;
    }

    public String getMssage() {
        return message;
    }
}
