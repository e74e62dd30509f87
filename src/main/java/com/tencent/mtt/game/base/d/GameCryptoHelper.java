/*
 * Static front for the host crypto service plus two local helpers. Each delegating method resolves
 * the GameCrypto from GameServiceLocator, then forwards its arguments; with no service it returns
 * null or does nothing. urlEncode and hmacSha1 need no delegate and are combined by
 * GameEnvironment.buildSignedUrl to sign requests.
 */
package com.tencent.mtt.game.base.d;

import android.content.pm.Signature;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.b.GameCrypto;

public class GameCryptoHelper {
    /**
     * Assigned on the first non-null lookup; while it stays null every call asks the locator
     * again.
     */
    private static GameCrypto delegate;

    public static byte[] encrypt(byte[] bArr) {
        ensureLoaded();
        GameCrypto gameCrypto = delegate;
        if (gameCrypto == null) {
            return null;
        }
        return gameCrypto.encrypt(bArr);
    }

    public static byte[] decrypt(byte[] bArr) {
        ensureLoaded();
        GameCrypto gameCrypto = delegate;
        if (gameCrypto == null) {
            return null;
        }
        return gameCrypto.decrypt(bArr);
    }

    public static String toHex(byte[] bArr) {
        ensureLoaded();
        GameCrypto gameCrypto = delegate;
        if (gameCrypto == null) {
            return null;
        }
        return gameCrypto.toHex(bArr);
    }

    public static void saveFile(File file, String str) {
        ensureLoaded();
        GameCrypto gameCrypto = delegate;
        if (gameCrypto == null) {
            return;
        }
        gameCrypto.saveFile(file, str);
    }

    public static String readFile(File file) {
        ensureLoaded();
        GameCrypto gameCrypto = delegate;
        if (gameCrypto == null) {
            return null;
        }
        return gameCrypto.readFile(file);
    }

    public static String signString(byte[] bArr, byte[] bArr2) {
        ensureLoaded();
        GameCrypto gameCrypto = delegate;
        if (gameCrypto == null) {
            return null;
        }
        return gameCrypto.signString(bArr, bArr2);
    }

    public static String hashString(String str) {
        ensureLoaded();
        GameCrypto gameCrypto = delegate;
        if (gameCrypto == null) {
            return null;
        }
        return gameCrypto.hashString(str);
    }

    public static String digestString(String str) {
        ensureLoaded();
        GameCrypto gameCrypto = delegate;
        if (gameCrypto == null) {
            return null;
        }
        return gameCrypto.digestString(str);
    }

    public static Signature[] getSignatures(String str) {
        ensureLoaded();
        GameCrypto gameCrypto = delegate;
        if (gameCrypto == null) {
            return null;
        }
        return gameCrypto.getSignatures(str);
    }

    public static String urlEncode(String str) {
        try {
            // URLEncoder does form encoding, so these replacements turn '*' into %2A, %7E back
            // into '~' and the '+' it uses for a space into %20; for example "a b*~" becomes
            // "a+b*%7E" and then "a%20b%2A~". A literal '+' in the input is already %2B and is not
            // touched.
            return URLEncoder.encode(str, "UTF-8").replace("*", "%2A").replace("%7E", "~").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * bArr is the message and bArr2 the key; the result is the 20-byte HMAC-SHA1 tag, and key or
     * algorithm problems surface as the declared exceptions rather than being caught.
     */
    public static byte[] hmacSha1(byte[] bArr, byte[] bArr2) throws InvalidKeyException, NoSuchAlgorithmException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, "HmacSHA1");
        Mac instance = Mac.getInstance("HmacSHA1");
        instance.init(secretKeySpec);
        return instance.doFinal(bArr);
    }

    /**
     * Not synchronized, so concurrent first calls may each query the locator before one assignment
     * wins.
     */
    private static void ensureLoaded() {
        if (delegate == null) {
            delegate = GameServiceLocator.getInstance().getCrypto();
        }
    }
}
