/*
 * Shared window setup and chained setters for the live-room sheets. A subclass inflates its root
 * and calls create() to build the Dialog and size it by orientation. Callers then chain
 * setCancelable or setCanceledOnTouchOutside and call show(). The self type S lets those setters
 * return the subclass, so a chain keeps the subclass methods available.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.obmetec.R;

/**
 * 直播间弹框：竖屏从底部弹出（高 450dp、上圆角），横屏（liveOrientation 2）靠右、宽高都是屏高；可链式设置后 show
 */
public abstract class LiveSheetDialog<S extends LiveSheetDialog<S>> {
    /**
     * Package-visible so that subclasses can dismiss it from their own click handlers; it is null
     * until create() runs.
     */
    Dialog dialog;

    void create(Context context, View root, FrameLayout panel, int liveOrientation) {
        dialog = new Dialog(context, R.style.LiveDialogStyle);
        dialog.setContentView(root);
        // Sheets start without back-key cancel; callers can enable it through the setter.
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display display = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (liveOrientation == 2) {
                dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                lp.width = display.getHeight();
                lp.height = display.getHeight();
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                panel.setBackgroundResource(R.color.white);
            } else {
                lp.width = display.getWidth();
                lp.gravity = Gravity.BOTTOM;
                panel.setBackgroundResource(R.drawable.white_fillet_top_10dp_shape);
                // Only the portrait panel gets a fixed height from widget_size_450; lp.height is
                // left as it was.
                panel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) context.getResources().getDimension(R.dimen.widget_size_450)));
            }
            dialogWindow.setAttributes(lp);
        }
    }

    @SuppressWarnings("unchecked")
    public S setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        // The unchecked cast holds as long as each subclass passes itself as S, as the dialogs
        // here do.
        return (S) this;
    }

    @SuppressWarnings("unchecked")
    public S setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return (S) this;
    }

    public void show() {
        dialog.show();
    }
}
