/*
 * Carries a single int type, set at construction and read through getType.
 */
package com.obmetec.util.event;

public class LiveLookBackStartOrStopEvent {
    private int type;

    public LiveLookBackStartOrStopEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
