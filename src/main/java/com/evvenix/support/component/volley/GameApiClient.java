/*
 * Sends form POSTs and query GETs on the shared OkHttp client from HttpManager, keeping the
 * Volley-style listener API. Each request is tagged so cancelRequest can find it. send calls
 * onStart on the caller's thread, and success or error callbacks arrive later on the main thread.
 * Cancelled calls give no callback.
 */
package com.evvenix.support.component.volley;

import android.os.Handler;
import android.os.Looper;

import com.evvenix.base.URLHelper;
import com.pelrodex.base.http.HttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Tagged form requests to the app's API on OkHttp; answers come on the main thread.
 */
public class GameApiClient {

    /**
     * A handler on the main looper, used to post every async result to the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Map<String, String> params, String tag, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        postReqWithUrl(params, tag, listener, errorListener, false, URLHelper.SERVER_API_URL);
    }

    public static void postReqWithUrl(Map<String, String> params, String tag, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener, boolean cache, String url) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value is sent as an empty string rather than dropping the key.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        // The caller's tag goes on the request, so cancelPost(tag) can cancel it later.
        send(new Request.Builder().url(url).tag(tag).post(form.build()), listener, errorListener);
    }

    public static void getWithFullUrl(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                      Map<String, String> params, String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // An unparseable URL fails at once on the caller's thread, before onStart, and no request
        // is made.
        if (httpUrl == null) {
            errorListener.onErrorResponse(new VolleyError("bad url: " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        // The tag is the URL itself, so cancelRequest(url) cancels this GET.
        send(new Request.Builder().url(builder.build()).tag(url), listener, errorListener);
    }

    public static void cancelPost(String tag) {
        cancelRequest(tag);
    }

    /**
     * Checks both queued and running calls, because a call may not have started yet. A null tag
     * cancels nothing.
     */
    public static void cancelRequest(String tag) {
        for (Call call : HttpManager.getInstance().getClient().dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : HttpManager.getInstance().getClient().dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
    }

    private static void send(Request.Builder request, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        listener.onStart();
        HttpManager.getInstance().getClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure on a cancelled call is dropped, so a cancelled caller hears nothing.
                if (!call.isCanceled()) MAIN.post(() -> errorListener.onErrorResponse(new VolleyError(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                try (okhttp3.Response r = response) {
                    // The body is read on the OkHttp thread before the response closes, because it
                    // cannot be read afterwards on the main thread. A missing body becomes "".
                    String text = r.body() == null ? "" : r.body().string();
                    if (call.isCanceled()) return;
                    // Only 2xx codes count as success; any other code, for example 404, becomes an
                    // error "HTTP 404".
                    if (r.isSuccessful()) {
                        MAIN.post(() -> listener.onResponse(text));
                    } else {
                        MAIN.post(() -> errorListener.onErrorResponse(new VolleyError("HTTP " + r.code())));
                    }
                }
            }
        });
    }
}
