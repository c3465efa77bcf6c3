/*
 * Shows a prompt that cannot be cancelled, with a caller's nickname and avatar and ignore and
 * answer buttons. The one inflated layout holds a portrait copy and a landscape copy of that
 * content. builder() fills both copies, sends all four buttons to this listener and creates the
 * Dialog. It must run before orientationView, show, dismiss or isShowing, since they all use the
 * dialog field. orientationView shows one copy and places the window, and a click hands the choice
 * to the hosting LiveActivity.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.agora.activities.LiveActivity;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;

/**
 * 直播间提示
 */

public class LiveToCallDialog implements View.OnClickListener {

    private final Context mContext;
    private final String mNickname;
    private final String mAvatar;
    /**
     * The portrait and landscape frames; orientationView leaves exactly one of them visible.
     */
    private FrameLayout id_fl_vertical_screen_ltc;
    private FrameLayout id_fl_horizontal_screen_ltc;
    /**
     * Null until builder() runs, so every method below that touches it depends on builder() having
     * been called first.
     */
    private Dialog dialog;

    public LiveToCallDialog(Context context, String nickname, String avatar) {
        this.mContext = context;
        this.mNickname = nickname;
        this.mAvatar = avatar;
    }

    /**
     * Returns this so the caller can chain builder() with orientationView() and show(); the layout
     * is inflated without a parent, so its root sizes come from the dialog window set up later.
     */
    public LiveToCallDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_to_call_dialog, null);
        // 获取自定义Dialog布局中的控件
        id_fl_vertical_screen_ltc = view.findViewById(R.id.id_fl_vertical_screen_ltc);
        id_fl_horizontal_screen_ltc = view.findViewById(R.id.id_fl_horizontal_screen_ltc);

        TextView id_tv_vertical_nickname_ltc = view.findViewById(R.id.id_tv_vertical_nickname_ltc);
        RoundImageView id_riv_vertical_avatar_ltc = view.findViewById(R.id.id_riv_vertical_avatar_ltc);
        LinearLayout id_ll_vertical_ignore_ltc = view.findViewById(R.id.id_ll_vertical_ignore_ltc);
        LinearLayout id_ll_vertical_answer_ltc = view.findViewById(R.id.id_ll_vertical_answer_ltc);

        TextView id_tv_horizontal_nickname_ltc = view.findViewById(R.id.id_tv_horizontal_nickname_ltc);
        RoundImageView id_riv_horizontal_avatar_ltc = view.findViewById(R.id.id_riv_horizontal_avatar_ltc);
        LinearLayout id_ll_horizontal_ignore_ltc = view.findViewById(R.id.id_ll_horizontal_ignore_ltc);
        LinearLayout id_ll_horizontal_answer_ltc = view.findViewById(R.id.id_ll_horizontal_answer_ltc);

        //添加监听事件
        id_ll_vertical_ignore_ltc.setOnClickListener(this);
        // All four buttons share this listener, and onClick tells them apart by view id.
        id_ll_vertical_answer_ltc.setOnClickListener(this);
        id_ll_horizontal_ignore_ltc.setOnClickListener(this);
        id_ll_horizontal_answer_ltc.setOnClickListener(this);

        id_tv_vertical_nickname_ltc.setText(mNickname);
        id_tv_horizontal_nickname_ltc.setText(mNickname);

        // Both avatar views load the same URL separately; disk caching is off, and override asks
        // Glide for a 160 by 160 pixel bitmap (80 * 2), with the default head picture shown until
        // it arrives.
        Glide.with(mContext)
                .load(mAvatar)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(80 * 2, 80 * 2)
                        .placeholder(R.mipmap.default_head_picture))
                .into(id_riv_vertical_avatar_ltc);

        Glide.with(mContext)
                .load(mAvatar)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(80 * 2, 80 * 2)
                        .placeholder(R.mipmap.default_head_picture))
                .into(id_riv_horizontal_avatar_ltc);

        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // Neither the back key nor a touch outside closes the prompt, so it only goes away through
        // a button in onClick or an explicit dismiss().
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return this;
    }

    /**
     * Anything other than ORIENTATION_LANDSCAPE, including portrait or an undefined value, takes
     * the else branch and uses the portrait layout.
     */
    public void orientationView(int orientation) {
        if (orientation == ORIENTATION_LANDSCAPE) {
            id_fl_vertical_screen_ltc.setVisibility(View.GONE);
            id_fl_horizontal_screen_ltc.setVisibility(View.VISIBLE);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                //获取屏幕尺寸
                Display d = dialogWindow.getWindowManager().getDefaultDisplay();
                // Both branches stretch the window to the full display width; only the gravity
                // differs: centred in landscape, at the bottom in portrait.
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                //设置dialog宽度为当前屏幕的宽度
                lp.width = d.getWidth();

                lp.gravity = Gravity.CENTER;
                //程序自动根据dialog的宽高调整背景大小
                dialogWindow.setAttributes(lp);
            }
        } else {
            id_fl_vertical_screen_ltc.setVisibility(View.VISIBLE);
            id_fl_horizontal_screen_ltc.setVisibility(View.GONE);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                //获取屏幕尺寸
                Display d = dialogWindow.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                //设置dialog宽度为当前屏幕的宽度
                lp.width = d.getWidth();

                // In portrait the prompt sits at the bottom of the screen like a sheet.
                lp.gravity = Gravity.BOTTOM;
                //程序自动根据dialog的宽高调整背景大小
                dialogWindow.setAttributes(lp);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_ll_vertical_ignore_ltc:
            case R.id.id_ll_horizontal_ignore_ltc:
                // If the context is not a LiveActivity, nothing happens and the prompt stays open,
                // because it cannot be cancelled.
                if (mContext instanceof LiveActivity) {
                    LiveActivity liveActivity = (LiveActivity) mContext;
                    liveActivity.refuseRemoteInvitation();
                    // The reason text carries the local user's own nickname from
                    // SharedPreferences, not mNickname, since it is sent back to the inviter.
                    liveActivity.refuseRemoteReason("您邀请的 " + SharedPreferencesUtil.getNickname(mContext) + " 拒绝了连麦");
                    dialog.dismiss();
                }
                break;
            case R.id.id_ll_vertical_answer_ltc:
            case R.id.id_ll_horizontal_answer_ltc:
                if (mContext instanceof LiveActivity) {
                    LiveActivity liveActivity = (LiveActivity) mContext;
                    // Answering hands the rest of the connection to LiveActivity.checkPermission;
                    // the prompt closes right away, whatever that check decides.
                    liveActivity.checkPermission();
                    dialog.dismiss();
                }
                break;

        }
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
