package com.evvenix.base;

/**
 * Addresses of the app's API used by the old data requests.
 */
public class URLHelper {

    public static final String SERVER_API_URL = "http://api.example/service/rest/";
    public static final String LOL_USER_RANK_URL = SERVER_API_URL;
}
