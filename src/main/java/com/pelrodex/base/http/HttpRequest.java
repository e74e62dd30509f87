/*
 * Builds one OkHttp call from the url, optional "api" name, headers and params set on it, then
 * runs it asynchronously. Setters keep the given maps, so their contents are read at enqueue time;
 * build errors reach the callback synchronously, network and HTTP errors later on OkHttp's thread.
 */
package com.pelrodex.base.http;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步 HTTP 请求：GET 时参数拼到地址上，POST 时作为表单提交；setMethod 设置的接口名作为参数 "api"。
 */
public class HttpRequest {

    private final OkHttpClient client;
    private final boolean post;
    private String url;
    private String method;
    private Map<String, String> headers;
    private Map<String, String> params;

    HttpRequest(OkHttpClient client, boolean post) {
        this.client = client;
        this.post = post;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * Codes passed to the callback: -1 for a malformed url or a network failure, otherwise the
     * HTTP status; success means a 2xx status, with a missing body delivered as "".
     */
    public void enqueue(HttpCallback<Object> callback) {
        Request request;
        try {
            request = build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(-1, e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to a string inside the try block because closing the response
                // afterwards releases its connection and makes the body unreadable.
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        callback.onSuccess(r.code(), r.body() == null ? "" : r.body().string());
                    } else {
                        callback.onFailure(r.code(), r.message());
                    }
                }
            }
        });
    }

    private Request build() {
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            // "api" is added before the params, so it comes first in the form; a params entry also
            // named "api" is sent as a second field, not a replacement.
            if (method != null) {
                form.add("api", method);
            }
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Null values become empty form fields here, whereas the GET branch passes
                    // them to addQueryParameter unchanged.
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            return builder.url(url).post(form.build()).build();
        }
        // HttpUrl.get throws IllegalArgumentException for a malformed url, which enqueue turns
        // into onFailure(-1).
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        if (method != null) {
            httpUrl.addQueryParameter("api", method);
        }
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                httpUrl.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.url(httpUrl.build()).build();
    }
}
