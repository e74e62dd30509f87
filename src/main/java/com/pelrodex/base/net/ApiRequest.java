/*
 * Set the base url, method and params first; execute then delivers the outcome to a
 * ResponseCallback.
 */
package com.pelrodex.base.net;

/**
 * 调用一个服务端接口：地址、接口名（表单字段 api）和参数。
 */
public interface ApiRequest {

    void setBaseUrl(String baseUrl);

    void setMethod(String method);

    void addParam(String key, String value);

    void execute(ResponseCallback callback);
}
