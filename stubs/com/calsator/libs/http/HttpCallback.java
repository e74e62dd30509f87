/* Stand-in for the calsator ad SDK's HTTP callback (not in the tree). */
package com.calsator.libs.http;

public interface HttpCallback {
    void onSuccess(String responseBody);

    void onFailure(String error);
}
