/*
 * Sends tracking requests for the lifecycle events of an ad. Each report method takes the url list
 * for its event from a FlashBean, fills it in through ReportUrlFormatter and sends it with
 * ReportClient.reportBatch. Unless the bean asks for reports every time, each event goes out once
 * per FlashReportEvent object, tracked by the boolean flags. Download, install and app-open events
 * also post an AdvertEvent on AdEventBus the first time. The int type chooses the log prefix and
 * tags the posted events. The methods ending in O take an Object and cast it to FlashBean.
 */
package com.calsator.libs.report;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.bean.VideoPlayProgressBean;
import com.calsator.libs.bus.AdEventBus;
import com.calsator.libs.event.AdvertEvent;
import com.calsator.libs.request.ReportClient;
import com.calsator.libs.utils.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * 广告事件上报
 */
public class FlashReportEvent implements ReportEventListener, Serializable {

    private String eventPrefix;

    /**
     * These flags belong to this object, not to a bean. Reusing one FlashReportEvent with a second
     * bean therefore suppresses events already sent for the first. They are checked only when the
     * bean's reportEveryTime is false.
     */
    private boolean openReported = false;

    private boolean clickReported = false;

    private boolean deepLinkSuccessReported = false;

    private boolean deepLinkFailReported = false;

    private boolean videoStartReported = false;

    private boolean videoEndReported = false;

    private boolean videoPauseReported = false;

    private boolean videoErrorReported = false;

    private boolean videoPreparedReported = false;

    private boolean downloadStartReported = false;

    private boolean downloadCompleteReported = false;

    private boolean installStartReported = false;

    private boolean installCompleteReported = false;

    private boolean appOpenReported = false;

    private boolean videoSkipReported = false;

    private boolean videoRepeatReported = false;

    private boolean soundOpenReported = false;

    private boolean soundCloseReported = false;

    private boolean landingPageReported = false;

    private boolean pageLoadReported = false;

    private boolean closeClickReported = false;

    private boolean fullscreenReported = false;

    private boolean videoContinueReported = false;

    private boolean adCloseReported = false;

    /**
     * 1、开屏；2、banner；3、插屏；5、信息流；6、应用
     */
    private int type;

    public FlashReportEvent(int type) {
        // Worked out once here and put in front of every log line this object writes.
        eventPrefix = getTypeLabel(type);
        // Also stamped on every AdvertEvent this object posts.
        this.type = type;
    }

    private String[] progressUrls(FlashBean bean, int progress) {
        // Unlike the other events, progress events keep their sent state on each
        // VideoPlayProgressBean of the bean, not in a flag on this object.
        final List<VideoPlayProgressBean> pros = bean.progressList;
        if (pros == null || pros.isEmpty())
            return null;

        // A progress of 1 never yields urls, even if an entry holds the value 1.
        if (progress == 1)
            return null;

        for (VideoPlayProgressBean vb : pros) {
            // An entry matches when its value equals progress, or equals it after multiplying by
            // 100. For example, a call with 50 matches an entry of 50, and a call with 100 matches
            // an entry of 1. Only the first matching entry is used.
            if (vb.progress == progress || vb.progress * 100 == progress) {
                // Logged on every match, even when the entry has already been reported and nothing
                // is sent.
                Logger.log("MyHTTP:", eventPrefix + "视频播放进度:" + progress + "%上报");
                if (bean.reportEveryTime)
                    return vb.urls;
                else {
                    // Marking the entry means a later call with the same progress returns null.
                    if (!vb.reported) {
                        vb.reported = true;
                        return vb.urls;
                    } else
                        return null;
                }
            }
        }

        return null;
    }

    /**
     * Codes outside the switch, such as 4, keep an empty prefix.
     */
    public String getTypeLabel(int type) {
        String value = "";
        switch (type) {
            case 1:
                value = "开屏广告-";
                break;
            case 2:
                value = "banner广告-";
                break;
            case 3:
                value = "插屏广告-";
                break;
            case 5:
                value = "信息流广告-";
                break;
            case 6:
                value = "应用广告-";
                break;
        }
        return value;
    }

