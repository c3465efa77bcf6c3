/*
 * Sends one request for the find pages with the app's header and hands the whole response JSON to
 * a callback. get and post both go through request, which picks the verb from whether params is
 * null, builds a new Novate client for each call, and parses the body into a JSONObject for
 * OnJson. Network failures are logged and run the optional onError. Unreadable or non-JSON bodies
 * are only printed, so neither callback runs for them.
 */
package com.obmetec.view.find;

import android.content.Context;

import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 发现页各页面的请求：带 AppUtils.getHeader，整个响应 JSON 交给回调（网络错误交给 onError，可为 null）
 */
final class FindHttp {

    interface OnJson {
        void on(JSONObject json) throws JSONException;
    }

    private FindHttp() {
    }

    static void get(Context context, String base, String path, OnJson onJson, Runnable onError) {
        request(context, base, path, null, onJson, onError);
    }

    static void post(Context context, String base, String path, Map<String, Object> params, OnJson onJson, Runnable onError) {
        request(context, base, path, params, onJson, onError);
    }

    private static void request(Context context, String base, String path, Map<String, Object> params, OnJson onJson, Runnable onError) {
        // A null params map means a GET with an empty map, so post called with null params is also
        // sent as a GET.
        Map<String, Object> map = params == null ? new HashMap<>() : params;
        Novate novate = new Novate.Builder(context).addParameters(map).baseUrl(base).addHeader(AppUtils.getHeader(context))
                .addCache(false).addLog(false).build();
        BaseSubscriber<ResponseBody> subscriber = new BaseSubscriber<ResponseBody>(context) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  " + path + "---onError" + e);
                if (onError != null) onError.run();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  " + path + "---onNext" + result);
                    // A JSONException thrown inside onJson lands in the same catch, so callers can
                    // use getString without their own try.
                    onJson.on(new JSONObject(result));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        if (params == null) novate.get(path, map, subscriber);
        else novate.post(path, map, subscriber);
    }
}
