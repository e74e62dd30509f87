/*
 * Floating button that the user drags inside a rectangle and that settles against a side when
 * released. dispatchTouchEvent drives it: DOWN starts a VelocityTracker and cancels the pending
 * scheduleHide message, and MOVE shifts the translation through moveTo. UP either treats a short
 * travel as a click (handleClick, snapToEdge, then the subclass's onSnapFinished) or snaps by
 * velocity with snapToNearestEdge and queues the hide message again. Positions are view
 * translations, read and written through ViewTransformUtil and checked against the bounds from
 * setBounds. Delayed work runs on a main-looper handler, and onDraw adds a red dot whose x depends
 * on which half of the bounds the button sits in.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.d.GameScreenMetrics;
import com.tencent.mtt.game.base.d.GameWebHelper;

public abstract class DraggableHoverButton extends FrameLayout {

    /**
     * Static, so every constructor overwrites it and the latest value applies to all instances.
     */
    private static float scale = 1;
    private int downX;
    private int downY;
    protected boolean movementLocked;
    /**
     * Squared pixel distance at scale 1, multiplied by scale squared: 225 means a travel under 15
     * px between DOWN and UP is a click.
     */
    private final int clickSlop;
    private final float fullAlpha;
    private final float restAlpha;
    private final float dimAlpha;
    /**
     * Release speed in px/s above which snapToNearestEdge treats the release as a fling.
     */
    private final int flingVelocity;
    private final long snapDuration;
    private final long decelDuration;
    private int lastTouchX;
    private int lastTouchY;
    protected Rect bounds;
    private VelocityTracker velocityTracker;
    /**
     * Volatile and paired with postInvalidate, so the indicator setters can run off the UI thread
     * while onDraw reads these fields.
     */
    private volatile boolean showIndicator;
    private volatile float indicatorX;
    private volatile float indicatorY;
    /**
     * Main-looper handler; message code 1 is queued by scheduleHide and removed by
     * cancelScheduledHide.
     */
    protected Handler handler;
    private float edgeMargin = 25f;
    boolean active = false;

    private enum VisibilityState {
        INIT,

        SHOWN,

        HIDING,

        HID,

        SHOWING
    }

    private VisibilityState state = VisibilityState.INIT;

    public DraggableHoverButton(Context context, float _scale) {
        super(context);
        snapDuration = 200L;
        decelDuration = 400L;
        clickSlop = 225;
        fullAlpha = 1.0f;
        restAlpha = 1.0f;
        dimAlpha = 0.5f;
        flingVelocity = 1300;
        bounds = new Rect();
        scale = _scale;
        handler = new HoverButtonHandler(this, Looper.getMainLooper());
    }

    /**
     * When shown, the dot goes 5*scale from the left if translationX exceeds half the bounds
     * width, else 35*scale, and 6*scale down; at scale 2, translationX 900 in bounds 1080 wide
     * gives (10, 12).
     */
    public void setIndicatorVisible(boolean visible) {
        this.showIndicator = visible;
        if (visible) {
            float x = ViewTransformUtil.getTranslationX(this) > (float) (bounds.width() / 2) ?
                    2 * 2.5f : 14 * 2.5f;
            indicatorX = x * scale;
            indicatorY = 6f * scale;

        }
        postInvalidate();
    }

    private Paint paint = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showIndicator) {
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            canvas.drawCircle(indicatorX, indicatorY, GameScreenMetrics.dpToPx(3), paint);
        }
    }

    /**
     * Tap path: full opacity, dot hidden, then snapToEdge(true). A nonzero delay means an
     * animation is running, so onSnapFinished is posted through HoverMoveTask to fire when it
     * ends; a zero delay calls it at once.
     */
    protected void handleClick() {

        Log.d("HoverButton", "HoverButton.willClick:" + (int) ViewTransformUtil.getTranslationX(this) + " " + (int) ViewTransformUtil.getTranslationY(this));

        setIndicatorVisible(false);
        ViewTransformUtil.setAlpha(this, fullAlpha);

        HoverPosition hoverPosition = snapToEdge(true);
        if (hoverPosition == null) {
            return;
        }
        if (hoverPosition.delayMillis == 0L) {
            onSnapFinished(hoverPosition.left, hoverPosition.top);
        } else {
            handler.postDelayed(new HoverMoveTask(this, hoverPosition), hoverPosition.delayMillis);
        }
    }

    protected abstract void onSnapFinished(int x, int y);

    /**
     * Returns true without calling super, so every event is consumed here and children get none.
     * getAction is not masked, so only plain DOWN, MOVE and UP match a case; other actions,
     * including cancel, do nothing.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                cancelScheduledHide();
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                // Raw screen coordinates are used because view-relative ones would shift as the
                // view moves under the finger.
                lastTouchX = downX = (int) ev.getRawX();
                lastTouchY = downY = (int) ev.getRawY();
                Log.d("HoverButton", "HoverButton.ACTION_DOWN:" + lastTouchX + " " + lastTouchY);

                ViewTransformUtil.setAlpha(this, fullAlpha);

                break;
            }

            case MotionEvent.ACTION_MOVE: {

                if (movementLocked) {
                    break;
                }

                if (velocityTracker != null)
                    velocityTracker.addMovement(ev);

                int rawX = (int) ev.getRawX();
                int rawY = (int) ev.getRawY();

                // Current translation plus the finger's delta since the last event: translation
                // 100 with the finger going from 300 to 320 gives 120, before moveTo clamps it.
                int left = (int) ViewTransformUtil.getTranslationX(this) + (rawX - lastTouchX);
                int top = (int) ViewTransformUtil.getTranslationY(this) + (rawY - lastTouchY);
                moveTo(left, top);

                Log.d("HoverButton", "HoverButton.ACTION_MOVE:" + left + " " + top);

                lastTouchX = rawX;
                lastTouchY = rawY;
                break;

            }

            case MotionEvent.ACTION_UP:


                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                }

                ViewTransformUtil.setAlpha(this, fullAlpha);
                lastTouchX = (int) ev.getRawX();
                lastTouchY = (int) ev.getRawY();

                Log.d("HoverButton", "HoverButton.ACTION_UP:" + lastTouchX + " " + lastTouchY);


                int diffX = downX - lastTouchX;
                int diffY = downY - lastTouchY;
                // a short movement counts as a click
                if (diffX * diffX + diffY * diffY < clickSlop * scale * scale) {
                    handleClick();

                    GameWebHelper.openUrl("ASCD02");
                    return true;
                }
                GameWebHelper.openUrl("ASCD04");
                // Drag path only: snap by velocity, then queue the hide message for one second
                // later; the click path returned above without doing either.
                snapToNearestEdge();
                scheduleHide(1000);
                break;

        }

        return true;

    }

    /**
     * Each call queues another message; cancelScheduledHide removes all of them.
     */
    protected void scheduleHide(long delay) {
        Message message = handler.obtainMessage(1);
        message.what = 1;
        handler.sendMessageDelayed(message, delay);
    }

    protected void cancelScheduledHide() {
        handler.removeMessages(1);
    }

    private void updateIndicator() {
        float x = ViewTransformUtil.getTranslationX(this) > (float) (bounds.width() / 2) ?
                5 * scale : 35 * scale;
        indicatorX = x;
        indicatorY = 6 * scale;
        postInvalidate();
    }

    /**
     * 吸附到屏幕边缘。是否播放动画。
     *
     * @return 返回动画播放完毕后的位置。
     */
    protected HoverPosition snapToEdge(boolean animated) {
        // With w the layout-params width and R = bounds.right, an x past R - w goes to R - w and
        // an x below 0 goes to 0. Both are animated over snapDuration (returned as the delay) when
        // animated is true, else moved at once. An x already inside jumps without animation to 0
        // if below R/2, else to R - w. With R 1080 and w 100, x 1010 animates to 980 (delay 200)
        // and x 300 jumps to 0.
        int toX = (int) ViewTransformUtil.getTranslationX(this);
        int toY = (int) ViewTransformUtil.getTranslationY(this);
        HoverPosition position = new HoverPosition();
        position.left = toX;
        position.top = toY;

        if (toX > bounds.right - getLayoutParams().width) {
            if (animated) {
                animate().translationY(toY).translationX(bounds.right - getLayoutParams().width)
                        .setDuration(snapDuration).setInterpolator(new AccelerateInterpolator()).start();
                position.delayMillis = snapDuration;
            } else {
                moveTo(bounds.right - getLayoutParams().width, toY);
            }

            position.left = bounds.right - getLayoutParams().width;
        } else if (toX < 0) {

            if (animated) {
                animate().translationY(toY)
                        .translationX(0)
                        .setDuration(snapDuration).setInterpolator(new AccelerateInterpolator()).start();
                position.delayMillis = snapDuration;
            } else {
                moveTo(0, toY);
            }
            position.left = 0;
        } else if (toX < bounds.right / 2) {
            moveTo(0, toY);
            position.left = 0;
        } else {
            moveTo(bounds.right - getLayoutParams().width, toY);
            position.left = bounds.right - getLayoutParams().width;
        }

        position.top = toY;

        return position;
    }

    /**
     * A release faster than flingVelocity projects the position along the velocity to the first
     * bound it meets; a slower one snaps whichever axis is nearer an edge, with ties going to X.
     * Afterwards X is always forced to the left or right side by the button's centre and Y is
     * clamped by edgeMargin, so the earlier X only matters through that centre test.
     */
    protected void snapToNearestEdge() {
        int xVelocity = 0;
        int yVelocity = 0;
        int totalVelocity = 0;
        int finalY;
        int finalX;
        if (velocityTracker != null) {
            xVelocity = (int) velocityTracker.getXVelocity();
            yVelocity = (int) velocityTracker.getYVelocity();
            totalVelocity = (int) Math.sqrt(xVelocity * xVelocity + yVelocity * yVelocity);
        }
        finalX = (int) ViewTransformUtil.getTranslationX(this);
        finalY = (int) ViewTransformUtil.getTranslationY(this);

        if (totalVelocity > flingVelocity) {
            // Axis-aligned flings are settled here, so the diagonal branch divides only by nonzero
            // velocities.
            if (xVelocity == 0) {
                if (yVelocity > 0) {
                    finalY = bounds.bottom - getHeight();
                } else {
                    finalY = bounds.top;
                }
            } else if (yVelocity == 0) {
                if (xVelocity > 0) {
                    finalX = bounds.right - getWidth();
                } else {
                    finalX = bounds.left;
                }
            } else {

                int diffX;
                int diffY;
                if (xVelocity > 0) {
                    diffX = bounds.right - finalX;
                } else {
                    diffX = finalX - bounds.left;
                }

                if (yVelocity > 0) {
                    diffY = bounds.bottom - getHeight() - finalY;
                } else {
                    diffY = finalY - bounds.top;
                }

                // diffXx is the horizontal travel while covering diffY, and diffYy the vertical
                // travel while covering diffX. From (100, 500) in bounds 0,0,1080,1920 at velocity
                // (2000, -1000): diffX 980, diffY 500, diffXx 1000, diffYy 490. Since 1000 > 980
                // the side is reached first, and Y becomes 10, later raised to 25.
                int diffXx = (int) Math.abs(diffY * ((float) xVelocity / (float) yVelocity));
                int diffYy = (int) Math.abs(diffX * ((float) yVelocity / (float) xVelocity));


                if (diffXx > diffX) {
                    if (xVelocity > 0) {
                        finalX = bounds.right - getWidth();
                    } else {
                        finalX = bounds.left;
                    }

                    if (yVelocity > 0) {
                        finalY += diffYy;
                    } else {
                        finalY -= diffYy;
                    }


                } else {
                    if (xVelocity > 0) {
                        finalX += diffXx;
                    } else {
                        finalX -= diffXx;
                    }

                    if (yVelocity > 0) {
                        finalY = bounds.bottom - getHeight();
                    } else {
                        finalY = bounds.top;
                    }
                }
            }
        } else {

            int minXDistance = Math.min(finalX - bounds.left, bounds.right - getWidth() - finalX);
            int minYDistance = Math.min(finalY - bounds.top, bounds.bottom - getHeight() - finalY);

            if (minXDistance <= minYDistance) {

                if (finalX - bounds.left < bounds.right - getWidth() - finalX) {
                    finalX = bounds.left;
                } else {
                    finalX = bounds.right - getWidth();
                }
            } else {
                if (finalY - bounds.top < bounds.bottom - getHeight() - finalY) {
                    finalY = bounds.top;
                } else {
                    finalY = bounds.bottom - getHeight();
                }
            }

        }

        int center = finalX + getWidth() / 2;
        if (center > (bounds.right + bounds.left) / 2) {
            finalX = bounds.right - getWidth();
        } else {
            finalX = bounds.left;
        }

        // The top limit is edgeMargin measured from 0, not from bounds.top; bounds bottom 1920
        // with width 100 gives a bottom limit of 1795.
        if (finalY < (int) edgeMargin) {
            finalY = (int) edgeMargin;
        } else if (finalY > (int) (bounds.bottom - edgeMargin - getWidth())) {
            finalY = (int) (bounds.bottom - edgeMargin - getWidth());
        }

        animate().translationY(finalY).translationX(finalX).setDuration(snapDuration).setInterpolator(new DecelerateInterpolator()).start();
        updateIndicator();
    }

    public void setBounds(int left, int top, int width, int height) {
        this.bounds.left = left;
        this.bounds.top = top;
        this.bounds.right = bounds.left + width;
        this.bounds.bottom = bounds.top + height;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTransformUtil.setAlpha(this, fullAlpha);
        onAttached();
        scheduleHide(3000L);
    }

    protected void onAttached() {

    }

    /**
     * Reports the last translation to onPositionSaved before super detaches the view.
     */
    @Override
    protected void onDetachedFromWindow() {
        int left = (int) ViewTransformUtil.getTranslationX(this);
        int top = (int) ViewTransformUtil.getTranslationY(this);

        onPositionSaved(left, top);

        super.onDetachedFromWindow();
    }


    protected void onPositionSaved(int left, int top) {

    }

    /**
     * Instant move, clamped so at most half the button crosses the left or right bound while it
     * stays fully inside vertically. Before layout getWidth and getHeight are 0, so the
     * layout-params sizes are used instead. With bounds 0..1080 and width 100, left -80 becomes
     * -50 and 1060 becomes 1030.
     */
    protected void moveTo(int left, int top) {


        int wid = this.getWidth();
        int hei = this.getHeight();
        if (wid <= 0) {
            wid = getLayoutParams() != null ? getLayoutParams().width : 0;
        }
        if (hei <= 0) {
            hei = getLayoutParams() != null ? getLayoutParams().height : 0;
        }
        // the button may stick out by half its width on either side
        if (left < bounds.left - wid / 2) {
            left = bounds.left - wid / 2;
        } else if ((left + wid) > bounds.right + wid / 2) {
            left = bounds.right - wid / 2;
        }
        if (top < bounds.top) {
            top = bounds.top;
        } else if ((top + hei) > bounds.bottom) {
            top = bounds.bottom - hei;
        }
        GameLogHelper.logEvent("ricePoint", "moveTo x" + left + " y" + top);
        ViewTransformUtil.setTranslationX(this, left);
        ViewTransformUtil.setTranslationY(this, top);
    }

    /**
     * Tucks the button half off a side. Unless x already equals -w/2 or bounds.right - w/2, it
     * animates for 400 ms to the right position if x exceeds bounds.right/2, else to the left one,
     * and sets alpha to dimAlpha at once. Does nothing when there is no parent.
     */
    protected void settleToEdge() {

        int toX = (int) ViewTransformUtil.getTranslationX(this);
        int toY = (int) ViewTransformUtil.getTranslationY(this);

        if (this.getParent() == null) {
            return;
        }
        if (toX != -this.getWidth() / 2 && toX != bounds.right
                - this.getWidth() / 2) {


            if (toX > (bounds.right / 2)) {
                animate().translationY(toY)
                        .translationX(bounds.right - this.getWidth() / 2)
                        .setDuration(400L).setInterpolator(new DecelerateInterpolator()).start();
            } else {
                animate().translationY(toY)
                        .translationX(-this.getWidth() / 2)
                        .setDuration(400L).setInterpolator(new DecelerateInterpolator()).start();
            }
            ViewTransformUtil.setAlpha(this, dimAlpha);

        }


    }

    /**
     * Snap target translation plus the ms until it is reached; delayMillis 0 means the move
     * already happened.
     */
    class HoverPosition {
        public int left = 0;

        public int top = 0;

        public long delayMillis = 0L;
    }
}
