package com.obmetec.util.event;

public class RefreshVideoNumberPromotionEvent {
    private String message;

    public RefreshVideoNumberPromotionEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
