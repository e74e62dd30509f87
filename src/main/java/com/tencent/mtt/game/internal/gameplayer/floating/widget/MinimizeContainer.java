/*
 * Shows the minimized game menu as a draggable bubble attached to the activity's decor view, with
 * a text tip that slides out beside it. setStatus runs a four-step cycle of restored, minimizing,
 * minimized and restoring, advanced by callbacks. The bubble's onBackShown shows the tip and the
 * tip's onShown completes minimizing; restore collapses the tip, its onHidden flips the bubble,
 * and onFrontShown completes restoring. A request arriving mid-transition waits in pendingStatus
 * and is replayed when the transition finishes. On finishing a restore the container saves its
 * position to the host, removes itself and tells the listener.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.d.GameScreenMetrics;

public class MinimizeContainer extends DraggableHoverButton implements HoverFlipButton.FlipListener, MinimizeTips.TipsListener {
    private int containerHeight;
    private int containerWidth;
    private int lastX = -10000;
    private int lastY = -10000;
    /**
     * Starts at 1 (restored); the comment on setStatus lists the other values.
     */
    private int status = 1;
    private int pendingStatus = -1;
    private HoverFlipButton bubble;
    public MinimizeListener listener;
    public GameMenuController host;

    private MinimizeTips tips;

    public static int defaultSize = 100;

    public interface MinimizeListener {

        void onBeforeMinimize();

        void onContainerMoved(View container);

        void onAfterRestore();
    }

    public MinimizeContainer(Context context, float density, MinimizeListener listener, GameMenuController host) {
        super(context, density);
        setBounds(0, 0, GameScreenMetrics.getScreenWidth(), GameScreenMetrics.getScreenHeight());
        this.listener = listener;
        this.host = host;
        bubble = new HoverFlipButton(context);
        bubble.setListener(this);
        bubble.setId(10000);
        bubble.setClickable(false);
        // The container starts as a bubble-sized square; showTips widens it when the tip appears.
        containerWidth = bubble.getMinButtonSize();
        containerHeight = bubble.getMinButtonSize();
        addView(bubble, new FrameLayout.LayoutParams(containerWidth, containerHeight));
        setBackgroundDrawable(null);
        // Attaching in the constructor puts a new container on screen at once when its context is
        // an Activity.
        attachToDecor();
    }

    // 1: restored, 4: minimizing, 3: minimized, 2: restoring
    public void setStatus(int newStatus) {
        GameLogHelper.logEvent("GameMinimizeContainer", "enterStatus mstatus:" + status + " status:" + newStatus);
        // Only the next step of the cycle is accepted. Minimizing during a restore, or restoring
        // during a minimize, is queued in pendingStatus instead.
        if (newStatus == 4) {
            if (status == 1) {
                status = newStatus;
                beginMinimize();
                return;
            } else if (status == 2) {
                pendingStatus = 4;
                return;
            }
        } else if (newStatus == 3) {
            if (status == 4) {
                status = newStatus;
                finishMinimize();
            }
            return;
        } else if (newStatus == 2) {
            if (status == 3) {
                status = newStatus;
                beginRestore();
                return;
            } else if (status == 4) {
                pendingStatus = 2;
                return;
            }
        } else {
            if (newStatus == 1 && status == 2) {
                status = newStatus;
                finishRestore();
            }
            return;
        }
        // Reached only by a minimize request while minimizing or minimized, or a restore request
        // while restored or restoring. Such a request drops any queued opposite request: minimize
        // then restore again during one restore leaves nothing pending.
        pendingStatus = -1;
    }

    @Override
    protected void moveTo(int x, int y) {
        // Uses the live layout width, which showTips widens, rather than the fields of the same
        // name.
        int containerWidth = getLayoutParams() != null ? getLayoutParams().width : 0;
        int containerHeight = getLayoutParams() != null ? getLayoutParams().height : 0;
        // Up to half the container may pass the left or right edge; with a 100px width and left
        // bound 0, x is kept at or above -50. Vertically it stays fully inside.
        if (x < this.bounds.left - containerWidth / 2) {
            x = this.bounds.left - containerWidth / 2;
        } else if (x + containerWidth > this.bounds.right + containerWidth / 2) {
            x = this.bounds.right - containerWidth / 2;
        }
        if (y < this.bounds.top) {
            y = this.bounds.top;
        } else if (y + containerHeight > this.bounds.bottom) {
            y = this.bounds.bottom - containerHeight;
        }
        GameLogHelper.logEvent("ricePoint", "moveTo x" + x + " y" + y);
        ViewTransformUtil.setTranslationX(MinimizeContainer.this, (float) x);
        ViewTransformUtil.setTranslationY(MinimizeContainer.this, (float) y);
    }

    @Override
    protected void settleToEdge() {
    }

    @Override
    protected void onPositionSaved(int x, int y) {
        // The saved position is also pushed to the host, which onAttached reads back.
        this.lastX = x;
        this.lastY = y;
        host.setPosition(lastX, lastY);
    }

    @Override
    protected void onSnapFinished(int width, int height) {
        // The listener hears about moves only when no transition is running.
        if (status == 1 || status == 3) {
            if (listener != null) {
                listener.onContainerMoved(this);
            }
        }
    }

    @Override
    protected void onAttached() {
        moveTo(host.getX(), host.getY());
    }

    public void syncPosition() {
        // Saves the current translation as the host position; finishRestore calls it before
        // removing the container.
        onPositionSaved((int) ViewTransformUtil.getTranslationX(this), (int) ViewTransformUtil.getTranslationY(this));
    }

    protected void attachToDecor() {
        ViewGroup decorView = getDecorView3();
        if (decorView != null) {
            decorView.addView(this, new ViewGroup.LayoutParams(containerWidth, containerHeight));
            bringToFront();
        }
    }

    protected void detachFromParent() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void minimize() {
        setStatus(4);
    }

    public void restore() {
        setStatus(2);
    }

    @Override
    public void onFrontShown() {
        // The bubble's front face appearing ends a restore; at other times it is ignored.
        if (status == 2) {
            setStatus(1);
        }
    }

    @Override
    public void onBackShown() {
        // The back face appearing during minimizing brings out the tip, whose onShown then
        // completes the minimize.
        if (status == 4) {
            showTips();
        }
    }

    @Override
    public void onFlipEnd() {
    }

    /**
     * Lets the listener act before the bubble advances its state.
     */
    protected void beginMinimize() {
        if (listener != null) {
            listener.onBeforeMinimize();
        }
        bubble.advanceState();
    }

    protected void finishMinimize() {
        // A restore requested during minimizing starts right away, now that the minimized state is
        // reached.
        if (pendingStatus == 2) {
            restore();
        }
        pendingStatus = -1;
    }

    protected void beginRestore() {
        hideTips();
    }

    protected void finishRestore() {
        // A queued minimize restarts the cycle instead of detaching, so the container stays
        // attached.
        if (pendingStatus == 4) {
            minimize();
        } else {
            // The position is saved while still attached; then the container leaves the decor view
            // before the listener is told.
            syncPosition();
            detachFromParent();
            if (listener != null) {
                listener.onAfterRestore();
            }
        }
        pendingStatus = -1;
    }

    @Override
    public void onShowStart() {

    }

    @Override
    public void onShown() {
        if (status == 4) {
            setStatus(3);
        }
    }

    @Override
    public void onHideStart() {

    }

    @Override
    public void onHidden() {
        // Once the tip has collapsed during restore, the bubble is advanced and showTips is
        // undone. The container shrinks to bubble width and, on the right side, shifts right by
        // the same dw so the bubble stays put.
        if (status == 2) {
            bubble.advanceState();

            if (tips != null) {
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params != null) {
                    params.width = bubble.getMinButtonSize();
                }
                if (tips.getSide() == 1) {
                    int dw = tips.getFullWidth() - bubble.getMinButtonSize();
                    MinimizeContainer.this.moveTo((int) ViewTransformUtil.getTranslationX(MinimizeContainer.this) + dw, (int) ViewTransformUtil.getTranslationY(MinimizeContainer.this));
                    FrameLayout.LayoutParams bubbleParams = (FrameLayout.LayoutParams) bubble.getLayoutParams();
                    bubbleParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    bubble.setLayoutParams(bubbleParams);
                }
                // The tip is discarded, and showTips builds a new one next time.
                removeView(tips);
                tips = null;
            }
        }
    }

    @Override
    public void updateIndicator() {
    }

    private ViewGroup getDecorView3() {
        // Null when the context is not an Activity, in which case attachToDecor adds nothing.
        if (getContext() instanceof Activity) {
            ViewGroup decorView = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
            if (decorView instanceof ViewGroup) {
                return decorView;
            }
        }
        return null;
    }

    private void showTips() {
        if (tips == null) {
            tips = new MinimizeTips(getContext());
            tips.setId(10001);
            tips.setClickable(false);
        }
        // measure must come before setSide, whose padding uses the measured height.
        tips.measure(bubble.getHeight());
        tips.setListener(this);

        int side = getScreenSide();

        tips.setSide(side);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tips.getFullWidth(), tips.getHeight2());

        // On the right half the container grows leftward. It moves left by dw (a full width of 182
        // and a bubble of 40 give 142px) so the bubble keeps its screen spot, and the bubble is
        // pinned to the right edge.
        if (side == 1) {
            int dw = tips.getFullWidth() - bubble.getMinButtonSize();
            moveTo((int) ViewTransformUtil.getTranslationX(MinimizeContainer.this) - dw, (int) ViewTransformUtil.getTranslationY(MinimizeContainer.this));
            FrameLayout.LayoutParams bubbleParams = (FrameLayout.LayoutParams) bubble.getLayoutParams();
            bubbleParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            bubble.setLayoutParams(bubbleParams);
        } else if (side == 2) {
            FrameLayout.LayoutParams bubbleParams = (FrameLayout.LayoutParams) bubble.getLayoutParams();
            bubbleParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            bubble.setLayoutParams(bubbleParams);
        }

        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = tips.getFullWidth();
        }
        addView(tips, params);
        tips.show();

        // Keeps the bubble drawn above the tip that was just added.
        bubble.bringToFront();
    }

    private void hideTips() {
        if (tips != null) {
            tips.restoreTips();
        }
    }

    private int getScreenSide() {
        int sw = GameScreenMetrics.getScreenWidth();
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Returns 2 for the left half and 1 for the right, judged by the container's left edge.
        return location[0] < sw / 2 ? 2 : 1;
    }

}
