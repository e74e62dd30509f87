/*
 * Callbacks of a third-party login, each carrying the platform name. getShareContent lets the
 * listener supply content that ThirdLoginManager hands back to ShareHelper2.
 */
package com.evvenix.share;

import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;

/**
 * 三方登录的回调
 */
public interface ThirdLoginListener {
    void onStart(String platformName);

    void onCancel(String platformName, int action);

    void onComplete(String platformName, int action, ThirdLoginBean thirdLoginBean);

    void onError(String platformName, int action, Throwable throwable);

    ShareContent getShareContent(String platformName);
}
