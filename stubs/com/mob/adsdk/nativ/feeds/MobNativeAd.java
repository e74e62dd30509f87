/* Stand-in for the Mob ad SDK (its class is not in the tree): a loaded self-rendered feed ad. */
package com.mob.adsdk.nativ.feeds;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mob.adsdk.nativ.NativeOption;

import java.util.ArrayList;
import java.util.List;

public interface MobNativeAd {
    String getTitle();

    String getDesc();

    String getIconUrl();

    ArrayList<String> getImgUrls();

    String getActionText();

    int getAdPatternType();

    int getInteractionType();

    int getECPM();

    void bindAdToView(Activity activity, ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    void bindMediaView(ViewGroup mediaContainer, AdMediaListener listener);

    void bindMediaView(ViewGroup mediaContainer, NativeOption option, AdMediaListener listener);

    void setVideoMute(boolean mute);

    void destroy();
}
