/*
 * Wraps one blocking OkHttp call in an Observable. Building the body and headers, executing the
 * call and parsing the reply all happen inside fromCallable, so nothing is sent until someone
 * subscribes. The work runs on the io scheduler and its result is handed to the main looper. Any
 * exception thrown inside, including a non-2xx status or a body that is not a JSON object, reaches
 * the subscriber as onError.
 */
package com.obmetec.presenter;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The presenters' transport: a form POST on an io thread whose JSON answer is delivered on the
 * main thread. A status other than 2xx is an error, like the rest of the app's requests.
 */
final class RxHttp {
    /**
     * One client shared by all presenters, so every request reuses its connection pool and
     * dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Handler.post is used as an Executor, so each emission becomes a message on the main thread's
     * queue.
     */
    private static final Scheduler MAIN = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    private RxHttp() {
    }

    /** The headers AppUtils.getHeader sends, from a token and mechanism id the caller read. */
    static Map<String, String> auth(String token, String mechanismId) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", token);
        headers.put("X-Mechanism-Id", mechanismId);
        return headers;
    }

    static Observable<JSONObject> post(String url, Map<String, String> headers, Map<String, String> form) {
        return Observable.fromCallable(() -> {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                // Null values are sent as empty strings, so every key in the map always appears in
                // the form.
                body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            Request.Builder request = new Request.Builder().url(url).post(body.build());
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.header(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            // try-with-resources closes the response on every path, including when the status
            // error is thrown.
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
                return new JSONObject(response.body().string());
            }
        }).subscribeOn(Schedulers.io()).observeOn(MAIN);
    }
}
