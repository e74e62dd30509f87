/*
 * Contract between the share helpers and their caller: the caller supplies content for each
 * platform and receives start, completion, cancel and error events. ShareHelper passes the
 * picker's Chinese label to getShareContent and onShareStart.
 */
package com.evvenix.share;

import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;

import java.util.Map;

public interface ShareListener {
    Map<String, String> getPlatformNames();

    /**
     * 分享或授权完成的回调
     */
    void onAuthComplete(String platformName, int i, ThirdLoginBean bean);

    /**
     * 分享内容
     */
    ShareContent getShareContent(String platformName);

    /**
     * 分享-取消分享
     */
    void onCancel(String platformName, int i);

    /**
     * 分享－分享失败
     */
    void onError(String platformName, int i, Throwable error);

    /**
     * 分享开始
     */
    void onShareStart(String platformName);
}
