/*
 * Shows one banner ad image with an optional close button and reports its lifecycle to a
 * BannerAdListener2 and a FlashReportEvent. bind stores the ad data and listener. loadImage then
 * fetches the image with Glide into a BannerTarget, and a BannerSizeUpdater is posted after a
 * short delay. setViewShow either reveals the view and reports a show, or hides it and reports an
 * image error. Taps on the image go through handleClick, which fills URL macros, reports the click
 * and then picks between deep-link, platform and service handling. A bus listener is registered at
 * construction and unregistered on detach.
 */
package com.calsator.libs.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calsator.libs.R;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.bus.ActivityHolder;
import com.calsator.libs.bus.AdEventBus;
import com.calsator.libs.open.BannerAdListener2;
import com.calsator.libs.platform.Platform;
import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.report.ReportMacros;
import com.calsator.libs.service.BannerService;
import com.calsator.libs.utils.AccountLoginHolder;
import com.calsator.libs.utils.StringUtils;

public class BannerAdView extends FrameLayout implements View.OnClickListener {
    private final String TAG = BannerAdView.class.getSimpleName();
    /**
     * Registered with AdEventBus in initView and unregistered in onDetachedFromWindow.
     */
    private ActivityHolder networkListener = new BannerEventListener(this);

    private ImageView bannerImage;
    private ImageView closeButton;
    private BannerAdListener2 adListener;
    FlashBean flashBean;

    FlashReportEvent reportEvent;

    /**
     * Guards reportClose, so a close is reported at most once per view even if the close button is
     * tapped repeatedly.
     */
    private boolean impressionReported = false;

    Context context;

    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void loadImage() {
        // A missing bean or a blank image URL hides the banner and reports NO_DATA instead of
        // calling Glide.
        if (flashBean == null || StringUtils.isBlankOrNull(flashBean.getImageUrl())) {
            setVisibility(GONE);
            notifyError(ErrorCode.NO_DATA);
            return;
        }
        final String imgUrl = flashBean.getImageUrl();
        Glide.with(this).load(imgUrl).into(new BannerTarget(this));
    }

    private void initView(Context context) {
        this.context = context;
        AdEventBus.getInstance().register(networkListener);

        LayoutInflater.from(context).inflate(R.layout.qys_banner_view, this, true);
        this.bannerImage = findViewById(R.id.iv_banner);
        this.closeButton = findViewById(R.id.iv_close);
        // The view and the close button both start hidden. bind sets the close button's
        // visibility, and setViewShow reveals the view.
        this.closeButton.setVisibility(GONE);
        setVisibility(GONE);
        this.bannerImage.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
    }

    private void notifyError(ErrorCode code) {
        if (this.adListener != null) {
            this.adListener.onAdError(code.getCode(), code.getMessage());
        }
    }

    private void notifyReady() {
        if (this.adListener != null) {
            this.adListener.onAdReady();
        }
    }

    private void notifyClick() {
        if (this.adListener != null) {
            this.adListener.onAdClick();
        }
    }

    private void notifyClose() {
        if (this.adListener != null) {
            this.adListener.onAdClose();
        }
    }

    public void bind(FlashBean flashBean, boolean isHideClose, BannerAdListener2 adListener) {
        this.adListener = adListener;
        this.flashBean = flashBean;
        // Close-button visibility is applied before the null check, so it takes effect even when
        // NO_DATA is reported.
        this.closeButton.setVisibility(isHideClose ? GONE : VISIBLE);
        if (this.flashBean == null) {
            notifyError(ErrorCode.NO_DATA);
            return;
        }
        // adType is forced to 2 before the report event is built. The event is created only once,
        // so later bind calls reuse it with the type it was built with.
        this.flashBean.adType = 2;
        if (this.reportEvent == null) {
            this.reportEvent = new FlashReportEvent(this.flashBean.adType);
        }
        loadImage();
        getUiWidthHeight();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_banner) {
            handleClick();
        } else if (viewId == R.id.iv_close) {
            reportClose();
            notifyClose();
        }
    }

    private void handleClick() {
        if (flashBean == null || reportEvent == null) {
            return;
        }
        notifyClick();
        // Macros are replaced in place on the bean before the click is reported, so the report and
        // the later handling both see the filled URLs.
        flashBean.clickUrl = ReportMacros.replaceFlashMacros(flashBean.clickUrl, flashBean);
        flashBean.landingUrl = ReportMacros.replaceFlashMacros(flashBean.landingUrl, flashBean);
        reportEvent.reportClick(flashBean);
        // A false result from openDeepLink leads to a deep-link success report. A true result
        // reports failure when a deep link was given. It then routes through Platform for platform
        // deep-link beans, or otherwise through AccountLoginHolder with BannerService.
        if (!AccountLoginHolder.openDeepLink(context, flashBean.deepLink)) {
            reportEvent.reportDeepLinkSuccess(flashBean);
        } else {
            if (!StringUtils.isBlankOrNull(flashBean.deepLink)) {
                reportEvent.reportDeepLinkFail(flashBean);
            }
            if (Platform.isDeepLink(flashBean)) {
                Platform.requestFlash(flashBean, new BannerPlatformCallback(this));
            } else {
                AccountLoginHolder.handleAdClick(context, flashBean, reportEvent, BannerService.class);
            }
        }
    }

    private void reportClose() {
        if (this.impressionReported) {
            return;
        }
        if (this.flashBean != null && this.reportEvent != null) {
            this.impressionReported = true;
            this.reportEvent.reportAdClose(this.flashBean);
        }
    }

    private void getUiWidthHeight() {
        // new Handler() binds to the calling thread's looper, so bind must run on a looper thread.
        // BannerSizeUpdater runs 50 ms later rather than at once.
        new Handler().postDelayed(new BannerSizeUpdater(this), 50);
    }

    private void setViewShow(boolean isShow) {
        if (isShow) {
            this.setVisibility(VISIBLE);
            if (this.reportEvent != null && this.flashBean != null) {
                this.reportEvent.reportShow(flashBean);
            }
            notifyReady();
        } else {
            this.setVisibility(GONE);
            notifyError(ErrorCode.IMAGE_ERROR);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration happens only in the constructor path, so a view that is attached again
        // after detaching stays unregistered.
        AdEventBus.getInstance().unregister(networkListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (flashBean != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touch down is recorded with true and touch up with false. The event is then
                    // still passed to FrameLayout's own handling.
                    flashBean.recordTouch(event, true);
                    break;
                case MotionEvent.ACTION_UP:
                    // Falling through to default only breaks, so the missing break has no effect.
                    flashBean.recordTouch(event, false);
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
