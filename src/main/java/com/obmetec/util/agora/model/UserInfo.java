/*
 * Pairs a live SurfaceView with the uid that identifies its user.
 */
package com.obmetec.util.agora.model;

import android.view.SurfaceView;

public class UserInfo {
    public SurfaceView view;// 直播surfaceView
    public int uid;//唯一标识
}
