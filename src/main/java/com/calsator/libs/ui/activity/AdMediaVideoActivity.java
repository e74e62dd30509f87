/*
 * Full-screen video ad activity. onCreate inflates the layout, wires the close and sound buttons,
 * then reads the "bean" and "event" extras, finishing at once if either is missing or the video
 * URL is blank. Otherwise it registers an event-bus listener, loads the cover with Glide, starts
 * QYVideoView playback and reports a video start. The helper listeners call back into launchAd,
 * openTargetUrl and lockLandscape. onDestroy stops every player, reports the close and unregisters
 * the listener.
 */
package com.calsator.libs.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calsator.libs.R;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.bus.ActivityHolder;
import com.calsator.libs.bus.AdEventBus;
import com.calsator.libs.event.MediaVideoEvent;
import com.calsator.libs.platform.Platform;
import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.service.MediaService;
import com.calsator.libs.utils.AccountLoginHolder;
import com.calsator.libs.utils.StringUtils;
import com.calsator.libs.video.QYVideoView;
import com.calsator.libs.video.VideoListener2;

public class AdMediaVideoActivity extends AdBaseActivity implements View.OnClickListener {

	Context context;
	Activity activity;
	FlashBean flashBean;
	FlashReportEvent reportEvent;
	TextView timeText;
	int orientation;
	/**
	 * Set on each configuration change and checked in onResume, so landscape is applied again
	 * after a pause.
	 */
	boolean landscape;

	private boolean adStarted;
	private boolean soundOn = true;
	private QYVideoView videoView;
	private ImageButton soundButton, closeButton;
	/**
	 * Created on the main thread along with the activity, so the delayed orientation runnables run
	 * on the UI thread.
	 */
	private Handler handler = new Handler();
	private VideoListener2 videoListener = new MediaVideoListener(this);
	private ActivityHolder eventListener = new MediaEventListener(this);

	private void initViews() {
		videoView = (QYVideoView) findViewById(R.id.view_video);
		timeText = (TextView) findViewById(R.id.tv_time);
		closeButton = (ImageButton) findViewById(R.id.bn_close);
		soundButton = (ImageButton) findViewById(R.id.bn_sound);
		closeButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
	}

	/**
	 * Posts a new MediaVideoEvent of the given type on the shared AdEventBus; launchAd posts 80003
	 * when the deep link fails and 80004 when it succeeds.
	 */
	private void postMediaEvent(int type) {
		MediaVideoEvent adEvent = new MediaVideoEvent(type);
		AdEventBus.getInstance().post(adEvent);
	}

	/**
	 * Starts WebAdActivity with the URL. Type 1 is added only for a web URL, and the bean goes
	 * along as an AdvertModel when present. reportEvent is dereferenced here without a check.
	 */
	private void openWebAd(String url, boolean isWebUrl) {
		Intent i = new Intent(this, WebAdActivity.class);
		i.putExtra("webUrl", url);
		if(isWebUrl) i.putExtra("type", 1);
		if(flashBean != null) i.putExtra("bean", flashBean.toAdvertModel(reportEvent));
		reportEvent.reportLandingPage(flashBean);
		startActivity(i);
	}

	private void scheduleOrientation(boolean canLandscape) {
		// Each call posts a fresh runnable 300 ms later without cancelling earlier ones, so quick
		// changes queue several.
		handler.postDelayed(new OrientationRunnable(this, canLandscape), 300L);
	}

	private void initData() {
		Intent intent = getIntent();
		flashBean = (FlashBean) intent.getSerializableExtra("bean");
		reportEvent = (FlashReportEvent) intent.getSerializableExtra("event");
		// All three must be present: later methods such as toggleSound and launchAd use flashBean
		// and reportEvent without checking for null.
		if (flashBean == null || reportEvent == null || StringUtils.isBlankOrNull(flashBean.videoUrl)) {
			finish();
			return;
		}

		// Registered only after the data checks pass.
		AdEventBus.getInstance().register(eventListener);

		com.bumptech.glide.Glide.with(this).load(flashBean.coverUrl).into(videoView.getConverView());
		videoView.setUp(flashBean.videoUrl, videoListener);
		videoView.startPlay();
		reportEvent.reportVideoStart(flashBean);
	}

	@SuppressLint("SourceLockedOrientationActivity")
	final void lockLandscape() {
		// Sensor landscape allows either landscape direction, following the device.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

	/**
	 * Called from the helper listeners. If openDeepLink returns false, failure is reported, 80003
	 * is posted and the activity closes. Otherwise, success and 80004 are skipped when deepLink is
	 * blank. Deep-link beans then go through Platform.requestFlash, and all others go to
	 * handleAdClick with MediaService as the service class.
	 */
	final void launchAd() {
		if (!AccountLoginHolder.openDeepLink(context, flashBean.deepLink)) {
			reportEvent.reportDeepLinkFail(flashBean);
			postMediaEvent(80003);

			finish();
		} else {
			if (!StringUtils.isBlankOrNull(flashBean.deepLink)) {
				reportEvent.reportDeepLinkSuccess(flashBean);
				postMediaEvent(80004);
			}
			adStarted = true;
			if (Platform.isDeepLink(flashBean)) {
				Platform.requestFlash(flashBean, new MediaPlatformCallback(this));
			} else {
				AccountLoginHolder.handleAdClick(context, flashBean, reportEvent, MediaService.class);
			}
		}
	}

	/**
	 * soundOn starts true here. Each call flips it and updates the button icon, the player volume
	 * and the matching sound-open or sound-close report together.
	 */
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
	 * The landing URL wins only if preferLandingUrl is set and it is non-blank; otherwise a
	 * non-blank webUrl is used with isWebUrl true. Example: preferLandingUrl false and webUrl set
	 * gives WebAdActivity the webUrl with type 1, and then this activity finishes. With neither
	 * URL it returns and stays open.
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
		finish();
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only press and release are recorded on the bean, with true for down and false for up;
		// moves and other actions pass straight through.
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
        QYVideoView.backPress();
        super.onBackPressed();
    }

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bn_close) {
			finish();
		} else if(v.getId() == R.id.bn_sound) {
			toggleSound();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Any orientation other than landscape, portrait included, schedules the runnable with
		// false.
		landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		scheduleOrientation(landscape);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this; activity = this;
		setContentView(R.layout.qys_activity_media_video);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Players are paused and released first; the close is reported only when both the bean and
		// the event were loaded.
		QYVideoView.pauseAll();
		QYVideoView.releaseAll();
		if (flashBean != null && reportEvent != null) reportEvent.reportAdClose(flashBean);

		AdEventBus.getInstance().unregister(eventListener);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		QYVideoView.pauseAll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		QYVideoView.resumeAll();
		// Applies landscape again after a return, through the same delayed runnable.
		if (landscape) scheduleOrientation(true);
	}
}
