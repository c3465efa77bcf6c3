/*
 * Sends a fire-and-forget POST of type, id and mechanism_id to the reporting endpoint. It quietly
 * skips the report when the id is empty, there is no saved token or the network is down. Success
 * and failure are only logged.
 */
package com.obmetec.util;

import android.content.Context;
import android.text.TextUtils;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.https.RequestPath;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 浏览上报：进入直播间等页面时，把类型（如 "live"）和内容 id 报给服务器，只记日志不打扰用户。
 */
public class InformationReportingUtil {

    public static void informationReporting(Context context, String type, String id) {
        // The token is only checked here; the request itself carries the auth headers from
        // AppUtils.getHeader.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(SharedPreferencesUtil.getToken(context, true))) return;
        if (!NetStatusUtil.getStatus(context)) return;
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        params.put("mechanism_id", SharedPreferencesUtil.getMechanismId(context));
        // The base URL is read from RequestPath on each call, so reports follow a host switch made
        // by DomainUtil. Caching and network logging are turned off.
        new Novate.Builder(context).addParameters(params).baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(context)).addCache(false).addLog(false).build()
                .post("/api/api/information/reporting", params, new BaseSubscriber<ResponseBody>(context) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  浏览上报---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body, which can be read only once.
                            LogUtils.e("--  浏览上报---onNext" + new String(responseBody.bytes()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
