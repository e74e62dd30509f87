/*
 * Handles feed-ad load results for a TTFeedAdAdapter. Each TTFeedAd is wrapped in a TTFeedAdData
 * and recorded in the adapter's mDataTable. The list is then delivered later through a
 * FeedAdLoadedNotifier posted with postTask. Null or empty lists and SDK errors both set status 4
 * and report 1002 or 1800. Unlike the draw-feed listener, success here does not set the status to
 * 2.
 */
package com.valretix.room_toutiao.platform.feed;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.valretix.commom.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载事件监听
 *
 */
class FeedAdListener implements TTAdNative.FeedAdListener {
  final TTFeedAdAdapter adapter;

  FeedAdListener(TTFeedAdAdapter feedAdapter) {
    adapter = feedAdapter;
  }

  public void onError(int code, String msg) {
    LogUtil.e("ValretixAds_TTFeedAdAdapter", "Load ads error, code=" + code + ", message=" + msg);
    this.adapter.mStatusCode = 4;
    this.adapter.callLoadFailedEvent(1800, code + " " + msg);
  }

  public void onFeedAdLoad(List<TTFeedAd> adList) {
    if (adList != null && !adList.isEmpty()) {
      List<TTFeedAdData> dataList = new ArrayList();

      for (TTFeedAd ad : adList) {
        LogUtil.d("ValretixAds_TTFeedAdAdapter", "TT Item Type : " + ad.getImageMode());
        TTFeedAdData data = new TTFeedAdData(this.adapter, ad);
        // The table maps each SDK ad object to its wrapper; a repeated ad object would replace its
        // earlier entry.
        this.adapter.mDataTable.put(ad, data);
        dataList.add(data);
      }
      this.adapter.postTask(new FeedAdLoadedNotifier(this, dataList));

    } else {
      LogUtil.e("ValretixAds_TTFeedAdAdapter", "Load ads error, code=1001, message=返回数据为空");
      this.adapter.mStatusCode = 4;
      this.adapter.callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
    }
  }
}
