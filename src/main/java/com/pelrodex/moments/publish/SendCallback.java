/*
 * Receives a publish outcome: onResult reports plain success or failure, and onFailure carries an
 * error code and message.
 */
package com.pelrodex.moments.publish;

public interface SendCallback {
    void onResult(boolean success);

    void onFailure(int errorCode, String errorMsg);
}
