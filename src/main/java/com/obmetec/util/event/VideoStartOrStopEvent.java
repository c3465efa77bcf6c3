package com.obmetec.util.event;

public class VideoStartOrStopEvent {
    private int type;

    public VideoStartOrStopEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
