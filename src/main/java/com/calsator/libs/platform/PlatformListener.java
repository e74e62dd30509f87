/*
 * Receives the result of a platform request: link, click id and file name, or failure.
 */
package com.calsator.libs.platform;

public interface PlatformListener {

    void onSuccess(String url, String clickId, String fileName);

    void onFailed();

}
