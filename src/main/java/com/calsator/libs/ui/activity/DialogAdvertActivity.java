/*
 * Popup ad activity for a FlashBean passed as the "bean" extra. initData forces actionType 3,
 * creates its own FlashReportEvent from it, and finishes if the bean or its image URL is missing.
 * setupContent reports the show and plays video when creativeType is 8, otherwise loads the image.
 * Clicking the image runs handleClick, which fills URL macros, posts callback type 4, reports the
 * click and opens the deep link or hands off to DialogService; closing posts type 5.
 */
package com.calsator.libs.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.calsator.libs.R;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.bus.ActivityHolder;
import com.calsator.libs.bus.AdEventBus;
import com.calsator.libs.event.DialogCallbackEvent;
import com.calsator.libs.platform.Platform;
import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.report.ReportMacros;
import com.calsator.libs.service.DialogService;
import com.calsator.libs.utils.AccountLoginHolder;
import com.calsator.libs.utils.StringUtils;
import com.calsator.libs.video.QYVideoView;
import com.calsator.libs.video.VideoListener2;

public class DialogAdvertActivity extends Activity implements View.OnClickListener {

    QYVideoView videoView;
    FlashBean flashBean;
    FlashReportEvent reportEvent;
    private DialogCallbackEvent callbackEvent;
    /**
     * Starts muted; toggleSound flips it and keeps the icon and player in step.
     */
    boolean soundOn = false;
    private Context context;
    private ImageView flashImage, closeImage;
    private ImageButton soundButton;
    private VideoListener2 videoListener = new DialogAdvertVideoListener(this);
    private ActivityHolder eventListener = new DialogAdvertActivityRef(this);
    /**
     * Guards reportClose so the close is reported at most once.
     */
    private boolean reported = false;

    private void initData() {
        // Registered before the bean check, so the unregister in onDestroy always matches a
        // registration.
        AdEventBus.getInstance().register(eventListener);
        flashBean = (FlashBean) getIntent().getSerializableExtra("bean");
        if (flashBean == null) {
            finish(); return;
        }
        // Every bean shown here gets actionType 3, and the new FlashReportEvent is built from that
        // value.
        flashBean.actionType = 3;
        reportEvent = new FlashReportEvent(flashBean.actionType);

        // finish only schedules closing; onCreate still goes on to build the views and run
        // setupContent for this bean.
        if (StringUtils.isBlankOrNull(flashBean.getImageUrl())) finish();
    }

    /**
     * One DialogCallbackEvent is reused and only its type changes before each post, so a listener
     * that keeps the object sees later types. This class posts 4 on click and 5 on close.
     */
    final void postCallback(int type) {
        if (callbackEvent == null)
            callbackEvent = new DialogCallbackEvent();
        callbackEvent.setType(type);

        AdEventBus.getInstance().post(callbackEvent);
    }

    /**
     * Starts WebAdActivity with the URL, adding type 1 only for a web URL and the bean as an
     * AdvertModel when present; reportEvent is dereferenced without a check.
     */
    private void openWebAd(String url, boolean isWebUrl) {
        Intent i = new Intent(this, WebAdActivity.class);
        i.putExtra("webUrl", url);
        if(isWebUrl) i.putExtra("type", 1);
        if(flashBean != null) i.putExtra("bean", flashBean.toAdvertModel(reportEvent));
        reportEvent.reportLandingPage(flashBean);
        startActivity(i);
    }

    private void initViews() {
        flashImage = (ImageView) findViewById(R.id.iv_flash);
        closeImage = (ImageView) findViewById(R.id.iv_close);
        soundButton = (ImageButton) findViewById(R.id.bn_sound);
        videoView = (QYVideoView) findViewById(R.id.dialog_video);
        flashImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        soundButton.setOnClickListener(this);
    }

    /**
     * The show is reported before the content loads; creativeType 8 selects video and any other
     * value selects the image.
     */
    private void setupContent() {
        reportEvent.reportShow(flashBean);
        if (flashBean.creativeType == 8) showVideo();
        else showImage();
    }

    /**
     * Image mode hides the player and sound button; Glide delivers the image to DialogImageTarget,
     * which holds this activity.
     */
    private void showImage() {
        flashImage.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        soundButton.setVisibility(View.GONE);
        String url = flashBean.getImageUrl();
        com.bumptech.glide.Glide.with(this).load(url).into(new DialogImageTarget(this));
    }

