// Stand-in for UMeng share's ShareAction (not served). Without the share SDK no content can reach WeChat, QQ or
// Weibo from here, so share() reports onStart and then onError to the listener on the main thread, as the real
// SDK does when the platform's app is missing (the message says whether the app is installed).
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private BaseMediaObject mMedia;
    private String mText;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        Log.i("ShareAction", "share to " + mPlatform + ": " + mMedia + " " + (mText == null ? "" : mText));
        String reason = isInstalled() ? "分享组件不可用" : "没有安装应用";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) return;
            mListener.onStart(mPlatform);
            mListener.onError(mPlatform, new Throwable(reason));
        });
    }

    private boolean isInstalled() {
        try {
            mActivity.getPackageManager().getPackageInfo(mPlatform.getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
