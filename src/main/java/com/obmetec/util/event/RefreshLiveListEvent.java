package com.obmetec.util.event;

public class RefreshLiveListEvent {
    private String message;

    public RefreshLiveListEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
