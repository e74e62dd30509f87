/*
 * Drives the controls of a video player view built on WQVideoPlayer. setStateAndUi maps each
 * playback state to one method that sets the visibility of the top and bottom bars, the loading,
 * thumb, error and lock views, and a tap through handleStateClick toggles between the Show and
 * Clear variants of the current state. Brightness, volume and seek gestures share one lazily
 * built, non-touchable progress dialog laid over the player, while side panels adjust screen
 * brightness, music volume and hardware decoding or list qualities. Clicks and touches on the
 * surface restart a 2000 ms HideTimerTask whose work is posted to the UI thread, and a quick
 * second tap cancels a pending delayed tap message. In fullscreen with needLockFull, the lock
 * button hides the controls, disables sensor rotation and swallows touches until unlocked;
 * createFullscreenCopy carries callbacks, drawables and the title over to the fullscreen instance.
 */
package com.evvenix.player.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evvenix.player.AnzoUiDialog3Fragment;
import com.evvenix.player.WQVideoManager;
import com.evvenix.player.WQVideoPlayer;
import com.evvenix.player.adapter.QualityAdapter;
import com.evvenix.player.control.ControlsVisibility;
import com.evvenix.player.control.PlaySettings;
import com.evvenix.player.control.PlayerLog;
import com.evvenix.player.control.VisibilityHelper;
import com.evvenix.player.listener.OnLockClickListener;
import com.evvenix.player.listener.PlayerCallback;
import com.ijkplayer.R;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.ScreenUtil2;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class StandardVideoLocalPlayer extends WQVideoPlayer {

    protected TextView titleTextView;

    protected ImageView rightPlayButton;
    protected ImageView statusBarPlayButton;

    protected ProgressBar bottomProgressBar;
    protected ImageView lockScreenButton;

    protected Dialog progressDialog;
    /**
     * -11 marks a color as unset; the dialog builders test against it, and copyDrawablesTo passes
     * colors on only when both values are zero or more.
     */
    private int dialogProgressColorRes = -11;
    private int dialogProgressColor = -11;

    protected Dialog volumeDialog;
    protected Dialog brightnessDialog;
    protected ProgressBar durationProgressBar;
    protected ImageView durationTipImage;
    protected Timer hideTimer;
    protected HideTimerTask hideTask;
    protected TextView currentTimeTextView;
    protected TextView durationTextView;
    protected RelativeLayout thumbLayout;

    protected PlayerCallback standardVideoCallBack;

    /**
     * Kept so showHardwareTip can dismiss the previous tip before building a new one, so at most
     * one tip dialog is held at a time.
     */
    AnzoUiDialog3Fragment hardwareTipDialog;

    protected View settingLayout;
    protected TextView qualityButton;
    protected View qualityLayout;
    private QualityAdapter qualityAdapter;

    private View loadingView;
    private View thumbImageView;
    /**
     * Set only through setThumbPlay; while false, onClick ignores every click on the thumb layout.
     */
    private boolean thumbPlayEnabled;

    private String qualitySelected = "";

    /**
     * Longest gap in milliseconds, from the previous finger-up to a new finger-down, that
     * isSwipeGesture accepts as a follow-up tap.
     */
    private final int swipeTimeThreshold = 200;

    protected Drawable dialogProgressDrawable;
    protected Drawable volumeProgressDrawable;

    protected Drawable bottomProgressDrawable;
    protected Drawable bottomShowProgressDrawable;
    protected Drawable bottomShowThumbDrawable;

    protected OnLockClickListener lockClickListener;
    protected boolean isLocked;
    protected boolean needLockFull;

    /**
     * Delay in milliseconds before message 100 reaches touchHandler after a plain touch-down; a
     * follow-up tap that arrives within swipeTimeThreshold removes the message first.
     */
    private final int clickDelayMs = 300;
    /**
     * Copies made with MotionEvent.obtain, so they stay valid after the framework reuses the
     * original event objects; onTouch compares each new touch-down with them.
     */
    private MotionEvent previousUpEvent;
    private MotionEvent previousDownEvent;
    /**
     * Set true on ACTION_MOVE and false on ACTION_UP over the surface container.
     */
    boolean isDragging = false;
    /**
     * Receives the delayed message 100 posted on touch-down; the handler is built with this
     * player.
     */
    private Handler touchHandler = new ControlsHideHandler(this);

    public StandardVideoLocalPlayer(Context context) {
        super(context);
    }

    public StandardVideoLocalPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Entry points for the brightness and volume seek bar listeners.
    static void applyBrightness(StandardVideoLocalPlayer player, int progress, TextView view) {
        player.setBrightness(progress, view);
    }

    static void applyVolume(StandardVideoLocalPlayer player, int progress, TextView view) {
        player.setVolume(progress, view);
    }

    public RelativeLayout getThumbImageViewLayout() {
        return thumbLayout;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    @Override
    protected void showBrightnessDialog(float percent) {
        // The progress dialog is shared by the brightness, volume and seek gestures and built by
        // whichever runs first. It is reused until releaseProgressDialog sets it to null, so the
        // layout chosen here (time row hidden, progress bar shown) stays for later seek gestures,
        // and a dialog built by showSeekDialog keeps its time row and hidden bar here.
        if (progressDialog == null) {
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.video_progress_dialog,null);
            durationProgressBar = dialogView.findViewById(R.id.duration_progressbar);
            if (this.dialogProgressDrawable != null)
                durationProgressBar.setProgressDrawable(dialogProgressDrawable);

            dialogView.findViewById(R.id.time_layout).setVisibility(View.GONE);

            currentTimeTextView =dialogView.findViewById(R.id.tv_current);
            durationTextView =dialogView.findViewById(R.id.tv_duration);
            durationTipImage =dialogView.findViewById(R.id.duration_image_tip);

            // These three window flags keep the dialog from taking focus or touches, so touches
            // pass to the player underneath and the running gesture keeps reaching onTouch.
            progressDialog = new Dialog(getContext(), R.style.video_style_dialog_progress);
            progressDialog.setContentView(dialogView);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressDialog.getWindow().setLayout(getWidth(), getHeight());
            if (dialogProgressColor != -11) {
                durationTextView.setTextColor(getResources().getColor(dialogProgressColor));
            }
            if (dialogProgressColorRes != -11) {
                currentTimeTextView.setTextColor(getResources().getColor(dialogProgressColor));
            }

            // Gravity TOP plus this view's screen location puts the dialog exactly over the
            // player, sized to its current width and height.
            WindowManager.LayoutParams layoutParams =progressDialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.TOP;
            layoutParams.width = getWidth();
            layoutParams.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            layoutParams.x = location[0];
            layoutParams.y = location[1];
            progressDialog.getWindow().setAttributes(layoutParams);
        }
        // show is skipped when the dialog is already up, so repeated gesture updates only refresh
        // the icon and the progress.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        durationTipImage.setBackgroundResource(R.drawable.player_icon_brightness);
        if (durationProgressBar != null) {
            // percent is a 0 to 1 fraction; 0.42 becomes progress 42.
            durationProgressBar.setProgress((int) (percent * 100));
        }
    }

    @Override
    public void onSeekChanged(int progress, int secProgress) {
        super.onSeekChanged(progress, secProgress);
        // Seeking while locked unlocks: toggleLock restores the controls and sensor rotation, then
        // the lock button itself is hidden.
        if (isLocked) {
            toggleLock();
            lockScreenButton.setVisibility(GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_standard;
    }

    @Override
    public boolean onPrepareDisplay(String url, String title, HashMap mapHeadData, Object... objects) {
        // The code below runs only when super returns true; the title then comes from the first
        // extra argument through toString.
        boolean backFromFullscreen = super.onPrepareDisplay(url, title, mapHeadData, objects);
        if (backFromFullscreen) {
            if (objects != null && objects.length > 0) {
                titleTextView.setText(objects[0].toString());
            }
            fullscreenButton.setVisibility(View.GONE);
            if (isFullscreen) {
                fullscreenButton.setImageResource(R.drawable.player_exit_fullscreen);
                topControlLayout.setVisibility(VISIBLE);

                // In fullscreen the right-side play button is resized to 72 dp square, converted
                // to pixels for the screen density.
                ViewGroup.LayoutParams params = rightPlayButton.getLayoutParams();
                params.width = ScreenUtil2.dpToPx(72f, context);
                params.height = ScreenUtil2.dpToPx(72f, context);
                rightPlayButton.setLayoutParams(params);
            } else {
                fullscreenButton.setImageResource(R.drawable.player_icon_full_screen);
                exitButton.setVisibility(View.GONE);
                smallScreenButton.setVisibility(View.GONE);
                topControlLayout.setVisibility(VISIBLE);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPlayerInfo(int what, int extra) {
        // Code 701 saves the current state and switches to state 3 (the buffering UI), but only
        // while the player is not both prepared and video-ready; 702 clears isBufferingPaused and
        // restores the saved state under the same condition, then resets it to -1. Since -1 means
        // nothing saved, a 702 with no earlier 701 changes no state.
        if (what == 701) {
            lastState = currentState;
            if (!isPrepared || !isVideoReady)
                setStateAndUi(3);
        } else if (what == 702) {
            isBufferingPaused = false;
            if (lastState != -1) {
                if (!isPrepared || !isVideoReady)
                    setStateAndUi(lastState);
                lastState = -1;
            }
        } else if (what == 10001) {
            this.rotation = extra;
            if (textureView != null) {
                textureView.setRotation(rotation);
            }
        }
    }

    @Override
    protected void initViews(Context context) {
        // Looks up this layout's views (video_layout_standard, from getLayoutId), routes the click
        // targets to this.onClick, and starts with the thumb layout and lock button hidden.
        super.initViews(context);
        isInitialized = true;
        bottomProgressBar =findViewById(R.id.bottom_progressbar);
        titleTextView =findViewById(R.id.title);
        thumbLayout =findViewById(R.id.thumb);
        settingLayout =findViewById(R.id.setting_layout);
        qualityLayout = findViewById(R.id.quality_layout);
        lockScreenButton = findViewById(R.id.lock_screen);

        rightPlayButton =findViewById(R.id.right_play);
        statusBarPlayButton =findViewById(R.id.status_bar_play);
        qualityButton = findViewById(R.id.quality);
        qualityButton.setOnClickListener(this);
        // Must follow the qualityButton lookup; the button is visible only in fullscreen.
        updateQualityVisibility();
        loadingView =findViewById(R.id.loading);
        thumbLayout.setVisibility(GONE);
        thumbLayout.setOnClickListener(this);
        rightPlayButton.setOnClickListener(this);
        statusBarPlayButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        // A thumb view handed over earlier through setThumbImageView is re-attached after clearing
        // the thumb layout, but only outside fullscreen.
        if (thumbImageView != null && !isFullscreen) {
            thumbLayout.removeAllViews();
            addThumbView(thumbImageView);
        }
        // Drawables set before the views existed are applied here; the setters apply them directly
        // once the views exist.
        if (this.bottomProgressDrawable != null)
            bottomProgressBar.setProgressDrawable(bottomProgressDrawable);
        if (this.bottomShowProgressDrawable != null)
            bottomSeekBar.setProgressDrawable(bottomProgressDrawable);
        if (this.bottomShowThumbDrawable != null)
            bottomSeekBar.setThumb(bottomShowThumbDrawable);
        lockScreenButton.setVisibility(GONE);
        lockScreenButton.setOnClickListener(new PlayButtonClickListener(this));
    }

    public void updateQualityVisibility() {
        // createFullscreenCopy calls this on the copy after it is built, so the quality button
        // appears there.
        qualityButton.setVisibility(isFullscreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressedCheck() {
        super.onBackPressedCheck();
        // A back press also unlocks, in the same way as onSeekChanged.
        if (isLocked) {
            toggleLock();
            lockScreenButton.setVisibility(GONE);
        }
    }

    @Override
    protected void updateProgressUi(int pro, int sec, int curtime, int total) {
        // A pro of 0 never overwrites either bar, and the seek bar is left alone while the user
        // drags it; for example pro 37 during a drag updates only the thin bottom bar.
        if (!isUserSeeking && pro != 0) {
            bottomSeekBar.setProgress(pro);
        }

        totalTimeView.setText(VisibilityHelper.stringForTime(total));
        // The current time label keeps its last text when curtime is 0 or less.
        if (curtime > 0) {
            this.currentTimeView.setText(VisibilityHelper.stringForTime(curtime));
        }

        if (pro != 0) {
            bottomProgressBar.setProgress(pro);
        }
    }

    public boolean isNeedLockFull() {
        return this.needLockFull;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    /**
     * Locking turns off sensor rotation in fullscreenController and hides the bars; unlocking
     * restores the sensor to autoRotate and shows them. The icon switches to match the new state
     * in both directions.
     */
    final void toggleLock() {
        if (isLocked) {
            lockScreenButton.setImageResource(R.drawable.player_lock_open);
            isLocked = false;
            showNormalControls();
            if (fullscreenController != null) {
                fullscreenController.setSensorEnabled(autoRotate);
            }
        } else {
            lockScreenButton.setImageResource(R.drawable.player_lock_up);
            isLocked = true;
            if (fullscreenController != null) {
                fullscreenController.setSensorEnabled(false);
            }
            hideNormalControls();
        }
    }

    /**
     * For each handled state a tap picks the Clear variant when the bottom bar is visible and the
     * Show variant otherwise, so repeated taps toggle the controls. States other than 1, 2, 3, 5
     * and 6 change nothing here.
     */
    protected void handleStateClick() {
        // In locked fullscreen with needLockFull, a tap only reveals the lock button so the user
        // can reach it to unlock.
        if (isFullscreen && isLocked && needLockFull) {
            lockScreenButton.setVisibility(VISIBLE);
            return;
        }
        // Small-screen mode shows its own layout and hides bottom_operate_layout before the
        // state-specific update.
        if (isSmallScreen) {
            smallScreenLayout.setVisibility(VISIBLE);
            View view = findViewById(R.id.bottom_operate_layout);
            view.setVisibility(GONE);
        }
        if (currentState == 1) {
            if (bottomControlLayout.getVisibility() == VISIBLE) {
                showPreparingClearUi();
            } else {
                showPreparingShowUi();
            }
        } else if (currentState == 2) {
            if (bottomControlLayout.getVisibility() == VISIBLE) {
                showPlayingClearUi();
            } else {
                showPlayingShowUi();
            }
        } else if (currentState == 5) {
            if (bottomControlLayout.getVisibility() == VISIBLE) {
                showPauseClearUi();
            } else {
                showPauseShowUi();
            }
        } else if (currentState == 6) {
            if (bottomControlLayout.getVisibility() == VISIBLE) {
                showCompleteClearUi();
            } else {
                showCompleteShowUi();
            }
        } else if (currentState == 3) {
            if (bottomControlLayout.getVisibility() == VISIBLE) {
                showBufferingClearUi();
            } else {
                showBufferingShowUi();
            }
        }
    }

    /**
     * Used by toggleLock to bring the bars back; the thin bottom bar follows
     * updateProgressVisibility.
     */
    protected void showNormalControls() {
        bottomControlLayout.setVisibility(VISIBLE);
        rightPlayButton.setVisibility(VISIBLE);
        topControlLayout.setVisibility(VISIBLE);
        updateProgressVisibility();
    }

    /**
     * Bars become INVISIBLE rather than GONE, so the layout keeps their space while locked or
     * while a panel is open.
     */
    protected void hideNormalControls() {
        bottomControlLayout.setVisibility(INVISIBLE);
        rightPlayButton.setVisibility(INVISIBLE);
        topControlLayout.setVisibility(INVISIBLE);
        updateProgressVisibility();
    }

    /**
     * The thin bottom bar is never shown in small-screen mode; otherwise it is made visible even
     * while the bars are hidden.
     */
    private void updateProgressVisibility() {
        bottomProgressBar.setVisibility((isSmallScreen) ? GONE : VISIBLE);
    }

    protected void hideLockScreen() {
        lockScreenButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The slide-in animation and panel listeners are reapplied on every open, but the adapter and
     * the recycler's click and touch listeners are created only on the first open. Later opens
     * reuse that adapter; no new quality list or url is passed to it afterwards.
     */
    protected void showQualityLayout() {
        Animation qualityAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
        qualityLayout.findViewById(R.id.setting_close).setOnClickListener(new BottomBarClickListener(this));
        qualityLayout.setOnTouchListener(createTouchListener());
        qualityAnimation.setAnimationListener(new QualityPanelAnimationListener(this));
        qualityLayout.startAnimation(qualityAnimation);
        RecyclerView recyclerView = qualityLayout.findViewById(R.id.quality_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (qualityAdapter == null) {
            qualityAdapter = new QualityAdapter(context, qualityList, url, qualitySelected);
            qualityAdapter.setItemListener(new LocalQualitySelectListener(this));
            recyclerView.setAdapter(qualityAdapter);
            recyclerView.setOnClickListener(new ControlPanelClickListener(this));
            recyclerView.setOnTouchListener(new ControlPanelTouchListener(this));
        }
    }

    protected void showSettingLayout() {
        // Outside state 6 the normal controls and lock button are hidden while the panel slides
        // in; in state 6 they are left as they are.
        if (currentState != 6) {
            hideNormalControls();
            hideLockScreen();
        }
        Animation setting_layout = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
        settingLayout.findViewById(R.id.setting_close).setOnClickListener(new SettingCloseClickListener(this));
        settingLayout.setOnTouchListener(new ControlBarTouchListener(this));
        setting_layout.setAnimationListener(new ControlBarAnimationListener(this));
        settingLayout.startAnimation(setting_layout);
        SeekBar brightnessBar = settingLayout.findViewById(R.id.setting_brightness_seekbar);
        TextView brightnessPercent = settingLayout.findViewById(R.id.brightness_percent);

        SeekBar volumeBar = settingLayout.findViewById(R.id.volume_volume_seekbar);
        TextView volumePercent = settingLayout.findViewById(R.id.volume_percent);

        CheckBox chkHard = (CheckBox)settingLayout.findViewById(R.id.hard_ware_cb);
        // The checkbox is checked only when the stored setting string equals "true".
        chkHard.setChecked(PlaySettings.getHardwareSetting().equals("true"));
        chkHard.setOnCheckedChangeListener(new HardwareDecodeToggleListener(this));

        // The current system brightness and music volume fill the bars and labels before this
        // open's listeners are attached.
        initBrightnessBar(brightnessBar, brightnessPercent);
        initVolumeBar(volumeBar, volumePercent);

        brightnessBar.setOnSeekBarChangeListener(new LocalBrightnessSeekBarListener(this, brightnessPercent));
        volumeBar.setOnSeekBarChangeListener(new LocalVolumeSeekBarListener(this, volumePercent));
    }

    /**
     * Applies progress (0 to 100) to this activity's window brightness, clamped to 0.01..1.0, then
     * mirrors it into the system brightness setting on a 0..255 scale. Example: progress 50 gives
     * 0.5 and system value 127 (0.5 × 255 = 127.5, truncated); progress 0 is clamped to 0.01,
     * giving 2, while the label reads 0%.
     */
    private void setBrightness(int progress, TextView view) {
        float percent = (float) (progress / 100.0);
        view.setText(String.valueOf(progress <= 1 ? 0 : progress) + "%");
        float currentBrightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
        if (!(currentBrightness <= 0.0F)) {
            int comparison = currentBrightness < 0.01F ? -1 : currentBrightness == 0.01F ? 0 : 1;
        }
        // The window brightness is set first, so the visible change happens even when the system
        // write below is refused or fails.
        WindowManager.LayoutParams attributes = ((Activity) context).getWindow().getAttributes();
        attributes.screenBrightness = percent;
        if (attributes.screenBrightness > 1.0F) {
            attributes.screenBrightness = 1.0F;
        } else if (attributes.screenBrightness < 0.01F) {
            attributes.screenBrightness = 0.01F;
        }
        ((Activity) context).getWindow().setAttributes(attributes);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Writing the system brightness needs the user's permission first
                if (!Settings.System.canWrite(context)) {
                    // Without that permission nothing is written to the system setting; each such
                    // call opens the system screen for granting it, started from the application
                    // context with a new-task flag.
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    intent.setData(Uri.parse("package:" + BaseApplication.application.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.application.startActivity(intent);
                } else {
                    Settings.System.putInt(context.getContentResolver(), "screen_brightness",
                            Math.abs((int) (attributes.screenBrightness * 255.0F)));
                }
            } else {
                Settings.System.putInt(context.getContentResolver(), "screen_brightness",
                        Math.abs((int) (attributes.screenBrightness * 255.0F)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the system brightness (0..255) and scales it to 0..1; for example 127 becomes about
     * 0.498 and progress 49. If the setting is missing, brightness keeps its earlier value, and
     * values below 0.01 show as 0.
     */
    private void initBrightnessBar(SeekBar bar, TextView view) {
        try {
            brightness = Settings.System.getInt(context.getContentResolver(), "screen_brightness");
            brightness /= 255.0F;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (brightness < 0.01F) {
            brightness = 0.0F;
        }
        bar.setProgress((int) (brightness * 100.0F));
        view.setText((int) (brightness * 100.0F) + "%");
    }

    /**
     * Maps the percent to the music stream's index with integer math: a maximum of 15 and progress
     * 50 give 7. Flag 0 changes the volume without showing the system volume UI.
     */
    private void setVolume(int progress, TextView view) {
        int volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * progress / 100;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        view.setText(String.valueOf(progress) + "%");
    }

    /**
     * The inverse of setVolume: index 7 of 15 gives 46 (7 × 100 / 15 = 46.67, truncated), so
     * reopening the panel can show a percent slightly different from the one last chosen.
     */
    private void initVolumeBar(SeekBar bar, TextView view) {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int percent = (int) (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100.0F / maxVolume);
        bar.setProgress(percent);
        view.setText(percent + "%");
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        // super runs first; the shared progress dialog is then built or reused under the same
        // rules as in showBrightnessDialog.
        super.showVolumeDialog(deltaY, volumePercent);
        if (progressDialog == null) {
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.video_progress_dialog,null);
            durationProgressBar = dialogView.findViewById(R.id.duration_progressbar);
            if (this.dialogProgressDrawable != null)
                durationProgressBar.setProgressDrawable(dialogProgressDrawable);

            dialogView.findViewById(R.id.time_layout).setVisibility(View.GONE);

            currentTimeTextView =dialogView.findViewById(R.id.tv_current);
            durationTextView =dialogView.findViewById(R.id.tv_duration);
            durationTipImage =dialogView.findViewById(R.id.duration_image_tip);

            progressDialog = new Dialog(getContext(), R.style.video_style_dialog_progress);
            progressDialog.setContentView(dialogView);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressDialog.getWindow().setLayout(getWidth(), getHeight());
            if (dialogProgressColor != -11) {
                durationTextView.setTextColor(getResources().getColor(dialogProgressColor));
            }
            if (dialogProgressColorRes != -11) {
                currentTimeTextView.setTextColor(getResources().getColor(dialogProgressColor));
            }

            WindowManager.LayoutParams layoutParams =progressDialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.TOP;
            layoutParams.width = getWidth();
            layoutParams.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            layoutParams.x = location[0];
            layoutParams.y = location[1];
            progressDialog.getWindow().setAttributes(layoutParams);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        durationTipImage.setBackgroundResource(R.drawable.player_icon_volume);
        // volumePercent goes straight to the progress bar; durationProgressBar is assigned
        // whenever the dialog is built, by whichever method built it.
        durationProgressBar.setProgress(volumePercent);
    }

    @Override
    protected void showSeekDialog(float deltaX, String seekTimeValue, int seekTimePosition, String totalTimeValue, int totalTime) {
        super.showSeekDialog(deltaX, seekTimeValue, seekTimePosition, totalTimeValue, totalTime);
        // When this method builds the shared dialog it shows the time row and hides the progress
        // bar; those choices remain when brightness or volume gestures later reuse it.
        if (progressDialog == null) {
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.video_progress_dialog,null);
            durationProgressBar = dialogView.findViewById(R.id.duration_progressbar);
            dialogView.findViewById(R.id.time_layout).setVisibility(View.VISIBLE);
            if (this.dialogProgressDrawable != null)
                durationProgressBar.setProgressDrawable(dialogProgressDrawable);
            durationProgressBar.setVisibility(View.GONE);

            currentTimeTextView =dialogView.findViewById(R.id.tv_current);
            durationTextView =dialogView.findViewById(R.id.tv_duration);
            durationTipImage =dialogView.findViewById(R.id.duration_image_tip);

            progressDialog = new Dialog(getContext(), R.style.video_style_dialog_progress);
            progressDialog.setContentView(dialogView);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressDialog.getWindow().setLayout(getWidth(), getHeight());
            if (dialogProgressColor != -11) {
                durationTextView.setTextColor(getResources().getColor(dialogProgressColor));
            }
            if (dialogProgressColorRes != -11) {
                currentTimeTextView.setTextColor(getResources().getColor(dialogProgressColor));
            }

            WindowManager.LayoutParams layoutParams =progressDialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.TOP;
            layoutParams.width = getWidth();
            layoutParams.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            layoutParams.x = location[0];
            layoutParams.y = location[1];
            progressDialog.getWindow().setAttributes(layoutParams);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        currentTimeTextView.setText(seekTimeValue);
        durationTextView.setText(" / " + totalTimeValue);
        // Percent of the way through: position 30000 of 120000 gives 25. A totalTime of 0 or less
        // leaves the bar unchanged and avoids dividing by zero.
        if (totalTime > 0)
            durationProgressBar.setProgress(seekTimePosition * 100 / totalTime);
        // A deltaX of 0 counts as rewind.
        if (deltaX > 0) {
            durationTipImage.setBackgroundResource(R.drawable.player_fast_forward);
        } else {
            durationTipImage.setBackgroundResource(R.drawable.player_rewind);
        }
    }

    @Override
    protected void releaseVolumeDialog() {
        super.releaseBrightnessDialog();
        // Dismissing and dropping the reference makes the next show build a new dialog.
        if (volumeDialog != null) {
            volumeDialog.dismiss();
            volumeDialog = null;
        }
    }

    @Override
    protected void releaseProgressDialog() {
        super.releaseProgressDialog();
        // Dropping the reference makes the next brightness, volume or seek gesture rebuild the
        // shared dialog with its own layout choices.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void releaseBrightnessDialog() {
        super.releaseBrightnessDialog();
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
            brightnessDialog = null;
        }
    }

    @Override
    protected void dismissDialogs() {
        // hide keeps the dialog instance, so the next gesture shows it again without rebuilding;
        // only releaseProgressDialog discards it. The settings panel goes through hideViewIfIdle,
        // the quality panel is hidden unconditionally.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.hide();
        ControlsVisibility.hideViewIfIdle(settingLayout);
        ControlsVisibility.hideView(qualityLayout);
    }

    /**
     * Replaces any earlier tip dialog; the new one cannot be cancelled with back or an outside
     * touch, and the context must be a FragmentActivity for the cast to succeed.
     */
    final void showHardwareTip() {
        if (hardwareTipDialog != null)
            hardwareTipDialog.dismiss();
        String customText = getResources().getString(R.string.hardware_know);
        hardwareTipDialog = new AnzoUiDialog3Fragment();
        hardwareTipDialog.setContentMessage(getResources().getString(R.string.hardware_tip));
        hardwareTipDialog.setButtonText(customText);
        hardwareTipDialog.setClickListener(new ResumeFullscreenClickListener(this));
        hardwareTipDialog.setCancelable(false);
        hardwareTipDialog.showStyleDialog((FragmentActivity) context);
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first for every click; the branches below add this layout's own
        // targets.
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.thumb) {
            // Thumb clicks do nothing unless setThumbPlay(true) was called; with an empty url they
            // only show a toast.
            if (!thumbPlayEnabled) {
                return;
            }
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            if (currentState == 0) {
                // In state 0 playback starts only for a url beginning with "file", on Wi-Fi, or
                // when needWifiCheck is false; otherwise the click is dropped with no message.
                if (!url.startsWith("file") && !VisibilityHelper.isWifiConnected(getContext()) && this.needWifiCheck) {
                    return;
                }
                startPlayFromThumb();
            } else if (currentState == 6) {
                handleStateClick();
            }
        } else if (i == R.id.surface_container) {
            // The callback fires only when the view is clickable, but the hide timer restarts on
            // every surface click.
            if (standardVideoCallBack != null && isClickable()) {
                if (isFullscreen) {
                    PlayerLog.logInfo("onClickBlankFullscreen");
                    standardVideoCallBack.onScreenChanged(url, headers);
                } else {
                    PlayerLog.logInfo("onClickBlank");
                    standardVideoCallBack.onTouchStart(url, headers);
                }
            }
            startHideTimer();
        } else if (i != R.id.right_play && i != R.id.status_bar_play) {
            if (i == R.id.quality) {
                showQualityLayout();
            } else if (i == R.id.setting) {
                showSettingLayout();
            }
        } else {
            onClickStartIcon();
        }
    }

    @Override
    protected void resetProgress() {
        super.resetProgress();
        // The thin bottom bar is cleared together with whatever super resets.
        bottomProgressBar.setProgress(0);
    }

    @Override
    protected void resetSecondaryProgress() {
        super.resetSecondaryProgress();
        // Both the primary and secondary progress of the thin bar go back to 0.
        bottomProgressBar.setProgress(0);
        bottomProgressBar.setSecondaryProgress(0);
    }

    /**
     * The fullscreen copy is cast to this class, so super must return a StandardVideoLocalPlayer
     * or null. It inherits the callbacks, the lock setting, the custom drawables and the title,
     * and, being fullscreen, shows the quality button.
     */
    @Override
    public WQBaseVideoPlayer createFullscreenCopy(Context context, boolean shouldPlay, boolean paused) {
        WQBaseVideoPlayer wqBaseVideoPlayer = super.createFullscreenCopy(context, shouldPlay, paused);
        if (wqBaseVideoPlayer != null) {
            StandardVideoLocalPlayer standardVideoPlayer = (StandardVideoLocalPlayer) wqBaseVideoPlayer;
            standardVideoPlayer.setStandardVideoAllCallBack(this.standardVideoCallBack);
            standardVideoPlayer.setLockClickListener(this.lockClickListener);
            standardVideoPlayer.setNeedLockFull(this.isNeedLockFull());
            copyDrawablesTo(standardVideoPlayer);
            standardVideoPlayer.titleTextView.setText(titleTextView.getText());
            standardVideoPlayer.updateQualityVisibility();
        }
        return wqBaseVideoPlayer;
    }

    /**
     * Copies only what was set: the seek bar pair only when both drawables exist, and the colors
     * only when both are zero or more, so the -11 default is never passed on.
     */
    private void copyDrawablesTo(StandardVideoLocalPlayer clonePlayer) {
        if (bottomProgressDrawable != null)
            clonePlayer.setBottomProgressBarDrawable(bottomProgressDrawable);
        if (bottomShowProgressDrawable != null && bottomShowThumbDrawable != null)
            clonePlayer.setBottomShowProgressBarDrawable(bottomShowProgressDrawable,
                    bottomShowThumbDrawable);
        if (volumeProgressDrawable != null)
            clonePlayer.setDialogVolumeProgressBar(volumeProgressDrawable);
        if (dialogProgressDrawable != null)
            clonePlayer.setDialogProgressBar(dialogProgressDrawable);
        if (dialogProgressColorRes >= 0
                && dialogProgressColor >= 0)
            clonePlayer.setDialogProgressColor(dialogProgressColorRes,
                    dialogProgressColor);
    }

    public void setLockClickListener(OnLockClickListener onLockClickListener) {
        this.lockClickListener = onLockClickListener;
    }

    public void setBottomProgressBarDrawable(Drawable drawable) {
        // Stored so initViews can apply it if the bar is created later.
        this.bottomProgressDrawable = drawable;
        if (bottomProgressBar != null)
            bottomProgressBar.setProgressDrawable(drawable);
    }

    public void setBottomShowProgressBarDrawable(Drawable drawable,
                                                 Drawable thumb) {
        this.bottomShowProgressDrawable = drawable;
        this.bottomShowThumbDrawable = thumb;
        if (bottomSeekBar != null) {
            bottomSeekBar.setProgressDrawable(drawable);
            bottomSeekBar.setThumb(thumb);
        }
    }

    /**
     * Only stored; in this class it is read only when drawables are copied to a fullscreen copy.
     */
    public void setDialogVolumeProgressBar(Drawable bar) {
        this.volumeProgressDrawable = bar;
    }

    /**
     * Stored for the next time the shared dialog is built; a dialog already built keeps its old
     * drawable until it is released.
     */
    public void setDialogProgressBar(Drawable bar) {
        this.dialogProgressDrawable = bar;
    }

    public void setDialogProgressColor(int color, int highLightColor) {
        this.dialogProgressColorRes = color;
        this.dialogProgressColor = highLightColor;
    }

    /**
     * addView gives the view default layout params when it has none, so getLayoutParams is
     * non-null here; the view is then stretched to fill the thumb layout.
     */
    private void addThumbView(View view) {
        this.thumbLayout.addView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);
    }

    public void setThumbImageView(View thumb) {
        // Before initViews has found thumbLayout the call is ignored and the view is not
        // remembered.
        if (this.thumbLayout != null) {
            this.thumbImageView = thumb;
            addThumbView(thumb);
        }
    }

    public void setStandardVideoAllCallBack(PlayerCallback callBack) {
        // The same object is kept as this class's callback and also handed to setVideoAllCallBack.
        this.standardVideoCallBack = callBack;
        this.setVideoAllCallBack(callBack);
    }

    public void setThumbPlay(boolean thumbPlay) {
        this.thumbPlayEnabled = thumbPlay;
    }

    /**
     * Resets playback state and notifies the callback before going through onClickStartIcon, then
     * starts the auto-hide countdown.
     */
    public void startPlayFromThumb() {
        resetPlaybackState();
        if (standardVideoCallBack != null) {
            PlayerLog.logInfo("onClickStartThumb");
            standardVideoCallBack.onSourceSwitched(url, headers);
        }
        onClickStartIcon();
        startHideTimer();
    }

    /**
     * A new Timer is made each time because a cancelled java.util.Timer cannot schedule again; the
     * task fires once after 2000 ms.
     */
    private void startHideTimer() {
        cancelHideTimer();
        hideTimer = new Timer();
        hideTask = new HideTimerTask();
        hideTimer.schedule(hideTask, 2000);
    }

    /**
     * Cancels both the timer thread and the pending task; does nothing when neither exists.
     */
    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        if (hideTask != null) {
            hideTask.cancel();
        }
    }

    @Override
    public void setStateAndUi(int state) {
        // super updates currentState first, and the switch reads currentState rather than the
        // argument. Preparing and playing start the hide timer, pause and complete cancel it so
        // the controls stay up, and completion also empties the thin bar; states outside the cases
        // change nothing here.
        super.setStateAndUi(state);
        switch (currentState) {
            case 0:
                showNormalUi();
                break;
            case 1:
                showPreparingShowUi();
                startHideTimer();
                break;
            case 2:
                showPlayingShowUi();
                startHideTimer();
                break;
            case 5:
                showPauseShowUi();
                cancelHideTimer();
                break;
            case 3:
                showBufferingShowUi();
                break;
            case 7:
                showErrorUi();
                break;
            case 6:
                showCompleteShowUi();
                cancelHideTimer();
                bottomProgressBar.setProgress(0);
                break;
        }
    }

    /**
     * Outside fullscreen the top bar, exit button and small-screen button are all hidden.
     */
    protected void updateFullscreenIcon() {
        if (isFullscreen) {
            fullscreenButton.setImageResource(R.drawable.player_exit_fullscreen);
            topControlLayout.setVisibility(VISIBLE);
        } else {
            fullscreenButton.setImageResource(R.drawable.player_icon_full_screen);
            exitButton.setVisibility(View.GONE);
            smallScreenButton.setVisibility(View.GONE);
            topControlLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only state 2 shows the pause-style icons; every other state shows the play icons.
     */
    protected void updatePlayIcon() {
        if (currentState == 2) {
            rightPlayButton.setImageResource(R.drawable.player_video_suspend);
            statusBarPlayButton.setImageResource(R.drawable.player_status_bar_suspend);
        } else {
            rightPlayButton.setImageResource(R.drawable.player_video_play);
            statusBarPlayButton.setImageResource(R.drawable.player_status_bar_play);
        }
    }

    private void showPlayingShowUi() {
        PlayerLog.logInfo("changeUiToPlayingShow");
        bottomControlLayout.setVisibility(VISIBLE);
        rightPlayButton.setVisibility(VISIBLE);
        loadingView.setVisibility(INVISIBLE);
        centerControlLayout.setVisibility(INVISIBLE);
        thumbLayout.setVisibility(INVISIBLE);
        errorLayout.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        // The lock button appears only in fullscreen with needLockFull.
        lockScreenButton.setVisibility((isFullscreen && needLockFull) ? VISIBLE : GONE);
        updatePlayIcon();
        // The clock text is refreshed to the current hour and minute each time the playing
        // controls appear.
        if(timeTextView !=null ){
            timeTextView.setText(DateUtils.formatHourMinute(new Date().getTime()));
        }
        updateFullscreenIcon();
    }

    private void showPlayingClearUi() {
        PlayerLog.logInfo("changeUiToPlayingClear");
        showClearUi();
        updateProgressVisibility();
    }

    private void showPauseShowUi() {
        PlayerLog.logInfo("changeUiToPauseShow");
        // The top bar is shown only when isPlayerReady returns true; otherwise its visibility is
        // left unchanged.
        if(isPlayerReady()){
            topControlLayout.setVisibility(VISIBLE);
        }
        bottomControlLayout.setVisibility(VISIBLE);
        rightPlayButton.setVisibility(VISIBLE);
        loadingView.setVisibility(INVISIBLE);
        centerControlLayout.setVisibility(INVISIBLE);
        thumbLayout.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        lockScreenButton.setVisibility((isFullscreen && needLockFull) ? VISIBLE : GONE);
        updatePlayIcon();
        prepareThumbBitmap();
        updateFullscreenIcon();
    }

    /**
     * Grabs the texture view's current frame at its own size only when there is no bitmap or the
     * old one was recycled; a failure leaves thumbBitmap null, and updateThumbImage runs in every
     * case.
     */
    private void prepareThumbBitmap() {
        if (StandardVideoLocalPlayer.this.thumbBitmap == null
                || StandardVideoLocalPlayer.this.thumbBitmap.isRecycled()) {
            try {
                StandardVideoLocalPlayer.this.thumbBitmap = StandardVideoLocalPlayer.this.textureView
                        .getBitmap(StandardVideoLocalPlayer.this.textureView
                                        .getSizeW(),
                                StandardVideoLocalPlayer.this.textureView
                                        .getSizeH());
            } catch (Exception ex) {
                ex.printStackTrace();
                StandardVideoLocalPlayer.this.thumbBitmap = null;
            }
        }
        updateThumbImage();
    }

    private void showPauseClearUi() {
        PlayerLog.logInfo("changeUiToPauseClear");
        showClearUi();
        updateProgressVisibility();
        // Like the playing Clear variant, but the paused frame is also captured for the thumb
        // image.
        prepareThumbBitmap();
    }

    private void showNormalUi() {
        PlayerLog.logInfo("changeUiToNormal");
        topControlLayout.setVisibility(VISIBLE);
        bottomControlLayout.setVisibility(INVISIBLE);
        rightPlayButton.setVisibility(INVISIBLE);
        loadingView.setVisibility(INVISIBLE);
        centerControlLayout.setVisibility(INVISIBLE);
        thumbLayout.setVisibility(VISIBLE);
        errorLayout.setVisibility(VISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        lockScreenButton.setVisibility((isFullscreen && needLockFull) ? VISIBLE : GONE);
        // The small-screen button shows only in fullscreen.
        smallScreenButton.setVisibility((isFullscreen) ? VISIBLE : GONE);
        updatePlayIcon();
    }

    private void showCompleteShowUi() {
        PlayerLog.logInfo("changeUiToCompleteShow");
        bottomControlLayout.setVisibility(VISIBLE);
        rightPlayButton.setVisibility(VISIBLE);
        loadingView.setVisibility(INVISIBLE);
        centerControlLayout.setVisibility(INVISIBLE);
        thumbLayout.setVisibility(VISIBLE);
        errorLayout.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        lockScreenButton.setVisibility((isFullscreen && needLockFull) ? VISIBLE : GONE);
        // The completion UI shows the bottom bar and thumb but leaves the top bar to hideTopUi.
        hideTopUi();
        updatePlayIcon();
        updateFullscreenIcon();
    }

    private void showCompleteClearUi() {
        PlayerLog.logInfo("changeUiToCompleteClear");
        topControlLayout.setVisibility(INVISIBLE);
        bottomControlLayout.setVisibility(INVISIBLE);
        rightPlayButton.setVisibility(INVISIBLE);
        loadingView.setVisibility(INVISIBLE);
        centerControlLayout.setVisibility(INVISIBLE);
        thumbLayout.setVisibility(VISIBLE);
        errorLayout.setVisibility(INVISIBLE);
        updateProgressVisibility();
        lockScreenButton.setVisibility((isFullscreen && needLockFull) ? VISIBLE : GONE);
        updatePlayIcon();
    }

    private void showErrorUi() {
        PlayerLog.logInfo("changeUiToError");
        topControlLayout.setVisibility(INVISIBLE);
        bottomControlLayout.setVisibility(INVISIBLE);
        rightPlayButton.setVisibility(INVISIBLE);
        loadingView.setVisibility(INVISIBLE);
        centerControlLayout.setVisibility(INVISIBLE);
        thumbLayout.setVisibility(INVISIBLE);
        errorLayout.setVisibility(VISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        lockScreenButton.setVisibility((isFullscreen && needLockFull) ? VISIBLE : GONE);
        updatePlayIcon();
    }

    private void showBufferingShowUi() {
        PlayerLog.logInfo("changeUiToPlayingBufferingShow");
        bottomControlLayout.setVisibility(VISIBLE);
        rightPlayButton.setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        centerControlLayout.setVisibility(GONE);
        if(WQVideoManager.getInstance().getMediaPlayer() != null && !WQVideoManager.getInstance().isExternalSource()){
            centerControlLayout.setVisibility(GONE);
        }
        thumbLayout.setVisibility(INVISIBLE);
        errorLayout.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        // During buffering the lock button is hidden even in locked fullscreen.
        lockScreenButton.setVisibility(GONE);
        updateFullscreenIcon();
    }

    private void showBufferingClearUi() {
        PlayerLog.logInfo("changeUiToPlayingBufferingClear");
        topControlLayout.setVisibility(INVISIBLE);
        bottomControlLayout.setVisibility(INVISIBLE);
        rightPlayButton.setVisibility(INVISIBLE);
        loadingView.setVisibility(VISIBLE);
        centerControlLayout.setVisibility(GONE);
        thumbLayout.setVisibility(INVISIBLE);
        errorLayout.setVisibility(INVISIBLE);
        updateProgressVisibility();
        lockScreenButton.setVisibility(GONE);
        updatePlayIcon();
    }

    private void showClearUi() {
        PlayerLog.logInfo("changeUiToClear");
        topControlLayout.setVisibility(INVISIBLE);
        bottomControlLayout.setVisibility(INVISIBLE);
        rightPlayButton.setVisibility(INVISIBLE);
        loadingView.setVisibility(INVISIBLE);
        centerControlLayout.setVisibility(INVISIBLE);
        thumbLayout.setVisibility(INVISIBLE);
        errorLayout.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        lockScreenButton.setVisibility(GONE);
    }

    private void showPreparingClearUi() {
        PlayerLog.logInfo("changeUiToPrepareingClear");
        topControlLayout.setVisibility(INVISIBLE);
        bottomControlLayout.setVisibility(INVISIBLE);
        rightPlayButton.setVisibility(INVISIBLE);
        thumbLayout.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        errorLayout.setVisibility(VISIBLE);
        lockScreenButton.setVisibility(GONE);
    }

    private void showPreparingShowUi() {
        PlayerLog.logInfo("changeUiToPrepareingShow");
        // Preparing removes the bars entirely with GONE and shows only the loading view.
        bottomControlLayout.setVisibility(GONE);
        rightPlayButton.setVisibility(GONE);
        topControlLayout.setVisibility(GONE);

        loadingView.setVisibility(VISIBLE);
        thumbLayout.setVisibility(INVISIBLE);
        errorLayout.setVisibility(GONE);
        bottomProgressBar.setVisibility(INVISIBLE);

        centerControlLayout.setVisibility(GONE);
        if(WQVideoManager.getInstance().getMediaPlayer() != null && !WQVideoManager.getInstance().isExternalSource()){
            centerControlLayout.setVisibility(GONE);
        }
        updateFullscreenIcon();
        lockScreenButton.setVisibility(GONE);
    }

    @Override
    public boolean onTouch(View surfaceContainer, MotionEvent event) {
        // Checks run in order: blocked interaction ignores the touch, touches on the settings
        // panel are left to it, and any other touch while the panel is visible hides it (if idle)
        // without being consumed.
        int id = surfaceContainer.getId();
        if (isInteractionBlocked()) {
            return false;
        }
        if (id == R.id.setting_layout) {
            return false;
        }
        if (settingLayout.getVisibility() == View.VISIBLE) {
            ControlsVisibility.hideViewIfIdle(settingLayout);
            return false;
        }
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch-down within 200 ms and 100 px of the previous release, while
                    // unlocked, removes the pending message 100 and calls handleSwipeGesture
                    // instead of the single-tap path.
                    if(!isLocked && previousUpEvent != null && previousDownEvent != null && isSwipeGesture(previousDownEvent,previousUpEvent,event)){
                        if(touchHandler != null){
                            touchHandler.removeMessages(100);
                        }
                        handleSwipeGesture();
                    }else {
                        startHideTimer();
                        if (isTouchSeeking) {
                            int duration = getDuration();
                            // During a touch seek the thin bar follows seekPosition: 45000 of
                            // 90000 gives 50, and a duration of 0 divides by 1.
                            int progress = seekPosition * 100
                                    / (duration == 0 ? 1 : duration);
                            bottomProgressBar.setProgress(progress);
                        }
                        if (!isTouchSeeking && !isTouchDragging && !isTouchHold && touchHandler != null) {
                            // Delayed single-tap message, cancelled when a second tap follows in time
                            touchHandler.sendEmptyMessageDelayed(100, clickDelayMs);
                        }
                    }
                    // Stored after the check, so each check compares against the previous
                    // gesture's events.
                    previousDownEvent = MotionEvent.obtain(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    isDragging = true;
                    break;
                case MotionEvent.ACTION_UP:
                    previousUpEvent = MotionEvent.obtain(event);
                    isDragging = false;
                    break;
            }

        } else if (id == R.id.progress) {
            int action = event.getAction();
            switch (action) {
                // Touching the seek bar stops the auto-hide; releasing it restarts the 2000 ms
                // countdown.
                case MotionEvent.ACTION_DOWN:
                    cancelHideTimer();
                    break;
                case MotionEvent.ACTION_UP:
                    startHideTimer();
                    break;
                default:
                    break;
            }
        }
        // In locked fullscreen with needLockFull the event is consumed here and never reaches
        // super.onTouch.
        if (isFullscreen && isLocked && needLockFull) {
            return true;
        }
        return super.onTouch(surfaceContainer, event);
    }

    /**
     * A squared distance below 10000 means closer than 100 px: a 60 px horizontal and 70 px
     * vertical offset gives 3600 + 4900 = 8500 and passes.
     */
    private boolean isSwipeGesture(MotionEvent prevDown,MotionEvent prevUp,MotionEvent event){
        long timeSpan = event.getEventTime()-prevUp.getEventTime();
        if(timeSpan > swipeTimeThreshold)
            return false;
        //检查是否两次点击距离在合理范围内
        int xDistance = (int)prevUp.getX()-(int)event.getX();
        int yDistance = (int) prevUp.getY() - (int)event.getY();
        return (xDistance*xDistance + yDistance*yDistance < 10000);
    }

    @Override
    public void onClickStartIcon() {
        // Nothing happens without a url. States 0 and 7 start playback, 6 restarts it, 2 pauses
        // and 5 resumes; states 1 and 3 are ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (currentState == 0 || currentState == 7) {
            startPlayLogic();
        } else if (currentState == 2) {
            // The player is paused before the state change, so setStateAndUi shows the pause UI
            // and cancels the hide timer; callbacks fire only when clickable, and the fullscreen
            // branch sends one callback and returns.
            WQVideoManager.getInstance().getMediaPlayer().pause();
            setStateAndUi(5);
            if (videoAllCallBack != null && isClickable()) {
                if (isFullscreen) {
                    PlayerLog.logInfo("onClickStopFullscreen");
                    videoAllCallBack.onHostResumed(url, headers);
                    return;
                }
                PlayerLog.logInfo("onClickStop");
                videoAllCallBack.onPlaybackPaused(url, headers);
            }
        } else if (currentState == 5) {
            // On resume the callbacks fire before the player restarts, the reverse of the pause
            // order.
            if (videoAllCallBack != null && isClickable()) {
                if (isFullscreen) {
                    PlayerLog.logInfo("onClickResumeFullscreen");
                    videoAllCallBack.onHostPaused(url, headers);
                } else {
                    PlayerLog.logInfo("onClickResume");
                    videoAllCallBack.onPlaybackResumed(url, headers);
                }
            }
            WQVideoManager.getInstance().getMediaPlayer().start();
            setStateAndUi(2);
        } else if (currentState == 6) {
            startPlayLogic();
        }

    }

    @NonNull
    private View.OnTouchListener createTouchListener() {
        return new ControlPanelTouchConsumer(this);
    }

    /**
     * Runs on the Timer's background thread, so the hiding is posted to the UI thread; nothing is
     * posted in states 0, 7 and 6, or when the context is not an Activity.
     */
    protected class HideTimerTask extends TimerTask {
        /**
         * The outer player, reachable from this task and the runnable built from it.
         */
        final StandardVideoLocalPlayer player = StandardVideoLocalPlayer.this;

        @Override
        public void run() {
            if (currentState != 0
                    && currentState != 7
                    && currentState != 6) {
                if (getContext() != null
                        && getContext() instanceof Activity) {
                    ((Activity) getContext())
                            .runOnUiThread(new HideControlsRunnable(this));
                }
            }
        }
    }
}
