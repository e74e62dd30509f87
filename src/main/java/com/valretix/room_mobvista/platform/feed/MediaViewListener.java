/*
 * Receives callbacks from the media view created for each registered campaign; only clicks on the
 * main image or video are acted on, and the other callbacks do nothing.
 */
package com.valretix.room_mobvista.platform.feed;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.valretix.ads.api.MGFeedData;
import com.valretix.commom.utils.LogUtil;

class MediaViewListener implements OnMTGMediaViewListener {
    private static final String TAG = "ValretixAds_MTGFeedAdAdapter";
    final MTGFeedAdAdapter adapter;

    MediaViewListener(MTGFeedAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onEnterFullscreen() {

    }

    @Override
    public void onExitFullscreen() {

    }

    @Override
    public void onFinishRedirection(Campaign campaign, String s) {

    }

    @Override
    public void onRedirectionFailed(Campaign campaign, String s) {

    }

    @Override
    public void onStartRedirection(Campaign campaign, String s) {

    }

    /**
     * Looks the campaign up in the adapter's table, which yields null after release, and reports
     * event 8 in the same way as the list-item click path.
     */
    @Override
    public void onVideoAdClicked(Campaign campaign) {
        LogUtil.d(TAG, "广告[主图或视频]被点击：" + campaign.getAppName() + ", ID=" + campaign.getId());
        MGFeedData feedData = adapter.mDataTable.get(campaign);
        adapter.callAdEvent(8, feedData);
    }

    @Override
    public void onVideoStart() {

    }
}
