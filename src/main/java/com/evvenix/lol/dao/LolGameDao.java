/*
 * Sends game API requests through GameApiClient and relays the outcome to a LolApiListener. post
 * adds the api name to the parameter map and posts it, while get treats the api argument as a full
 * URL, percent-escapes it and issues a GET. Both wrap the listener in Volley-style success and
 * error listeners, calling each listener method only when the listener is non-null.
 */
package com.evvenix.lol.dao;

import android.content.Context;

import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;

import java.util.HashMap;

public class LolGameDao {


    /**
     * Static map from an API URL to a cache time; only initLolApiCacheTime fills it, storing 60 *
     * 15 = 900 for the skin paper URL.
     */
    private static HashMap<String, Integer> cacheTimeMap = new HashMap<String, Integer>();

    private void initLolApiCacheTime() {
        cacheTimeMap.put(LolClientApi.GET_SKINPAPER_URL, 60 * 15);
    }

    public static void post(Context context, String api,
                            HashMap<String, String> params, LolApiListener lolApiListener) {
        // A null map is replaced so the put below always has a target; a caller's non-null map is
        // changed in place and keeps the api entry afterwards.
        if (params == null) {
            params = new HashMap<String, String>();
        }

        params.put("api", api);
        GameApiClient.post(params, null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String str) {
                        if (lolApiListener != null) {
                            lolApiListener.onResponse(str);
                        }
                    }

                    @Override
                    public void onStart() {

                        if (lolApiListener != null) {
                            lolApiListener.onStart();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (lolApiListener != null) {
                            lolApiListener.onErrorResponse(volleyError);
                        }
                    }
                });
    }

    public static void get(Context context, String api,
                           HashMap<String, String> params, LolApiListener lolApiListener) {

        if (params == null) {
            params = new HashMap<String, String>();
        }

        // Escape '%' before '|' so the "%7C" added below is not escaped again into "%257C".
        // Example: "a%b|c" becomes "a%25b%7Cc".
        if (api.contains("%")) {
            api = api.replaceAll("%", "%25");
        }

        if (api.contains("|")) {
            // A pipe is not a legal URL character, so it becomes %7C; for example "a|b" becomes
            // "a%7Cb".
            api = api.replaceAll("\\|", "%7C");
        }


        // Unlike post, the api string is used as the URL itself, and params go alongside without
        // an api entry.
        GameApiClient.getWithFullUrl(new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                if (lolApiListener != null) {
                    lolApiListener.onResponse(str);
                }
            }

            @Override
            public void onStart() {

                if (lolApiListener != null) {
                    lolApiListener.onStart();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (lolApiListener != null) {
                    lolApiListener.onErrorResponse(volleyError);
                }
            }
        }, params, api);
    }

}
