/*
 * Immutable pairing of a user id with the SurfaceView that shows that user's video, so a list of
 * them can find the view for a given uid.
 */
package com.obmetec.util.agora.model;

import android.view.SurfaceView;

/**
 * 连麦画面：用户 uid 与其渲染的 SurfaceView
 */
public class LiveSurfaceView {
    private final int uid;
    private final SurfaceView surfaceView;

    public LiveSurfaceView(int uid, SurfaceView surfaceView) {
        this.uid = uid;
        this.surfaceView = surfaceView;
    }

    public int getUid() {
        return uid;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
