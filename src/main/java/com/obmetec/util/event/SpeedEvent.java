package com.obmetec.util.event;

public class SpeedEvent {
    private float speed;

    public SpeedEvent(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
