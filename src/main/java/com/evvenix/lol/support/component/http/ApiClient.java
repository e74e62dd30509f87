/*
 * Sends form requests to the app's REST endpoint through the shared OkHttp client from
 * HttpManager. On the asynchronous path, post or get calls onStart at once on the caller's thread
 * and queues the call with the Context as its tag. Answer then reads the body on an OkHttp thread
 * and posts onSuccess or onFailure, followed by onFinish, to the main thread through MAIN. On the
 * blocking path, postSync posts key-value pairs to BASE_URL and returns the raw body, which parse
 * turns into a model with Gson. body builds the request body for both paths, and cancelRequests
 * finds calls by their Context tag.
 */
package com.evvenix.lol.support.component.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.device.GsonProvider;

import com.evvenix.lol.model.HeroSkinPaperModel;
import com.evvenix.lol.model.RingModel;
import com.evvenix.lol.model.VideoUpdateModel;
import com.evvenix.model.CataAndFilterModel;
import com.evvenix.model.GameVideoModel;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.http.HttpManager;
import com.pelrodex.base.util.NetworkUtil2;

import org.apache.http.Header;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Old-style HTTP helper on OkHttp: form requests to the app's API, answered on the main thread.
 */
public class ApiClient {

    /**
     * Handler on the main looper, so every HttpResponseHandler callback from Answer runs on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static final String HOST = "api.example", BASE_URL = "http://" + HOST + "/service/rest/";
    /**
     * Each of these names holds the same value as BASE_URL. Requests sent to them differ only in
     * the fields they carry.
     */
    public static final String API_VIDEO_CATEGORY = BASE_URL, API_VIDEO_UPDATE = BASE_URL, BOX_API = BASE_URL,
            COMMENT_LIST_URL = BASE_URL, COMMENT_OPERATE_URL = BASE_URL, COMMENT_URL = BASE_URL,
            COMPANION_COMMENT_LIST = BASE_URL, COMPANION_DETAIL = BASE_URL, DELETE_MY_COMMUNITY_URL = BASE_URL,
            DELETE_PHOTO_URL = BASE_URL, DISCOUNT_URL = BASE_URL, GAME_FRIEND_LIST_URL = BASE_URL,
            GAME_FRIEND_MATCH_URL = BASE_URL, HERO_BY_ENNAME = BASE_URL, MATCH_SCHEDULE_URL = BASE_URL,
            MY_COMMUNITY_LIST_URL = BASE_URL, NEW_MESSAGE_URL = BASE_URL, NOVEL_ALBUM_LIST_API = BASE_URL,
            NOVEL_LIST_URL = BASE_URL, NOVEL_UPDATE_TIME_URL = BASE_URL, PHOTO_LIST_OTHER_URL = BASE_URL,
            PHOTO_LIST_URL = BASE_URL, PLAY_LIST_URL = BASE_URL, PUBLISH_PLAY_URL = BASE_URL,
            PULL_NOTIFICATION_URL = BASE_URL, RANK_POWER_URL = BASE_URL, RANK_TIER_URL = BASE_URL,
            RECORD_HOME_ADDRESS = BASE_URL, SUBMIT_URL = BASE_URL, UPLOAD_PHOTO_URL = BASE_URL,
            URL_COMMENT_OPERATE = BASE_URL, URL_PLAY_ACTION = BASE_URL, URL_PLAY_DEGREE = BASE_URL,
            URL_SEND_MESSAGE = BASE_URL, URL_SHARE_REPORT = BASE_URL, URL_SINGLE_PLAY = BASE_URL,
            URL_USER_SHOW_COMMENTS = BASE_URL, URL_USER_SHOW_DETAIL = BASE_URL, URL_USER_SHOW_MY_COMMENTS = BASE_URL,
            USER_INFO_URL = BASE_URL, USER_OPERATE = BASE_URL, USER_PLAY_LIST_URL = BASE_URL, USER_PLAY_URL = BASE_URL,
            USER_SHOW_LIST_URL = BASE_URL, VIDEO_ALBUM_LIST_API = BASE_URL, userShowPublishUrl = BASE_URL;
    /** Endpoints that name their api method in the query. */
    public static final String URL_MATCH_NEWS_LIST = BASE_URL + "?api=match.newslist";
    public static final String NOTIFY_TYPE_URL = BASE_URL + "?api=user.setnotifytype",
            REJECT_STRANGER_URL = BASE_URL + "?api=user.rejectstranger";

