package com.obmetec.util.event;

public class PublishEvaluateEvent {
    private String message;
    private int pos;

    public PublishEvaluateEvent(String message, int pos) {
        this.message = message;
        this.pos = pos;
    }

    public String getMessage() {
        return message;
    }

    public int getPos() {
        return pos;
    }
}
