/*
 * Sends POST requests for champion data through GameApiClient and hands the outcome to a
 * DataCallback. Each method builds a fresh parameter map: an "api" entry names the server
 * operation, and "params[...]" entries carry its arguments. A success listener parses the JSON
 * body with JsonUtils into an entity type, and an error listener forwards only the error message.
 * Info and chart requests go to the SERVER_API_URL base, while both hero god list requests go to
 * LOL_USER_RANK_URL. No request state is kept between calls.
 */
package com.evvenix.lol.data.remote;

import com.evvenix.base.URLHelper;
import com.evvenix.lol.data.DataCallback;
import com.evvenix.lol.data.JsonUtils;
import com.pelrodex.lol.entity.HeroDataInfoEntity;
import com.evvenix.lol.model.enitity.HeroDataChartEntity;
import com.evvenix.lol.model.enitity.HeroDataListEntity;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/** 英雄资料相关*/
public class HeroDataApi {

    private final int CACHE_TIME = 180 * 1000;


    /**
     * Posts champion.info for one champion id and delivers the body parsed into
     * HeroDataInfoEntity. A transport error becomes callback.onError with the error's message.
     */
    public void requestDataInfo(String url, String champion_id, final DataCallback<HeroDataInfoEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("api", "champion.info");
        // Arguments are sent under bracketed params[name] keys next to the api key, and every
        // method in this class uses that shape.
        params.put("params[champion_id]", champion_id);
        Response.Listener<String> listener = new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The parsed object goes to onSuccess without any check, so onSuccess must
                        // cope with whatever JsonUtils.obj returns for an unexpected body.
                        HeroDataInfoEntity data = JsonUtils.obj(response, HeroDataInfoEntity.class);
                        callback.onSuccess(data);
                    }

                    // Nothing happens when the request starts; the listener type requires this
                    // method.
                    @Override
                    public void onStart() {

                    }
                };
        Response.ErrorListener errorListener = new
                Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the message text reaches the caller; the VolleyError itself is
                        // dropped.
                        callback.onError(error.getMessage());
                    }
                };
        // Both the url argument and a base URL constant are handed to GameApiClient, with the flag
        // set to true as in every request in this class.
        GameApiClient.postReqWithUrl(params, url, listener, errorListener, true, URLHelper.SERVER_API_URL);
    }

    /**
     * Posts champion.chart for one champion and the chart types asked for (comma separated, e.g.
     * "patch_win,patch_play") and parses the body into HeroDataChartEntity.
     */
    public void requestHeroChart(String url, String champion_id, String types, final DataCallback<HeroDataChartEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("api", "champion.chart");
        params.put("params[champion_id]", champion_id);
        // types is forwarded unchanged, so the caller must already supply it in its
        // comma-separated form.
        params.put("params[types]", types);
        Response.Listener<String> listener = new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onSuccess(JsonUtils.obj(response, HeroDataChartEntity.class));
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
        GameApiClient.postReqWithUrl(params, url, listener, errorListener, true, URLHelper.SERVER_API_URL);
    }

    /**
     * Posts rank.getherogodlist for one champion to the LOL_USER_RANK_URL base and parses the
     * reply into HeroDataListEntity. The caller drives paging: lastId, pageSize and version are
     * sent as given, and none of them is checked or defaulted here.
     */
    public void requestHeroList(String url, String championId, String lastId, String pageSize, String version, final DataCallback<HeroDataListEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("api", "rank.getherogodlist");
        params.put("params[championId]", championId);
        params.put("params[lastId]", lastId);
        params.put("params[pageSize]", pageSize);
        params.put("params[version]", version);
        Response.Listener<String> listener = new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        HeroDataListEntity data = JsonUtils.obj(response, HeroDataListEntity.class);
                        callback.onSuccess(data);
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

    /**
     * Builds exactly the same request as requestHeroList: same api name, same four params, same
     * base URL and same parsing. Both deliver the same result for the same arguments, so a change
     * to one must be copied to the other to keep them alike.
     */
    public void getHeroUserList(String url, String championId, String lastId, String pageSize, String version, final DataCallback<HeroDataListEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("api", "rank.getherogodlist");
        params.put("params[championId]", championId);
        params.put("params[lastId]", lastId);
        params.put("params[pageSize]", pageSize);
        params.put("params[version]", version);
        Response.Listener<String> listener = new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        HeroDataListEntity data = JsonUtils.obj(response, HeroDataListEntity.class);
                        callback.onSuccess(data);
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
