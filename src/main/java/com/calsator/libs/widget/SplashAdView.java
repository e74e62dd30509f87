/*
 * Shows a full-screen splash ad. loadAd sends the request with this view as the callback.
 * onSuccess checks the first bean, picks the countdown length, sets adType 1 and the screen size,
 * builds a FlashReportEvent and lets showAd report exposure. showAd then shows either a video
 * (showType 8) or an image with a skip countdown. A skip tap or an unclicked countdown end goes
 * through close, which sends the close report at most once and calls onClose. Taps on the image or
 * bottom bar run onAdClick, which fills report macros, reports the click and routes the landing
 * through a deep link, a platform route or the general click handler.
 */
package com.calsator.libs.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.calsator.libs.R;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.bus.ActivityHolder;
import com.calsator.libs.bus.AdEventBus;
import com.calsator.libs.platform.Platform;
import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.report.ReportMacros;
import com.calsator.libs.request.ReportClient;
import com.calsator.libs.request.RequestCallback2;
import com.calsator.libs.service.FlashService;
import com.calsator.libs.utils.AccountLoginHolder;
import com.calsator.libs.utils.ErrorCodeMapper;
import com.calsator.libs.utils.Logger;
import com.calsator.libs.utils.ScreenUtils;
import com.calsator.libs.utils.StringUtils;
import com.calsator.libs.video.QYVideoView;
import com.calsator.libs.video.VideoListener2;

import java.util.List;

public class SplashAdView extends FrameLayout implements View.OnClickListener, RequestCallback2 {
    //图片开屏布局
    private ImageView flashImage;
    private ImageView iconImage;
    private ImageView logoImage;
    //视频
    QYVideoView videoView;
    private ImageButton soundButton;
    //主布局
    private View layoutMain;
    //跳过按钮
    Button skipButton;
    private View bottomLayout;
    /**
     * Fallback countdown length in seconds, used when the response gives no value from 1 to 4.
     */
    private final int defaultDelay = 5;

    /**
     * Built only on the first call to startCountDown; an existing timer, even a finished one, is
     * not replaced.
     */
    private SkipCountDown countDownTimer;
    int delaySeconds = 0;

    /**
     * Set by a click and cleared by loadAd; while it is set, the countdown's end does not close
     * the ad.
     */
    boolean clicked = false;
    FlashReportEvent reportEvent;
    /**
     * Package-visible, like the other unprefixed fields, so the helper classes in this package
     * that are given this view can read it.
     */
    FlashBean flashBean; // 广告
    private Context context;
    private SplashListener adListener;

    boolean videoPrepared = false;
    boolean soundOn = false;

    public SplashAdView(Context context, AttributeSet set) {
        super(context, set);
        init(context);
    }

    /**
     * Relies on flashBean and reportEvent, both set in onSuccess just before; exposure is reported
     * before anything becomes visible.
     */
    private void showAd() {
        // 上报曝光事件
        reportEvent.reportShow(flashBean);

        if (flashBean.showType == 8) {
            showVideo();
        } else {
            showImage();
        }
    }

    /**
     * The video, skip button and main layout start hidden so nothing shows before data arrives.
     * The casts fail at construction if the layout's ids name other widget types.
     */
    private void init(Context context) {
        this.context = context;
        AdEventBus.getInstance().register(eventListener);
        // 绑定布局
        LayoutInflater.from(context).inflate(R.layout.qys_splash_view, this, true);
        layoutMain = findViewById(R.id.layout_main);
        flashImage = (ImageView) findViewById(R.id.iv_flash);
        //视频
        videoView = (QYVideoView) findViewById(R.id.flash_video);
        skipButton = (Button) findViewById(R.id.tv_time);
        soundButton = (ImageButton) findViewById(R.id.bn_sound);
        bottomLayout = findViewById(R.id.layout_bottom);
        iconImage = (ImageView) findViewById(R.id.iv_icons);
        logoImage = (ImageView) findViewById(R.id.iv_logos);

        videoView.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
        layoutMain.setVisibility(View.GONE);
        // 绑定事件
        flashImage.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        soundButton.setOnClickListener(this);
    }

    private void reportError(ErrorCode code) {
        if (adListener != null) {
            adListener.onError(code.getCode(), code.getMessage());
        }
    }

