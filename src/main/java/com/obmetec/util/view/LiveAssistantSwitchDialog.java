/*
 * Builds a bottom-anchored dialog with an on/off toggle that asks the host activity to send a peer
 * message turning the microphone on or off. The constructor stores the starting state. builder()
 * inflates the layout, chooses the visible icon from that state and sizes the window, so it must
 * run before show() or the other dialog methods. Each toggle click sends message type 7 or 8 and
 * flips the icons. mSwitchMore is read only in builder() and is not updated by clicks.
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

import com.obmetec.R;
import com.obmetec.view.personal.LiveAnchorAssistantActivity;

public class LiveAssistantSwitchDialog implements
        View.OnClickListener {
    private Activity mContext;
    private Dialog dialog;
    private ImageView id_iv_switch_on_las;
    private ImageView id_iv_switch_off_las;

    /**
     * Starting state from the caller: 0 shows the off icon, and any other value shows the on icon.
     */
    private int mSwitchMore;

    public LiveAssistantSwitchDialog(Activity context, int switchMore) {
        this.mContext = context;
        this.mSwitchMore = switchMore;
    }

    public LiveAssistantSwitchDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.live_assistant_switch_dialog, null);

        id_iv_switch_on_las = (ImageView) view.findViewById(R.id.id_iv_switch_on_las);
        id_iv_switch_off_las = (ImageView) view.findViewById(R.id.id_iv_switch_off_las);
        View id_view_bottom_las = view.findViewById(R.id.id_view_bottom_las);
        id_iv_switch_on_las.setOnClickListener(this);
        id_iv_switch_off_las.setOnClickListener(this);
        id_view_bottom_las.setOnClickListener(this);

        if (mSwitchMore == 0) {
            id_iv_switch_on_las.setVisibility(View.GONE);
            id_iv_switch_off_las.setVisibility(View.VISIBLE);
        } else {
            id_iv_switch_on_las.setVisibility(View.VISIBLE);
            id_iv_switch_off_las.setVisibility(View.GONE);
        }

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.LiveDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // 调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        // The window is made 95% of the display width and pinned to the bottom edge of the screen.
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        return this;
    }

    /**
     * Sends only when the host is a LiveAnchorAssistantActivity, passing this dialog along with
     * the text and type. Otherwise nothing is sent.
     */
    private void sendAnchorPeerMessage(int type,String content){
        if (mContext instanceof LiveAnchorAssistantActivity) {
            ((LiveAnchorAssistantActivity) mContext).sendPeerMessage(dialog, content ,type);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_switch_off_las:
                // Clicking the off icon requests type 7 and shows the on icon. The icons flip even
                // when sendAnchorPeerMessage() sent nothing because the host was a different
                // activity.
                sendAnchorPeerMessage(7,"开启麦克风");
                id_iv_switch_on_las.setVisibility(View.VISIBLE);
                id_iv_switch_off_las.setVisibility(View.GONE);
                break;
            case R.id.id_iv_switch_on_las:
                // Clicking the on icon requests type 8 and shows the off icon.
                sendAnchorPeerMessage(8,"关闭麦克风");
                id_iv_switch_on_las.setVisibility(View.GONE);
                id_iv_switch_off_las.setVisibility(View.VISIBLE);
                break;
            case R.id.id_view_bottom_las:
                // Dismissing keeps the Dialog, so show() can display it again with its current
                // icon state.
                dialog.dismiss();
                break;

        }
    }


    /**
     * Overrides the non-cancelable default set in builder() and returns this for chaining.
     */
    public LiveAssistantSwitchDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public LiveAssistantSwitchDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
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
