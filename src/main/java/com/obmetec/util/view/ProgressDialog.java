/*
 * Keeps one process-wide loading dialog. show() displays a loader with a hint text, and liveShow()
 * displays a full-width loader anchored to the top. Each call builds a fresh Dialog, first
 * dismisses the previous one if it is still showing, and re-binds the view fields to the new
 * dialog. The dismiss methods switch the current dialog to a success or error panel that shows a
 * hint, posting that change through a Handler. After 500 ms a Timer thread closes the dialog that
 * was current when the method was called.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressDialog {

    /**
     * volatile lets the double-checked locking in getInstance() publish a fully built instance to
     * other threads.
     */
    private static volatile ProgressDialog instance = null;

    private Dialog mDialog;
    private Context mContext;
    private LinearLayout ll_load;
    private LinearLayout id_ll_live_loading_ld;
    private LinearLayout ll_jg_hud_success;
    private LinearLayout ll_jg_hud_error;
    private TextView tv_jg_hud_success;
    private TextView tv_jg_hud_error;
    private String mContextHint;

    /**
     * The no-argument Handler binds to the Looper of the thread that first called getInstance(),
     * and the result runnables run on that thread.
     */
    private final Handler handler = new Handler();

    /**
     * The runnable reads mContextHint when it runs, not when it is posted. If two dismiss calls
     * come in quick succession, both panels show the later hint.
     */
    private final Runnable mSuccessResults = new Runnable() {
        @Override
        public void run() {
            ll_jg_hud_success.setVisibility(View.VISIBLE);
            ll_jg_hud_error.setVisibility(View.GONE);
            ll_load.setVisibility(View.GONE);
            id_ll_live_loading_ld.setVisibility(View.GONE);
            tv_jg_hud_success.setText(mContextHint);
        }
    };

    private final Runnable mErrorResults = new Runnable() {
        @Override
        public void run() {
            tv_jg_hud_error.setText(mContextHint);
            ll_jg_hud_error.setVisibility(View.VISIBLE);
            ll_load.setVisibility(View.GONE);
            id_ll_live_loading_ld.setVisibility(View.GONE);
            ll_jg_hud_success.setVisibility(View.GONE);
        }
    };

    /**
     * The second null check inside the lock makes sure that two threads which both pass the first
     * check still create only one instance.
     */
    public static ProgressDialog getInstance() {
        if (instance == null) {
            synchronized (ProgressDialog.class) {
                if (instance == null) {
                    instance = new ProgressDialog();
                }
            }
        }
        return instance;
    }

    /**
     * 加载
     *
     * @param context context
     * @param hint    加载Hint
     */
    public void show(Context context, String hint) {
        // A new Dialog is built on every call; any earlier one still showing is dismissed first,
        // unless its activity is already destroyed and its window gone with it.
        if (mDialog != null && mDialog.isShowing() && !(mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
            mDialog.dismiss();
        }
        mContext = context;
        // The view fields below are re-pointed to this dialog's views, so the result runnables
        // always update the newest dialog.
        mDialog = new Dialog(mContext, R.style.MyDialog);
        mDialog.setContentView(R.layout.load_dialog);
        mDialog.setCanceledOnTouchOutside(false);
        TextView id_tv_loadingmsg = mDialog.findViewById(R.id.id_tv_loadingmsg);
        ll_load = mDialog.findViewById(R.id.ll_load);
        id_ll_live_loading_ld = mDialog.findViewById(R.id.id_ll_live_loading_ld);
        ll_jg_hud_success = mDialog.findViewById(R.id.ll_jg_hud_success);
        ll_jg_hud_error = mDialog.findViewById(R.id.ll_jg_hud_error);
        tv_jg_hud_error = mDialog.findViewById(R.id.tv_jg_hud_error);
        tv_jg_hud_success = mDialog.findViewById(R.id.tv_jg_hud_success);
        // Only the plain loading panel is visible. The success, error and live panels start
        // hidden.
        ll_load.setVisibility(View.VISIBLE);
        ll_jg_hud_success.setVisibility(View.GONE);
        ll_jg_hud_error.setVisibility(View.GONE);
        id_ll_live_loading_ld.setVisibility(View.GONE);
        if (id_tv_loadingmsg != null) {
            id_tv_loadingmsg.setText(hint);
        }
        mDialog.show();
    }

    /**
     * 直播 加载
     *
     * @param context context
     */
    public void liveShow(Context context) {
        // Uses the same rule as show(): the previous dialog is closed unless its activity has been
        // destroyed.
        if (mDialog != null && mDialog.isShowing() && !(mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
            mDialog.dismiss();
        }
        mContext = context;
        mDialog = new Dialog(mContext, R.style.LiveDialogStyle2);
        mDialog.setContentView(R.layout.load_dialog);
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager m = dialogWindow.getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = (d.getWidth());
            // The height is the display height plus the widget_size_100 dimension, so the window
            // reaches past the bottom of the display.
            p.height = d.getHeight() + (int) mContext.getResources().getDimension(R.dimen.widget_size_100);
            p.gravity = Gravity.TOP;
        }

        ll_load = mDialog.findViewById(R.id.ll_load);
        id_ll_live_loading_ld = mDialog.findViewById(R.id.id_ll_live_loading_ld);
        ll_jg_hud_success = mDialog.findViewById(R.id.ll_jg_hud_success);
        ll_jg_hud_error = mDialog.findViewById(R.id.ll_jg_hud_error);
        tv_jg_hud_error = mDialog.findViewById(R.id.tv_jg_hud_error);
        tv_jg_hud_success = mDialog.findViewById(R.id.tv_jg_hud_success);
        ll_load.setVisibility(View.GONE);
        ll_jg_hud_success.setVisibility(View.GONE);
        ll_jg_hud_error.setVisibility(View.GONE);
        // Only the live loading panel is visible in this variant.
        id_ll_live_loading_ld.setVisibility(View.VISIBLE);
        mDialog.show();
    }

    /**
     * Also returns true when no dialog has been built yet. False therefore means that a dialog
     * exists and is not showing.
     */
    public boolean isDialogShowing() {
        return mDialog == null || mDialog.isShowing();
    }

    /**
     * Does nothing until show() or liveShow() has run once, because mContext is still null before
     * that.
     */
    public void dismissError(String contextHint) {
        if (mContext == null) {
            return;
        }
        if (mDialog != null) {
            // 更新UI
            mContextHint = contextHint;
            handler.post(mErrorResults);
            // Capturing the dialog in a final local means that a show() call within the 500 ms
            // builds a new dialog that this timer will not close.
            final Dialog dialog = mDialog;
            Timer timer = new Timer();
            timer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    },
                    500);
        }
    }

    /**
     * When isFinishActivity is 1, the given activity is finished right after the dismissal on the
     * Timer thread. Any other value leaves the activity open.
     */
    public void dismissSuccess(Activity activity, String contextHint, int isFinishActivity) {
        if (mContext == null) {
            return;
        }
        if (mDialog != null) {
            // 更新UI
            mContextHint = contextHint;
            handler.post(mSuccessResults);
            final Dialog dialog = mDialog;
            Timer timer = new Timer();
            timer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (isFinishActivity == 1) {
                                // 退出当前页面
                                activity.finish();
                            }
                        }
                    },
                    500);
        }
    }

    /**
     * Shows the same success panel with the same 500 ms delay as dismissSuccess, but never
     * finishes an activity.
     */
    public void initDismissSuccess(String contextHint) {
        if (mContext == null) {
            return;
        }
        if (mDialog != null) {
            // 更新UI
            mContextHint = contextHint;
            handler.post(mSuccessResults);
            final Dialog dialog = mDialog;
            Timer timer = new Timer();
            timer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    },
                    500);
        }
    }

    /**
     * Closes the dialog at once, with no result panel and no delay.
     */
    public void initDismissSuccessNoHint() {
        if (mContext == null) {
            return;
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
