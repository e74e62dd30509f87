package com.evvenix.lol.support.component.http;

import org.apache.http.Header;

/**
 * Answer of an old-style request, called on the main thread.
 */
public class HttpResponseHandler {

    public void onStart() {
    }

    public void onSuccess(int statusCode, Header[] headers, String responseString) {
    }

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    public void onFinish() {
    }
}
