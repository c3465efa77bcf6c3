/*
 * Runs a sixty-second countdown on a TextView through a main-thread Handler. start resets the
 * count and runs at once, and each run reposts itself a second later until the count reaches zero.
 * At zero the view returns to its clickable idle text and color.
 */
package com.obmetec.util.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.obmetec.R;

/**
 * “获取验证码”按钮的60秒倒计时：短信发出后 start()，倒计时期间按钮不可点
 */
public class CodeCountDown implements Runnable {
    private final TextView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mSeconds;

    public CodeCountDown(TextView view) {
        mView = view;
    }

    public void start() {
        // Dropping any pending tick first keeps a second start from running two chains that count
        // twice as fast.
        mHandler.removeCallbacks(this);
        mSeconds = 60;
        run();
    }

    @Override
    public void run() {
        if (mSeconds > 0) {
            mView.setText(mSeconds + "s后重新获取");
            mView.setClickable(false);
            mView.setTextColor(mView.getResources().getColor(R.color.gray999999));
            mSeconds--;
            mHandler.postDelayed(this, 1000);
        } else {
            mView.setText("获取验证码");
            mView.setClickable(true);
            mView.setTextColor(mView.getResources().getColor(R.color.blue576A9A));
        }
    }

    /**
     * Only stops further ticks; the view keeps whatever text and clickability the last tick set.
     */
    public void cancel() {
        mHandler.removeCallbacks(this);
    }
}
