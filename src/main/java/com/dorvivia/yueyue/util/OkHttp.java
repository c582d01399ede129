/*
 * Sends JSON bodies by POST through one shared OkHttp client and hands the outcome back as text on
 * the main thread. post enqueues the call; OkHttp answers on its own thread, and deliver reposts
 * each result to the main looper so the HttpCallback can touch views. Success carries the response
 * body, and every failure carries a short Chinese message instead of the exception.
 */
package com.dorvivia.yueyue.util;

import android.os.Handler;
import android.os.Looper;

import com.dorvivia.yueyue.config.UrlConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs a request bean's JSON to the API; the callback runs on the main thread.
 */
public final class OkHttp {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for all calls, so its connection pool and threads are shared rather than built
     * per request.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private OkHttp() {
    }

    public static void post(String json, final HttpCallback callback) {
        // A JVM system property named yueyue.url, when set, replaces UrlConfig.URI as the
        // endpoint.
        String url = System.getProperty("yueyue.url", UrlConfig.URI);
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // isSuccessful means a status from 200 to 299; anything else, e.g. 500,
                    // reaches onFailure as 服务器异常(500).
                    if (response.isSuccessful()) {
                        deliver(callback, true, response.body().string());
                    } else {
                        deliver(callback, false, "服务器异常(" + response.code() + ")");
                    }
                } catch (IOException e) {
                    // Reading the body can still fail mid-stream; that is reported the same way as
                    // a failed connection.
                    deliver(callback, false, "网络连接失败");
                } finally {
                    // Closing in finally frees the connection on every path, the error branches
                    // included.
                    response.close();
                }
            }
        });
    }

    /**
     * Each request path calls this exactly once, so exactly one of onSuccess or onFailure runs, on
     * the UI thread.
     */
    private static void deliver(final HttpCallback callback, final boolean ok, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailure(text);
                }
            }
        });
    }
}
