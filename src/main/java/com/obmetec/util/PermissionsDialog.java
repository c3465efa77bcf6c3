/*
 * Shows two alert dialogs for the live room. One reports a local device error and logs its code
 * and text under LIVE_LOG. The other explains missing permissions and offers a button that opens
 * this app's page in system settings. Both dialogs do nothing when the activity is null or
 * finishing.
 */
package com.obmetec.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 直播间设备提示：localState 说明本地音视频设备的错误（error 为引擎给出的错误码），
 * needPermissions 说明缺少的权限并可跳到本应用的系统设置页。
 */
public class PermissionsDialog {

    public static void localState(Activity activity, int error, String content) {
        // A dialog needs a live activity window to attach to, so none is shown once the activity
        // is gone or closing.
        if (activity == null || activity.isFinishing()) return;
        // The error code only reaches the log; the dialog itself shows just the content text.
        LogUtils.e("LIVE_LOG", "localState---" + error + "---" + content);
        new AlertDialog.Builder(activity)
                .setTitle("设备提示")
                .setMessage(content)
                .setPositiveButton("知道了", (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void needPermissions(Activity activity, String content) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle("权限提示")
                .setMessage(content)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package scheme with this app's package name points the settings screen
                    // at this app's own details page rather than the general app list.
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .show();
    }
}
