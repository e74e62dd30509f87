/*
 * Issues one ApiClient request per loader and parses the JSON answer into the type the chosen
 * entry point names: a match detail, a hero's ranking model or a list of player matches. The
 * cancelled flag is read inside the response handler, so calling cancel() after the request has
 * started still stops the callbacks.
 */
package com.evvenix.lol.ui.matchrecord;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evvenix.lol.model.PlayerMatch;
import com.evvenix.lol.model.PlayerMatchDetail;
import com.evvenix.lol.model.PlayerRankDataModel;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;

import org.apache.http.Header;

import java.util.ArrayList;

/**
 * Loads a match detail (from its address), a hero's top players, or a player's matches; cancel() drops the answer.
 */
public class MatchRecordLoader {

    private boolean cancelled;

    public abstract static class Callback {
        public void onLoaded(Object result) {
        }

        public void onSuccess(Object result) {
        }

        public void onFailure(int statusCode, String error) {
        }
    }

    public static MatchRecordLoader load(Context context, String heroNameOrUrl, Callback callback) {
        // A value starting with "http" is fetched as a detail URL with no parameters; any other
        // value is sent to BASE_URL as the hero parameter.
        boolean detail = heroNameOrUrl != null && heroNameOrUrl.startsWith("http");
        RequestParams params = new RequestParams();
        if (!detail) params.put("hero", heroNameOrUrl);
        return new MatchRecordLoader().run(context, detail ? heroNameOrUrl : ApiClient.BASE_URL, params,
                detail ? PlayerMatchDetail.class : PlayerRankDataModel.class, callback);
    }

    public static MatchRecordLoader loadPlayerMatches(Context context, String player, String server, Callback callback) {
        // Player matches are hero matches with no hero filter, so only the player and server
        // parameters are sent.
        return loadHeroMatches(context, player, server, null, callback);
    }

    public static MatchRecordLoader loadHeroMatches(Context context, String player, String server, String hero, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("player", player);
        params.put("server", server);
        if (hero != null) params.put("hero", hero);
        return new MatchRecordLoader().run(context, ApiClient.BASE_URL, params, null, callback);
    }

    public void cancel() {
        cancelled = true;
    }

    private MatchRecordLoader run(Context context, String url, RequestParams params, Class<?> type, Callback callback) {
        ApiClient.request(context, url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String text) {
                if (cancelled) return;
                Object result;
                try {
                    // A null type means a JSON array of PlayerMatch, copied into an ArrayList;
                    // otherwise the answer is parsed as one object of the given class. Unparsable
                    // text gives a null result, which still reaches both callbacks.
                    result = type == null ? new ArrayList<>(JSON.parseArray(text, PlayerMatch.class)) : JSON.parseObject(text, type);
                } catch (RuntimeException e) {
                    result = null;
                }
                // onLoaded runs before onSuccess with the same result; a Callback may override
                // either one or both.
                callback.onLoaded(result);
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String text, Throwable error) {
                // The error's message is preferred; with no Throwable, the response text is passed
                // on instead.
                if (!cancelled) callback.onFailure(statusCode, error == null ? text : error.getMessage());
            }
        });
        return this;
    }
}
