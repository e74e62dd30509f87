/*
 * Adapts one SDK TTFeedAd to the MGFeedData interface. Text and image getters read straight from
 * the SDK ad. View registration and release are forwarded to the owning BaseFeedAdAdapter together
 * with the SDK ad, not this wrapper.
 */
package com.valretix.room_toutiao.platform.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.valretix.ads.api.MGFeedData;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;

import java.util.List;

/**
 * Feed广告数据
 *
 */
class TTFeedAdData implements MGFeedData {
  private TTFeedAd feedAd;
  private BaseFeedAdAdapter adapter;

  public TTFeedAdData(BaseFeedAdAdapter feedAdapter, TTFeedAd data) {
    adapter = feedAdapter;
    feedAd = data;
  }

  /**
   * Non-empty SDK button text is used as is. Otherwise the label comes from the interaction type:
   * 4 gives "立即下载", 5 gives "立即拨打", and 2, 3 and any other value fall through to "查看详情". For
   * example, empty button text with type 4 yields "立即下载".
   */
  private String buildActionText() {
    String actionText = "";
    if (TextUtils.isEmpty(this.feedAd.getButtonText())) {
      switch (this.feedAd.getInteractionType()) {
        case 2:
        case 3:

        default:
          actionText = "查看详情";
          break;
        case 4:
          actionText = "立即下载";
          break;
        case 5:
          actionText = "立即拨打";
      }
    } else {
      actionText = this.feedAd.getButtonText();
    }
    return actionText;
  }

  public String getActionText() {
    return buildActionText();
  }

  public String getDescription() {
    return this.feedAd.getDescription();
  }

  public String getIconUrl() {
    // Reads the URL from the icon object, so a null icon throws here.
    return this.feedAd.getIcon().getImageUrl();
  }

  public String getImageUrl() {
    // Only the first image is used; an empty image list throws instead of returning null.
    return this.feedAd.getImageList().get(0).getImageUrl();
  }

  public double getRating() {
    // Fixed value for every ad, not read from the SDK.
    return 10;
  }

  public String getTitle() {
    return feedAd.getTitle();
  }

  public void registerView(ViewGroup container, ViewGroup clickableAdChildren, List<View> clickableViews,
                           List<View> creativeViews, MGFeedAd.FeedADInteractCallback callback) {
    // With a null adapter, registration and release both do nothing.
    if (adapter != null) {
      adapter.registerViewForInteraction(container, clickableAdChildren, clickableViews, creativeViews, feedAd);
    }
  }

  public void release() {
    if (adapter != null) {
      adapter.release(feedAd);
    }
  }
}
