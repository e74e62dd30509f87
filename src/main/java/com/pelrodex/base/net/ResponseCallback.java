/*
 * onFailure receives an error code and message; onSuccess receives the raw OkHttp Response.
 */
package com.pelrodex.base.net;

import okhttp3.Response;

/**
 * ApiRequest 的结果回调（在网络线程上调用）。onSuccess 收到完整响应，由回调读取正文。
 */
public interface ResponseCallback {

    void onFailure(int errorCode, String message);

    void onSuccess(Response response);
}
