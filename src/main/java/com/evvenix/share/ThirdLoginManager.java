/*
 * Starts a third-party login through ShareHelper2 and acts as that helper's data source and
 * callback target. Each ShareListener callback is forwarded to the ThirdLoginListener set by the
 * caller, or dropped while none is set. Set the listener before login, or the start and result
 * callbacks of that login are lost.
 */
package com.evvenix.share;

import android.content.Context;

import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;

import java.util.Map;

/**
 * 三方登录：由 ShareHelper2 向平台授权，结果转给 ThirdLoginListener
 */
public class ThirdLoginManager implements ShareListener {
    private final ShareHelper2 shareHelper;
    private ThirdLoginListener listener;

    public ThirdLoginManager(Context context) {
        // The manager registers itself as the helper's data source, so the helper's callbacks come
        // back to the methods below.
        shareHelper = new ShareHelper2(context).setDataSource(this);
    }

    public void setListener(ThirdLoginListener listener) {
        this.listener = listener;
    }

    /**
     * @param platformName 微信,微博,QQ
     */
    public boolean login(String platformName) {
        return shareHelper.loginPlatform(platformName);
    }

    @Override
    public Map<String, String> getPlatformNames() {
        // Gives the helper no platform-name map.
        return null;
    }

    @Override
    public void onShareStart(String platformName) {
        if (listener != null)
            listener.onStart(platformName);
    }

    @Override
    public void onAuthComplete(String platformName, int i, ThirdLoginBean bean) {
        if (listener != null)
            listener.onComplete(platformName, i, bean);
    }

    @Override
    public ShareContent getShareContent(String platformName) {
        // Returns null when no listener is set; otherwise it returns whatever the listener
        // supplies for that platform.
        return listener == null ? null : listener.getShareContent(platformName);
    }

    @Override
    public void onCancel(String platformName, int i) {
        if (listener != null)
            listener.onCancel(platformName, i);
    }

    @Override
    public void onError(String platformName, int i, Throwable error) {
        if (listener != null)
            listener.onError(platformName, i, error);
    }
}
