/*
 * Draws a full-screen white loading screen for a game player: a logo, a wordmark and a slogan
 * image placed from screen-relative fractions, plus a centered text row. That row shows either
 * loading progress with a pause/continue action or an error message with a reload/close action. A
 * controller drives the screen through setLoadingStatus, setErrorText and setCustomText, which
 * flip gameState between GAME_LOADING and GAME_ERROR and swap the loading and error rows in and
 * out of the layout. A ProgressCalculator is moved forward by stage numbers and reports a percent
 * back through onProgress, which rebuilds the loading text. Clicks go to an external listener
 * first and are then handled by view id.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.d.GameResourceHelper;
import com.tencent.mtt.game.base.d.GameScreenMetrics;
import com.tencent.mtt.game.base.d.GameSwitchHelper;
import com.tencent.mtt.game.internal.gameplayer.loading.GamePlayerLoadingController.ErrorType;
import com.tencent.mtt.game.internal.gameplayer.loading.GamePlayerLoadingController.ViewState;
import com.tencent.mtt.game.internal.gameplayer.loading.GamePlayerLoadingController.LoadingState;
import com.tencent.mtt.game.internal.gameplayer.floating.widget.ViewTransformUtil;
import com.tencent.mtt.game.internal.gameplayer.thread.UiThreadHelper;

/**
 * Load the View of Loading Animation
 */
public class GameLoadingView extends LoadingViewBase implements View.OnClickListener, ProgressCalculator.ProgressListener {
    /**
     * Log tag passed to GameLogHelper for most events in this class.
     */
    public static String TAG = "l";

    private Context context;

    /**
     * Static, so the most recently constructed instance sets it for all instances; used to turn 12
     * into a pixel text size.
     */
    protected static float density;

    /**
     * Start as the screen metrics and are replaced by the view's own size in onSizeChanged.
     */
    private volatile int screenWidth;
    private volatile int screenHeight;

    //view state
    protected ViewState gameState = ViewState.NONE;
    /**
     * previousStatus holds the last distinct status before loadingStatus changed; repeating the
     * same status leaves it as it was.
     */
    protected LoadingState loadingStatus = LoadingState.NONE, previousStatus = LoadingState.NONE;
    protected ErrorType errorType = ErrorType.NONE;

    /**
     * Reused for every rebuild in updateText instead of allocating a new builder each time.
     */
    protected StringBuilder textBuilder = new StringBuilder();
    //text content
    protected String customText;
    protected String currentText;
    /**
     * percent comes from the ProgressCalculator callback and progress from the caller of
     * setLoadingStatus; -1 in either means no figure for that source. Both start at 0.
     */
    protected int percent, progress;

    /**
     * Before computeLayoutSizes, widths are fractions of a 1080-wide design and the heights 67 and
     * 54 are design pixels; afterwards all hold pixels. Example: logoWidth 168/1080 on a 1080 px
     * wide portrait screen becomes 168 px.
     */
    private float logoTop = 0, logoLeft = 0, logoWidth = 168f / 1080, logoHeight = 0;
    private float loadingLogoLeft = 0, loadingLogoTop = 0, loadingLogoWidth = 426f / 1080, loadingLogoHeight = 67;
    private float sloganLeft = 0, sloganTop = 0, sloganWidth = 554f / 1080, sloganHeight = 54;
    private float textTopMargin = 0, textSize = 0;
    /**
     * Download size in megabytes with one decimal; it stays 0 until setSizeMb is called, and while
     * it is 0 the "@" placeholder is not replaced.
     */
    private float sizeMb = 0;

    private ImageView logoView;
    private ImageView loadingLogoView;
    private ImageView sloganView;
    private TextView loadingTextView;
    protected TextView actionTextView;
    private TextView errorTextView;
    private TextView retryTextView;
    protected LinearLayout loadingLayout;