    /**
     * Video mode hides the image and shows the player and sound toggle before playback starts.
     */
    private void showVideo() {
        flashImage.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        soundButton.setVisibility(View.VISIBLE);
        videoView.setUp(flashBean.videoUrl, videoListener);
        videoView.startPlay();
    }

    /**
     * Macro replacement rewrites landingUrl and actionUrl on the bean itself before the click
     * report, so later steps see the substituted URLs. If the deep link fails, only the failure is
     * reported. Otherwise success is reported when deepLink is non-blank. Deep-link beans then
     * start DialogService through startAdService, and others go through handleAdClick.
     */
    final void handleClick() {
        if (flashBean == null || reportEvent == null) return;
        flashBean.landingUrl = ReportMacros.replaceFlashMacros(flashBean.landingUrl, flashBean);
        flashBean.actionUrl = ReportMacros.replaceFlashMacros(flashBean.actionUrl, flashBean);
        postCallback(4);
        reportEvent.reportClick(flashBean);
        if (!AccountLoginHolder.openDeepLink(context, flashBean.deepLink)) {
            reportEvent.reportDeepLinkFail(flashBean);
        } else {
            if (!StringUtils.isBlankOrNull(flashBean.deepLink)) reportEvent.reportDeepLinkSuccess(flashBean);
            if(Platform.isDeepLink(flashBean)) {
                AccountLoginHolder.startAdService(context, flashBean, reportEvent, DialogService.class);
            } else {
                AccountLoginHolder.handleAdClick(context, flashBean, reportEvent, DialogService.class);
            }
        }
    }

    /**
     * Called from onDestroy; it does nothing without a bean or event, or if the close was already
     * reported.
     */
    private void reportClose() {
        if (reported || flashBean == null || reportEvent == null) return;
        reported = true;
        reportEvent.reportAdClose(flashBean);
    }

    private void toggleSound() {
        soundOn = !soundOn;
        if (soundOn) {
            soundButton.setImageResource(R.drawable.qys_ic_volume_on);
            videoView.setSoundOn(true);
            reportEvent.reportSoundOpen(flashBean);
        }
        else {
            soundButton.setImageResource(R.drawable.qys_ic_volume_off);
            videoView.setSoundOn(false);
            reportEvent.reportSoundClose(flashBean);
        }
    }

    /**
     * Uses the same URL choice as the media activity: the landing URL only when preferred and
     * non-blank, otherwise a non-blank webUrl. Unlike that activity, this one stays open after
     * starting the web page.
     */
    final void openTargetUrl() {
        if (flashBean == null) return;
        String url;
        boolean isWebUrl = false;
        if (flashBean.preferLandingUrl && !StringUtils.isBlankOrNull(flashBean.landingUrl)) {
            url = flashBean.landingUrl;
        } else if (!StringUtils.isBlankOrNull(flashBean.webUrl)) {
            isWebUrl = true;
            url = flashBean.webUrl;
        } else {
            return;
        }
        openWebAd(url, isWebUrl);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(flashBean != null) {
            switch (event.getAction())
            {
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
    public void onBackPressed() {
        // Only video creatives pass the back press to the player.
        if (flashBean != null && flashBean.creativeType == 8) QYVideoView.backPress();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Close posts type 5 here, and onDestroy posts it again after finish.
        int id = v.getId();
        if (id == R.id.iv_close) {
            postCallback(5);
            finish();
        } else if (id == R.id.iv_flash) {
            handleClick();
        } else if(id == R.id.bn_sound) {
            toggleSound();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qys_activity_dialog_advert);
        context = this;
        initData();
        // Without a bean, views and content are skipped; initData has already called finish.
        if (flashBean == null) return;
        initViews();
        setupContent();
    }

    @Override
    protected void onDestroy() {
        // Player teardown happens only for video creatives, while postCallback, reportClose and
        // unregister always run.
        if (flashBean != null && flashBean.creativeType == 8) {
            QYVideoView.pauseAll();
            QYVideoView.releaseAll();
        }
        postCallback(5);
        reportClose();
        AdEventBus.getInstance().unregister(eventListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming the players applies only when the bean is a video creative.
        if (flashBean != null && flashBean.creativeType == 8) QYVideoView.pauseAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (flashBean != null && flashBean.creativeType == 8) QYVideoView.resumeAll();
    }
}
