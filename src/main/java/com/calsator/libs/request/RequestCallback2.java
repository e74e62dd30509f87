package com.calsator.libs.request;

/**
 * Receives request outcomes, each tagged with the sender's requestCode.
 */
public interface RequestCallback2 {
    void onSuccess(int requestCode, String responseJson);

    void onError2(int requestCode, int responseCode, String msg);
}
