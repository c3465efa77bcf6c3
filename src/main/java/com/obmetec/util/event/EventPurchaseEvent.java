/*
 * Carries one string, mTimeId, given at construction and read through getmTimeId.
 */
package com.obmetec.util.event;

public class EventPurchaseEvent {
    private String mTimeId;

    public EventPurchaseEvent(String mTimeId) {
        this.mTimeId = mTimeId;
    }

    public String getmTimeId() {
        return mTimeId;
    }
}
