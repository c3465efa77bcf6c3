package com.obmetec.util.event;

public class RelativesListEvent {
    private String message;

    public RelativesListEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
