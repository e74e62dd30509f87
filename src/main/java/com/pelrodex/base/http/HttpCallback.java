package com.pelrodex.base.http;

/**
 * HttpRequest 的结果回调（在网络线程上调用）。成功时 data 为响应正文。
 */
public interface HttpCallback<T> {

    void onFailure(int code, String msg);

    void onSuccess(int code, T data);
}
