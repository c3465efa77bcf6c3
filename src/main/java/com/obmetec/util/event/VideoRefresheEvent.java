package com.obmetec.util.event;

public class VideoRefresheEvent {
    private String message;

    public VideoRefresheEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
