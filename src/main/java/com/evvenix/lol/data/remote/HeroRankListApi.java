/*
 * Requests the hero ranking list by posting api=rank.getherolist to the LOL_USER_RANK_URL base.
 * The raw response string goes to the caller on success, and the error's message goes to the
 * caller on failure.
 */
package com.evvenix.lol.data.remote;

import com.evvenix.base.URLHelper;
import com.evvenix.lol.data.DataCallback;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/** 英雄排行榜相关*/
public class HeroRankListApi {

    private final int CACHE_TIME = 180 * 1000;

    //获取英雄榜列表
    public void getHeroRankList(String url, final DataCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        // No other parameters are sent; the operation name alone selects the list.
        params.put("api", "rank.getherolist");
        Response.Listener<String> listener = new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The body is passed through unparsed, so each caller does its own JSON
                        // parsing.
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onStart() {

                    }
                };
        Response.ErrorListener errorListener = new
                Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(error.getMessage());
                    }
                };
        GameApiClient.postReqWithUrl(params, url, listener, errorListener, true, URLHelper.LOL_USER_RANK_URL);
    }


}