    /**
     * Counts down the image splash and closes it at the end unless the ad was clicked.
     */
    private class SkipCountDown extends CountDownTimer {
        public SkipCountDown(long millisInFuture,
                             long millisCountDownInterval) {
            super(millisInFuture, millisCountDownInterval);

            // The skip button becomes visible as soon as the timer is built, before start is
            // called.
            skipButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish() {
            cancel();
            skipButton.setVisibility(View.GONE);
            if (!clicked) {
                close();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds up for display: 4300 ms left gives 4300 / 1000 + 1 = 5, so the button reads
            // 跳过5s.
            long sec = millisUntilFinished / 1000 + 1;
            skipButton.setText("跳过" + sec + "s");
        }
    }

    private void notifyLanding(boolean landing) {
        if (adListener != null) {
            adListener.onLanding(landing);
        }
    }

    @Override
    public void onError2(int type, int code, String msg) {
        reportError(ErrorCodeMapper.toErrorCode(code, msg));
    }

    /**
     * Clears the click flag and replaces the listener before requesting; the result comes back
     * through this view's onSuccess or onError2.
     */
    public void loadAd(String adspace, String token, SplashListener adListener) {
        clicked = false;
        this.adListener = adListener;
        ReportClient.getInstance().reportFlashDefault(adspace, token, this);
    }

    /**
     * The main image, icon and logo load independently, and the countdown starts at once rather
     * than when the image arrives.
     */
    private void showImage() {
        flashImage.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        soundButton.setVisibility(View.GONE);
        String url = flashBean.getImageUrl();
        com.bumptech.glide.Glide.with(this).load(url).into(flashImage);
        com.bumptech.glide.Glide.with(this).load(flashBean.iconUrl).into(iconImage);
        com.bumptech.glide.Glide.with(this).load(flashBean.logoUrl).into(logoImage);
        startCountDown();
    }

    /**
     * No countdown starts for video, so the skip button is made visible here directly, with a
     * label that has no seconds.
     */
    private void showVideo() {
        layoutMain.setVisibility(View.VISIBLE);
        flashImage.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setText("跳过");
        soundButton.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.with(this)
                .load(flashBean.videoCover)
                .centerCrop()
                .into(videoView.getConverView());
        videoView.setUp(flashBean.videoUrl, videoListener);
        videoView.startVideo();
    }

    private VideoListener2 videoListener = new SplashVideoListener(this);

    private void toggleSound() {
        // soundOn starts false, so the first tap turns sound on and shows the volume-on icon.
        soundOn = !soundOn;
        if (soundOn) {
            soundButton.setImageResource(R.drawable.qys_ic_volume_on);
            videoView.setSoundOn(true);
        } else {
            soundButton.setImageResource(R.drawable.qys_ic_volume_off);
            videoView.setSoundOn(false);
        }
    }

    /**
     * close runs first, so the close report and onClose come before the timer is cancelled. Videos
     * are paused and released here only for a video ad.
     */
    final void skip() {
        close();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (flashBean != null && flashBean.showType == 8) {
            QYVideoView.pauseAll();
            QYVideoView.releaseAll();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Records press and release on the bean for every touch in the splash, before the children
        // handle it; the event is still dispatched normally.
        if (flashBean != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    flashBean.recordTouch(event, true);
                    break;
                case MotionEvent.ACTION_UP:
                    flashBean.recordTouch(event, false);
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // tv_time is the skip button. The image and the bottom bar both count as ad clicks, and
        // the sound button toggles audio.
        int id = v.getId();
        if (id == R.id.tv_time) {
            skip();
        } else if (id == R.id.iv_flash || id == R.id.layout_bottom) {
            onAdClick();
        } else if (id == R.id.bn_sound) {
            toggleSound();
        }
    }

    /**
     * Does nothing until onSuccess has set both the bean and the report event.
     */
    final void onAdClick() {
        if (flashBean == null || reportEvent == null) {
            return;
        }

        // The macro-filled click reports and landing URL are written back to the bean, so later
        // steps that read the bean see the filled values.
        flashBean.clickReports = ReportMacros.replaceFlashMacros(flashBean.clickReports, flashBean);
        flashBean.landingUrl = ReportMacros.replaceFlashMacros(flashBean.landingUrl, flashBean);

        // Marked as clicked before any reporting, so a countdown that ends during the landing flow
        // no longer closes the ad.
        clicked = true;

        reportEvent.reportClick(flashBean);


        if (!AccountLoginHolder.openDeepLink(context, flashBean.deepLink)) {
            // 上报成功
            reportEvent.reportDeepLinkSuccess(flashBean);
            notifyLanding(true);
            return;
        } else {
            if (!StringUtils.isBlankOrNull(flashBean.deepLink)) {
                // 上报失败
                reportEvent.reportDeepLinkFail(flashBean);
            }
        }

        // When Platform.isDeepLink accepts the bean, FlashService is started with it and the
        // landing flag is false.
        if (Platform.isDeepLink(flashBean)) {
            FlashService.start(flashBean, reportEvent);

            notifyLanding(false);
            return;
        }

        // Click types 2 and 3 make the landing flag true; any other type, e.g. 1, makes it false.
        int adType = flashBean.getClickType();
        boolean isApk = adType == 2 || adType == 3;
        AccountLoginHolder.handleAdClick(
                context, flashBean, reportEvent, FlashService.class);

        notifyLanding(isApk);
    }

    /**
     * Each call reaches onClose, but the close report inside reportShown is sent only once.
     */
    final void close() {
        reportShown();
        if (adListener != null) {
            adListener.onClose();
        }
    }

    private void notifySuccess() {
        if (adListener != null) {
            adListener.onSuccess();
        }
    }

    private void notifyShow() {
        if (adListener != null) {
            adListener.onShow();
        }
    }

    private void reportShown() {
        // 只上报一次
        if (reported) {
            return;
        }
        // reported is set only when a report is actually sent, so a close before data arrives does
        // not block a later one.
        if (flashBean != null && reportEvent != null) {
            reported = true;
            reportEvent.reportAdClose(flashBean);
        }
    }

    private void startCountDown() {
        layoutMain.setVisibility(View.VISIBLE);
        if (countDownTimer == null) {
            // The 1000L literal makes the product a long; e.g. 3 seconds gives a 3000 ms timer
            // ticking every 1000 ms.
            countDownTimer = new SkipCountDown(delaySeconds * 1000L, 1000);
            countDownTimer.start();
        }
    }

    @Override
    public void onSuccess(int type, String body) {
        List<FlashBean> flashBeans = FlashBean.parse(body);

        if (flashBeans == null || flashBeans.isEmpty()) {
            reportError(ErrorCode.NO_DATA);
            return;
        }

        flashBean = flashBeans.get(0);

        // A video ad needs a non-blank video URL, and any other type a non-blank image URL;
        // otherwise NO_DATA is reported and nothing shows.
        if (flashBean == null
                || (flashBean.showType == 8 && StringUtils.isBlankOrNull(flashBean.videoUrl))
                || (flashBean.showType != 8 && StringUtils.isBlankOrNull(flashBean.getImageUrl()))) {
            reportError(ErrorCode.NO_DATA);
            return;
        }

        // Only 1 to 4 seconds from the response are used. Zero, negatives and values of 5 or more
        // fall back to 5; e.g. 3 stays 3 and 10 becomes 5.
        if (flashBean.showSeconds > 0 && flashBean.showSeconds < 5) {
            delaySeconds = flashBean.showSeconds;
        } else {
            delaySeconds = defaultDelay;
        }

        // adType is set before the report event is created from it, and the bean's size is set to
        // the full screen.
        flashBean.adType = 1;
        flashBean.width = ScreenUtils.getWidthPixels();
        flashBean.height = ScreenUtils.getHeightPixels();

        reportEvent = new FlashReportEvent(flashBean.adType);

        // The listener hears onSuccess before exposure is reported and the ad is shown.
        notifySuccess();

        // 展示广告
        showAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.log("splash", "splash:onDetachedFromWindow");
        AdEventBus.getInstance().unregister(eventListener);

        // Cancelling keeps onFinish from calling close after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Video playback is paused and released on detach, whatever the ad type.
        QYVideoView.pauseAll();
        QYVideoView.releaseAll();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Logger.log("splash", "splash:onWindowVisibilityChanged=" + visibility);

        // onShow is sent on every visibility change, whether the window becomes visible or hidden,
        // so the listener may hear it several times.
        notifyShow();
    }

    /**
     * loadAd does not reset this, so a view reports close at most once over its lifetime.
     */
    private boolean reported = false;
    /**
     * Declared after the constructor, but all field initialisers run before the constructor body
     * calls init, so init registers a non-null listener; the same holds for videoListener.
     */
    private ActivityHolder eventListener = new GameLoginController(this);

    /**
     * Callbacks of a splash load: onError for failed or empty data, onSuccess on valid data,
     * onShow on each visibility change, onLanding after a click with its landing flag, and onClose
     * when the splash ends.
     */
    public interface SplashListener {

        void onShow();

        void onLanding(boolean isApk);

        void onClose();

        void onError(int code, String msg);

        void onSuccess();
    }
}
