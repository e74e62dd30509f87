/*
 * Draws a two-faced button that turns over about its vertical centre line, showing frontDrawable
 * or backDrawable. state cycles through 1 (front at rest), 4 (turning to back), 3 (back at rest)
 * and 2 (turning to front). advanceState starts a turn from a resting state, and the animator's
 * update listener sets rotationAngle and redraws. The animator's end listener sends message 1 to
 * this view's main-looper handler, whose handleMessage settles the turn. Each transition calls one
 * FlipListener method when a listener is set.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import com.tencent.mtt.game.base.d.GameResourceHelper;

public class HoverFlipButton extends View implements Handler.Callback {

    float rotationAngle = 0f;

    private Camera camera = new Camera();
    private Matrix matrix = new Matrix();

    public interface FlipListener {

        void onBackShown();

        void onFrontShown();

        void updateIndicator();

        void onFlipEnd();
    }

    /**
     * Public and writable directly; setState moves it only one step along the 1-4-3-2 cycle.
     */
    public int state = 1;
    public static int flipInterval = 100;

    public Drawable frontDrawable;
    public Drawable backDrawable;

    private int minButtonSize;
    private int buttonSize;

    public Drawable currentDrawable;

    Handler handler;
    private FlipListener listener;

    public HoverFlipButton(Context context) {
        super(context);
        frontDrawable = GameResourceHelper.getDrawable("game_player_hover");
        backDrawable = GameResourceHelper.getDrawable("game_player_btn_hover_back");

        minButtonSize = GameResourceHelper.getLayoutId("game_player_min_btn_size");
        buttonSize = GameResourceHelper.getLayoutId("game_player_min_btn_size");

        currentDrawable = frontDrawable;
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Camera rotates about the Y axis; shifting by half the width before and back after makes the
     * turn pivot on the centre line rather than the left edge.
     */
    private void drawFlipped(Canvas canvas) {
        if (currentDrawable != null) {

            camera.save();
            camera.rotate(0, rotationAngle, 0.0f);
            camera.translate(-getWidth() / 2, 0f, 00f);
            camera.getMatrix(matrix);
            camera.restore();
            canvas.save();
            canvas.translate(getWidth() / 2, 0f);
            canvas.concat(matrix);
            currentDrawable.setBounds(0, 0, getWidth(), getHeight());
            currentDrawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Each call builds a new 600 ms ease-in-out animator from 0 to 180; earlier ones are not
     * cancelled, so setState's ordering keeps turns from overlapping.
     */
    private void startFlipAnimation() {
        ValueAnimator typeAnimator = ValueAnimator.ofFloat(0, 180);
        typeAnimator.setDuration(600L);
        typeAnimator.setEvaluator(new FloatEvaluator());
        typeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        typeAnimator.addListener(new FlipAnimatorListener(this));
        typeAnimator.addUpdateListener(new FlipUpdateListener(this));
        typeAnimator.start();
    }

    protected void onFlipStarted() {
        startFlipAnimation();
        FlipListener tempListener = listener;
        if (tempListener != null) {
            tempListener.onFlipEnd();
        }
    }

    /**
     * Only 1→4, 4→3, 3→2 and 2→1 are taken, each firing one listener callback; setState(3) while
     * in state 1 does nothing.
     */
    public void setState(int state) {

        if (state == 4) {
            if (this.state == 1) {
                this.state = state;
                onFlipStarted();

            }
        } else if (state == 3) {

            if (this.state == 4) {
                this.state = state;
                showBack();
            }
        } else if (state == 2) {

            if (this.state == 3) {
                this.state = state;
                flipBack();
            }
        } else if (state == 1) {

            if (this.state == 2) {
                this.state = state;
                showFront();

            }
        }
    }


    /**
     * While turning, the outgoing face is drawn up to 90 degrees and the incoming one past it with
     * 180 added, so 120 becomes 300, equal to -60, and the face is not mirrored. The sum is
     * written back to rotationAngle until the next animator update replaces it.
     */
    protected void drawFrame(Canvas canvas) {
        if (state == 4) {
            if (rotationAngle < 90) {
                currentDrawable = frontDrawable;
            } else {
                currentDrawable = backDrawable;
                rotationAngle = 180 + rotationAngle;
            }
            drawFlipped(canvas);
        } else if (state == 2) {
            if (rotationAngle < 90) {
                currentDrawable = backDrawable;
            } else {
                currentDrawable = frontDrawable;
                rotationAngle = 180 + rotationAngle;
            }
            drawFlipped(canvas);
        } else {
            currentDrawable.setBounds(0, 0, getWidth(), getHeight());
            currentDrawable.draw(canvas);
        }
    }


    public void setListener(FlipListener listener) {
        this.listener = listener;
    }

    protected void showBack() {
        currentDrawable = backDrawable;
        invalidate();
        FlipListener tempListener = listener;
        if (tempListener != null) {
            tempListener.onBackShown();
        }
    }

    protected void flipBack() {
        startFlipAnimation();
        FlipListener tempListener = listener;
        if (tempListener != null) {
            tempListener.updateIndicator();
        }
    }


    protected void showFront() {
        currentDrawable = frontDrawable;
        invalidate();
        FlipListener tempListener = listener;
        if (tempListener != null) {
            tempListener.onFrontShown();
        }
    }

    public int getMinButtonSize() {
        return minButtonSize;
    }


    /**
     * Message 1 arrives from FlipAnimatorListener when a turn ends: 4 becomes 3 and 2 becomes 1.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            if (state == 2) {
                setState(1);
            } else if (state == 4) {
                setState(3);
            }
        }
        return false;
    }

    /**
     * Only a resting state starts a turn; calls made during a turn are ignored.
     */
    public void advanceState() {
        if (state == 1) {
            setState(4);
        } else if (state == 3) {
            setState(2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawFrame(canvas);
        super.onDraw(canvas);
    }

}
