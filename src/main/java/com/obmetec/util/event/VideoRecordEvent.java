package com.obmetec.util.event;

public class VideoRecordEvent {
    private String message;

    public VideoRecordEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
