/*
 * Wraps a single message string set at construction and exposed by getMessage.
 */
package com.obmetec.util.event;

public class CouponEvent {
    private String message;

    public CouponEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
