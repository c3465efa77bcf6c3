/*
 * Requests only the permissions not yet granted, parks the listener in a static map keyed by
 * request code, and resolves it when the activity forwards its result. The request code links the
 * two calls, so it must be unique among requests in flight. If everything is already granted, the
 * listener fires at once and no system dialog appears.
 */
package com.obmetec.util.xpermissionutils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：requestPermissions 发起请求，Activity 的 onRequestPermissionsResult 转给
 * XPermissionUtils.onRequestPermissionsResult，结果回调给当初的监听。
 */
public class XPermissionUtils {

    public interface OnPermissionListener {
        void onPermissionGranted();

        /**
         * @param alwaysDenied 有权限被勾选“不再询问”（系统不会再弹框）
         */
        void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied);
    }

    /**
     * Holds each listener until its result arrives; a second request with the same code replaces
     * the earlier listener.
     */
    private static final SparseArray<OnPermissionListener> sListeners = new SparseArray<>();

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        sListeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionListener listener = sListeners.get(requestCode);
        if (listener == null) return;
        // Removed before dispatch, so a repeated result for the same code finds no listener and is
        // ignored.
        sListeners.remove(requestCode);
        List<String> denied = new ArrayList<>();
        boolean alwaysDenied = false;
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
            denied.add(permissions[i]);
            // A denied permission for which the system offers no rationale flags the whole result
            // as permanently denied.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) alwaysDenied = true;
        }
        // An empty permissions array counts as a denial with an empty list, not as a grant.
        if (denied.isEmpty() && permissions.length > 0) listener.onPermissionGranted();
        else listener.onPermissionDenied(denied.toArray(new String[0]), alwaysDenied);
    }
}
