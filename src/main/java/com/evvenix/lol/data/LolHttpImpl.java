/*
 * Implements POST on top of LolClientApi. The parameter map is turned into strings, and the
 * DataCallback is wrapped in a text handler that logs each reply through HttpLog before passing
 * the body on. cacheTime then selects one of three LolClientApi.post calls.
 */
package com.evvenix.lol.data;

import com.evvenix.lol.core.GameApplication;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.toolbox.support.component.http.TextHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class LolHttpImpl implements IHttpApi {


    @Override
    public void post(Object tag, final String url, Map<String, Object> params, final DataCallback callback, long cacheTime) {
        // Each value goes through String.valueOf, so a null value is sent as the text "null", and
        // a null params map throws.
        Map<String, String> stringParams = new HashMap<String, String>();
        for(String key : params.keySet()) {
            stringParams.put(key, String.valueOf(params.get(key)));
        }

        TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpLog.error(url, responseString);
                callback.onError(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HttpLog.response(url, responseString);
                callback.onSuccess(responseString);
            }
        };

        if(IHttpApi.NO_CACHE == cacheTime) {
            LolClientApi.post(GameApplication.app(), url, stringParams, responseHandler, false);
        } else if(IHttpApi.CACHED == cacheTime) {
            LolClientApi.post(GameApplication.app(), url, stringParams, responseHandler, true);
        } else {
            // Any other cacheTime is passed as an int divided by 1000 with truncation, e.g. 1500
            // becomes 1 and 999 becomes 0.
            LolClientApi.post(GameApplication.app(), url, stringParams, responseHandler, (int)cacheTime / 1000);
        }
    }

    @Override
    public void get(Object tag, final String url, Map<String, Object> params, final DataCallback callback, long cacheTime) {
    }
}
