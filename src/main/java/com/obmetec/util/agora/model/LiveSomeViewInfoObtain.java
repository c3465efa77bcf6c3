/*
 * Holds one slot for a live view: whether the slot is empty, its position index, and the
 * LiveSurfaceView data placed there. It has no logic, and callers set and read the three fields
 * through the accessors.
 */
package com.obmetec.util.agora.model;

public class LiveSomeViewInfoObtain {
    //判断位置是否为空
    private boolean is_null;

    //位置
    private int position;

    //数据实体类
    private LiveSurfaceView surfaceViewInfo;

    public boolean isIs_null() {
        return is_null;
    }

    public void setIs_null(boolean is_null) {
        this.is_null = is_null;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public LiveSurfaceView getSurfaceViewInfo() {
        return surfaceViewInfo;
    }

    public void setSurfaceViewInfo(LiveSurfaceView surfaceViewInfo) {
        this.surfaceViewInfo = surfaceViewInfo;
    }
}
