/*
 * Activity that shows the activity_test_xlz layout and does no setup of its own in initView. Each
 * lifecycle callback and the back press write a log line after the superclass call, so the log
 * records the order in which the system drives the screen.
 */
package com.obmetec;

import com.obmetec.base.SpareBaseActivity;
import com.obmetec.util.LogUtils;

public class TestXlzActivity extends SpareBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_test_xlz;
    }

    @Override
    public void initView() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("LIJIE", "onDestroy----");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("LIJIE", "onPause----");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.e("LIJIE", "onRestart----");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("LIJIE", "onResume----");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.e("LIJIE", "onStop----");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.e("LIJIE", "onStart----");
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged only after super.onBackPressed() returns, so this line follows whatever the base
        // class does on back.
        LogUtils.e("LIJIE", "onBackPressed----");

    }
}
