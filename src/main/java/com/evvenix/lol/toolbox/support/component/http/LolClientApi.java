/*
 * Keeps the old request constants and hands parsing, GET requests and the network check to
 * ApiClient. All six address constants hold ApiClient.BASE_URL, and the server name holds
 * ApiClient.HOST, so old callers reach the same base address.
 */
package com.evvenix.lol.toolbox.support.component.http;

import android.content.Context;

import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.HttpResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;

/**
 * Addresses and JSON parsing of the old game-data requests.
 */
public class LolClientApi {

    public static final String BOX_CHECK_USER_URL = ApiClient.BASE_URL, GET_HERO_RING_URL = ApiClient.BASE_URL,
            GET_ROLEMAPPING_URL = ApiClient.BASE_URL, GET_SKINPAPER_URL = ApiClient.BASE_URL,
            LOLAGAINSTINFO_URL = ApiClient.BASE_URL, SEND_MESSAGE_URL = ApiClient.BASE_URL;
    public static final String SERVER_NAME = ApiClient.HOST, UMENG_URL = "http://www.app.example", PIC_SERVER_NAME = "pic";

    public static <T> T parseJsonObject(String json, Class<T> type) {
        return ApiClient.parse(json, type);
    }

    /**
     * The context, address, parameters and handler pass through unchanged, and the result arrives
     * at the handler.
     */
    public static void get(Context context, String url, RequestParams params, HttpResponseHandler handler) {
        ApiClient.get(context, url, params, handler);
    }

    public static boolean isConnect() {
        return ApiClient.isNetworkAvailable();
    }
}
