/*
 * Handles a click on a NativeAd and reports the outcome to its tracking URLs. When downParse is 1,
 * handleClick first fetches the real landing link, then openAd chooses a deep link, a download, an
 * in-app web view or the system browser. startDownload either downloads at once or asks first
 * through showDownloadDialog. A static class-to-object registry is read only for a SplashLayout
 * entry, which is told when the dialog shows (state 1) and when it is answered (state 2). The
 * static dialog field keeps the last dialog created so dismissDialog can close it.
 */
package com.mob.adsdk.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.adsdk.activity.WebViewActivity;
import com.mob.adsdk.info.AdInfo;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.log.ApiCallback;
import com.mob.adsdk.msad.DownloadListener2;
import com.mob.adsdk.msad.NativeAd;
import com.mob.adsdk.msad.splash.SplashLayout;
import com.mob.adsdk.utils.AdResponse;
import com.mob.adsdk.utils.DownloadManager;
import com.mob.tools.utils.DeviceHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告的点击逻辑
 */
public final class NativeAdClickHandler {

    /**
     * Filled by register and emptied by unregister. Each class holds one object, so registering
     * again replaces the earlier object, and an entry stays referenced until it is unregistered.
     */
    private static HashMap<Class, Object> instances = new HashMap<>();

    /**
     * Only the most recently created download dialog is kept.
     */
    private static AlertDialog dialog;

    /**
     * Does nothing if no dialog was ever created. Closing the dialog this way sends no state 2 to
     * the splash layout.
     */
    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //    第一步，点击入口
    public static void handleClick(NativeAd ad) {
        final AdInfo adInfo = ad.getAdSlot().info;
        // With downParse 1, the first dUrls entry must exist. Its JSON response supplies
        // data.dstlink, which replaces that entry, and data.clickid for the request, before openAd
        // runs. A non-200 or unsuccessful response, a JSONException or a failure ends silently
        // without opening anything.
        if (adInfo.downParse == 1) {
            AdRequestManager.requestAdAsync(adInfo.dUrls.get(0), new ApiCallback() {
                @Override
                public void onResponse(Object obj) {
                    final AdResponse response = (AdResponse) obj;
                    if (response.code == 200 && response.success) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body);
                            JSONObject data = (JSONObject) jsonObject.get("data");
                            String dstlink = (String) data.get("dstlink");
                            // Changing the shared AdInfo makes openAd and startDownload build
                            // their links from the resolved destination.
                            ad.getAdSlot().info.dUrls.set(0, dstlink);
                            ad.getAdSlot().request.clickId = (String) data.get("clickid");
                            openAd(ad);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
        } else {
            openAd(ad);
        }
    }


    public static void unregister(Class clazz) {
        instances.remove(clazz);
    }

    /**
     * Keyed by class, so only one object per class can be registered; showDownloadDialog looks up
     * SplashLayout.class here.
     */
    public static void register(Class clazz, Object object) {
        instances.put(clazz, object);
    }

    /**
     * Records the network type in the slot extras. A "none" network skips the dialog and reports a
     * download failure with code "2".
     */
    private static void showDownloadDialog(String networkType, final NativeAd ad, final String url, final String file) {
        final HashMap<String, Object> extras = ad.getAdSlot().extras;
        extras.put("network_type", networkType);

        if ("none".equalsIgnoreCase(networkType)) {
            ad.getAdView().getContext();
            AdRequestManager.sendTrackingUrls(ad.getAdSlot().info.dnFailUrls, ad.getAdSlot().request, "2",
                    0, extras);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ad.getAdView().getContext(),
                android.R.style.Theme_Material_Light_Dialog);
        builder.setTitle("温馨提示");
        // Back presses and outside taps cannot close the dialog, so it closes through a button or
        // dismissDialog.
        builder.setCancelable(false);
        builder.setMessage("当前为" + networkType + "网络，开始下载应用？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                DownloadManager.getInstance().download(ad.getAdView().getContext(), url, file, new DownloadListener2(ad));
                SplashLayout splashLayout = (SplashLayout) instances.get(SplashLayout.class);
                if (splashLayout != null) {
                    splashLayout.onDownloadDialogState(2);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // A cancel adds dn_action to the shared extras before the failure URLs are sent,
                // so later tracking calls with these extras also carry it.
                extras.put("dn_action", "dialog_cancel");
                ad.getAdView().getContext();
                AdRequestManager.sendTrackingUrls(ad.getAdSlot().info.dnFailUrls, ad.getAdSlot().request, "2",
                        0, extras);
                SplashLayout splashLayout = (SplashLayout) instances.get(SplashLayout.class);
                if (splashLayout != null) {
                    splashLayout.onDownloadDialogState(2);
                }
            }
        });
        // Stored before show so dismissDialog can reach it.
        dialog = builder.create();
        dialog.show();
        SplashLayout splashLayout = (SplashLayout) instances.get(SplashLayout.class);
        if (splashLayout != null) {
            splashLayout.onDownloadDialogState(1);
        }
    }

    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    private static boolean canHandleIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT. The
        // result is true when at least one matches.
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }

