/*
 * Callbacks a video ad uses to report load success or an error code.
 */
package com.calsator.libs.open;

public interface VideoAdListener {

    void onAdSuccess();

    void onAdError(int code, String message);

}
