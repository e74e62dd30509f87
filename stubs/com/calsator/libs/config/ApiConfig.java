/* Stand-in for the calsator ad SDK's endpoint list (not in the tree). Requests are never sent (see http.HttpClient), so the addresses are left empty. */
package com.calsator.libs.config;

public class ApiConfig {
    public static final String INIT_URL = "";
    public static final String VIDEO_AD_URL = "";
    public static final String FLASH_AD_URL = "";
}
