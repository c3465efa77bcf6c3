/*
 * Shows a grid of live-room menu items in a bottom sheet. A tapped item is routed by its type
 * number either to a method on the host activity or to a newly built dialog. The constructor
 * captures the layout mode, whether the countdown has ended, the live id and the item list, and
 * builder lays out the grid and window from them. Each tap dismisses the sheet before dispatch. A
 * LiveLookBackActivity host handles only types 15 and 19, a LiveActivity host handles the full
 * set, and any other host does nothing.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.util.agora.model.LiveMenu;
import com.obmetec.view.find.adapter.LiveMenuAdapter;
import com.obmetec.view.personal.LiveLookBackActivity;

import java.util.List;

/**
 * 直播间"更多"菜单：按 LogicProcessingUtil 给出的菜单项类型打开对应功能。
 * 2 发红包、5 PPT、6 视频、7 音乐需开播后使用。
 */
public class LiveMenuDialog {

    private final Context mContext;
    private final int mLiveOrientation;
    private final boolean isCountDownEnd;
    private final String mLiveId;
    private final List<LiveMenu> mMenuList;
    private Dialog dialog;

    public LiveMenuDialog(Context context, int isAnchor, int liveOrientation, boolean isCountDownEnd, String liveId, List<LiveMenu> menuList) {
        this.mContext = context;
        this.mLiveOrientation = liveOrientation;
        this.isCountDownEnd = isCountDownEnd;
        this.mLiveId = liveId;
        this.mMenuList = menuList;
    }

    /**
     * Builds the grid, the close button and the window; the window's size and position are fixed
     * here from the orientation captured by the constructor.
     */
    public LiveMenuDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_menu_dialog, null);
        FrameLayout id_fl_menu_md = view.findViewById(R.id.id_fl_menu_md);
        RecyclerView id_rv_menu_md = view.findViewById(R.id.id_rv_menu_md);
        ImageButton id_ib_close_md = view.findViewById(R.id.id_ib_close_md);
        id_ib_close_md.setOnClickListener(v -> dialog.dismiss());

        LiveMenuAdapter adapter = new LiveMenuAdapter(mContext, mMenuList);
        // With mLiveOrientation 2 the grid has 3 columns, otherwise 5. For example, 12 items fill
        // 4 rows in the first case and 3 rows in the second.
        id_rv_menu_md.setLayoutManager(new GridLayoutManager(mContext, mLiveOrientation == 2 ? 3 : 5));
        id_rv_menu_md.setAdapter(adapter);
        // No double-tap guard here: the menu's openers have one, and "连麦管理" opens initLianMaiDialog, which checks again.
        adapter.setOnItemClickListener((v, position) -> {
            // The sheet closes before dispatch whichever branch initMenuClick takes, including the
            // toast-only refusal.
            dialog.dismiss();
            initMenuClick(mMenuList.get(position));
        });

        dialog = new Dialog(mContext, R.style.LiveDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With mLiveOrientation 2 the sheet is a fixed-width panel at the bottom right that
            // spans the display height. Otherwise it spans the display width at the bottom.
            if (mLiveOrientation == 2) {
                dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                lp.width = (int) mContext.getResources().getDimension(R.dimen.widget_size_225);
                lp.height = d.getHeight();
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                id_fl_menu_md.setBackgroundResource(R.color.white);
            } else {
                lp.width = d.getWidth();
                lp.gravity = Gravity.BOTTOM;
                id_fl_menu_md.setBackgroundResource(R.drawable.white_fillet_top_10dp_shape);
            }
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    private void initMenuClick(LiveMenu menu) {
        int type = menu.getType();
        // This check runs before the host checks, so types 2, 5, 6 and 7 are refused with the
        // toast for every host until the countdown has ended.
        if (!isCountDownEnd && (type == 2 || type == 5 || type == 6 || type == 7)) {
            ToastUtil.showCustomToast(mContext, "开播后可使用", mContext.getResources().getColor(R.color.toast_color_correct));
            return;
        }
        // A LiveLookBackActivity host responds only to 15 and 19. The method returns here for
        // every type, so the LiveActivity cast below is never reached for this host.
        if (mContext instanceof LiveLookBackActivity) {
            LiveLookBackActivity activity = (LiveLookBackActivity) mContext;
            if (type == 15) activity.initInvitationList();
            if (type == 19) activity.initWinningList();
            return;
        }
        // A host that is neither kind gets no action at all.
        if (!(mContext instanceof LiveActivity)) return;
        LiveActivity activity = (LiveActivity) mContext;
        switch (type) {
            case 2:
                // Every dialog opened from this switch is made cancelable by back press and by
                // touching outside, unlike this sheet's own non-cancelable default.
                new LiveHandOutRedEnvelopesDialog(mContext, mLiveOrientation, mLiveId).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                break;
            case 5:
                activity.openPPTDialog();
                break;
            case 6:
                activity.openVideoDialog();
                break;
            case 7:
                activity.initLiveBackGroundAudioPlay(true);
                break;
            case 8:
                new LiveAddAnchorAssistantDialog((Activity) mContext, mLiveOrientation, mLiveId).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                break;
            case 9:
                new LiveAdminListDialog(mContext, mLiveOrientation, mLiveId).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                break;
            case 11:
                // Type 11 sends the opposite of the item's state: state 1 passes 0, and any other
                // state passes 1.
                activity.initLocalVideoMirrorMode(menu.getState() == 1 ? 0 : 1);
                break;
            case 12:
                // Type 12 passes the item's state through unchanged, unlike type 11.
                activity.onMuteAudioClicked(menu.getState());
                break;
            case 13:
                activity.onSwitchCameraClicked();
                break;
            case 14:
                new LiveThisFieldRewardDialog(mContext, mLiveOrientation, mLiveId).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                break;
            case 15:
                activity.initInvitationList();
                break;
            case 16:
                activity.suspendLive();
                break;
            case 18:
                activity.initAudienceList();
                break;
            case 19:
                activity.initWinningList();
                break;
            case 20:
                activity.initLianMaiDialog();
                break;
            case 21:
                new LiveDefinitionMoreDialog(mContext, mLiveOrientation).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                break;
        }
    }

    /**
     * The setters are chainable and must follow builder, which creates the dialog they change.
     */
    public LiveMenuDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveMenuDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
