/*
 * Builds a bottom-anchored dialog that lets the anchor-assistant screen switch PPT syncing on or
 * off and page backward or forward. builder() inflates the layout, wires every clickable view to
 * this listener and sizes the window, so it must run before setPPTInfo(), show() or any other
 * method that touches the views or the dialog. setPPTInfo() then fills in the page numbers and the
 * switch state. onClick() forwards each action to the host activity when it is a
 * LiveAnchorAssistantActivity. The shared mSwitchMore flag gates paging: while it is 0, the page
 * buttons only show a toast.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.personal.LiveAnchorAssistantActivity;

public class LiveAssistantPPTSwitchDialog implements
        View.OnClickListener {
    private Activity mContext;
    private Dialog dialog;
    private ImageView id_iv_switch_on_laps;
    private ImageView id_iv_switch_off_laps;
    public TextView id_tv_current_page_laps;
    public TextView id_tv_count_laps;

    /**
     * 0 means PPT syncing is off and the off icon is shown; any other value means on. It is
     * written by setPPTInfo() and by the two toggle clicks, and read by the page buttons.
     */
    private int mSwitchMore;

    public LiveAssistantPPTSwitchDialog(Activity context) {
        this.mContext = context;
    }

    /**
     * Needs builder() to have run first, because it writes to views assigned there. For example,
     * currentPage 3 and count 10 show "3" and "/10". A currentPage of 0 is shown as "1", while
     * other values, including negatives, are shown as given.
     */
    public void setPPTInfo(int switchMore,int currentPage,int count){
        mSwitchMore = switchMore;
        id_tv_count_laps.setText("/" + count);
        if (currentPage == 0) {
            id_tv_current_page_laps.setText("1");
        } else {
            id_tv_current_page_laps.setText(currentPage + "");
        }
        if (mSwitchMore == 0) {
            id_iv_switch_on_laps.setVisibility(View.GONE);
            id_iv_switch_off_laps.setVisibility(View.VISIBLE);
        } else {
            id_iv_switch_on_laps.setVisibility(View.VISIBLE);
            id_iv_switch_off_laps.setVisibility(View.GONE);
        }
    }

    public LiveAssistantPPTSwitchDialog builder() {
        // The view is inflated with no parent, so the dialog's size and position come from the
        // window attributes set below, not from the layout root.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.live_assistant_ppt_switch_dialog, null);
        id_iv_switch_on_laps = (ImageView) view.findViewById(R.id.id_iv_switch_on_laps);
        id_iv_switch_off_laps = (ImageView) view.findViewById(R.id.id_iv_switch_off_laps);
        TextView id_tv_previous_page_laps = (TextView) view.findViewById(R.id.id_tv_previous_page_laps);
        id_tv_current_page_laps = (TextView) view.findViewById(R.id.id_tv_current_page_laps);
        id_tv_count_laps = (TextView) view.findViewById(R.id.id_tv_count_laps);
        TextView id_tv_next_page_laps = (TextView) view.findViewById(R.id.id_tv_next_page_laps);
        View id_view_bottom_laps = view.findViewById(R.id.id_view_bottom_laps);
        id_iv_switch_on_laps.setOnClickListener(this);
        id_iv_switch_off_laps.setOnClickListener(this);
        id_view_bottom_laps.setOnClickListener(this);
        id_tv_previous_page_laps.setOnClickListener(this);
        id_tv_next_page_laps.setOnClickListener(this);
        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.LiveDialogStyle);
        dialog.setContentView(view);
        // The dialog is not cancelable by default, so it closes only through the bottom view or
        // dismiss(), unless setCancelable(true) is called later.
        dialog.setCancelable(false);
        // 调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // For a display 1080 px wide, this gives (int) 1026.0, which is 1026 px.
            p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_switch_on_laps:
                // If the host is not a LiveAnchorAssistantActivity, the click does nothing:
                // neither the icons nor mSwitchMore change.
                if (mContext instanceof LiveAnchorAssistantActivity) {
                    ((LiveAnchorAssistantActivity) mContext).stopAppointPPT(true);
                    id_iv_switch_on_laps.setVisibility(View.GONE);
                    id_iv_switch_off_laps.setVisibility(View.VISIBLE);
                    // Setting the flag to 0 makes later previous/next clicks show the toast
                    // instead of paging.
                    mSwitchMore = 0;
                }

                break;
            case R.id.id_iv_switch_off_laps:
                if (mContext instanceof LiveAnchorAssistantActivity) {
                    ((LiveAnchorAssistantActivity) mContext).synchronizationPPT(1);
                    id_iv_switch_on_laps.setVisibility(View.VISIBLE);
                    id_iv_switch_off_laps.setVisibility(View.GONE);
                    // A non-zero flag lets the previous/next buttons reach the activity.
                    mSwitchMore = 1;
                }
                break;
            case R.id.id_tv_previous_page_laps:
                // Returning here skips the activity call, so no page change is requested while
                // syncing is off.
                if(mSwitchMore == 0){
                    ToastUtil.showCustomToast(mContext, "请先开启PPT",mContext.getResources().getColor(R.color.toast_color_correct));
                    return;
                }
                if (mContext instanceof LiveAnchorAssistantActivity) {
                    ((LiveAnchorAssistantActivity) mContext).switchPptLeft();
                }
                break;
            case R.id.id_tv_next_page_laps:
                if(mSwitchMore == 0){
                    ToastUtil.showCustomToast(mContext, "请先开启PPT",mContext.getResources().getColor(R.color.toast_color_correct));
                    return;
                }
                if (mContext instanceof LiveAnchorAssistantActivity) {
                    ((LiveAnchorAssistantActivity) mContext).switchPptRight();
                }
                break;
            case R.id.id_view_bottom_laps:
                // The Dialog object is kept, so a later show() displays the same views again.
                dialog.dismiss();
                break;

        }
    }


    /**
     * Overrides the false set in builder() and returns this for chaining. Like the other methods
     * below, it needs builder() to have run first.
     */
    public LiveAssistantPPTSwitchDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public LiveAssistantPPTSwitchDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

}
