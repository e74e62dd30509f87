/*
 * Stand-in for the calsator ad SDK's report-URL formatter (not in the tree): fills the ad's
 * macros into an event's report URLs (ReportMacros.replaceFlashMacrosInArray) before they go
 * to ReportClient.reportBatch.
 */
package com.calsator.libs.report;

import com.calsator.libs.bean.FlashBean;

public class ReportUrlFormatter {
    private static String[] fill(FlashBean bean, String[] urls) {
        if (urls == null || bean == null) return urls;
        return ReportMacros.replaceFlashMacrosInArray(urls, bean);
    }

    public static String[] formatShow(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }

    public static String[] formatClick(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }

    public static String[] formatDownloadComplete(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }

    public static String[] formatDownloadStart(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }

    public static String[] formatInstallStart(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }

    public static String[] formatInstallComplete(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }

    public static String[] formatAppOpen(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }

    public static String[] formatDeepLinkSuccess(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }

    public static String[] formatDeepLinkFail(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }

    public static String[] formatVideoStart(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }

    public static String[] formatVideoEnd(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }

    public static String[] formatVideoError(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }

    public static String[] formatVideoRepeat(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }

    public static String[] formatSoundOpen(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }

    public static String[] formatSoundClose(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }

    public static String[] formatLandingPage(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }

    public static String[] formatAdClose(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }

    public static String[] formatVideoProgress(FlashBean bean, String[] urls) {
        return fill(bean, urls);
    }
}
