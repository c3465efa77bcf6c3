/*
 * Forwards screen-on, screen-off and user-present broadcasts to one ScreenStateListener. begin
 * stores the listener, registers the receiver once and immediately reports the current screen
 * state through PowerManager, so the listener gets a first callback without waiting for a
 * broadcast. unregisterListener undoes the registration.
 */
package com.obmetec.util.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class ScreenListener {

    private final Context mContext;
    private final ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;
    /**
     * True while mScreenReceiver is registered. It guards against registering twice and against
     * unregistering a receiver that is not registered, which the platform rejects with
     * IllegalArgumentException.
     */
    private boolean mReceiverTag = false;

    /**
     * screen状态广播接收者
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStateListener.onScreenOn();   // 开屏
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();  // 锁屏
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStateListener.onUserPresent();// 解锁
            }
        }
    }

    /**
     * 返回状态的接口
     */
    public interface ScreenStateListener {
        void onUserPresent();

        void onScreenOn();

        void onScreenOff();
    }


    public ScreenListener(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    /** 开始进行screen监听
     *
     * @param listener 状态返回
     */
    public void begin(ScreenStateListener listener) {
        // Calling begin again only swaps the listener and re-reports the state; the receiver stays
        // registered once.
        mScreenStateListener = listener;
        registerListener();
        getScreenState();
    }

    /**
     * 获取屏幕当前的状态
     */
    private void getScreenState() {
        PowerManager manager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // Reports only on or off here; user-present comes solely from the broadcast.
        if (manager.isScreenOn()) {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOn();
            }
        } else {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOff();
            }
        }
    }

    /**
     * 注销广播
     */
    public void unregisterListener() {
        if (mReceiverTag) {
            mReceiverTag = false;
            mContext.unregisterReceiver(mScreenReceiver);
        }
    }

    /**
     * 注册广播
     */
    private void registerListener() {
        if (!mReceiverTag) {
            mReceiverTag = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            mContext.registerReceiver(mScreenReceiver, filter);
        }
    }
}
