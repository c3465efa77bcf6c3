/*
 * Asks whether to switch a pending connection invite to another user, naming that user in the
 * title. On continue, it greys the caller's button to a waiting state and tells the hosting
 * activity to query the new user's online status with "call" and to record them as waiting. It
 * then updates the dialog that opened it, picked by comparing mFrom with class names, through that
 * dialog's static field. builder() must run before the other methods because it creates the
 * dialog.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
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
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.view.personal.LiveAnchorAssistantActivity;

/**
 * desc   : 是否替换 连麦者 Dialog
 */
public class LiveIsReplaceTheConnectionDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog dialog;
    /**
     * Class name of the dialog that opened this one, compared against three dialog class names on
     * continue.
     */
    private String mFrom;
    private String mUserId;
    private String mNickname;
    /**
     * Button in the opening view that is switched to the waiting look when the user continues.
     */
    private TextView mTextView;

    /**
     * @param context 上下文
     * @param from 邀请来源
     * @param userId 替换邀请的人的 uid
     * @param nickname 替换邀请的人的 昵称
     * @param textView Button 按钮
     */
    public LiveIsReplaceTheConnectionDialog(Context context, String from, String userId, String nickname,TextView textView) {
        this.mContext = context;
        this.mFrom = from;
        this.mUserId = userId;
        this.mNickname = nickname;
        this.mTextView = textView;
    }

    /**
     * 添加自定义样式的Dialog
     */
    @SuppressLint("InflateParams")
    public LiveIsReplaceTheConnectionDialog builder() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.live_is_replace_the_connection_dialog, null);

        TextView id_tv_title_rtcd     = view.findViewById(R.id.id_tv_title_rtcd);
        TextView id_tv_close_rtcd     = view.findViewById(R.id.id_tv_close_rtcd);
        TextView id_tv_continue_rtcd     = view.findViewById(R.id.id_tv_continue_rtcd);

        // 点击关闭
        id_tv_close_rtcd.setOnClickListener(this);

        // 点击继续邀请
        id_tv_continue_rtcd.setOnClickListener(this);

        id_tv_title_rtcd.setText("正在等待上一位观众接听，继续邀请将会转接到 " + mNickname + " 进行连麦");

        // Centred window as wide as the display.
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);

        dialog.setContentView(view);

        // 调整dialog背景大小
        Window window = dialog.getWindow();
        if (null != window) {
            Display d = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = d.getWidth();
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_close_rtcd:
                // 关闭弹窗
                dialog.dismiss();
                break;
            case R.id.id_tv_continue_rtcd:
                // Turns the caller's button into a grey "waiting" state before the new call is
                // placed.
                mTextView.setText("等待接听");
                mTextView.setBackgroundResource(R.drawable.gray_fillet_15dp_shape);
                mTextView.setTextColor(mContext.getResources().getColor(R.color.gray999999));

                // Only LiveActivity cancels the current invitation before calling the new user;
                // LiveAnchorAssistantActivity skips that step. A context of neither type gets no
                // call.
                if (mContext instanceof LiveActivity) {
                    LiveActivity mContextActivity = (LiveActivity) mContext;
                    mContextActivity.cancelInvitation();
                    mContextActivity.queryPeersOnlineStatus(mUserId,"call");
                    mContextActivity.waitingConnectionUidDown(mUserId);
                }
                if (mContext instanceof LiveAnchorAssistantActivity) {
                    LiveAnchorAssistantActivity mContextActivity = (LiveAnchorAssistantActivity) mContext;
                    mContextActivity.queryPeersOnlineStatus(mUserId,"call");
                    mContextActivity.waitingConnectionUidDown(mUserId);
                }

                // Each match reaches the opening dialog through a static instance field on its
                // class; the first refreshes the list for the new user, and the other two record
                // them as the waiting connection.
                if (mFrom.equals(LiveLianMaiDialog.class.getName())) { // 连麦去重
                    LiveLianMaiDialog.liveLianMaiDialog.refreshLayout(mUserId);
                }

                if (mFrom.equals(LiveUserInfoMoreDialog.class.getName())) { // 连麦等待去重
                    LiveUserInfoMoreDialog.liveUserInfoMoreDialog.mWaitingConnectionUid = mUserId;
                }

                if (mFrom.equals(LiveBottomUserInfoMoreDialog.class.getName())) { // 连麦等待去重
                    LiveBottomUserInfoMoreDialog.liveBottomUserInfoMoreDialog.mWaitingConnectionUid = mUserId;
                }

                // Closes only after the host activity and the opening dialog have been updated.
                dialog.dismiss();
                break;
        }
    }

    /**
     * Acts on the dialog created in builder().
     */
    public LiveIsReplaceTheConnectionDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public LiveIsReplaceTheConnectionDialog setCanceledOnTouchOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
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
