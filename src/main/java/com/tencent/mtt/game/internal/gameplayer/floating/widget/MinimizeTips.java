/*
 * Draws the pill-shaped text tip that slides out beside the minimized bubble and back in.
 * setStatus steps through hidden, expanding, shown and collapsing, accepting only the next step.
 * expand and collapse start a 600 ms decelerating ValueAnimator between zero and fullWidth, and
 * the owner is told through TipsListener at each start and end. The end steps 3 and 1 are entered
 * by handleMessage on message 1, or by direct setStatus calls. onDraw clips the background and
 * text to visibleWidth while animating and draws the full pill otherwise.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.tencent.mtt.game.base.d.GameResourceHelper;

public class MinimizeTips extends TextView implements Handler.Callback {
    public int status = 1;
    private RectF rect;
    private Paint paint;
    private int backgroundColor = 0x80000000;
    private int height, fullWidth;
    int visibleWidth;
    private int padding;
    Handler handler;

    public static interface TipsListener {
        public void onShowStart();

        public void onShown();

        public void onHideStart();

        public void onHidden();
    }

    public MinimizeTips(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        this.paint = new Paint();
        handler = new Handler(Looper.getMainLooper(), this);
        paint.setAntiAlias(true);
        rect = new RectF();
        setTextColor(0xFFFFFFFF);
        // padding is read through getLayoutId and serves both as the text inset and as part of
        // fullWidth.
        padding = GameResourceHelper.getLayoutId("game_player_min_tips_text_left_padding");
        setTextSize(TypedValue.COMPLEX_UNIT_PX, GameResourceHelper.getLayoutId("game_player_min_tips_text_size"));
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        setText(GameResourceHelper.getText("game_player_minimize_text"));
    }

    /**
     * Must run before setSide and before showing. It fixes height and fullWidth, and sets a
     * starting visibleWidth of one bubble height.
     */
    public void measure(int height) {
        this.height = height;
        // Text width plus room for the bubble (height + 2), a half-height rounded end and padding
        // on both sides. For example, 100px of text with height 40 and padding 10 gives 100 + 42 +
        // 20 + 20 = 182.
        this.fullWidth = (int) getPaint().measureText((String) getText()) + height + 2 + height / 2 + padding * 2;
        this.visibleWidth = height;
    }

    // 1: hidden, 4: expanding, 3: shown, 2: collapsing
    public void setStatus(int status) {
        // Out-of-order requests are ignored; restoreTips while still expanding does nothing.
        if (status == 4) {
            if (this.status == 1) {
                this.status = status;
                expand();
            }
        } else if (status == 3) {
            if (this.status == 4) {
                this.status = status;
                onExpanded();
            }
        } else if (status == 2) {
            if (this.status == 3) {
                this.status = status;
                collapse();
            }
        } else if (status == 1) {
            if (this.status == 2) {
                this.status = status;
                onCollapsed();
            }
        }
    }

    public void show() {
        setStatus(4);
    }

    public void restoreTips() {
        setStatus(2);
    }

    public void setSide(int side) {
        // Side 1 (right half of the screen) right-aligns the text and reserves height + padding on
        // the right for the bubble; side 2 mirrors this on the left.
        if (side == 1) {
            setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            setPadding(0, 0, this.height + padding, 0);
        } else if (side == 2) {
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            setPadding(this.height + padding, 0, 0, 0);
        }
        this.side = side;
    }

    public int getFullWidth() {
        return this.fullWidth;
    }

    public int getHeight2() {
        return this.height;
    }

    public int getSide() {
        return this.side;
    }

    private void animateWidth(int from, int to) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{(float) from, (float) to});
        valueAnimator.setDuration(600);
        valueAnimator.setEvaluator(new FloatEvaluator());
        valueAnimator.setInterpolator(new DecelerateInterpolator(2));
        valueAnimator.addListener(new TipsAnimatorListener(this));
        valueAnimator.addUpdateListener(new TipsUpdateListener(this));
        // Kept so onDraw can cancel it once the collapsing pill is narrower than its height.
        this.animator = valueAnimator;
        valueAnimator.start();
    }

    ValueAnimator animator;

    protected void expand() {
        if (listener != null) {
            listener.onShowStart();
        }
        animateWidth(0, fullWidth);
    }

    protected void onExpanded() {
        animator = null;
        if (listener != null) {
            listener.onShown();
        }
        // Redraws in the shown state, which paints the full pill.
        invalidate();
    }

    protected void collapse() {
        if (listener != null) {
            listener.onHideStart();
        }
        animateWidth(fullWidth, 0);
    }

    protected void onCollapsed() {
        animator = null;
        if (listener != null) {
            listener.onHidden();
        }
    }

    public TipsListener listener;

    public void setListener(TipsListener listener) {
        this.listener = listener;
    }

    public int side = 1;

    @Override
    protected void onDraw(Canvas canvas) {
        if (status == 2 || status == 4) {
            // While the strip is at least one height wide, its background is drawn. Once it is
            // narrower, the background is skipped, and during collapse the running animator is
            // cancelled.
            if (visibleWidth >= height) {
                paint.setColor(backgroundColor);
                // The right side anchors the visible strip at the right edge, next to the bubble;
                // the left side anchors it at the left edge.
                if (side == 1) {
                    rect.set(getWidth() - visibleWidth, 0, getWidth(), getHeight());
                } else if (side == 2) {
                    rect.set(0, 0, visibleWidth, getHeight());
                }
                // A radius of height/2 makes both ends semicircles.
                canvas.drawRoundRect(rect, height / 2, height / 2, paint);
            } else {
                if (status == 2) {
                    if (animator != null) {
                        animator.cancel();
                    }
                }
            }
            canvas.save();
            canvas.clipRect(rect);

            if (side == 1) {
                rect.set(getWidth() - visibleWidth, 0, getWidth(), getHeight());
            } else if (side == 2) {
                rect.set(0, 0, visibleWidth, getHeight());
            }

            super.onDraw(canvas);
            canvas.restore();
        } else {
            // Hidden or shown: a full-width pill behind the text.
            paint.setColor(backgroundColor);
            rect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rect, height / 2, height / 2, paint);

            super.onDraw(canvas);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 finishes whichever animation is running and is ignored in any other state.
        // Returning false lets the Handler also run its own handleMessage.
        if (msg.what == 1) {
            if (status == 2) {
                setStatus(1);
            } else if (status == 4) {
                setStatus(3);
            }
        }
        return false;
    }
}
