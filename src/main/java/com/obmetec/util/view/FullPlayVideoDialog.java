/*
 * Opens a full-screen black dialog holding a JzvdStd player set up with the url and an empty
 * title, with its poster loaded from the cover through Glide. The close button dismisses the
 * dialog, and any dismissal releases all Jzvd videos. builder creates the dialog, so the setters
 * and show must follow it.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.obmetec.R;

/**
 * 全屏播放视频: a black full-screen dialog with a player for the url, its cover as poster. Closing
 * the dialog releases the player.
 */
public class FullPlayVideoDialog {

    private final Activity mActivity;
    private final String mUrl;
    private final String mCover;
    private Dialog dialog;

    public FullPlayVideoDialog(Activity activity, String url, String cover) {
        this.mActivity = activity;
        this.mUrl = url;
        this.mCover = cover;
    }

    public FullPlayVideoDialog builder() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.full_play_video_dialog, null);
        JzvdStd player = view.findViewById(R.id.id_jz_video_fpv);
        player.setUp(mUrl, "");
        // Glide is bound to the activity, so the poster load follows that activity's lifecycle.
        Glide.with(mActivity).load(mCover).into(player.posterImageView);
        view.findViewById(R.id.id_iv_close_fpv).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        // Jzvd.releaseAllVideos is static, so it stops every Jzvd player, not only this one,
        // whichever way the dialog closes.
        dialog.setOnDismissListener(d -> Jzvd.releaseAllVideos());
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // The match-parent layout makes the window fill the screen.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return this;
    }

    public FullPlayVideoDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public FullPlayVideoDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
