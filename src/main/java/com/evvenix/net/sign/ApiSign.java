/*
 * Binds native signing functions from the api-sign library, which loads once when the class
 * initializes.
 */
package com.evvenix.net.sign;

public class ApiSign {

    static {
        System.loadLibrary("api-sign");
    }

    public native String sign(String original);

    public native String signWithKey(String originalText, String key);

    public native String getKey(String originalText);

}
