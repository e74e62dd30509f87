/*
 * Loads and plays a full-screen video ad. loadVideo checks the ids and sends any config error to
 * the listener; otherwise it asks ReportClient for the video, with a callback that holds this
 * instance. showVideo then launches VideoActivity with the loaded bean and an optional close
 * description, and registers a listener on the event bus. The video and listener fields are
 * package-private so those callbacks can reach them.
 */
package com.calsator.libs.open;

import android.content.Context;
import android.content.Intent;

import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.bus.ActivityHolder;
import com.calsator.libs.bus.AdEventBus;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.request.ReportClient;
import com.calsator.libs.sdks.SdkValidator;
import com.calsator.libs.ui.activity.VideoActivity;

public class VideoAd {

    private String adId;

    private String posId;

    private Context context;

    private boolean shown = false;

    // loaded video data
    VideoBean video;

    // ad events listener
    VideoAdListener listener;

    // registered with the event bus each time the video is shown
    private ActivityHolder closeListener = new RewardVideoStateListener(this);

    public VideoAd(Context context, String posId, String adId, VideoAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadVideo() {
        ErrorCode errorCode = SdkValidator.verifyConfig(posId, adId);
        if (errorCode != null) {
            if (this.listener != null) {
                this.listener.onAdError(errorCode.getCode(), errorCode.getMessage());
            }
            return;
        }
        // The callback gets this object, which gives it access to the package-private video and
        // listener fields.
        ReportClient.getInstance().reportVideo(posId, adId, new RewardVideoRequestCallback(this));
    }

    public void showVideo(String closeDesc) {
        // Until the video field holds a loaded bean, showing does nothing and tells the listener
        // nothing.
        if (video == null) {
            return;
        }
        Intent videoIntent = new Intent(context, VideoActivity.class);
        videoIntent.putExtra("bean", video);
        // showVideoDefault puts null under this key.
        videoIntent.putExtra("close_desc", closeDesc);
        context.startActivity(videoIntent);

        shown = false;

        AdEventBus.getInstance().register(closeListener);
    }

    public void showVideoDefault() {
        showVideo(null);
    }
}
