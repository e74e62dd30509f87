/* Stand-in for the H5 game SDK's friend list token retry answer (not served): the friend list is not fetched again. */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

class RetryTokenCallback implements ValueCallback {
    RetryTokenCallback(FriendManager.TokenRetry retry, String loginType, String openId) {
    }

    @Override
    public void onReceiveValue(Object value) {
    }
}
