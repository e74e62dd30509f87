/*
 * Shows a full-screen translucent dialog with the background dimmed to 0.8. A text label sits in
 * the centre with a logo above it, and the logo bounces while the dialog has window focus. Gaining
 * focus posts an AnimationStartTask 200 ms later, and LoadingAnimationListener restarts the set
 * after each pass that was not cancelled. Losing focus or dismissing cancels the set and drops it.
 * The animating flag and the animatorSet field together decide whether a start or a cancel is due,
 * and all posts go through one handler on the main looper.
 */
package com.tencent.mtt.game.internal.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mtt.game.base.d.GameResourceHelper;
import com.tencent.mtt.game.base.d.GameScreenMetrics;

/**
 * Loading 弹窗
 */
public class LoadingDialog extends Dialog {
    /**
     * Converted from dp once, when the class loads: a 64 dp logo square and a 20 dp top margin for
     * the text.
     */
    private static final int ICON_SIZE = GameScreenMetrics.dpToPx(64);
    private static final int MARGIN = GameScreenMetrics.dpToPx(20);
    private TextView loadingText;
    ImageView logoView;
    Handler handler;
    AnimatorSet animatorSet;
    private boolean animating;

    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // The cast requires the context to be an Activity; any other context throws
        // ClassCastException here.
        setOwnerActivity((Activity) context);
        // Built on the main looper, so starts and restarts posted by the focus handler and by
        // LoadingAnimationListener run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        initViews();
    }

    private void initViews() {
        RelativeLayout content = new RelativeLayout(getContext());
        // The content is fully transparent, so only the window dim darkens what lies behind.
        content.setBackgroundColor(Color.parseColor("#00000000"));
        Window window = getWindow();
        WindowManager.LayoutParams windowLP = window.getAttributes();
        windowLP.dimAmount = 0.8f;
        window.setAttributes(windowLP);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loadingText = new TextView(getContext());
        loadingText.setText("Loading...");
        // Fixed ids let the logo be placed relative to the text with RelativeLayout.ABOVE.
        loadingText.setId(0x1234);
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        loadingText.setTextColor(Color.parseColor("#02c8b3"));
        RelativeLayout.LayoutParams textLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        textLP.topMargin = MARGIN;
        content.addView(loadingText, textLP);
        logoView = new ImageView(getContext());
        logoView.setId(0x1235);
        logoView.setBackgroundDrawable(GameResourceHelper.getDrawable("game_player_logo"));
        RelativeLayout.LayoutParams logoLP = new RelativeLayout.LayoutParams(ICON_SIZE, ICON_SIZE);
        logoLP.addRule(RelativeLayout.ABOVE, loadingText.getId());
        logoLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        content.addView(logoView, logoLP);
        setContentView(content);

    }

    void startAnimation() {
        animating = true;
        // The bounce rises half the icon size from the logo's current top. Example: with a 128 px
        // icon and a top of 400 px, y moves from 400 to 336 and back.
        float logoHeight = logoView.getTop() , logoHeightUp = logoHeight - ICON_SIZE * 0.5f;
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(logoView, "y", logoHeight, logoHeightUp);
        moveUp.setDuration(550l).setInterpolator(new DecelerateInterpolator());
        ObjectAnimator moveDown = ObjectAnimator.ofFloat(logoView, "y", logoHeightUp, logoHeight);
        moveDown.setDuration(550l).setInterpolator(new AccelerateInterpolator());
        // Each 220 ms size animator repeats once in REVERSE, so it runs 440 ms and ends back at
        // ICON_SIZE. Example: 128 px goes to 140.8 px and back.
        ObjectAnimator widthExpand = ObjectAnimator.ofFloat(logoView, "width", ICON_SIZE, ICON_SIZE * 1.1f);
        widthExpand.setDuration(220).setInterpolator(new AccelerateDecelerateInterpolator());
        widthExpand.setRepeatCount(1);
        widthExpand.setRepeatMode(ValueAnimator.REVERSE);
        widthExpand.addUpdateListener(new LogoWidthExpandListener(this));
        ObjectAnimator heightShrink = ObjectAnimator.ofFloat(logoView, "height", ICON_SIZE, ICON_SIZE * 0.9f);
        heightShrink.setDuration(220).setInterpolator(new AccelerateDecelerateInterpolator());
        heightShrink.setRepeatCount(1);
        heightShrink.setRepeatMode(ValueAnimator.REVERSE);
        heightShrink.addUpdateListener(new LogoHeightShrinkListener(this));
        ObjectAnimator widthShrink = ObjectAnimator.ofFloat(logoView, "width", ICON_SIZE, ICON_SIZE * 0.95f);
        widthShrink.setDuration(220).setInterpolator(new DecelerateInterpolator());
        widthShrink.setRepeatCount(1);
        widthShrink.setRepeatMode(ValueAnimator.REVERSE);
        widthShrink.addUpdateListener(new LogoWidthShrinkListener(this));
        ObjectAnimator heightGrow = ObjectAnimator.ofFloat(logoView, "height", ICON_SIZE, ICON_SIZE * 1.05f);
        heightGrow.setDuration(220).setInterpolator(new DecelerateInterpolator());
        heightGrow.setRepeatCount(1);
        heightGrow.setRepeatMode(ValueAnimator.REVERSE);
        widthShrink.addUpdateListener(new LogoHeightGrowListener(this));
        // AnimatorSet merges these ordering calls. moveDown, widthExpand and heightShrink start
        // together, and moveUp and heightGrow start together. Because moveDown starts after moveUp
        // ends, one pass lasts 1100 ms.
        animatorSet = new AnimatorSet();
        // This listener posts the restart after each pass ends, unless that pass was cancelled.
        animatorSet.addListener(new LoadingAnimationListener(this));
        animatorSet.playTogether(moveDown, widthExpand, heightShrink);
        animatorSet.playTogether(moveUp, heightGrow);
        animatorSet.playSequentially(moveUp, moveDown);
        // Start failures are printed instead of thrown, so showing the dialog does not fail along
        // with the animation.
        try {
            animatorSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLoadingText(String text) {
        // Null or empty text is ignored and the previous label stays.
        if (loadingText != null && !TextUtils.isEmpty(text)) {
            loadingText.setText(text);
        }
    }

    @Override
    public void dismiss() {
        // The set is cancelled before super.dismiss and then cleared. LoadingAnimationListener
        // therefore sees a cancelled pass with no set, and posts no restart.
        if (animating && animatorSet != null) {
            try {
                animatorSet.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            animatorSet = null;
        }
        super.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus while idle starts a new set 200 ms later. Losing focus cancels and
        // clears the set and resets animating, so the next focus gain builds a fresh set.
        if (hasFocus && !animating) {
            handler.postDelayed(new AnimationStartTask(this), 200l);
        } else if (!hasFocus && animating && animatorSet != null) {
            try {
                animatorSet.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            animatorSet = null;
            animating = false;
        }
    }
}
