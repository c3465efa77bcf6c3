/*
 * Builds Qiniu upload managers that send files to the host of RequestPath.SERVER_PATH and reports
 * each upload's outcome through a listener. configuration() turns the server path into a fixed
 * upload zone and turns off the library's global recording and reporting. upload() then starts one
 * put per file and maps the library's response to exactly one of the listener's completion, cancel
 * or failure callbacks.
 */
package com.obmetec.util;

import android.content.Context;

import com.obmetec.https.RequestPath;
import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

/**
 * 七牛上传：上传到本机后端提供的上传地址（与 RequestPath.SERVER_PATH 同主机），不上报统计
 */
public class QiniuUploadManager {
    private final UploadManager mUploadManager;

    public QiniuUploadManager(Context context) {
        mUploadManager = new UploadManager(configuration());
    }

    /** 应用的七牛配置：上传到 RequestPath.SERVER_PATH 的主机，不上报统计 */
    public static Configuration configuration() {
        // These are static flags in the library, so setting them here affects every upload in the
        // process, not only this manager's.
        Config.isRecord = false;
        Config.isUpload = false;
        String base = RequestPath.SERVER_PATH;
        // Only a path starting with "https" enables HTTPS; anything else, including plain "http",
        // uploads without TLS.
        boolean https = base.startsWith("https");
        String host = base.substring(base.indexOf("://") + 3).split("/")[0];
        return new Configuration.Builder().zone(new FixedZone(new String[]{host})).useHttps(https).build();
    }

    /** 要上传的文件：本地路径、七牛 key、mimeType（可为 null）、上传凭证 */
    public static class QiniuUploadFile {
        private final String filePath, key, mimeType, token;

        public QiniuUploadFile(String filePath, String key, String mimeType, String token) {
            this.filePath = filePath;
            this.key = key;
            this.mimeType = mimeType;
            this.token = token;
        }
    }

    /** 上传回调：onStartUpload 在调用 upload 的线程，其余在上传线程 */
    public interface OnUploadListener {
        void onStartUpload();

        void onUploadProgress(String key, double percent);

        void onUploadBlockComplete(String key);

        void onUploadFailed(String key, String error);

        void onUploadCompleted();

        void onUploadCancel();
    }

    public void upload(QiniuUploadFile file, OnUploadListener listener) {
        listener.onStartUpload();
        // The options carry no custom params, the file's mimeType, no CRC check, progress
        // forwarded as key and percent, and no cancellation signal.
        UploadOptions options = new UploadOptions(null, file.mimeType, false, listener::onUploadProgress, null);
        mUploadManager.put(file.filePath, file.key, file.token, (key, info, response) -> {
            LogUtils.e("qiniu", key + " -> " + info);
            // Success fires block-complete then completed, a cancelled response fires cancel, and
            // any other response fails with the library's error text, so each upload ends in
            // exactly one branch.
            if (info.isOK()) {
                listener.onUploadBlockComplete(key);
                listener.onUploadCompleted();
            } else if (info.isCancelled()) {
                listener.onUploadCancel();
            } else listener.onUploadFailed(key, info.error);
        }, options);
    }
}