    protected LinearLayout errorLayout;
    private OnClickListener externalClickListener;
    /**
     * Localized strings read once per instance; setLoadingStatus replaces any "$" and "@" in
     * downloadingText.
     */
    protected final String parsingText = GameResourceHelper.getText("game_player_imformation_parse");
    protected final String installingText = GameResourceHelper.getText("game_player_plugin_installing");
    protected final String downloadingText = GameResourceHelper.getText("game_player_plugin_downloading");
    protected final String loadRetryText = GameResourceHelper.getText("game_player_plugin_loading_retry");
    protected final String pauseText = GameResourceHelper.getText("game_player_plugin_loading_pause");
    protected final String continueText = GameResourceHelper.getText("game_player_plugin_loading_continue");
    protected final String clickToLoadText = GameResourceHelper.getText("game_player_plugin_loading_click");
    protected final String runtimeLoadingText = GameResourceHelper.getText("game_player_runtime_game_loading");
    protected final String initText = GameResourceHelper.getText("game_player_runtime_game_init");
    protected final String runtimeRetryText = GameResourceHelper.getText("game_player_runtime_game_loading_retry");
    protected final String spaceNotEnoughText = GameResourceHelper.getText("game_player_space_not_enough");
    protected final String pluginErrorText = GameResourceHelper.getText("game_player_plugin_loading_error");
    private long startTime;
    /**
     * True when sound is off and ads are on; in that case stage 1 is skipped and the pause action
     * is shown during plugin download.
     */
    protected boolean useSimpleLoading;
    protected ProgressCalculator loadingController;
    /**
     * Set only when the user taps the action text, so a later return to GAME_LOADING does not
     * resume progress the user paused.
     */
    private boolean paused;
    /**
     * The order matters. resetLayoutParams restores the design fractions, and computeLayoutSizes
     * turns them into pixels. initViews then sizes the images from those pixels, and
     * showLoadingView needs textSize and textTopMargin to be computed already.
     */
    public GameLoadingView(Context context) {
        super(context);
        this.context = context;
        density = GameScreenMetrics.getDensity();
        screenWidth = GameScreenMetrics.getScreenWidth();
        screenHeight = GameScreenMetrics.getScreenHeight();
        startTime = System.currentTimeMillis();
        useSimpleLoading = !GameSwitchHelper.isSoundEnabled() && GameSwitchHelper.isAdEnabled();
        loadingController = new ProgressCalculator();
        loadingController.setListener(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setBackgroundColor(0xFFFFFFFF);
        resetLayoutParams();
        computeLayoutSizes();
        initViews();
        showLoadingView(true, true);

        // Posted through UiThreadHelper so it runs after construction; it uses the same Honeycomb
        // guard as the alpha setup in initViews.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            UiThreadHelper.post(new InitLayoutTask(this));
        }
    }

