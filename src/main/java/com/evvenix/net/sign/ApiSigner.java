/*
 * Adds signature parameters to API requests, either to a URL string or to a parameter map. Both
 * paths add secretId, secretVersion and a random nonce, and build a key-sorted key=value&...
 * string from all parameters. They pass that string to the native signer through sign2 and add the
 * result as secretSignature. The URL path also takes an api name from the path after "rest/", adds
 * the server-aligned time and the session city code as game, and escapes plus signs and spaces at
 * the end.
 */
package com.evvenix.net.sign;

import com.pelrodex.base.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;

public class ApiSigner {
    public static String SECRET_ID = "YOUR_SECRET_ID";
    public static String SECRET_VERSION = "v1.0";
    public static int MAX_LENGTH = 1024;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * For null input, or input longer than MAX_LENGTH characters, this returns a short message
     * string instead of a signature. Callers use whatever comes back as the signature value.
     */
    public static String sign2(String params) {
        if (params == null) {
            return "params is null";
        }
        if (params.length() > MAX_LENGTH) {
            return "length over:" + MAX_LENGTH;
        }

        ApiSign pr = new ApiSign();
        return pr.sign(params);
    }

    private static String appendSignature(StringBuilder sb) {
        String secretId = SECRET_ID;
        String secretVersion = SECRET_VERSION;
        // nextInt(999999) yields 0 to 999998, written without padding.
        String nonce = "" + RANDOM.nextInt(999999);

        sb.append("&");
        sb.append("secretId=");
        sb.append(secretId);

        sb.append("&");
        sb.append("secretVersion=");
        sb.append(secretVersion);

        sb.append("&");
        sb.append("nonce=");
        sb.append(nonce);

        // The query is built before secretSignature is appended, so the signature does not cover
        // itself.
        String query = buildQueryString(sb);

        String secretSignature = sign2(query);

        sb.append("&");
        sb.append("secretSignature=");
        sb.append(secretSignature);

        return sb.toString();
    }


    /**
     * 给参数签名
     */
    public static void signParams(Map<String, String> params) {
        addSignParams(params);
    }

    /**
     * 给url签名
     */
    public static String signUrl(String urlString) {
        return signApiUrl(urlString);
    }

    private static String signApiUrl(String urlString) {
        StringBuilder urlBuilder = new StringBuilder(urlString);
        String api;
        // For ".../rest/user/info?id=5" the api name is "user/info", which then becomes
        // "user.info". Without "rest/", lastIndexOf returns -1 and the name starts at index 4.
        if (urlString.contains("?")) {
            api = urlString.substring(urlString.lastIndexOf("rest/") + 5, urlString.indexOf("?"));
        } else {
            api = urlString.substring(urlString.lastIndexOf("rest/") + 5);
        }
        api = api.replaceAll("/", ".");

        long time = TimeSync.currentServerTime();

        // Extends an existing query string, or starts a new one.
        urlBuilder.append(urlString.contains("?") ? "&" : "?");
        urlBuilder.append("api=");
        urlBuilder.append(api);

        urlBuilder.append("&");
        urlBuilder.append("time=");
        urlBuilder.append(time);

        String game = UserSession.getInstance().getCityCode();
        urlBuilder.append("&");
        urlBuilder.append("game=");
        urlBuilder.append(game);
        urlString = appendSignature(urlBuilder);

        // Escaping runs after signing, so the signature is computed over the unescaped text.
        urlString = urlEncode(urlString);
        return urlString;
    }

    /**
     * Parses the text after the first '?' into pairs, or the whole text when there is no '?'. Each
     * pair splits at the first '=' and the next '&', and a repeated key keeps its last value.
     * Sorting by key turns "b=2&a=1" into "a=1&b=2". The loop ends once the remaining text holds
     * no '='.
     */
    private static String buildQueryString(StringBuilder url) {
        String query = url.toString();
        query = query.substring(query.indexOf("?") + 1);
        Map<String, String> queryList = new HashMap<>();
        while (query.contains("=")) {
            String key = query.substring(0, query.indexOf("="));
            String value = query.substring(key.length() + 1);
            String tempValue;
            if (value.contains("&")) {
                tempValue = value.substring(0, value.indexOf("&"));
                query = value.substring(tempValue.length() + 1);
                value = tempValue;
            } else {
                query = value;
            }
            queryList.put(key, value);
        }

        List<Map.Entry<String, String>> paramsList = new ArrayList<>(
                queryList.entrySet());
        Collections.sort(paramsList, new SignKeyComparator());

        StringBuilder builder = new StringBuilder();
        int size = paramsList.size();
        for (int i = 0; i < size; i++) {
            builder.append(paramsList.get(i).getKey());
            builder.append("=");
            builder.append(paramsList.get(i).getValue());
            if (i != size - 1) {
                builder.append("&");
            }
        }
        return builder.toString();
    }

    /**
     * Changes the caller's map, which must accept puts. Keys must be non-null, because sorting
     * calls compareTo on them.
     */
    private static void addSignParams(Map<String, String> params) {
        String secretId = SECRET_ID;
        String secretVersion = SECRET_VERSION;
        String nonce = "" + RANDOM.nextInt(999999);

        params.put("secretId", secretId);
        params.put("secretVersion", secretVersion);
        params.put("nonce", nonce);

        String query = buildCanonicalQuery(params);
        String secretSignature = sign2(query);
        params.put("secretSignature", secretSignature);
    }

    /**
     * Only '+' and ' ' are escaped, as %2B and %20.
     */
    public static String urlEncode(String value) {
        value = value.replace("+", "%2B");
        value = value.replace(" ", "%20");
        return value;
    }

    private static String buildCanonicalQuery(Map<String, String> params) {
        List<Map.Entry<String, String>> paramsList = new ArrayList<>(
                params.entrySet());
        Collections.sort(paramsList, new ParamKeyComparator());

        StringBuilder sb = new StringBuilder();
        int size = paramsList.size();
        for (int i = 0; i < size; i++) {
            sb.append(paramsList.get(i).getKey());
            sb.append("=");
            // A null value is written as an empty string, so {a=null, b=1} gives "a=&b=1".
            sb.append(paramsList.get(i).getValue() == null ? "" : paramsList.get(i).getValue());
            if (i != size - 1) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

}
