/* Stand-in for the calsator ad SDK's request-parameter base (not in the tree): ad/app ids and string helpers. */
package com.calsator.libs.request.params;

import android.text.TextUtils;

import java.net.URLEncoder;

public class BaseParamBean {
    public String posId;
    public String appId;

    public void setIds(String posId, String appId) {
        this.posId = posId;
        this.appId = appId;
    }

    public String getUrlParams() {
        return "posId=" + encode(posId) + "&appId=" + encode(appId);
    }

    protected static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    protected static String safeString(String s) {
        return s == null ? "" : s;
    }

    protected static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
