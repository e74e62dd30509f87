/*
 * Fields are appended to one FormBody.Builder in call order, so setMethod's "api" lands wherever
 * it is called among the params, and calling it twice sends two "api" fields; execute posts the
 * form through HttpManager's shared client.
 */
package com.pelrodex.base.net;

import com.pelrodex.base.http.HttpManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 以 POST 表单（api=接口名 加各参数）异步调用接口。
 */
public class RestRequest implements ApiRequest {

    private String baseUrl;
    private final FormBody.Builder form = new FormBody.Builder();

    @Override
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public void setMethod(String method) {
        form.add("api", method);
    }

    @Override
    public void addParam(String key, String value) {
        form.add(key, value == null ? "" : value);
    }

    @Override
    public void execute(ResponseCallback callback) {
        // A malformed baseUrl makes Request.Builder throw here, before anything is enqueued and
        // without calling the callback.
        Request request = new Request.Builder().url(baseUrl).post(form.build()).build();
        HttpManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        // The response is closed as soon as onSuccess returns, so the callback
                        // must read the body synchronously inside onSuccess.
                        callback.onSuccess(r);
                    } else {
                        callback.onFailure(r.code(), r.message());
                    }
                }
            }
        });
    }
}
