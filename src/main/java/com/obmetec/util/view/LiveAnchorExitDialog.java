/*
 * Confirmation dialog for the anchor leaving a live room, with both buttons handled by this
 * class's onClick. builder() builds a centred, full-width dialog that is not cancelable; the
 * setters and show() need builder() first. Confirm dismisses the dialog and asks a LiveActivity
 * host to end the live session; cancel only dismisses.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.agora.activities.LiveActivity;

/**
 * 主播退出直播间确认框：确定后结束本场直播（LiveActivity.initLiveExit），取消则留在直播间。
 */
public class LiveAnchorExitDialog implements View.OnClickListener {

    private final Context mContext;
    private Dialog dialog;

    public LiveAnchorExitDialog(Context context) {
        this.mContext = context;
    }

    public LiveAnchorExitDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_anchor_exit_dialog, null);
        TextView id_tv_cancel_ae = view.findViewById(R.id.id_tv_cancel_ae);
        TextView id_tv_confirm_ae = view.findViewById(R.id.id_tv_confirm_ae);
        id_tv_cancel_ae.setOnClickListener(this);
        id_tv_confirm_ae.setOnClickListener(this);

        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // Not cancelable by default, so the back key does not close it and only the buttons do,
        // unless setCancelable(true) is called after builder().
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = d.getWidth();
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Taps that AppUtils.isFastDoubleClick reports as too quick are dropped, so a double tap
        // cannot run confirm twice.
        if (AppUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.id_tv_confirm_ae:
                // The dialog is dismissed first, then the host ends the session.
                dialog.dismiss();
                // Only a LiveActivity host is told to exit. Under any other context, confirm just
                // closes the dialog.
                if (mContext instanceof LiveActivity) {
                    ((LiveActivity) mContext).initLiveExit();
                }
                break;
            case R.id.id_tv_cancel_ae:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Call only after builder(); this overrides the non-cancelable default set there.
     */
    public LiveAnchorExitDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveAnchorExitDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
