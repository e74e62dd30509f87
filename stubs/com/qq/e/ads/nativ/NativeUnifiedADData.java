/* Stand-in for the Tencent GDT ad SDK (not served): a native ad; no ad is ever served, so none is made. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {
    String getTitle();
    String getDesc();
    String getIconUrl();
    String getImgUrl();
    List<String> getImgList();
    int getAdPatternType();
    int getECPM();
    String getECPMLevel();
    double getAppPrice();
    int getAppScore();
    long getDownloadCount();
    int getPictureWidth();
    int getPictureHeight();
    int getVideoDuration();
    boolean isAppAd();
    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews);
    void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener);
    void setNativeAdEventListener(NativeADEventListener listener);
    void setVideoMute(boolean mute);
    void resume();
    void destroy();
}
