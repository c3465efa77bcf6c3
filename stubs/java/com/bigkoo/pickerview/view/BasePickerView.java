// Stand-in for Android-PickerView's BasePickerView (not served): a bottom panel with a top bar (cancel / submit, or
// the caller's custom layout) above a row of wheels (framework NumberPickers). It is shown over the decor view
// (a dimmed overlay; a tap outside closes it) or, in dialog mode, in a Dialog.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {
    protected final Context mContext;
    protected final LinearLayout mWheels;
    private final FrameLayout mRootView;
    private final LinearLayout mContentContainer;
    private final ViewGroup mDecorView;
    private Dialog mDialog;
    protected View mClickView;

    /** Options of the builders, shared by both pickers. */
    public static class Options {
        public int layoutRes;
        public CustomListener customListener;
        public String submitText = "确定";
        public String cancelText = "取消";
        public int submitColor = 0xFF057DFF;
        public int cancelColor = 0xFF057DFF;
        public int contentTextSize = 18;
        public ViewGroup decorView;
        public boolean isDialog;
    }

    protected BasePickerView(Context context, Options options) {
        mContext = context;
        mRootView = new FrameLayout(context);
        mContentContainer = new LinearLayout(context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        mContentContainer.setBackgroundColor(Color.WHITE);
        mContentContainer.setClickable(true);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, mContentContainer, false);
            mContentContainer.addView(custom);
            if (options.customListener != null) options.customListener.customLayout(custom);
        } else {
            mContentContainer.addView(topBar(options));
        }
        mWheels = new LinearLayout(context);
        mWheels.setGravity(Gravity.CENTER);
        mContentContainer.addView(mWheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRootView.addView(mContentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (options.isDialog) {
            mDecorView = null;
            mDialog = new Dialog(context);
            mDialog.setContentView(mRootView);
        } else {
            mDecorView = options.decorView != null ? options.decorView
                    : (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            mRootView.setBackgroundColor(0x60000000);
            mRootView.setOnClickListener(v -> dismiss());
        }
    }

    private View topBar(Options options) {
        LinearLayout bar = new LinearLayout(mContext);
        int pad = Math.round(12 * mContext.getResources().getDisplayMetrics().density);
        TextView cancel = new TextView(mContext);
        cancel.setText(options.cancelText);
        cancel.setTextColor(options.cancelColor);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = new TextView(mContext);
        submit.setText(options.submitText);
        submit.setTextColor(options.submitColor);
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(v -> {
            mClickView = v;
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(new View(mContext), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        return bar;
    }

    protected NumberPicker addWheel(Options options) {
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setTextSize(options.contentTextSize * mContext.getResources().getDisplayMetrics().scaledDensity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Reports the current selection to the builder's listener. */
    public abstract void returnData();

    /**
     * Attaches the overlay at once with no entry animation, where the library animates it in; a
     * second call while it is attached does nothing.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (mRootView.getParent() == null) {
            mDecorView.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : mRootView.getParent() != null;
    }

    /**
     * Detaches the overlay or closes the dialog at once, so isShowing is false right away; the
     * library plays an exit animation and removes the view only when that ends.
     */
    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
        else if (mRootView.getParent() != null) ((ViewGroup) mRootView.getParent()).removeView(mRootView);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return mContentContainer;
    }
}
