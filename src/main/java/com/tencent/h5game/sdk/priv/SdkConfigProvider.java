/*
 * Supplies the identity values that the TBS core reads after GameSdkInitializer.initServices
 * registers this provider. The type code 1 and the product code are fixed, and the device id comes
 * from SystemInfo. The build, engine, channel and extra strings and the debug flag are read from
 * GameSdkInitializer's static fields on each call.
 */
package com.tencent.h5game.sdk.priv;

import com.tencent.x5gamesdk.tbs.common.core.ConfigProvider;
import com.tencent.x5gamesdk.tbs.common.core.SystemInfo;

final class SdkConfigProvider implements ConfigProvider {
   @Override
   public byte getTypeCode() {
      return 1;
   }

   @Override
   public String getProductCode() {
      return "036507";
   }

   @Override
   public String getDeviceId() {
      return SystemInfo.getDeviceId();
   }

   @Override
   public String getBuildNumber() {
      return GameSdkInitializer.buildNumber;
   }

   @Override
   public String getEngineCode() {
      return GameSdkInitializer.engineCode;
   }

   @Override
   public String getChannelCode() {
      return GameSdkInitializer.channelCode;
   }

   @Override
   public String getExtraParam() {
      return GameSdkInitializer.extraParam;
   }

   @Override
   public String getExtraValue() {
      return "";
   }

   @Override
   public boolean isDebugMode() {
      return GameSdkInitializer.debugMode;
   }
}
