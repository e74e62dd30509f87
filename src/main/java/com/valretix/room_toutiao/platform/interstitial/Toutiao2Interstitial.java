/*
 * Interstitial channel registered as "Toutiao_V2" that loads one express interaction ad from the
 * Toutiao SDK. preload sets status 1, sizes the express view to 72% of the screen width in dp, and
 * runs Toutiao2LoadTask on the UI thread. loadAd then builds the slot and hands results to
 * Toutiao2ExpressLoadListener. show clears isClick and runs Toutiao2ShowTask on the UI thread, and
 * bindAdListener attaches the interaction listener and, for download ads, a download listener.
 * statusCode, mTTInteractionAd, isClick and autoClose are package-private, so other classes in
 * this package can read and change them.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.ScreenUtil;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoSDKManager;

/**
 * toutiao 插屏
 *
 */
@IChannel(
    key = "Toutiao_V2",
    type = "Interstitial"
)
public class Toutiao2Interstitial extends BaseInsertPlatform {
  /**
   * Returned by getPlatformVersion.
   */
  public final static String VERSION = "3.2.5.1";

  public final static String NAME = "Toutiao";

  private static final String TAG = "ValretixAds_Toutiao2Interstitial2";

  /**
   * 0 until preload sets it to 1; the same value is reported for any block id.
   */
  int statusCode = 0;

  private Context mContext;

  /**
   * Only preload sets this, so preload must run before loadAd or the express width stays 0.
   */
  private int mAcceptedWidth;

  /**
   * Fallback express width in dp, used when the screen-width calculation gives 0 or less.
   */
  private static final int DEFAULT_AD_CONTAINER_WIDTH = 320;

  private static final int DEFAULT_AD_CONTAINER_HEIGHT = 480;

  private TTAdManager mTTAdManager;

  private TTAdNative mTTAdNative;

  // 1.加载工具
  final void loadAd() {
    // 1.1 AdSlot设置（广告位id、广告加载数）
    // 步骤1:(重要！广告加载框架核心API)准备AdSlot参数
    // 步骤2:(重要！广告加载框架核心API)创建广告加载管理器
    // 步骤3:(重要！广告加载框架核心API)执行广告加载操作
    AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(mThirdPartyBlockId)	//广告位ID
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(mAcceptedWidth, 0)
            .setImageAcceptedSize(640, 320)
            .setUserID("user123")
            .build();
    // A new TTAdNative is created for each load, from a controller fetched through a freshly built
    // ToutiaoSDKManager.
    mTTAdNative = getPlatformSDKManager().getSDKController().createAdNative(getContext());
    // 1.2 广告加载
    mTTAdNative.loadInteractionExpressAd(adSlot, new Toutiao2ExpressLoadListener(this));
  }

  TTNativeExpressAd mTTInteractionAd = null;

  public Toutiao2Interstitial() {
  }

  // 2.事件监听绑定
  final void bindAdListener(final TTNativeExpressAd ad) {
    // 2.2 互动广告监听器
    ad.setExpressInteractionListener(new Toutiao2ExpressInteractionListener(this));
    // 2.3 应用下载监听器（交互类型 4 为下载类广告）
    if (ad.getInteractionType() == 4) {
      ad.setDownloadListener(new Toutiao2DownloadListener(this));
    }
  }

  /**
   * 获取 SDK 控制者
   *
   * @return SDKManager
   */
  @Override
  public ToutiaoSDKManager getPlatformSDKManager() {
    // Each call builds a new manager; none is cached on this instance.
    return new ToutiaoSDKManager();
  }

  /**
   * 获取平台版本
   *
   * @return 版本号
   */
  @Override
  public String getPlatformVersion() {
    return VERSION;
  }

  /**
   * 获取广告的状态码
   *
   * @param whichBlockId
   * @return
   */
  @Override
  public int getStatusCode(String whichBlockId) {
    // whichBlockId is ignored; one status covers the whole instance.
    return statusCode;
  }

  /**
   * 获取第三方平台名称
   */
  @Override
  public String getThirdPartyName() {
    return NAME;
  }

  /**
   * Check out the SDK is include or not
   *
   * @return true if the third party SDK is include in the runtime
   */
  @Override
  public boolean isSDKInclude() {
    return ToutiaoManagerHolder.isSDKIncluded();
  }

  long startTime;
  @Override
  public void preload() {
    LogUtil.i(TAG, "preload Toutiao2.0 : " + mUniqueKey);
    statusCode = 1;
    // 72% of the width in dp, truncated: a 400 dp screen gives 288.
    mAcceptedWidth = (int) (ScreenUtil.getScreenWidthDP(getContext()) * 0.72f);
    if (mAcceptedWidth <= 0) {
      mAcceptedWidth = DEFAULT_AD_CONTAINER_WIDTH;
    }
    // The load runs on the context's UI thread rather than the caller's thread.
    getContext().runOnUiThread(new Toutiao2LoadTask(this));
  }

  boolean isClick = false;
  @Override
  public void show() {
    // Reset on every show so a click from an earlier display is not carried over.
    isClick = false;
    LogUtil.i(TAG, "Toutiao2.0 show: " + mUniqueKey);
    getContext().runOnUiThread(new Toutiao2ShowTask(this));
  }

  // auto close interstitial
  boolean autoClose = false;
}
