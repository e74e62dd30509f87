/* Stand-in for the X5 game SDK's core configuration interface (not served). */
package com.tencent.x5gamesdk.tbs.common.core;

public interface ConfigProvider {
    byte getTypeCode();
    String getProductCode();
    String getDeviceId();
    String getBuildNumber();
    String getEngineCode();
    String getChannelCode();
    String getExtraParam();
    String getExtraValue();
    boolean isDebugMode();
}
