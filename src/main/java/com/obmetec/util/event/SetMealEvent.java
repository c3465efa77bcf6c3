package com.obmetec.util.event;

public class SetMealEvent {
    private String message;

    public SetMealEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