    //    深Link处理
    // 交互类型：1 下载，0 内置浏览器，2 系统浏览器
    private static void openAd(NativeAd ad) {
        AdSlot2 adSlot = ad.getAdSlot();
        // Click result codes sent to trackers: "0" for web view, browser or no action, "1" for a
        // deep link that opened, "2" for a download path.
        String clickResult = "0";
        Context mContext = ad.getAdView().getContext();
        Intent intent = new Intent();
        // Both links pass through fillTrackingUrl with their own codes before use. urlIntent stays
        // "" when dUrls is null or empty, so the browser branch then does nothing and the web view
        // gets an empty URL.
        String deepLink = AdRequestManager.fillTrackingUrl(adSlot.info.deepLink,
                adSlot.request, "1", 0, "");
        String urlIntent = "";
        if (adSlot.info.dUrls != null && adSlot.info.dUrls.size() > 0)
            urlIntent = AdRequestManager.fillTrackingUrl(adSlot.info.dUrls.get(0),
                    adSlot.request, "0", 0, "");

        if (!TextUtils.isEmpty(deepLink)) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(deepLink));
            // NEW_TASK lets the deep link start even when the view's context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boolean isHandled = canHandleIntent(mContext, intent);
            if (isHandled) {
                // The start URLs are sent before launching, regardless of whether the launch
                // succeeds.
                AdRequestManager.sendTrackingUrls(adSlot.info.dpStartUrls, adSlot.request,
                        "1", 0, adSlot.extras);
                mContext.startActivity(intent);
                clickResult = "1";
            } else {
                // With no handler for the deep link, the same fallback as the no-deep-link case
                // applies by interaction type.
                if (ad.getInteractionType() == 1) {
                    clickResult = "2";
                    startDownload(ad);
                } else if (ad.getInteractionType() == 0) {
                    Intent startIntent = new Intent(mContext, WebViewActivity.class);
                    startIntent.putExtra("urlIntent", urlIntent);
                    mContext.startActivity(startIntent);
                } else if (ad.getInteractionType() == 2) {
                    if (!TextUtils.isEmpty(urlIntent)) {
                        Intent browserIntent = new Intent();
                        browserIntent.setAction(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(urlIntent));
                        mContext.startActivity(browserIntent);
                    }
                }
            }


            // Deep-link outcome URLs are sent only when a deep link was present. Success sends the
            // success and installed URLs; anything else sends the fail and uninstalled URLs with
            // the fallback code, e.g. "2" after a download fallback.
            if ("1".equals(clickResult)) {
                AdRequestManager.sendTrackingUrls(adSlot.info.dpSuccUrls, adSlot.request,
                        clickResult, 0, adSlot.extras);
                AdRequestManager.sendTrackingUrls(adSlot.info.zpInstalledUrls, adSlot.request,
                        clickResult, 0, adSlot.extras);
            } else {
                AdRequestManager.sendTrackingUrls(adSlot.info.dpFailUrls, adSlot.request,
                        clickResult, 0, adSlot.extras);
                AdRequestManager.sendTrackingUrls(adSlot.info.zpUninstalledUrls, adSlot.request,
                        clickResult, 0, adSlot.extras);
            }
        } else {
            if (ad.getInteractionType() == 1) {
                clickResult = "2";
                startDownload(ad);
            } else if (ad.getInteractionType() == 0) {
                Intent startIntent = new Intent(mContext, WebViewActivity.class);
                startIntent.putExtra("urlIntent", urlIntent);
                mContext.startActivity(startIntent);
            } else if (ad.getInteractionType() == 2) {
                if (!TextUtils.isEmpty(urlIntent)) {
                    Intent browserIntent = new Intent();
                    browserIntent.setAction(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(urlIntent));
                    mContext.startActivity(browserIntent);
                }
            }
        }

        // Click URLs are always sent last with the final code, including for interaction types
        // other than 0, 1 and 2, which open nothing.
        AdRequestManager.sendTrackingUrls(adSlot.info.clickUrls, adSlot.request,
                clickResult, 0, adSlot.extras);
    }

    //    开始下载，进行网络类型的判断
    private static void startDownload(NativeAd ad) {
        AdSlot2 adSlot = ad.getAdSlot();
        String url = "";
        // Nothing happens, not even a dialog, when there is no download URL.
        if (adSlot.info.dUrls != null && adSlot.info.dUrls.size() > 0) {
            url = AdRequestManager.fillTrackingUrl(adSlot.info.dUrls.get(0), adSlot.request,
                    "2", 0, "");
            String networkType = DeviceHelper.getInstance(MobSDK.getContext()).getNetworkType();
            // Prefers the app name for the file name and falls back to the filled URL.
            String file = TextUtils.isEmpty(adSlot.info.appName) ? url : adSlot.info.appName;
            file = toFileName(file) + ".apk";
            // A Confirm policy always asks. NOConfirm downloads at once on any network. Any other
            // policy asks only off wifi, e.g. "4g" shows the dialog and "wifi" downloads directly.
            if (adSlot.downPolicy == DownAppPolicy.Confirm.value() || (!"wifi".equalsIgnoreCase(networkType) && adSlot.downPolicy != DownAppPolicy.NOConfirm.value())) {
                showDownloadDialog(networkType, ad, url, file);
            } else {
                DownloadManager.getInstance().download(ad.getAdView().getContext(), url, file, new DownloadListener2(ad));
            }
        }
    }
}
