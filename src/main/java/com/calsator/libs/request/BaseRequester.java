/*
 * Turns a URL and an optional body or headers into an HttpRequest and hands it to the shared
 * HttpClient. The subclass supplies the HttpCallback that delivers the outcome to a
 * RequestCallback2. Each method logs the URL, and the POST variants also log the body, before
 * sending.
 */
package com.calsator.libs.request;

import com.calsator.libs.http.HttpCallback;
import com.calsator.libs.http.HttpClient;
import com.calsator.libs.http.HttpRequest;
import com.calsator.libs.utils.Logger;

import java.util.Map;

public abstract class BaseRequester {

    /**
     * Called once per request, so each request gets its own callback carrying its requestCode and
     * listener. The listener may be null, as in ReportClient.reportBatch.
     */
    protected abstract HttpCallback createCallback(int requestCode, RequestCallback2 listener);

    /**
     * The body is sent exactly as passed, and nothing here form-encodes it, so the caller must
     * supply it already in key=value form.
     */
    public void postForm(int requestCode, String url, String requestJson, RequestCallback2 listener) {
        Logger.error("MyHTTP:url", "" + url);
        Logger.error("MyHTTP:params", "" + requestJson);

        HttpRequest request = new HttpRequest();
        request.url = url;
        request.body = requestJson;
        request.method = "POST";
        request.contentType = "application/x-www-form-urlencoded";
        HttpClient.getInstance().execute(request, createCallback(requestCode, listener));
    }

    public void get(int requestCode, String url, Map<String, String> header, RequestCallback2 listener) {
        Logger.error("MyHTTP:url", "" + url);
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.method = "GET";
        // Headers are attached only when the map has entries, so null and an empty map both leave
        // request.headers unset here.
        if (header != null && !header.isEmpty()) request.headers = header;
        HttpClient.getInstance().execute(request, createCallback(requestCode, listener));
    }

    public void postJson(int requestCode, String url, String requestJson, RequestCallback2 listener) {
        Logger.error("MyHTTP:url", "" + url);
        Logger.error("MyHTTP:params", "" + requestJson);

        HttpRequest request = new HttpRequest();
        request.url = url;
        request.body = requestJson;
        request.method = "POST";
        request.contentType = "application/json";
        HttpClient.getInstance().execute(request, createCallback(requestCode, listener));
    }

}
