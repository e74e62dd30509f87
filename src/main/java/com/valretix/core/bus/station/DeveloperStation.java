/*
 * Writes Android log lines for ad lifecycle and failure events, tagged by platform type name. The
 * third-party block id and the platform name are masked before printing. Types that no branch
 * matches produce no output.
 */
package com.valretix.core.bus.station;

import android.util.Log;

import com.valretix.core.ErrorConstants;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.bus.AdStation;
import com.valretix.platform.base.BasicPlatform;

/**
 * 拦截AdEvent 配合开发开平台一起使用
 * 先读取log代替。
 */

public class DeveloperStation implements AdStation {

    private String mTag = "tag_valretix_developer";

    /**
     * Shared with AdBus.postDebugInfo, which appends this masked summary to the debug message.
     */
    public static String getBaseInfoString(BasicPlatform platform){
        return " id=" + getMaskId(platform.getThirdPartyBlockId())
                + " param=" + ErrorConstants.getMask(platform.getPureName());
    }


    private static String getMaskId(String thirdPartyId) {
        // Ids of three characters or fewer are returned unmasked, so "abc" stays "abc"; longer ids
        // keep only their last three characters.
        int showLength = 3;
        // 123456  --> ***456
        return thirdPartyId.length() > showLength ? "***" + thirdPartyId.substring(thirdPartyId.length() - showLength) : thirdPartyId;
    }

    @Override
    public void onArrival(AdEvent event) {
        BasicPlatform platform;
        int type = event.getWhat();
        // 失败类事件: 输出基础信息和错误码
        if (type == 4099
                || type == 4098
                || type == 4097
                || type == 4101) {
            platform = event.getPlatform();
            // The tag is mTag plus "_" plus the platform type name, so each platform type gets its
            // own log tag.
            Log.i(mTag + "_" + platform.getPlatformTypeName(), getBaseInfoString(platform)
                    + " errorCode=" + event.getCode()
                    + ",  errorMessage=" + event.getMsg());
            return;
        }

        // Request-start event. The masked name and the masked id are joined with no separator
        // between them.
        if (type == 128) {
            platform = event.getPlatform();
            Log.i(mTag + "_" + platform.getPlatformTypeName(),
                    " start to get ad from " + ErrorConstants.getMask(platform.getPureName()) + getMaskId(platform.getThirdPartyBlockId()));
            return;
        }


        // Cache, show, click and reward events. The show, click and reward logs carry only the
        // masked block id.
        switch (type) {

            case 2:
                platform = event.getPlatform();
                Log.i(mTag + "_" + platform.getPlatformTypeName(), "cache ad by " + ErrorConstants.getMask(platform.getPureName()) + getMaskId(platform.getThirdPartyBlockId()));
                break;
            case 4:
                platform = event.getPlatform();
                Log.i(mTag + "_" + platform.getPlatformTypeName(), "show ad on " + getMaskId(platform.getThirdPartyBlockId()));
                break;

            case 8:
                platform = event.getPlatform();
                Log.i(mTag + "_" + platform.getPlatformTypeName(), "click ad on " + getMaskId(platform.getThirdPartyBlockId()));
                break;

            case 32:
                platform = event.getPlatform();
                Log.i(mTag + "_" + platform.getPlatformTypeName(), "reward on " + getMaskId(platform.getThirdPartyBlockId()));
        }

    }
}