    public void reportShow(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatShow(bean, bean.showUrls);
        // The first call sets the flag and keeps the urls. Later calls set the urls to null, but
        // the log line and reportBatch still run. With reportEveryTime set, the urls go out on
        // every call and the flag is never touched.
        if (!bean.reportEveryTime) {
            if (openReported)
                urls = null;
            else
                openReported = true;
        }
        Logger.log("MyHTTP:", eventPrefix + "展示上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    public void reportVideoProgress(FlashBean bean, int progress) {
        if (bean == null)
            return;

        String[] urls = progressUrls(bean, progress);
        // The formatter is called even when progressUrls returned null, and its result is sent
        // unchanged.
        urls = ReportUrlFormatter.formatVideoProgress(bean, urls);
        ReportClient.getInstance().reportBatch(urls);
    }

    @Override
    public void reportAppOpenO(Object videoBeanObject) {
        // A non-FlashBean argument throws ClassCastException. A null passes the cast and is then
        // dropped by reportAppOpen.
        FlashBean bean = (FlashBean) videoBeanObject;
        reportAppOpen(bean);
    }

    public void reportClick(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatClick(bean, bean.clickUrls);
        // Follows the once-only rule of reportShow, with its own clickReported flag.
        if (!bean.reportEveryTime) {
            if (clickReported)
                urls = null;
            else
                clickReported = true;
        }
        Logger.log("MyHTTP:", eventPrefix + "点击上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    public void reportDownloadComplete(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatDownloadComplete(bean, bean.downloadCompleteUrls);
        // Event code 4 is posted only with the first sending. It is never posted when
        // reportEveryTime is true, because the post sits inside that branch.
        if (!bean.reportEveryTime) {
            if (downloadCompleteReported)
                urls = null;
            else {
                downloadCompleteReported = true;

                AdvertEvent event = new AdvertEvent();
                event.setAdType(type);
                event.setEventType(4);
                AdEventBus.getInstance().post(event);
            }
        }
        Logger.log("MyHTTP:", eventPrefix + "下载完成上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    @Override
    public void reportDownloadCompleteO(Object flashBeanObject) {
        // Repeats the body of reportDownloadComplete instead of calling it, but uses the same
        // downloadCompleteReported flag, so whichever of the two runs first is the one that sends.
        FlashBean bean = (FlashBean) flashBeanObject;
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatDownloadComplete(bean, bean.downloadCompleteUrls);
        if (!bean.reportEveryTime) {
            if (downloadCompleteReported)
                urls = null;
            else {
                downloadCompleteReported = true;

                AdvertEvent event = new AdvertEvent();
                event.setAdType(type);
                event.setEventType(4);
                AdEventBus.getInstance().post(event);
            }
        }
        Logger.log("MyHTTP:", eventPrefix + "下载完成上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    public void reportDownloadStart(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatDownloadStart(bean, bean.downloadStartUrls);
        // The first sending also posts event code 3, again only when reportEveryTime is false.
        if (!bean.reportEveryTime) {
            if (downloadStartReported)
                urls = null;
            else {
                downloadStartReported = true;

                AdvertEvent event = new AdvertEvent();
                event.setAdType(type);
                event.setEventType(3);
                AdEventBus.getInstance().post(event);
            }
        }
        Logger.log("MyHTTP:", eventPrefix + "开始下载上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    @Override
    public void reportDownloadStartO(Object flashBeanObject) {
        FlashBean bean = (FlashBean) flashBeanObject;
        // Delegates, so the same flag and bus post apply as for reportDownloadStart.
        reportDownloadStart(bean);
    }

    public void reportInstallStart(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatInstallStart(bean, bean.installStartUrls);
        // The first sending also posts event code 6.
        if (!bean.reportEveryTime) {
            if (installStartReported)
                urls = null;
            else {
                installStartReported = true;

                AdvertEvent event = new AdvertEvent();
                event.setAdType(type);
                event.setEventType(6);
                AdEventBus.getInstance().post(event);
            }
        }
        Logger.log("MyHTTP:", eventPrefix + "开始安装上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    @Override
    public void reportInstallStartO(Object flashBeanObject) {
        FlashBean bean = (FlashBean) flashBeanObject;
        reportInstallStart(bean);
    }

    public void reportInstallComplete(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatInstallComplete(bean, bean.installCompleteUrls);
        // The first sending also posts event code 5.
        if (!bean.reportEveryTime) {
            if (installCompleteReported)
                urls = null;
            else {
                installCompleteReported = true;

                AdvertEvent event = new AdvertEvent();
                event.setAdType(type);
                event.setEventType(5);
                AdEventBus.getInstance().post(event);
            }
        }
        Logger.log("MyHTTP:", eventPrefix + "安装完成上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    @Override
    public void reportInstallCompleteO(Object flashBeanObject) {
        // Uses the same body and flag as reportInstallComplete. When reportEveryTime is false,
        // only one send happens across both methods.
        FlashBean bean = (FlashBean) flashBeanObject;
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatInstallComplete(bean, bean.installCompleteUrls);
        if (!bean.reportEveryTime) {
            if (installCompleteReported)
                urls = null;
            else {
                installCompleteReported = true;

                AdvertEvent event = new AdvertEvent();
                event.setAdType(type);
                event.setEventType(5);
                AdEventBus.getInstance().post(event);
            }
        }
        Logger.log("MyHTTP:", eventPrefix + "安装完成上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    public void reportAppOpen(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatAppOpen(bean, bean.appOpenUrls);
        // The first sending also posts event code 7. reportAppOpenO ends up here too.
        if (!bean.reportEveryTime) {
            if (appOpenReported)
                urls = null;
            else {
                appOpenReported = true;

                AdvertEvent event = new AdvertEvent();
                event.setAdType(type);
                event.setEventType(7);
                AdEventBus.getInstance().post(event);
            }
        }
        Logger.log("MyHTTP:", eventPrefix + "app打开上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    public void reportDeepLinkSuccess(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatDeepLinkSuccess(bean, bean.deepLinkSuccessUrls);
        // Deep link success and deep link failure use separate flags, so each can be sent once on
        // the same object.
        if (!bean.reportEveryTime) {
            if (deepLinkSuccessReported)
                urls = null;
            else
                deepLinkSuccessReported = true;
        }
        Logger.log("MyHTTP:", eventPrefix + "deepLink成功上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    public void reportDeepLinkFail(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatDeepLinkFail(bean, bean.deepLinkFailUrls);
        // Has its own flag, so a failure is still sent after a success has been reported.
        if (!bean.reportEveryTime) {
            if (deepLinkFailReported)
                urls = null;
            else
                deepLinkFailReported = true;
        }
        Logger.log("MyHTTP:", eventPrefix + "deepLink失败上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    public void reportVideoStart(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatVideoStart(bean, bean.videoStartUrls);
        // Video events post nothing on the bus; only the tracking urls are sent.
        if (!bean.reportEveryTime) {
            if (videoStartReported)
                urls = null;
            else
                videoStartReported = true;
        }
        Logger.log("MyHTTP:", eventPrefix + "视频播放开始上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    public void reportVideoEnd(FlashBean bean) {
        if (bean == null)
            return;

        // Tracked apart from the start event, so both start and end go out once each.
        String[] urls = ReportUrlFormatter.formatVideoEnd(bean, bean.videoEndUrls);
        if (!bean.reportEveryTime) {
            if (videoEndReported)
                urls = null;
            else
                videoEndReported = true;
        }
        Logger.log("MyHTTP:", eventPrefix + "视频播放结束上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    public void reportVideoPause(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatVideoEnd(bean, bean.videoPauseUrls);
        // Has its own videoPauseReported flag, so a second pause on the same object is dropped
        // unless reportEveryTime is set.
        if (!bean.reportEveryTime) {
            if (videoPauseReported)
                urls = null;
            else
                videoPauseReported = true;
        }
        Logger.log("MyHTTP:", eventPrefix + "视频播放暂停上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    public void reportVideoError(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatVideoError(bean, bean.videoErrorUrls);
        // Only the first playback error on this object is sent when reportEveryTime is false.
        if (!bean.reportEveryTime) {
            if (videoErrorReported)
                urls = null;
            else
                videoErrorReported = true;
        }
        Logger.log("MyHTTP:", eventPrefix + "视频播放出错上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    public void reportVideoPrepared(FlashBean bean) {}

    public void reportVideoRepeat(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatVideoRepeat(bean, bean.videoRepeatUrls);
        // When reportEveryTime is false, only the first repeat is sent, however many replays
        // follow.
        if (!bean.reportEveryTime) {
            if (videoRepeatReported)
                urls = null;
            else
                videoRepeatReported = true;
        }
        Logger.log("MyHTTP:", eventPrefix + "视频重复开始播放上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    public void reportFullscreen(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatVideoRepeat(bean, bean.fullscreenUrls);
        // Has its own flag, so fullscreen is sent once regardless of the other video events.
        if (!bean.reportEveryTime) {
            if (fullscreenReported)
                urls = null;
            else
                fullscreenReported = true;
        }
        Logger.log("MyHTTP:", eventPrefix + "视频全屏播放上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    public void reportVideoContinue(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatVideoRepeat(bean, bean.videoContinueUrls);
        // When reportEveryTime is false, a resume after several pauses is sent only the first
        // time.
        if (!bean.reportEveryTime) {
            if (videoContinueReported)
                urls = null;
            else
                videoContinueReported = true;
        }
        Logger.log("MyHTTP:", eventPrefix + "视频继续播放上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    public void reportSoundOpen(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatSoundOpen(bean, bean.soundOpenUrls);
        // Sound open and sound close have separate flags, so each direction of the toggle is sent
        // once.
        if (!bean.reportEveryTime) {
            if (soundOpenReported)
                urls = null;
            else
                soundOpenReported = true;
        }
        Logger.log("MyHTTP:", eventPrefix + "视频声音打开上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    public void reportSoundClose(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatSoundClose(bean, bean.soundCloseUrls);
        // Independent of soundOpenReported, so closing is still sent after opening has been
        // reported.
        if (!bean.reportEveryTime) {
            if (soundCloseReported)
                urls = null;
            else
                soundCloseReported = true;
        }
        Logger.log("MyHTTP:", eventPrefix + "视频声音关闭上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    public void reportLandingPage(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatLandingPage(bean, bean.landingPageUrls);
        // The landing page event is sent once per object unless the bean asks for every time.
        if (!bean.reportEveryTime) {
            if (landingPageReported)
                urls = null;
            else
                landingPageReported = true;
        }
        Logger.log("MyHTTP:", eventPrefix + "落地页展示上报");
        ReportClient.getInstance().reportBatch(urls);
    }

    public void reportAdClose(FlashBean bean) {
        if (bean == null)
            return;

        String[] urls = ReportUrlFormatter.formatAdClose(bean, bean.adCloseUrls);
        // The close event follows the same once-only rule, using adCloseReported.
        if (!bean.reportEveryTime) {
            if (adCloseReported)
                urls = null;
            else
                adCloseReported = true;
        }
        Logger.log("MyHTTP:", eventPrefix + "广告关闭上报");
        ReportClient.getInstance().reportBatch(urls);
    }

}
