/*
 * A JzvdStd player that can lift itself out of its layout into a 400×400 floating view in the
 * bottom-right corner of the activity's decor view. gotoTinyScreen records the slot it leaves
 * (parent context, layout params, child index, size), puts a clone into the old parent, and pushes
 * that parent onto CONTAINER_LIST before moving.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

public class JzvdStdTinyWindow extends JzvdStd {
    public JzvdStdTinyWindow(Context context) {
        super(context);
    }

    public JzvdStdTinyWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
    }


    public void gotoTinyScreen() {
        Log.i("JZVD", "startWindowTiny  [" + this.hashCode() + "] ");
        // no tiny window in the normal, auto-complete or error state
        if (state == 0
                || state == 8
                || state == 7) return;
        // The player must currently be attached to a ViewGroup parent; the cast assumes it.
        ViewGroup vp = (ViewGroup) getParent();
        jzvdContext = vp.getContext();
        blockLayoutParams = this.getLayoutParams();
        blockIndex = vp.indexOfChild(this);
        blockWidth = this.getWidth();
        blockHeight = this.getHeight();

        vp.removeView(this);

        // The clone fills the vacated slot, and the saved params, index and size describe where
        // the player came from.
        cloneAJzvd(vp);
        CONTAINER_LIST.add(vp);
        vp = (ViewGroup) (JZUtils.scanForActivity(getContext())).getWindow().getDecorView();
        // The values are in pixels, so the floating view is 400×400 px regardless of screen
        // density.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(400, 400);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        vp.addView(this, lp);
        setScreenTiny();
    }
}
