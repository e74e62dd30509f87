/*
 * Validates a request against the config held in SdkConfigHolder, returning null on success and an
 * ErrorCode on failure. verifyConfig first checks the package name and then the appId and key
 * against the qys_sdk channel's entries.
 */
package com.calsator.libs.sdks;

import android.widget.Toast;

import com.calsator.libs.AppContext;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.utils.StringUtils;

import java.util.List;

public class SdkValidator {
    /**
     * 包名验证
     *
     * @return null 校验成功，其他校验失败
     */
    public static ErrorCode checkPackageName() {
        SdkInitBean config = SdkConfigHolder.getInstance().getConfig();
        String currPackageName = AppContext.getContext().getPackageName();
        // A missing config or a blank name on either side returns the error at once, without the
        // toast.
        if (config == null || StringUtils.isBlankOrNull(config.getPackageName()) || StringUtils.isBlankOrNull(currPackageName)) {
            return ErrorCode.PACKAGE_NAME_ERROR;
        }
        String tmpPackageName = config.getPackageName();
        // The longer name must contain the shorter one. For example, a configured "com.a" and a
        // current "com.a.debug" pass, and so do "com.ab" and "com.a".
        boolean currEquals = currPackageName.length() >= tmpPackageName.length() ? currPackageName.contains(tmpPackageName) : tmpPackageName.contains(currPackageName);
        if (currEquals) {
            return null;
        } else {
            String errorMsg = ErrorCode.PACKAGE_NAME_ERROR.getMessage();
            Toast.makeText(AppContext.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            return ErrorCode.PACKAGE_NAME_ERROR;
        }
    }

    /**
     * The code pair is checked only after the package name passes, so a package error hides any
     * code error.
     */
    public static ErrorCode verifyConfig(String appId, String key) {
        ErrorCode errorCode = null;
        errorCode = checkPackageName();
        if (errorCode != null) {
            return errorCode;
        }
        return checkAdvertCode(appId, key);
    }

    /**
     * @return null 表示无渠道数据
     */
    public static SdkInitItemBean findItem(String channel) {
        if (channel == null || channel.length() < 1) {
            return null;
        }
        SdkInitBean initBean = SdkConfigHolder.getInstance().getConfig();
        if (null == initBean || null == initBean.getItems() || initBean.getItems().isEmpty()) {
            return null;
        }

        List<SdkInitItemBean> items = initBean.getItems();
        SdkInitItemBean item = null;
        // The first item whose channelName equals channel exactly is returned, and later items
        // with the same name are ignored.
        for (SdkInitItemBean itm : items) {
            if (null != channel && channel.equals(itm.channelName)) {
                item = itm;
                break;
            }
        }
        return item;
    }

    /**
     * 系统广告参数校验
     *
     * @return null 校验正常，其他校验异常
     */
    public static ErrorCode checkAdvertCode(String appid, String adCode) {
        if (StringUtils.isBlankOrNull(appid) || StringUtils.isBlankOrNull(adCode)) {
            return ErrorCode.NO_ADVERT_CODE_EMPTY;
        }
        // Only entries under the "qys_sdk" channel are searched.
        SdkInitItemBean item = findItem("qys_sdk");
        if (null == item || null == item.infoList || item.infoList.isEmpty()) {
            return ErrorCode.NO_ADVERT_CODE_ERROR;
        }
        for (SdkInitItemInfoBean itm : item.infoList) {
            // The id and the key must both match within the same entry. If appid matches one entry
            // and adCode another, the check fails.
            if (appid.equals(itm.id) && adCode.equals(itm.key)) {
                return null;
            }
        }
        return ErrorCode.NO_ADVERT_CODE_ERROR;
    }

}