    /**
     * onStart runs before the call is queued, on the calling thread. The Context becomes the tag
     * that cancelRequests matches, and a null params posts an empty form.
     */
    public static void post(Context context, String url, RequestParams params, HttpResponseHandler handler) {
        handler.onStart();
        HttpManager.getInstance().getClient().newCall(new Request.Builder().url(url).tag(context)
                .post(body(params)).build()).enqueue(new Answer(handler));
    }

    /**
     * Only params.fields reach the query string; files put into params are not sent on this path.
     */
    public static void get(Context context, String url, RequestParams params, HttpResponseHandler handler) {
        handler.onStart();
        HttpManager.getInstance().getClient().newCall(new Request.Builder().url(buildUrl(url, params)).tag(context).build())
                .enqueue(new Answer(handler));
    }

    /**
     * Sends the same request as the four-argument get.
     */
    public static void get(Context context, String url, RequestParams params, HttpResponseHandler handler, int cacheSeconds) {
        get(context, url, params, handler);
    }

    public static void postSigned(Context context, String url, String userId, String token, RequestParams params,
                                  HttpResponseHandler handler) {
        // userid and token go into the query string, while params go into the body.
        post(context, buildSignedUrl(new StringBuilder(url), userId, token), params, handler);
    }

    public static String buildSignedUrl(StringBuilder url, String userId, String token) {
        return HttpUrl.get(url.toString()).newBuilder().addQueryParameter("userid", userId)
                .addQueryParameter("token", token).build().toString();
    }

    /**
     * Each request form posts params exactly as post does.
     */
    public static void request(Context context, String url, RequestParams params, HttpResponseHandler handler) {
        post(context, url, params, handler);
    }

    public static void request(Context context, String url, RequestParams params, HttpResponseHandler handler, int cacheSeconds) {
        post(context, url, params, handler);
    }

    public static void requestWithCache(Context context, String url, RequestParams params, HttpResponseHandler handler, int cacheSeconds) {
        post(context, url, params, handler);
    }

