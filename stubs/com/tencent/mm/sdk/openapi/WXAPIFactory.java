/* Stand-in for the old WeChat SDK (not served): WeChat counts as installed only when its package is; no request reaches
 * WeChat, so nothing is ever paid. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    return context.getPackageManager().getPackageInfo("com.tencent.mm", 0) != null;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean registerApp(String id) {
                return true;
            }

            /** Not sent: no WeChat here to answer. */
            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
