/*
 * Describes, as fixed data, what the Toutiao integration needs, and is marked with @Checker. Each
 * IChecker method returns one fixed answer: supported ad types, SDK class names, manifest
 * component names, and Android resource names grouped by type. Metadata and assets return null.
 * Nothing is computed, so changing the requirements means editing the literals.
 */
package com.valretix.room_toutiao.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Checker
public class ToutiaoChecker implements IChecker {
    @Override
    public String getName() {
        return "Toutiao";
    }

    @Override
    public Collection<String> getSupportType() {
        // Eight ad type names; Arrays.asList gives a fixed-size list, so callers cannot add or
        // remove entries.
        return Arrays.asList(new String[]{"Interstitial", "Splash", "Video", "Native", "Banner", "Feed", "NativeV2", "Template"});
    }

    @Override
    public Collection<String> getClassName() {
        // Fully qualified class names: two from the ad SDK package and one GIF view class.
        return Arrays.asList(new String[]{
                "com.bytedance.sdk.openadsdk.TTAdManager",
                "com.bytedance.sdk.openadsdk.TTNativeExpressAd",
                "pl.droidsonroids.gif.GifImageView"
        });
    }

    @Override
    public Collection<String> getManifestDeclare() {
        // Sixteen fully qualified component names; two share the simple name TTDelegateActivity
        // but differ by package, so the entries must stay fully qualified.
        return Arrays.asList(new String[]{
                "com.bytedance.sdk.openadsdk.TTFileProvider",
                "com.bytedance.sdk.openadsdk.multipro.TTMultiProvider",
                "com.bytedance.sdk.openadsdk.activity.base.TTWebPageActivity",
                "com.bytedance.sdk.openadsdk.activity.base.TTPlayableWebPageActivity",
                "com.bytedance.sdk.openadsdk.activity.base.TTRewardVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.base.TTFullScreenVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.base.TTDelegateActivity",
                "com.bytedance.sdk.openadsdk.multipro.aidl.BinderPoolService",
                "com.ss.android.socialbase.downloader.notification.DownloadNotificationService",
                "com.ss.android.socialbase.downloader.downloader.DownloadService",
                "com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService",
                "com.ss.android.socialbase.downloader.impls.DownloadHandleService",
                "com.ss.android.socialbase.appdownloader.DownloadHandlerService",
                "com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity",
                "com.ss.android.downloadlib.activity.TTDelegateActivity",
                "com.ss.android.downloadlib.core.download.DownloadReceiver"
        });
    }

    @Override
    public Collection<String> getMetaData() {
        // Returns null rather than an empty collection, so callers must null-check; getAssets does
        // the same.
        return null;
    }

    @Override
    public Map<String, List<String>> getResource() {
        // A new map on each call; its keys are Android resource type names, each mapped to a
        // fixed-size list of resource names.
        Map<String, List<String>> resource = new HashMap<>();

        List<String> drawable = Arrays.asList(new String[]{
                "appdownloader_action_bg",
                "tt_detail_video_btn_bg",
                "tt_video_traffic_continue_play_bg"
        });

        List<String> layout = Arrays.asList(new String[]{
                "appdownloader_notification_layout",
                "tt_activity_rewardvideo",
                "tt_video_traffic_tips_layout"
        });
        List<String> xml = Arrays.asList(new String[]{
                "tt_provider_paths"
        });
        List<String> string = Arrays.asList(new String[]{
                "appdownloader_button_cancel_download"
        });

        // Four keys: drawable (3 names), layout (3), xml (1) and string (1).
        resource.put("drawable", drawable);
        resource.put("layout", layout);
        resource.put("xml", xml);
        resource.put("string", string);

        return resource;
    }

    @Override
    public Collection<String> getAssets() {
        return null;
    }
}
