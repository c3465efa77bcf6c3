/*
 * Lets the viewer switch the live stream between two definitions, stored in shared preferences as
 * "@720p" and "@480p". builder() highlights the stored choice in red and the other in grey, then
 * sizes the window by orientation: a right-hand panel in landscape, a bottom sheet otherwise. A
 * click on either option swaps the highlight, saves the new value and, when the host is
 * LiveActivity, asks it to apply the setting, shows a toast and closes. The close button only
 * dismisses.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.activities.LiveActivity;

public class LiveDefinitionMoreDialog implements View.OnClickListener {

    private Dialog dialog;
    private final Context mContext;

    private TextView id_tv_high_definition_dm;//高清
    private TextView id_tv_standard_definition_dm;//流畅
    /**
     * Compared only with Configuration.ORIENTATION_LANDSCAPE; any other value gets the portrait
     * bottom-sheet layout.
     */
    private int mLiveOrientation;


    public LiveDefinitionMoreDialog(Context context, int liveOrientation) {
        this.mContext = context;
        this.mLiveOrientation = liveOrientation;
    }

    public LiveDefinitionMoreDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_definition_more_dialog, null);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.id_fl_definition_more_dm);
        ImageButton id_ib_close = (ImageButton) view.findViewById(R.id.id_ib_close_dm);
        id_tv_high_definition_dm = (TextView) view.findViewById(R.id.id_tv_high_definition_dm);
        id_tv_standard_definition_dm = (TextView) view.findViewById(R.id.id_tv_standard_definition_dm);

        id_tv_high_definition_dm.setOnClickListener(this);
        id_tv_standard_definition_dm.setOnClickListener(this);
        id_ib_close.setOnClickListener(this);
        // Only an exact "@480p" selects the standard option; any other stored value highlights
        // high definition.
        if (SharedPreferencesUtil.getLiveDefinition(mContext).equals("@480p")) {
            id_tv_standard_definition_dm.setBackgroundResource(R.drawable.red_fillet_frame_4dp_shape);
            id_tv_standard_definition_dm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
            id_tv_high_definition_dm.setBackgroundResource(R.drawable.gray_fillet_frame_4dp_shape);
            id_tv_high_definition_dm.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        } else {
            id_tv_high_definition_dm.setBackgroundResource(R.drawable.red_fillet_frame_4dp_shape);
            id_tv_high_definition_dm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
            id_tv_standard_definition_dm.setBackgroundResource(R.drawable.gray_fillet_frame_4dp_shape);
            id_tv_standard_definition_dm.setTextColor(mContext.getResources().getColor(R.color.color_333333));

        }

        dialog = new Dialog(mContext, R.style.LiveDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // In landscape the navigation bar is hidden, and every system UI visibility change
            // reapplies the immersive flags so the bar hides again after the user reveals it. The
            // panel takes a fixed width from a dimension, the full display height and bottom-right
            // gravity.
            if (mLiveOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                dialogWindow.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> dialog.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide
                                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
                lp.width = (int) mContext.getResources().getDimension(R.dimen.widget_size_225);
                lp.height = d.getHeight();
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                frameLayout.setBackgroundResource(R.color.white);
            } else {
                lp.width = d.getWidth();
                lp.gravity = Gravity.BOTTOM;
                frameLayout.setBackgroundResource(R.drawable.white_fillet_top_10dp_shape);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.widget_size_120)));
            }
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.id_tv_high_definition_dm:

                // The highlight changes before the host check, so it updates even when the host is
                // not LiveActivity.
                id_tv_high_definition_dm.setBackgroundResource(R.drawable.red_fillet_frame_4dp_shape);
                id_tv_high_definition_dm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
                id_tv_standard_definition_dm.setBackgroundResource(R.drawable.gray_fillet_frame_4dp_shape);
                id_tv_standard_definition_dm.setTextColor(mContext.getResources().getColor(R.color.color_333333));

                // builder() reads this saved value to choose the highlight the next time the
                // dialog opens.
                SharedPreferencesUtil.setLiveDefinition(mContext, "@720p");
                // The setting is applied, a toast shown and the dialog closed only for a
                // LiveActivity host. Otherwise the dialog stays open with just the preference
                // saved.
                if (mContext instanceof LiveActivity) {
                    LiveActivity liveActivity = (LiveActivity) mContext;
                    liveActivity.liveDefinitionMore();
                    ToastUtil.showCustomToast(mContext, "已切换为高清", mContext.getResources().getColor(R.color.toast_color_correct));
                    dialog.dismiss();
                }
                break;
            case R.id.id_tv_standard_definition_dm:

                id_tv_standard_definition_dm.setBackgroundResource(R.drawable.red_fillet_frame_4dp_shape);
                id_tv_standard_definition_dm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
                id_tv_high_definition_dm.setBackgroundResource(R.drawable.gray_fillet_frame_4dp_shape);
                id_tv_high_definition_dm.setTextColor(mContext.getResources().getColor(R.color.color_333333));

                SharedPreferencesUtil.setLiveDefinition(mContext, "@480p");
                if (mContext instanceof LiveActivity) {
                    LiveActivity liveActivity = (LiveActivity) mContext;
                    liveActivity.liveDefinitionMore();
                    ToastUtil.showCustomToast(mContext, "已切换为流畅", mContext.getResources().getColor(R.color.toast_color_correct));
                    dialog.dismiss();
                }
                break;
            // Leaves the saved definition unchanged.
            case R.id.id_ib_close_dm:
                dialog.dismiss();
                break;
        }
    }


    /**
     * dialog exists only after builder(), so these methods must follow it.
     */
    public LiveDefinitionMoreDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveDefinitionMoreDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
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
