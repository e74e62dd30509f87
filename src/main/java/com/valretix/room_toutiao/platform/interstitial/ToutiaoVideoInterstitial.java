/*
 * Interstitial channel registered as "Toutiao-CY" that loads a full-screen video ad. preload runs
 * ToutiaoVideoLoadTask on the UI thread. loadAd then picks the orientation, caches the SDK
 * controller, creates a TTAdNative and requests the ad with ToutiaoVideoAdListener. Readiness is
 * not stored directly but derived in getStatusCode from whether mTTFullScreenVideoAd is set. show
 * fails with 2006 when no ad is held and otherwise posts ToutiaoVideoShowTask.
 * FullScreenAdListener turns playback callbacks into ad events: show 4, bar click 8, close 16 and
 * skip 64, while video completion reports nothing.
 */
package com.valretix.room_toutiao.platform.interstitial;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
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
    key = "Toutiao-CY",
    type = "Interstitial"
)
public class ToutiaoVideoInterstitial extends BaseInsertPlatform {
  public final static String VERSION = "3.2.5.1";

  public final static String NAME = "Toutiao-CY";

  /**
   * Built from the class name, giving "ValretixAds_ToutiaoVideoInterstitial".
   */
  final static String TAG = "ValretixAds_" + ToutiaoVideoInterstitial.class.getSimpleName();

  private TTAdManager mTTAdManager;

  private TTAdNative mTTAdNative;

  /**
   * Private and changed only in getStatusCode, so it is always 0, 1 or 2; unlike the other
   * channels, preload does not set it.
   */
  private int mStatus;

  TTFullScreenVideoAd mTTFullScreenVideoAd;

  public ToutiaoVideoInterstitial() {
  }

  // 1.加载工具
  final void loadAd() {
    // 横屏为 2，竖屏为 1
    int orientation;
    // Landscape sends orientation 2 and portrait sends 1, matching the current screen at load
    // time.
    if (ScreenUtil.isLandscape(getContext().getApplicationContext())) {
      orientation = 2;
    } else {
      orientation = 1;
    }
    // 1.1 创建TTAdNative对象
    if (mTTAdManager == null) {
      // Cached after the first successful fetch; a null result is fetched again on the next load.
      mTTAdManager = getPlatformSDKManager().getSDKController();
    }
    // A new TTAdNative is created on every load.
    mTTAdNative = mTTAdManager.createAdNative(getContext());
    // 1.2 构造广告请求参数AdSlot
    AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(mThirdPartyBlockId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .setOrientation(orientation)
            .build();
    // 1.3 调用loadFullScreenVideoAd 加载广告
    mTTAdNative.loadFullScreenVideoAd(adSlot, new ToutiaoVideoAdListener(this));
  }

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
    return VERSION;
  }

  /**
   * Traced through the steps: with an ad held the result is 2, and after that ad is dropped it
   * becomes 1. It stays 0 if no ad has been held since construction.
   */
  @Override
  public int getStatusCode(String whichBlockId) {
    // 已持有广告对象时，状态为就绪
    if (mTTFullScreenVideoAd != null) {
      mStatus = 2;
    }
    // 状态为就绪但广告对象已不存在时，回退为初始状态
    if (mStatus == 2 && mTTFullScreenVideoAd == null) {
      mStatus = 1;
    }
    return mStatus;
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

  /**
   * 预加载
   */
  @Override
  public void preload() {
    LogUtil.i(TAG, "preload Toutiao-CY : " + mUniqueKey);
    getContext().runOnUiThread(new ToutiaoVideoLoadTask(this));
  }

  /**
   * Toutiao-CY show the interstitial
   */
  @Override
  public void show() {
    // Fails at once on the caller's thread when nothing is loaded, so the show task never runs
    // without an ad.
    if (mTTFullScreenVideoAd == null) {
      LogUtil.w(TAG, "Toutiao is not ready but call show()");
      callShowFailedEvent(2006, "call show but ad are nor ready");
      return;
    }
    getContext().runOnUiThread(new ToutiaoVideoShowTask(this));
  }

  /**
   * 展现广告互动监听类
   */
  class FullScreenAdListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Both block ids are used only in log messages.
     */
    private String ourBlock;
    private String thirdBlock;

    public FullScreenAdListener(String ourBlock, String thirdBlock) {
      this.ourBlock = ourBlock;
      this.thirdBlock = thirdBlock;
    }

    @Override
    public void onAdClose() {
      LogUtil.i(TAG, "onAdClose() thirdBlock=" + thirdBlock + ", ourBlock=" + ourBlock);
      // Close is reported as event 16.
      callAdEvent(16);
    }

    @Override
    public void onAdShow() {
      LogUtil.i(TAG, "onAdShow() thirdBlock=" + thirdBlock + ", ourBlock=" + ourBlock);
      callAdEvent(4);
    }

    @Override
    public void onAdVideoBarClick() {
      LogUtil.i(TAG, "onAdVideoBarClick() thirdBlock=" + thirdBlock + ", ourBlock=" + ourBlock);
      // A click on the video bar is reported as event 8.
      callAdEvent(8);

    }

    @Override
    public void onSkippedVideo() {
      LogUtil.i(TAG, "onSkippedVideo thirdBlock=" + thirdBlock + ", ourBlock=" + ourBlock);
      // Skipping is reported as event 64, separate from close.
      callAdEvent(64);
    }

    /**
     * Video completion produces no event.
     */
    @Override
    public void onVideoComplete() {

    }
  }
}
