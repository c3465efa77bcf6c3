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

    private Novate(Builder builder) {
        OkHttpClient.Builder clientBuilder = CLIENT.newBuilder();
        if (builder.cache && builder.context != null) clientBuilder.cache(new Cache(new File(builder.context.getCacheDir(), "novate"), 10L << 20));
        // Cookies live only in the static in-memory map, keyed by host, and each response's list
        // replaces the host's earlier one; Novate's own cookie manager also persists them in
        // SharedPreferences.
        if (builder.cookie) clientBuilder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                synchronized (COOKIES) {
                    COOKIES.put(url.host(), new ArrayList<>(cookies));
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                synchronized (COOKIES) {
                    List<Cookie> saved = COOKIES.get(url.host());
                    return saved == null ? new ArrayList<>() : saved;
                }
            }
        });
        client = builder.cache || builder.cookie ? clientBuilder.build() : CLIENT;
        baseUrl = builder.baseUrl;
        headers = builder.headers;
        parameters = builder.parameters;
        log = builder.log;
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

    private Subscription call(String method, String path, Map<String, ?> params, BaseSubscriber<ResponseBody> subscriber) {
        subscriber.onStart();
        Request request;
        try {
            Map<String, Object> all = new LinkedHashMap<>(parameters);
            if (params != null) all.putAll(params);
            HttpUrl url = HttpUrl.get(baseUrl).resolve(path);
            if (url == null) throw new IllegalArgumentException("bad url: " + baseUrl + " + " + path);
            Request.Builder requestBuilder = new Request.Builder();
            for (Map.Entry<String, Object> h : headers.entrySet())
                if (h.getValue() != null) requestBuilder.header(h.getKey(), String.valueOf(h.getValue()));
            if (method.equals("POST")) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> p : all.entrySet())
                    if (p.getValue() != null) form.add(p.getKey(), String.valueOf(p.getValue()));
                requestBuilder.url(url).post(form.build());
            } else {
                HttpUrl.Builder urlBuilder = url.newBuilder();
                for (Map.Entry<String, Object> p : all.entrySet())
                    if (p.getValue() != null) urlBuilder.addQueryParameter(p.getKey(), String.valueOf(p.getValue()));
                requestBuilder.url(urlBuilder.build()).method(method, null);
            }
            request = requestBuilder.build();
        } catch (RuntimeException e) {
            deliver(subscriber, null, new Throwable(String.valueOf(e.getMessage()), 0, e));
            return subscriber;
        }
        if (log) Log.d(TAG, method + " " + request.url());
        Call call = client.newCall(request);
        subscriber.add(Subscriptions.create(call::cancel));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(subscriber, null, new Throwable(String.valueOf(e.getMessage()), 0, e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    byte[] bytes = body.bytes();
                    if (log) Log.d(TAG, response.code() + " " + new String(bytes));
                    if (response.isSuccessful()) deliver(subscriber, ResponseBody.create(body.contentType(), bytes), null);
                    else deliver(subscriber, null, new Throwable(messageOf(bytes, response.message()), response.code(), null));
                } catch (IOException e) {
                    deliver(subscriber, null, new Throwable(String.valueOf(e.getMessage()), 0, e));
                }
            }
        });
        return subscriber;
    }

    private static String messageOf(byte[] body, String fallback) {
        try {
            JSONObject json = new JSONObject(new String(body, "UTF-8"));
            String message = json.optString("msg", json.optString("message"));
            return message.isEmpty() ? fallback : message;
        } catch (Exception e) {
            return fallback;
        }
    }

    private static void deliver(BaseSubscriber<ResponseBody> subscriber, ResponseBody body, Throwable error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (subscriber.isUnsubscribed()) return;
            if (error != null) {
                subscriber.onError(error);
            } else {
                try {
                    subscriber.onNext(body);
                } catch (RuntimeException e) {
                    Log.w(TAG, "onNext failed", e);
                    subscriber.onError(new Throwable(String.valueOf(e.getMessage()), 0, e));
                    subscriber.unsubscribe();
                    return;
                }
                subscriber.onCompleted();
            }
            subscriber.unsubscribe();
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
