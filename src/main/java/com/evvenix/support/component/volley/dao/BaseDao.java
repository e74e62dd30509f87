/*
 * Base of the old request objects. post wraps GameApiClient's callbacks so that start, success and
 * error reach the caller's IRequestStatusListener with the request code. Success bodies are turned
 * into beans with Gson. The listener field is read when each callback fires, so setting or
 * clearing it after post still takes effect.
 */
package com.evvenix.support.component.volley.dao;

import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.google.gson.Gson;

import java.util.HashMap;

/** Base of the old request objects: holds the caller's status listener and turns answers into beans. */
public class BaseDao {
    protected IRequestStatusListener mIRequestStatusListener;

    public void setListener(IRequestStatusListener listener) {
        mIRequestStatusListener = listener;
    }

    /**
     * Uses a new Gson per call. Any parse failure, such as malformed JSON, yields null instead of
     * throwing.
     */
    public Object parseJsonObject(String json, Class<?> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /** Posts params to the given api host and answers reqCode with the body parsed as cls (null when empty). */
    protected void post(final int reqCode, String tag, HashMap<String, String> params, final Class<? extends BaseBean> cls,
                        boolean isCache, String url) {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                if (mIRequestStatusListener != null) {
                    // An empty or null body gives null data, and a body that fails to parse also
                    // gives null, so the listener cannot tell the two apart.
                    mIRequestStatusListener.onSuccess(reqCode, str == null || str.isEmpty() ? null : (BaseBean) parseJsonObject(str, cls));
                }
            }

            @Override
            public void onStart() {
                if (mIRequestStatusListener != null) {
                    mIRequestStatusListener.onStart(reqCode);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (mIRequestStatusListener != null) {
                    mIRequestStatusListener.onError(volleyError, reqCode);
                }
            }
        };
        // A null url sends to the default API host through GameApiClient.post, which ignores
        // isCache; otherwise the given url and isCache are passed on.
        if (url == null) {
            GameApiClient.post(params, tag, listener, errorListener);
        } else {
            GameApiClient.postReqWithUrl(params, tag, listener, errorListener, isCache, url);
        }
    }
}
