/*
 * Static access to host app information through a GameAppInfo fetched lazily from
 * GameServiceLocator, with fixed fallbacks (null, empty string, 0 or false) when none is
 * available. getServerUrl picks a base URL from the environment code, and buildSignedUrl combines
 * that base with GameCryptoHelper to produce a request URL carrying an HMAC-SHA1 signature in its
 * query.
 */
package com.tencent.mtt.game.base.d;

import android.content.Context;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.b.GameAppInfo;

public class GameEnvironment {
    /**
     * Filled on the first non-null lookup and then kept; a null lookup is retried on the next
     * call.
     */
    private static GameAppInfo delegate;

    public static Context getContext() {
        ensureLoaded();
        GameAppInfo gameAppInfo = delegate;
        if (gameAppInfo == null) {
            return null;
        }
        return gameAppInfo.getContext();
    }

    /**
     * Both JSON objects go to the host as given; with no delegate neither is touched.
     */
    public static void addCommonParams(JSONObject jSONObject, JSONObject jSONObject2) {
        ensureLoaded();
        GameAppInfo gameAppInfo = delegate;
        if (gameAppInfo == null) {
            return;
        }
        gameAppInfo.addCommonParams(jSONObject, jSONObject2);
    }

    /**
     * 0 is returned without a delegate, which getServerUrl treats the same as the default
     * environment.
     */
    public static int getEnvironment() {
        ensureLoaded();
        GameAppInfo gameAppInfo = delegate;
        if (gameAppInfo == null) {
            return 0;
        }
        return gameAppInfo.getEnvironment();
    }

    public static String getAppKey() {
        ensureLoaded();
        GameAppInfo gameAppInfo = delegate;
        if (gameAppInfo == null) {
            return "";
        }
        return gameAppInfo.getAppKey();
    }

    public static boolean isTestMode() {
        ensureLoaded();
        GameAppInfo gameAppInfo = delegate;
        if (gameAppInfo == null) {
            return false;
        }
        return gameAppInfo.isTestMode();
    }

    public static String getGuid() {
        ensureLoaded();
        GameAppInfo gameAppInfo = delegate;
        if (gameAppInfo == null) {
            return "";
        }
        return gameAppInfo.getGuid();
    }

    public static Signature getAppSignature() {
        ensureLoaded();
        GameAppInfo gameAppInfo = delegate;
        if (gameAppInfo == null) {
            return null;
        }
        return gameAppInfo.getAppSignature();
    }

    public static String getServerUrl() {
        String proxyUrl = "http://proxy.games.example";
        String devUrl = "http://dev.games.example";
        // Code 1 gives the dev host and 2 the proxy host, both plain HTTP; 0 and any other value,
        // such as 3 or -1, give the HTTPS default.
        int environment = getEnvironment();
        if (environment == 0) {
            return "https://api.games.example";
        }
        if (environment == 1) {
            return devUrl;
        }
        return environment == 2 ? proxyUrl : "https://api.games.example";
    }

    /**
     * Computes an HMAC-SHA1 over "POST&" + encoded "/" + "&" + the twice-encoded "data=<data>",
     * keyed with hashString(key) plus "&". The returned URL carries only reqsig; data does not
     * appear in it. Returns null on any caught exception.
     */
    public static String buildSignedUrl(String data, String key) {
        try {
            // The payload is encoded twice, first as the value and then as the whole data= pair;
            // for example data "a b" gives "a%20b" and then "data%3Da%2520b".
            String urlEncode = GameCryptoHelper.urlEncode("data=" + GameCryptoHelper.urlEncode(data));
            String serverUrl = getServerUrl();
            // Building a URL checks the base string, so a malformed base throws
            // MalformedURLException and the method returns null; the URL is then used through its
            // string form.
            URL url = new URL(serverUrl);
            // The base string is POST, the encoded "/" and the encoded data joined by '&'; the key
            // is hashString(key) followed by '&', and with no crypto service hashString gives null
            // so the key text becomes "null&". The tag is Base64 with flag 2 (NO_WRAP, no line
            // breaks), then URL-encoded so '+', '/' and '=' stay intact in the query.
            String signedUrl = url + "/?reqsig=" + GameCryptoHelper.urlEncode(Base64.encodeToString(GameCryptoHelper.hmacSha1(("POST&" + GameCryptoHelper.urlEncode("/") + "&" + urlEncode).getBytes("UTF-8"), (GameCryptoHelper.hashString(key) + "&").getBytes("UTF-8")), 2));
            StringBuilder sb = new StringBuilder();
            sb.append("serverUrl:");
            sb.append(signedUrl);
            Log.d("GameUtils", sb.toString());
            return signedUrl;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e2) {
            e2.printStackTrace();
        } catch (MalformedURLException e3) {
            e3.printStackTrace();
        } catch (NoSuchAlgorithmException e4) {
            e4.printStackTrace();
        }
        // Callers only see null and cannot tell which of the four failures occurred.
        return null;
    }

    private static void ensureLoaded() {
        if (delegate == null) {
            delegate = GameServiceLocator.getInstance().getAppInfo();
        }
    }
}
