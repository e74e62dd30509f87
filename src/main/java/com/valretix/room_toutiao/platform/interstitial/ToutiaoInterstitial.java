/*
 * Interstitial channel registered as "Toutiao" that uses the SDK's non-express interaction ad. The
 * constructor picks an image size tier from the screen width in pixels. preload sets status 1 and
 * runs ToutiaoLoadTask on the UI thread. loadAd builds the slot with that size, fetches and caches
 * the SDK controller, creates a new TTAdNative and passes results to
 * ToutiaoInteractionAdLoadListener. show posts ToutiaoShowTask to the UI thread.
 */
package com.valretix.room_toutiao.platform.interstitial;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.ScreenUtil;
import com.valretix.core.ClientProperties;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoSDKManager;

/**
 * toutiao 插屏
 *
 */
@IChannel(
    key = "Toutiao",
    type = "Interstitial"
)
public class ToutiaoInterstitial extends BaseInsertPlatform {
  private static final String TAG = "ValretixAds_ToutiaoInterstitial";

  private TTAdNative mTTAdNative;

  /**
   * 0 until preload sets it to 1; getStatusCode returns it for any block id.
   */
  int statusCode = 0;

  /**
   * Package-private so other classes in this package can store and read the loaded ad.
   */
  TTInteractionAd mTTInteractionAd;

  private int mAcceptedWidth;

  private int mAcceptedHeight;

  private TTAdManager mTTAdManager;

  /**
   * 获取 SDK 控制者
   *
   * @return SDKManager
   */
  @Override
  public ToutiaoSDKManager getPlatformSDKManager() {
    return new ToutiaoSDKManager();
  }

  /**
   * 获取平台版本
   *
   * @return 版本号
   */
  @Override
  public String getPlatformVersion() {
    // Same version string as the other Toutiao channels in this package.
    return "3.2.5.1";
  }

  @Override
  public int getStatusCode(String whichBlockId) {
    return statusCode;
  }

  /**
   * 获取第三方平台名称
   */
  @Override
  public String getThirdPartyName() {
    return "Toutiao";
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

  /**
   * Width tiers in pixels: below 720 gives 600x900, 720 to 1079 gives 800x1200, and 1080 or more
   * gives 1200x1800, each at a 2:3 ratio. For example, a 1080-wide screen requests 1200x1800. The
   * size is fixed at construction and read from ClientProperties.sApplicationContext, so that must
   * already be set.
   */
  public ToutiaoInterstitial() {
    // 计算屏幕宽度、高度
    int width = ScreenUtil.getScreenWidth(ClientProperties.sApplicationContext);
    if(width < 720) {
      mAcceptedWidth = 600;
      mAcceptedHeight = 900;
    }else if(width < 1080) {
      mAcceptedWidth = 800;
      mAcceptedHeight = 1200;
    }else {
      mAcceptedWidth = 1200;
      mAcceptedHeight = 1800;
    }
    LogUtil.d(TAG, "Screen width : " + width);
  }

  // 1.加载工具
  final void loadAd() {
    LogUtil.d(TAG, "Width : " + mAcceptedWidth + ", Height : " + mAcceptedHeight);
    // 1.1 AdSlot设置（广告位id、广告加载数）
    // 步骤1:(重要！广告加载框架核心API)准备AdSlot参数
    // 步骤2:(重要！广告加载框架核心API)创建广告加载管理器
    // 步骤3:(重要！广告加载框架核心API)执行广告加载操作
    AdSlot mAdSlot = new AdSlot.Builder()
            .setCodeId(mThirdPartyBlockId)	//广告位ID
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setImageAcceptedSize(mAcceptedWidth, mAcceptedHeight)
            .setUserID("user123")
            .build();
    // The controller is fetched only once and reused, though a null result is fetched again on the
    // next load.
    if (mTTAdManager == null) {
      mTTAdManager = getPlatformSDKManager().getSDKController();
    }
    // A new TTAdNative is created on every load even though the controller is reused.
    mTTAdNative = mTTAdManager.createAdNative(getContext());
    // 1.2 广告加载
    mTTAdNative.loadInteractionAd(mAdSlot, new ToutiaoInteractionAdLoadListener(this));
  }

  /**
   * 预加载
   */
  @Override
  public void preload() {
    LogUtil.i(TAG, "preload toutiao : " + mUniqueKey);
    statusCode = 1;
    // The load runs on the context's UI thread.
    getContext().runOnUiThread(new ToutiaoLoadTask(this));
  }

  @Override
  public void show() {
    LogUtil.i(TAG, "Toutiao show: " + mUniqueKey);
    getContext().runOnUiThread(new ToutiaoShowTask(this));
  }
}