    /**
     * On Honeycomb and later the images start fully transparent so animateIn can fade them in.
     * Their LayoutParams use the pixel sizes computed earlier, and they are placed by translation
     * rather than layout rules, which is why layoutImages runs here.
     */
    private void initViews() {
        if (context == null) return;
        logoView = new ImageView(context);
        loadingLogoView = new ImageView(context);
        sloganView = new ImageView(context);

        logoView.setImageDrawable(GameResourceHelper.getDrawable("game_player_logo"));
        loadingLogoView.setImageDrawable(GameResourceHelper.getDrawable("game_player_loading_logo"));
        sloganView.setImageDrawable(GameResourceHelper.getDrawable("game_player_loading_slogan"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ViewTransformUtil.setAlpha(logoView, 0);
            ViewTransformUtil.setAlpha(loadingLogoView, 0);
            ViewTransformUtil.setAlpha(sloganView, 0);
        }
        layoutImages();

        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams((int) logoWidth, (int) logoHeight);
        RelativeLayout.LayoutParams loadingLogoParams = new RelativeLayout.LayoutParams((int) loadingLogoWidth, (int) loadingLogoHeight);
        RelativeLayout.LayoutParams sloganParams = new RelativeLayout.LayoutParams((int) sloganWidth, (int) sloganHeight);

        addView(logoView, logoParams);
        addView(loadingLogoView, loadingLogoParams);
        addView(sloganView, sloganParams);
    }

    /**
     * A non-empty customText wins over currentText, and percent wins over progress. Example:
     * currentText "Loading", percent -1 and progress 40 give "Loading(40%)"; with percent 55 the
     * result is "Loading(55%)".
     */
    private void updateText() {
        textBuilder.setLength(0);
        textBuilder.append(!TextUtils.isEmpty(customText) ? customText : currentText);

        if (percent != -1) {
            textBuilder.append("(").append(percent).append("%)");
        } else if (progress != -1) {
            textBuilder.append("(").append(progress).append("%)");
        }

        if (loadingTextView != null) {
            loadingTextView.setText(textBuilder.toString());
        }
    }

    private void hideActionText(){
        if (actionTextView != null) {
            actionTextView.setVisibility(View.GONE);
        }
    }
    /**
     * Multiplies the fraction fields in place, so it must follow resetLayoutParams; a second call
     * without a reset would scale values that are already pixels. Portrait scales sizes by width
     * and landscape by height, so the images follow the shorter side.
     */
    void computeLayoutSizes() {
        float textMarginTop;

        if (screenWidth < screenHeight) {
            // Portrait
            Log.d("LoadingViewSize", "portrait");
            logoLeft = screenWidth * 0.16111112f;
            logoTop = screenHeight * 0.3375f;
            // Example for a 1080x1920 portrait screen: logoLeft 174, logoTop 648, logo 168x168,
            // wordmark left 174+168+60 = 402, wordmark top 648+4 = 652.
            logoWidth = screenWidth * logoWidth;
            logoHeight = logoWidth;

            loadingLogoLeft = logoLeft + logoWidth + ((30f * screenWidth) / 540);
            loadingLogoTop = logoTop + ((2f * screenWidth) / 540);
            loadingLogoWidth = screenWidth * loadingLogoWidth;
            // The design height is divided by 1080 before scaling, so 67 stays 67 on a 1080-wide
            // screen and becomes about 44.7 on a 720-wide one.
            loadingLogoHeight = loadingLogoHeight / 1080 * screenWidth;

            sloganLeft = logoLeft + logoWidth + ((30f * screenWidth) / 540);
            // The slogan sits under the wordmark, 40 design pixels lower.
            sloganTop = loadingLogoTop + loadingLogoHeight + ((40f * screenWidth) / 1080);
            sloganWidth = screenWidth * sloganWidth;
            sloganHeight = sloganHeight / 1080 * screenWidth;

            textMarginTop = 0.78333336f;

        } else {
            // Landscape
            Log.d("LoadingViewSize", "portrait");
            logoLeft = screenWidth * 0.3328125f;
            logoTop = screenHeight * 0.35555556f;
            // Example for a 1920x1080 landscape screen: logoLeft 639, logoTop 384, logo 168x168,
            // wordmark left 639+168+60 = 867.
            logoWidth = screenHeight * logoWidth;
            logoHeight = logoWidth;

            loadingLogoLeft = logoLeft + logoWidth + ((60f * screenWidth) / 1920);
            loadingLogoTop = logoTop + screenWidth * 0.0020833334f;
            loadingLogoWidth = screenHeight * loadingLogoWidth;
            loadingLogoHeight = loadingLogoHeight / 1080 * screenHeight;

            sloganLeft = logoLeft + logoWidth + ((60f * screenWidth) / 1920);
            sloganTop = loadingLogoTop + loadingLogoHeight + ((40f * screenWidth) / 1920);
            sloganWidth = screenHeight * sloganWidth;
            sloganHeight = sloganHeight / 1080 * screenHeight;

            textMarginTop = 0.77037036f;
        }

        //Offset text view
        textTopMargin = screenHeight * textMarginTop;
        // text size in pixels
        textSize = 12f * density;
    }

    @Override
    public void setSizeMb(float sizeMb) {
        // The input is bytes, converted to MB and rounded to one decimal; for example, 1,500,000
        // bytes gives 1.43, then 14.3 rounds to 14, giving 1.4.
        this.sizeMb = sizeMb / 1024 / 1024;
        this.sizeMb = Math.round(this.sizeMb * 10) / 10f;
    }

    @Override
    public void onProgress(int percent) {
        this.percent = percent;
        updateText();
    }

    public void setGameState(ViewState state) {
        // Resumes progress only if the user has not paused it. The error row is removed before the
        // loading row is added back, so only one text row is attached.
        if (state == ViewState.GAME_LOADING) {
            if (!paused) loadingController.resume();
            removeErrorRetryView();
            showLoadingView(false, true);
        } else if (state == ViewState.GAME_ERROR) {
            // Progress is paused and reset, then the loading row is removed; the error text view
            // is prepared here but attached only by showError.
            loadingController.pause();
            loadingController.resetProgress();
            removeLoadingView();
            if (errorTextView == null) {
                errorTextView = new TextView(context);
                errorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                errorTextView.setTextColor(Color.rgb(0x1e, 0x1e, 0x1e));
            }
        }

        this.gameState = state;
    }

    /**
     * The error row is built once and reused, and later calls only change its texts. The button
     * gets id 0, which onClick treats as reload/close. layoutErrorRetry runs only at that first
     * build, so the row keeps the textTopMargin value from that moment.
     */
    public void showError(ErrorType errorType) {
        removeLoadingView();

        this.errorType = errorType;
        if (errorTextView == null) {
            errorTextView = new TextView(context);
            errorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            errorTextView.setTextColor(Color.rgb(0x1e, 0x1e, 0x1e));
        }

        String retry;
        // Each error type picks a message and a button label. CPU_UNSUPPORT and
        // SPACE_NOT_ENOUGHT_ERROR get the close label and every other type gets the reload label,
        // but onClick returns to loading for only four of those types.
        if (errorType == ErrorType.LOAD_ERROR) {
            retry = " 重新加载 ";
            errorTextView.setText("网络状况不佳，请检查网络");
        } else if (errorType == ErrorType.ENGINEFRAMEWORK_LOAD_ERROR) {
            retry = " 重新加载 ";
            errorTextView.setText("游戏引擎加载失败");
        } else if (errorType == ErrorType.ERROR_GAME_IMFORATION) {
            retry = " 重新加载 ";
            errorTextView.setText("游戏信息获取失败");
        } else if (errorType == ErrorType.RUNTIME_GAME_LOADING_ERROR) {
            retry = " 重新加载 ";
            errorTextView.setText(pluginErrorText);
        } else if (errorType == ErrorType.PLUGIN_LOAD_ERROR) {
            retry = " 重新加载 ";
            errorTextView.setText("游戏引擎加载失败");
        } else if (errorType == ErrorType.CPU_UNSUPPORT) {
            retry = " 关闭 ";
            errorTextView.setText("该设备暂不能支持运行本游戏，欢迎体验其它游戏");
        } else if (errorType == ErrorType.SPACE_NOT_ENOUGHT_ERROR) {
            retry = " 关闭 ";
            errorTextView.setText(spaceNotEnoughText);
        } else if (errorType == ErrorType.ENGINE_INIT_ERROR) {
            retry = " 重新加载 ";
            errorTextView.setText("游戏引擎初始化失败 ");
        } else {
            retry = " 重新加载 ";
            errorTextView.setText("加载失败");
        }

        if (retryTextView == null) {
            retryTextView = new TextView(context);
            retryTextView.setTextColor(Color.rgb(0x24, 0x8b, 0xf2));
            retryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            retryTextView.setId(0);
            retryTextView.setOnClickListener(this);
        }
        retryTextView.setText(retry);

        if (errorLayout == null) {
            errorLayout = new LinearLayout(context);
            errorLayout.setOrientation(LinearLayout.HORIZONTAL);

            errorLayout.addView(errorTextView);
            errorLayout.addView(retryTextView);
            layoutErrorRetry();
        }

        // Adding only when detached keeps addView from being called on a view that already has a
        // parent.
        if (errorLayout.getParent() == null) {
            addView(errorLayout);
        }
    }

    @Override
    public void setErrorText(ErrorType errorType, String info) {
        if (gameState != ViewState.GAME_ERROR)
            setGameState(ViewState.GAME_ERROR);

        GameLogHelper.logEvent(TAG, "setErrorText " + errorType);
        if (errorType == ErrorType.PLUGIN_LOAD_ERROR) {
            showError(ErrorType.PLUGIN_LOAD_ERROR);
        } else if (errorType == ErrorType.RUNTIME_GAME_LOADING_ERROR) {
            showError(ErrorType.RUNTIME_GAME_LOADING_ERROR);
        } else if (errorType == ErrorType.SPACE_NOT_ENOUGHT_ERROR) {
            showError(ErrorType.SPACE_NOT_ENOUGHT_ERROR);
        } else if (errorType == ErrorType.ERROR_GAME_IMFORATION) {
            showError(ErrorType.ERROR_GAME_IMFORATION);
        } else if (errorType == ErrorType.ENGINEFRAMEWORK_LOAD_ERROR) {
            showError(ErrorType.ENGINEFRAMEWORK_LOAD_ERROR);
        } else if (errorType == ErrorType.ENGINE_INIT_ERROR) {
            showError(ErrorType.ENGINE_INIT_ERROR);
        } else if (errorType == ErrorType.LOAD_ERROR) {
            showError(ErrorType.LOAD_ERROR);
        } else if (errorType == ErrorType.CPU_UNSUPPORT) {
            showError(ErrorType.CPU_UNSUPPORT);
        }
    }

    @Override
    public void setLoadingStatus(LoadingState status, String progressTips, int progress) {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        if (gameState != ViewState.GAME_LOADING) {
            GameLogHelper.logEvent(TAG, "changeBasestatus");
            setGameState(ViewState.GAME_LOADING);
        }

        GameLogHelper.logEvent(TAG, "setLoadingText " + status + " params " + progressTips + " progress " + progress);
        // IMFORATION_START also clears any error row; stage 1 is skipped in simple-loading mode.
        if (status == LoadingState.IMFORATION_START) {
            removeErrorRetryView();
            showLoadingView(false, false);
            currentText = parsingText;
            this.progress = 0;
            if (!useSimpleLoading) {
                loadingController.setStage(1);
            }
        } else if (status == LoadingState.PLUGIN_LOADING) {
            loadingController.setStage(3);
            // While paused, PLUGIN_LOADING only restores the pause label; this is the path onClick
            // takes on resume, passing empty tips.
            if (loadingStatus == LoadingState.PLUGIN_LOADING_PAUSE) {
                //is being paused
                actionTextView.setText(pauseText);
            } else if (!TextUtils.isEmpty(progressTips)) {
                // "$" becomes the tips text and "@" the size; with sizeMb 1.4, each "@" becomes
                // "1.4".
                String tempText = downloadingText.replace("$", progressTips);
                if (sizeMb != 0)
                    tempText = tempText.replace("@", String.valueOf(sizeMb));
                this.progress = progress;
                if (useSimpleLoading && actionTextView != null) {
                    actionTextView.setText(pauseText);
                    actionTextView.setVisibility(View.VISIBLE);
                } else if (actionTextView != null) {
                    actionTextView.setText("");
                    actionTextView.setVisibility(View.GONE);
                }
                currentText =tempText;
            }
        } else if (status == LoadingState.PLUGIN_INSTALLING) {
            String tempText =installingText;
            if (actionTextView != null) {
                actionTextView.setText("");
                actionTextView.setVisibility(View.GONE);
            }
            // -1 drops the caller's percent, so a suffix appears only if onProgress has supplied a
            // percent.
            this.progress = -1;
            currentText = tempText;
        }else if (status == LoadingState.RUNTIME_GAME_LOADING) {
            // The stage depends on the previous progress, read before it is overwritten below: 7
            // if it had reached 100, otherwise 5.
            loadingController.setStage(this.progress == 100 ? 7 : 5);
            hideActionText();
            currentText = runtimeLoadingText;
            this.progress = progress;
        }else if (status == LoadingState.PLUGIN_LOADING_PAUSE) {
            actionTextView.setText(continueText);
        }

        if (loadingStatus != status)
            previousStatus = loadingStatus;
        loadingStatus = status;
        updateText();
    }

    @Override
    public void setCustomText(String content) {
        if (gameState != ViewState.GAME_LOADING) {
            return;
        }
        customText = content;
        updateText();
    }

    /**
     * Builds the loading row once, holding the status text (id 1) and the action text (id 2, which
     * onClick uses for pause and continue), and reattaches it if it was removed.
     */
    public void showLoadingView(boolean resize, boolean onlyProgress) {
        removeErrorRetryView();
        if (loadingLayout == null) {
            loadingLayout = new LinearLayout(context);
            loadingLayout.setOrientation(LinearLayout.HORIZONTAL);

            loadingTextView = new TextView(context);
            loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            loadingTextView.setTextColor(Color.rgb(0x1e, 0x1e, 0x1e));
            loadingTextView.setOnClickListener(this);
            loadingTextView.setId(1);
            loadingLayout.addView(loadingTextView);

            actionTextView = new TextView(context);
            actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            actionTextView.setTextColor(Color.rgb(0x24, 0x8b, 0xf2));
            actionTextView.setOnClickListener(this);
            actionTextView.setId(2);
            loadingLayout.addView(actionTextView);
            layoutLoadingText();
        } 
        if (loadingLayout.getParent() == null) {
            addView(loadingLayout);
        }
    }

    /**
     * Restores the design fractions so computeLayoutSizes can run again for new dimensions.
     */
    void resetLayoutParams() {
        logoTop = 0;
        logoLeft = 0;
        logoWidth = 168f / 1080;
        logoHeight = 0;

        loadingLogoLeft = 0;
        loadingLogoTop = 0;
        loadingLogoWidth = 426f / 1080;
        loadingLogoHeight = 67;

        sloganLeft = 0;
        sloganTop = 0;
        sloganWidth = 554f / 1080;
        sloganHeight = 54;
    }

    /**
     * Places the images by translation from the top-left corner; does nothing until initViews has
     * created all three.
     */
    void layoutImages() {
        if (logoView == null || sloganView == null || loadingLogoView == null) {
            return;
        }
        ViewTransformUtil.setTranslationX(logoView, logoLeft);
        ViewTransformUtil.setTranslationY(logoView, logoTop);
        ViewTransformUtil.setTranslationX(loadingLogoView, loadingLogoLeft);
        ViewTransformUtil.setTranslationY(loadingLogoView, loadingLogoTop);
        ViewTransformUtil.setTranslationX(sloganView, sloganLeft);
        ViewTransformUtil.setTranslationY(sloganView, sloganTop);
    }

    /**
     * Fades the images and the text row to full opacity over one second after a 200 ms delay;
     * initViews and showLoadingView must have run first.
     */
    void animateIn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            logoView.animate().setDuration(1000).setInterpolator(new LinearInterpolator()).
                    alpha(1).setStartDelay(200).start();
            loadingLogoView.animate().setDuration(1000).setInterpolator(new LinearInterpolator()).
                    alpha(1).setStartDelay(200).start();
            sloganView.animate().setDuration(1000).setInterpolator(new LinearInterpolator()).
                    alpha(1).setStartDelay(200).start();

            loadingLayout.animate().setDuration(1000).setInterpolator(new LinearInterpolator()).
                    alpha(1).setStartDelay(200).start();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Centers the row horizontally and pushes it down by textTopMargin inside this RelativeLayout.
     */
    void layoutLoadingText() {
        if (loadingTextView == null) {
            return;
        }

        RelativeLayout.LayoutParams textLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLP.topMargin = (int) textTopMargin;
        textLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadingLayout.setLayoutParams(textLP);
        GameLogHelper.logEvent(TAG, "Text Top Margin: " + textLP.topMargin + "  mHeight: " + screenHeight);
    }

    public void removeLoadingView() {
        GameLogHelper.logEvent(TAG, "removeLoadingTextView");
        if (loadingLayout != null && loadingLayout.getParent() != null) {
            removeView(loadingLayout);
        }
    }

    void layoutErrorRetry() {
        GameLogHelper.logEvent(TAG, "setErrorRetryTextViewPosition");
        if (errorLayout == null) {
            return;
        }

        RelativeLayout.LayoutParams textLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLP.topMargin = (int) textTopMargin;
        textLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        errorLayout.setLayoutParams(textLP);
    }

    /**
     * errorType goes back to NONE only when an attached error row is removed.
     */
    protected void removeErrorRetryView() {
        GameLogHelper.logEvent(TAG, "removeErrorRetryTextView");
        if (errorLayout != null && errorLayout.getParent() != null) {
            removeView(errorLayout);
            errorType = ErrorType.NONE;
        }
    }

    @Override
    public ViewState getGameState() {
        return gameState;
    }

    @Override
    public ErrorType getErrorType() {
        return errorType;
    }

    @Override
    public LoadingState getLoadingStatus() {
        return loadingStatus;
    }

    @Override
    public void onClick(View v) {
        if (externalClickListener != null) {
            externalClickListener.onClick(v);
        }

        // Reload returns to loading for four error types; other types, including the close ones,
        // are left to the external listener.
        if (v.getId() == 0) {
            GameLogHelper.logEvent(TAG, "onRetryLoad");

            if (errorType == ErrorType.ERROR_GAME_IMFORATION) {
                setGameState(ViewState.GAME_LOADING);
            } else if (errorType == ErrorType.LOAD_ERROR) {
                setGameState(ViewState.GAME_LOADING);
            } else if (errorType == ErrorType.PLUGIN_LOAD_ERROR) {
                setGameState(ViewState.GAME_LOADING);
            } else if (errorType == ErrorType.RUNTIME_GAME_LOADING_ERROR) {
                setGameState(ViewState.GAME_LOADING);
            }
        }else if (v.getId() == 2){
            GameLogHelper.logEvent("GameEngineLoadingView", "onClick: " + loadingStatus);
            // Pause: paused is set so later GAME_LOADING transitions do not resume progress, and
            // PLUGIN_LOADING_PAUSE shows the continue label.
            if (loadingStatus == LoadingState.PLUGIN_LOADING){
                paused = true;
                setLoadingStatus(LoadingState.PLUGIN_LOADING_PAUSE,"",0);
                loadingController.pause();
            }else if (loadingStatus == LoadingState.PLUGIN_LOADING_PAUSE){
                // Resume: passing PLUGIN_LOADING while loadingStatus is still PLUGIN_LOADING_PAUSE
                // makes setLoadingStatus show the pause label again.
                paused = false;
                setLoadingStatus(LoadingState.PLUGIN_LOADING,"",0);
                loadingController.resume();
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Deferred to a later UI-thread turn through UiThreadHelper.
        UiThreadHelper.post(new ConfigChangeTask(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stage 9 goes to the ProgressCalculator when the view leaves the window.
        loadingController.setStage(9);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Posts work only when the size really changed, so an unchanged re-layout queues nothing.
        if (screenWidth != w || h != screenHeight) {
            screenWidth = w;
            screenHeight = h;
            UiThreadHelper.post(new SizeChangeTask(this));
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.externalClickListener = l;
    }
}
