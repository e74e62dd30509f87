/* Stand-in for the calsator ad SDK under its shrunk name (the callers write it so): the native (template) listener; as the
 * tree's NativeAdListener2, with a(view) for onAdViewReady. */
package com.calsator.libs.open;

import android.view.View;

public interface m {
    void onAdSuccess();

    void onAdError(int errorCode, String errorMessage);

    void onAdReady();

    void onAdClick();

    void a(View view);

    void onAdClose();

    void onRenderFail(int errorCode, String errorMessage);
}
