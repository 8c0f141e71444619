/*
 * Every public method funnels into enqueue, which builds one request with an optional JSON body
 * and the given headers and runs it on a single shared client. Replies are read on OkHttp's
 * background thread and handed to the main looper before the callback runs.
 */
package com.dornerio.api_controller;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends Controller's requests asynchronously. The reply body and HTTP code reach the callback on
 * the main thread, for error codes too; a request that got no reply gives a null body and code 0.
 */
public class OkHttpHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves all calls, so they share its connection pool and dispatcher. Connects time
     * out after 30 seconds and reads after 60.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public interface EnqueueCallback {
        void onComplete(String response, int responseCode);
    }

    public static void enqueuePOST(JSONObject body, Map<String, String> headers, String url, EnqueueCallback callback) {
        // A null JSONObject becomes an empty string, so a POST still sends a body.
        enqueuePOST(body == null ? "" : body.toString(), headers, url, callback);
    }

    public static void enqueuePOST(String body, Map<String, String> headers, String url, EnqueueCallback callback) {
        enqueue("POST", body, headers, url, callback);
    }

    /**
     * GET always goes out with no body, as OkHttp refuses a body for GET; the body argument is not
     * sent.
     */
    public static void enqueueGET(String body, Map<String, String> headers, String url, EnqueueCallback callback) {
        enqueue("GET", null, headers, url, callback);
    }

    public static void enqueueGET(Map<String, String> headers, String url, EnqueueCallback callback) {
        enqueue("GET", null, headers, url, callback);
    }

    public static void enqueueDELETE(String body, Map<String, String> headers, String url, EnqueueCallback callback) {
        enqueue("DELETE", body, headers, url, callback);
    }

    /**
     * headers must not be null, because its entries are iterated.
     */
    private static void enqueue(String method, String body, Map<String, String> headers, String url, final EnqueueCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Request.Builder builder = new Request.Builder().url(url)
                .method(method, body == null ? null : RequestBody.create(JSON, body));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // Headers with null values are skipped, since addHeader would reject them.
            if (header.getValue() != null) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onComplete(null, 0));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() blocks while reading and can be called only once, so it runs here
                    // on the background thread.
                    String text = response.body() == null ? null : response.body().string();
                    int code = response.code();
                    mainHandler.post(() -> callback.onComplete(text, code));
                } catch (IOException e) {
                    mainHandler.post(() -> callback.onComplete(null, 0));
                } finally {
                    // Closing releases the connection, even when reading the body fails.
                    response.close();
                }
            }
        });
    }
}
