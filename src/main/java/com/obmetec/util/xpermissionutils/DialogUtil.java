/*
 * Shows an alert naming the refused permission. Its positive button opens the system details page
 * for this app's package so the user can grant the permission by hand; the negative button only
 * dismisses.
 */
package com.obmetec.util.xpermissionutils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限被永久拒绝后，引导用户去应用设置里打开
 */
public class DialogUtil {

    public static void showPermissionManagerDialog(Context context, String permissionName) {
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("需要“" + permissionName + "”权限才能使用该功能，请在“设置-应用-权限”中开启")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    // This flag lets the settings screen start even when the given context is not
                    // an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .show();
    }
}
