/*
 * Holds one OkHttpClient, so the connection pool and timeouts are shared by every request;
 * newGetRequest and newPostRequest wrap that same client in an HttpRequest that differs only in
 * its post flag.
 */
package com.pelrodex.base.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 共用的 OkHttp 客户端（下载、上报、配置请求都用它）。
 */
public class HttpManager {

    private static final HttpManager instance = new HttpManager();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static HttpManager getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public HttpRequest newGetRequest() {
        return new HttpRequest(client, false);
    }

    public HttpRequest newPostRequest() {
        return new HttpRequest(client, true);
    }
}
