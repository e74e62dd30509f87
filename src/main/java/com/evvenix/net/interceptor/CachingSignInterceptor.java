/*
 * Adds common parameters to each request, signs GET and form requests, then picks one of three
 * paths. These are a plain network call, a network call whose encrypted data field is decrypted,
 * and a disk cache read or write driven by the cache and Cache-Control headers. GET requests get
 * the parameters as query items, form POSTs have them merged and signed through ApiSigner, and
 * multipart POSTs get them as extra text parts. Cache entries are keyed by URL plus form fields
 * minus per-call ones, so repeated calls with new times still share a key.
 */
package com.evvenix.net.interceptor;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.net.AesDecryptor;
import com.evvenix.net.GameJniUitil;
import com.evvenix.net.exception.NetException;
import com.evvenix.net.interceptor.cache.disk.DiskCache;
import com.evvenix.net.sign.ApiSigner;
import com.evvenix.net.sign.TimeSync;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.NetworkUtil2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CachingSignInterceptor implements Interceptor {
    /**
     * The map starts empty, so every common parameter is added as a query item on top of what the
     * URL already holds; ApiSigner.signUrl then gets the whole URL string, and its result becomes
     * the request URL.
     */
    private Request signGetRequest(Request request) {
        Map<String, String> queryMap = new HashMap<>();
        HttpUrl.Builder builder = request.url().newBuilder();
        addCommonParams(queryMap);
        if (!queryMap.isEmpty()) {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String signUrl = ApiSigner.signUrl(builder.build().url().toString());
        return request.newBuilder()
                .url(signUrl)
                .build();
    }

    private RequestBody buildTextBody(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    /**
     * Rebuilds the response with a new body holding the given string and the old content type,
     * because the original body stream has already been read; the original headers are not copied
     * onto the new response.
     */
    private Response replaceBody(Response response, String body) {
        ResponseBody originBody = response.body();
        return new Response.Builder()
                .code(response.code())
                .body(ResponseBody.create(originBody == null ? null : originBody.contentType(), body ))
                .request(response.request())
                .message(response.message())
                .protocol(response.protocol())
                .build();
    }

    /**
     * Fills in the shared request parameters without overwriting what the caller already sent, so
     * a form field named time or userId keeps its own value. A missing user id becomes 0, a
     * missing token or device id becomes an empty string, sign is put as an empty string, and
     * platformVersion carries the phone value from UserSession.
     */
    private void addCommonParams(Map<String, String> map) {
        putIfAbsent(map, "apiVersion", "v1");

        putIfAbsent(map, "time", "" + TimeSync.currentServerTime());
        String userId = !TextUtils.isEmpty(UserSession.getInstance().getUserId()) ? UserSession.getInstance().getUserId() : "0";
        String token = !TextUtils.isEmpty(UserSession.getInstance().getSessionToken())
                ? UserSession.getInstance().getSessionToken() : "";
        String deviceId = UserSession.getInstance().getDeviceId();
        deviceId = deviceId == null ? "" : deviceId;
        putIfAbsent(map, "userId", userId);
        putIfAbsent(map, "userToken", token);
        putIfAbsent(map, "deviceId", deviceId);
        putIfAbsent(map, "os", "android");
        putIfAbsent(map, "game", "" + AppStateUtil.getSignature());
        putIfAbsent(map, "platform", "android");
        putIfAbsent(map, "sign", "");
        putIfAbsent(map, "platformVersion", UserSession.getInstance().getPhone());
        putIfAbsent(map, "osVersion", "" + Build.VERSION.SDK_INT);
    }


    /**
     * An existing key is kept even when its value is null.
     */
    private void putIfAbsent(Map<String, String> map, String key, String value) {
        if (!map.containsKey(key)) {
            map.put(key, value);
        }
    }

    /**
     * Multipart version of addCommonParams that appends every part without checking, so a caller's
     * part with the same name stays and a second one is added after it.
     */
    private void addCommonParts(MultipartBody.Builder builder) {

        addPart(builder, "apiVersion", "v1");
        addPart(builder, "time", "" + TimeSync.currentServerTime());
        String userId = !TextUtils.isEmpty(UserSession.getInstance().getUserId()) ? UserSession.getInstance().getUserId() : "0";
        String token = !TextUtils.isEmpty(UserSession.getInstance().getSessionToken())
                ? UserSession.getInstance().getSessionToken() : "";
        addPart(builder, "userId", userId);
        addPart(builder, "userToken", token);
        addPart(builder, "os", "android");
        addPart(builder, "game", AppStateUtil.getSignature());
        addPart(builder, "platform", "android");
        addPart(builder, "sign", "");
        addPart(builder, "platformVersion", UserSession.getInstance().getPhone());
        addPart(builder, "osVersion", "" + Build.VERSION.SDK_INT);
        addPart(builder, "deviceId", UserSession.getInstance().getDeviceId() != null ? UserSession.getInstance().getDeviceId() : "");
    }


    /**
     * Each value becomes a form-data part with no filename and a text/plain body.
     */
    private void addPart(MultipartBody.Builder builder, String name, String value) {
        builder.addPart(MultipartBody.Part.createFormData(name, null, buildTextBody(value)));
    }

    /**
     * Copies the form fields into a HashMap, so a repeated name keeps only its last value and the
     * rebuilt body's field order follows the map. Common parameters fill only missing names,
     * ApiSigner.signParams gets the map before the body is rebuilt from it, and null values are
     * written as empty strings.
     */
    private Request signPostRequest(Request request) {
        Map<String, String> queryMap = new HashMap<>();
        FormBody body = (FormBody) request.body();
        for (int i = 0; i < body.size(); i++) {
            queryMap.put(body.name(i), body.value(i));
        }
        addCommonParams(queryMap);
        ApiSigner.signParams(queryMap);
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : queryMap.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            builder.add(entry.getKey(), value);
        }
        return request.newBuilder().post(builder.build()).build();
    }

    /**
     * Keeps the original multipart type and parts in their order, appends the common parts and
     * replaces the body. No signing call is made on this path.
     */
    private Request signMultipartRequest(Request request) {
        MultipartBody body = (MultipartBody) request.body();
        if (body == null) {
            return request;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(body.type());
        for (MultipartBody.Part part : body.parts()) {
            builder.addPart(part);
        }
        addCommonParts(builder);
        return request.newBuilder().post(builder.build()).build();
    }

    /**
     * Looks up the body stored under the same key the write path uses, built by DiskCache.toKey
     * from the URL plus the form key string. A hit is wrapped in a synthetic 200 response with no
     * content type, and null means nothing is stored.
     */
    private Response readFromDiskCache(Request request) {
        Response response = null;
        String requestUrl = request.url().url().toString();
        String cacheKeyParamsStr = buildCacheKeyParams(request);

        String content = DiskCache.getInstance(BaseApplication.appContext)
                .getString(DiskCache.toKey(requestUrl + cacheKeyParamsStr));
        if (content == null) {
            return null;
        }
        response = new Response.Builder()
                .code(200)
                .body(ResponseBody.create(null, content))
                .request(request)
                .message("from disk cache")
                .protocol(Protocol.HTTP_1_0)
                .build();
        return response;
    }


    /**
     * Returns the value of the first form field named nonce, or an empty string when there is
     * none; the body must be a FormBody.
     */
    private String getNonce(Request request) {

        FormBody body = (FormBody) request.body();
        for (int i = 0; i < body.size(); i++) {
            if ("nonce".equals(body.name(i))) {
                return body.value(i);
            }
        }
        return "";
    }


    /**
     * Builds the form part of the cache key as name=value pairs joined by commas. It skips time,
     * userId, secretId, secretSignature and nonce, so keys stay stable across calls: fields a=1,
     * time=5, b=2 give a=1,b=2. Non-POST requests and non-form bodies give an empty string,
     * leaving the URL alone as the key.
     */
    private String buildCacheKeyParams(Request request) {
        String cacheKeyParamsStr = "";
        if ("POST".equals(request.method())) {
            StringBuilder sb = new StringBuilder();
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                if (body != null) {
                    for (int i = 0; i < body.size(); i++) {
                        String key = body.name(i);
                        if ("time".equals(key)
                                || "userId".equals(key)
                                || "secretId".equals(key)
                                || "secretSignature".equals(key)
                                || "nonce".equals(key)) {
                            continue;
                        }
                        sb.append(body.name(i));
                        sb.append("=");
                        sb.append(body.value(i));
                        sb.append(",");
                    }
                    // Drops the trailing comma after the last pair.
                    sb.delete(sb.length() - 1, sb.length());
                }
                cacheKeyParamsStr = sb.toString();
                sb.delete(0, sb.length());
            }
        }
        return cacheKeyParamsStr;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String method = request.method();
        // Signing runs first, so the network call, cache keys and nonce lookup all see the signed
        // request; other methods, and POST bodies that are neither form nor multipart, pass
        // through unchanged.
        if ("POST".equalsIgnoreCase(method)) {
            if (request.body() instanceof MultipartBody) {
                request = signMultipartRequest(request);
            } else if (request.body() instanceof FormBody) {
                request = signPostRequest(request);
            }
        } else if ("GET".equalsIgnoreCase(method)) {
            request = signGetRequest(request);
        }
        String encodeData = request.header("encode");
        String responseFromCache = request.header("cache");
        String cacheControl = request.header("Cache-Control");

        // Without cache=true and with no Cache-Control value, the call goes straight to the
        // network, and it is decrypted when encode=true; any other header mix takes the cache path
        // below.
        if (!"true".equals(responseFromCache) && (cacheControl == null || cacheControl.isEmpty())) {
            //判断网络状态
            if (!NetworkUtil2.isNetworkAvailable(BaseApplication.appContext)) {
                // Fails at once with NetException when offline, before any network attempt.
                throw new NetException();
            }
            if ("true".equals(encodeData)) {
                try {
                    Response originRes = chain.proceed(request);
                    // The whole body is read as one string; the JSON must have a top-level data
                    // string holding Base64 ciphertext and a server_time value.
                    String jsonData = originRes.body().string();
                    JSONObject jsonObject = (JSONObject) JSON.parse(jsonData);
                    String nonce = getNonce(request);
                    // The key input joins a fixed prefix, the package name, the request's nonce
                    // and the response's server_time with underscores; the native routine turns it
                    // into a string whose first 16 characters become the AES key.
                    String decodeKey = "WOQU_" + BaseApplication.appContext.getPackageName() + "_" + nonce + "_" + jsonObject.get("server_time");
                    String key = GameJniUitil.decodeGameData(BaseApplication.appContext, decodeKey);
                    // Replaces the encrypted data string with the parsed decrypted JSON, so later
                    // parsing sees an ordinary response object.
                    jsonObject.put("data", JSON.parse(AesDecryptor.decrypt(((String) jsonObject.get("data")), key.substring(0, 16))));
                    // Built fresh with status 200 and no content type; the network response's
                    // headers and status are not carried over.
                    Response successRes = new Response.Builder()
                            .code(200)
                            .body(ResponseBody.create(null, jsonObject.toString()))
                            .request(request)
                            .message("from disk cache")
                            .protocol(Protocol.HTTP_1_0)
                            .build();
                    return successRes;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Interceptor.intercept may throw only IOException as a checked type, so any
                    // other failure, including runtime ones such as a missing data field, is
                    // wrapped in one.
                    throw e instanceof IOException ? (IOException) e : new IOException(e);
                }
            }
            return chain.proceed(request);
        } else {
            //如果网络状态正常且不是read直接走接口
            if (NetworkUtil2.isNetworkAvailable(BaseApplication.appContext)
                    && !"read".equals(cacheControl)) {
                Response response = chain.proceed(request);
                // Only successful responses are cached; a failed one is returned as it came.
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    String content = null;
                    if (body != null) {
                        // A body can be read only once, so it is consumed here, stored, then put
                        // back through replaceBody.
                        content = body.string();
                        content = content == null ? "" : content;
                        // The key uses the URL as it reached this interceptor, before GET signing
                        // added query items, while the form string comes from the signed body; the
                        // read path below uses the same pairing.
                        String requestUrl = chain.request().url().url().toString();
                        String cacheKeyParamsStr = buildCacheKeyParams(request);
                        DiskCache.getInstance(BaseApplication.appContext)
                                .putString(DiskCache.toKey(requestUrl + cacheKeyParamsStr),
                                        content);
                    }
                    response = replaceBody(response, content);
                }
                return response;
            } else {
                //先读缓存
                Response response = readFromDiskCache(request.newBuilder().url(chain.request().url()).build());
                if (response == null) {
                    // No stored copy ends in NetException, whether the device is offline or in
                    // read mode.
                    throw new NetException();
                }
                response.peekBody(Long.MAX_VALUE).string();
                return response;
            }
        }
    }


}
