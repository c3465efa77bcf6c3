// Stand-in for Novate (com.tamic.novate, an HTTP helper over OkHttp + RxJava 1 that no registry serves), written
// from the app's calls: the path is resolved against baseUrl ("/x" and "x" both land on the host root, a base with a
// path keeps it for "x"); GET/DELETE put the parameters in the query, POST sends them as a urlencoded form; headers
// come from addHeader. A 2xx answer goes to onNext then onCompleted; any other status (its code, the server's
// msg/message) or an IO failure (code 0) goes to onError. Both are handed to the main thread. The returned
// Subscription cancels the call.
package com.tamic.novate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

public final class Novate {
    private static final String TAG = "Novate";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Map<String, List<Cookie>> COOKIES = new HashMap<>();

    private final OkHttpClient client;
    private final String baseUrl;
    private final Map<String, Object> headers;
    private final Map<String, Object> parameters;
    private final boolean log;

    private Novate(Builder b) {
        OkHttpClient.Builder cb = CLIENT.newBuilder();
        if (b.cache && b.context != null) cb.cache(new Cache(new File(b.context.getCacheDir(), "novate"), 10L << 20));
        if (b.cookie) cb.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                synchronized (COOKIES) {
                    COOKIES.put(url.host(), new ArrayList<>(cookies));
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                synchronized (COOKIES) {
                    List<Cookie> c = COOKIES.get(url.host());
                    return c == null ? new ArrayList<>() : c;
                }
            }
        });
        client = b.cache || b.cookie ? cb.build() : CLIENT;
        baseUrl = b.baseUrl;
        headers = b.headers;
        parameters = b.parameters;
        log = b.log;
    }

    public Subscription get(String path, Map<String, ?> params, BaseSubscriber<ResponseBody> subscriber) {
        return call("GET", path, params, subscriber);
    }

    public Subscription post(String path, Map<String, ?> params, BaseSubscriber<ResponseBody> subscriber) {
        return call("POST", path, params, subscriber);
    }

    public Subscription delete(String path, Map<String, ?> params, BaseSubscriber<ResponseBody> subscriber) {
        return call("DELETE", path, params, subscriber);
    }

    private Subscription call(String method, String path, Map<String, ?> params, BaseSubscriber<ResponseBody> s) {
        s.onStart();
        Request request;
        try {
            Map<String, Object> all = new LinkedHashMap<>(parameters);
            if (params != null) all.putAll(params);
            HttpUrl url = HttpUrl.get(baseUrl).resolve(path);
            if (url == null) throw new IllegalArgumentException("bad url: " + baseUrl + " + " + path);
            Request.Builder rb = new Request.Builder();
            for (Map.Entry<String, Object> h : headers.entrySet())
                if (h.getValue() != null) rb.header(h.getKey(), String.valueOf(h.getValue()));
            if (method.equals("POST")) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> p : all.entrySet())
                    if (p.getValue() != null) form.add(p.getKey(), String.valueOf(p.getValue()));
                rb.url(url).post(form.build());
            } else {
                HttpUrl.Builder ub = url.newBuilder();
                for (Map.Entry<String, Object> p : all.entrySet())
                    if (p.getValue() != null) ub.addQueryParameter(p.getKey(), String.valueOf(p.getValue()));
                rb.url(ub.build()).method(method, null);
            }
            request = rb.build();
        } catch (RuntimeException e) {
            deliver(s, null, new Throwable(String.valueOf(e.getMessage()), 0, e));
            return s;
        }
        if (log) Log.d(TAG, method + " " + request.url());
        Call call = client.newCall(request);
        s.add(Subscriptions.create(call::cancel));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(s, null, new Throwable(String.valueOf(e.getMessage()), 0, e));
            }

            @Override
            public void onResponse(Call c, Response r) {
                try (ResponseBody body = r.body()) {
                    byte[] bytes = body.bytes();
                    if (log) Log.d(TAG, r.code() + " " + new String(bytes));
                    if (r.isSuccessful()) deliver(s, ResponseBody.create(body.contentType(), bytes), null);
                    else deliver(s, null, new Throwable(messageOf(bytes, r.message()), r.code(), null));
                } catch (IOException e) {
                    deliver(s, null, new Throwable(String.valueOf(e.getMessage()), 0, e));
                }
            }
        });
        return s;
    }

    private static String messageOf(byte[] body, String fallback) {
        try {
            JSONObject o = new JSONObject(new String(body, "UTF-8"));
            String m = o.optString("msg", o.optString("message"));
            return m.isEmpty() ? fallback : m;
        } catch (Exception e) {
            return fallback;
        }
    }

    private static void deliver(BaseSubscriber<ResponseBody> s, ResponseBody body, Throwable error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (s.isUnsubscribed()) return;
            if (error != null) {
                s.onError(error);
            } else {
                try {
                    s.onNext(body);
                } catch (RuntimeException e) {
                    Log.w(TAG, "onNext failed", e);
                    s.onError(new Throwable(String.valueOf(e.getMessage()), 0, e));
                    s.unsubscribe();
                    return;
                }
                s.onCompleted();
            }
            s.unsubscribe();
        });
    }

    public static final class Builder {
        private final Context context;
        private final Map<String, Object> headers = new LinkedHashMap<>();
        private final Map<String, Object> parameters = new LinkedHashMap<>();
        private String baseUrl;
        private boolean log, cache, cookie;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addHeader(Map<String, ?> headers) {
            if (headers != null) this.headers.putAll(headers);
            return this;
        }

        public Builder addParameters(Map<String, ?> parameters) {
            if (parameters != null) this.parameters.putAll(parameters);
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addLog(boolean log) {
            this.log = log;
            return this;
        }

        public Builder addCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public Builder addCookie(boolean cookie) {
            this.cookie = cookie;
            return this;
        }

        public Novate build() {
            return new Novate(this);
        }
    }
}