    /**
     * Appends each field in insertion order. A key already present in url is added again, not
     * replaced.
     */
    public static HttpUrl buildUrl(String url, RequestParams params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.fields.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    public static HttpUrl buildCacheKey(String url, RequestParams params) {
        return buildUrl(url, params);
    }

    public static HttpUrl requestSync(String url, RequestParams params) {
        return buildUrl(url, params);
    }

    /**
     * Tags are compared by identity, so only calls started with this exact Context are cancelled.
     * postSync calls carry no tag and never match.
     */
    public static void cancelRequests(Context context, boolean mayInterrupt) {
        for (Call call : HttpManager.getInstance().getClient().dispatcher().queuedCalls()) {
            if (call.request().tag() == context) call.cancel();
        }
        for (Call call : HttpManager.getInstance().getClient().dispatcher().runningCalls()) {
            if (call.request().tag() == context) call.cancel();
        }
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtil2.isNetworkAvailable(BaseApplication.appContext);
    }

    /**
     * Returns null when Gson throws a RuntimeException for malformed JSON or a type mismatch. Gson
     * also returns null for null json, so a failed postSync ends as a null model.
     */
    public static <T> T parse(String json, Class<T> type) {
        try {
            return GsonProvider.getGson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parseJson(String json, Class<T> type) {
        return parse(json, type);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return parse(json, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return parse(json, type);
    }

    public static String getHeroInfo(String heroNames) {
        return postSync("heros", heroNames);
    }

    public static String searchHero(String heroName) {
        return postSync("hero", heroName);
    }

    public static String fetchServerList() {
        return postSync();
    }

    /**
     * Posts an empty form and reads the answer as a map.
     */
    public static HashMap<String, String> getServerInfo() {
        return parse(postSync(), HashMap.class);
    }

    public static HashMap<String, String> queryPlayer(String serverSn, String summoner) {
        return parse(postSync("serverName", serverSn, "summoner", summoner), HashMap.class);
    }

    public static String getCurrentMatch(String serverSn, String summoner) {
        return postSync("serverName", serverSn, "summoner", summoner);
    }

    public static VideoUpdateModel getVideoUpdate(String type) {
        return parse(postSync("type", type), VideoUpdateModel.class);
    }

    public static HeroSkinPaperModel getSkinPaperList(String heroId) {
        return parse(postSync("heroid", heroId), HeroSkinPaperModel.class);
    }

    public static RingModel getRingList(String heroId, String page, boolean refresh) {
        // Names the server method in the api field, as bindSnsAccount also does.
        return parse(postSync("api", "ring.list", "heroid", heroId, "page", page), RingModel.class);
    }

    /** Tells the server which share account (platform, its user id and token) the user has bound. */
    public static String bindSnsAccount(String snsUserId, String userId, String snsToken, String platform) {
        return postSync("api", "user.bindsns", "userid", userId, "sns_userid", snsUserId, "sns_token", snsToken, "platform", platform);
    }

    public static CataAndFilterModel getCataAndFilter(String type) {
        return parse(postSync("type", type), CataAndFilterModel.class);
    }

    public static GameVideoModel getVideoAlbum(String catId, String catWordId) {
        // Fetches page 1 of getVideoAlbumPage.
        return getVideoAlbumPage(catId, catWordId, 1);
    }

    public static GameVideoModel getVideoAlbumPage(String catId, String catWordId, int page) {
        return parse(postSync("catid", catId, "catwordid", catWordId, "page", String.valueOf(page)), GameVideoModel.class);
    }

    public static GameVideoModel getNovelAlbum(String catId, String catWordId) {
        return getNovelAlbumPage(catId, catWordId, 1);
    }

    public static GameVideoModel getNovelAlbumPage(String catId, String catWordId, int page) {
        // Sends the same fields as getVideoAlbumPage plus type=novel.
        return parse(postSync("catid", catId, "catwordid", catWordId, "page", String.valueOf(page), "type", "novel"), GameVideoModel.class);
    }

    /**
     * Blocks the calling thread until the answer or an IOException arrives. On the main thread
     * Android rejects this network call with NetworkOnMainThreadException.
     */
    private static String postSync(String... keyValues) {
        RequestParams params = new RequestParams();
        // Reads keyValues as pairs, so ("type", "hero") gives type=hero. An odd last key has no
        // value and is dropped.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        try (Response response = HttpManager.getInstance().getClient().newCall(new Request.Builder().url(BASE_URL)
                .post(body(params)).build()).execute()) {
            // Returns null for a non-2xx status, a missing body or an IOException alike. The try
            // closes the response in every case.
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static RequestBody body(RequestParams params) {
        if (params == null) params = new RequestParams();
        // Files decide the encoding. With none the body is a URL-encoded form; with any, it is
        // multipart/form-data with each field as a text part and each file as an
        // application/octet-stream part named after the file.
        if (params.files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.fields.entrySet()) form.add(e.getKey(), e.getValue());
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.fields.entrySet()) multi.addFormDataPart(e.getKey(), e.getValue());
        for (Map.Entry<String, File> e : params.files.entrySet()) {
            multi.addFormDataPart(e.getKey(), e.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
        }
        return multi.build();
    }

    private static class Answer implements Callback {
        private final HttpResponseHandler handler;

        Answer(HttpResponseHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A cancelled call gets neither onFailure nor onFinish, so a screen that cancels its
            // requests receives no later callbacks.
            if (call.isCanceled()) return;
            MAIN.post(() -> {
                // Status 0 marks a failure with no HTTP answer, such as no connection or a
                // timeout. Headers are always an empty array.
                handler.onFailure(0, new Header[0], e.getMessage(), e);
                handler.onFinish();
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            int code = response.code();
            String text;
            // The body has to be read here on the OkHttp thread, since it cannot be read once the
            // response is closed, and the try closes it before the post.
            try (Response r = response) {
                text = r.body() == null ? "" : r.body().string();
            }
            MAIN.post(() -> {
                // Any 2xx status is a success. Other codes go to onFailure with the body text and
                // an IOException such as "HTTP 404".
                if (code >= 200 && code < 300) {
                    handler.onSuccess(code, new Header[0], text);
                } else {
                    handler.onFailure(code, new Header[0], text, new IOException("HTTP " + code));
                }
                // onFinish follows either outcome, in the same main-thread task.
                handler.onFinish();
            });
        }
    }
}
