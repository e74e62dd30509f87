/*
 * Cycles a list of messages through a ViewFlipper, one line at a time, with in and out animations.
 * Styling and direction are read from XML attributes once, in the constructor. startWithMessages
 * stores the list and posts StartFlipRunnable; startMarquee then shows the first message and, for
 * more than one, applies animations and starts flipping. FlipAnimationListener, attached to the
 * in-animation, advances currentIndex and prepares the next text view after each flip, and
 * ItemClickHandler reports clicks; both share messages, currentIndex, animating and
 * itemClickListener through package access.
 */
package com.pelrodex.view.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.AnimRes;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelrodex.view.R;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView<T> extends ViewFlipper {
    /**
     * Milliseconds between flips, passed to setFlipInterval; mvInterval overrides it.
     */
    private int interval = 3000;
    /**
     * True only when mvAnimDuration is present; otherwise the animation resources keep their own
     * durations.
     */
    private boolean customDuration = false;
    private int animDuration = 1000;
    /**
     * In sp, the unit setTextSize takes.
     */
    private int textSize = 14;
    /**
     * text view ellipsize property
     */
    private boolean singleLine = false;
    private int textColor = Color.BLACK;
    private Typeface typeface;
    /**
     * TextView的对齐方式
     */
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private int direction = 0;

    @AnimRes
    private int inAnimRes = R.anim.anim_bottom_in;
    @AnimRes
    private int outAnimRes = R.anim.anim_top_out;

    /**
     * setMessages stores the caller's list itself, so later changes to that list show up in the
     * marquee.
     */
    List<T> messages = new ArrayList<T>();
    /**
     * Index of the message being prepared, written into each text view's tag so getPosition can
     * report it.
     */
    int currentIndex;

    boolean animating = false;
    OnItemClickListener itemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    // Lets the package's helper classes reach the private text view factory
    static TextView nextTextViewFor(MarqueeView view, Object message) {
        return view.obtainNextTextView(message);
    }

    private TextView obtainNextTextView(T t) {
        // At most three children are used: the slot after the displayed child, modulo 3, is
        // refilled, and a new TextView is made only when that slot is empty. With two children and
        // index 1 shown, (1+1)%3 = 2 finds none, so a third is created; when child 2 is shown,
        // (2+1)%3 = 0 reuses child 0.
        TextView tv = (TextView) getChildAt((getDisplayedChild() + 1) % 3);
        if (tv == null) {
            tv = new TextView(getContext());
            tv.setGravity(gravity | Gravity.CENTER_VERTICAL);
            tv.setTextColor(textColor);
            tv.setTextSize(textSize);
            tv.setIncludeFontPadding(true);
            tv.setSingleLine(singleLine);
            if (singleLine) {
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (typeface != null) {
                tv.setTypeface(typeface);
            }
            tv.setOnClickListener(new ItemClickHandler(this));
        }
        // CharSequence messages are shown as they are, TextProvider messages through getText, and
        // anything else as empty text.
        tv.setText(t instanceof CharSequence ? (CharSequence) t :
                (t instanceof TextProvider ? ((TextProvider) t).getText() : ""));
        tv.setTag(currentIndex);
        return tv;
    }

    private void scheduleStart(@AnimRes int in, @AnimRes int out) {
        // Defers startMarquee to a later pass of the view's message queue instead of running it
        // now.
        post(new StartFlipRunnable(this, in, out));
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        interval = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvInterval,
                interval);

        customDuration =
                typedArray.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);

        animDuration = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration,
                animDuration);

        singleLine = typedArray.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);

        if (typedArray.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            textSize = (int) typedArray.getDimension(R.styleable.MarqueeViewStyle_mvTextSize,
                    textSize);
            // An XML text size is read in pixels and turned back into sp, the unit setTextSize
            // takes. The default 14 is passed to setTextSize unchanged.
            textSize = (int) (textSize / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        }
        textColor = typedArray.getColor(R.styleable.MarqueeViewStyle_mvTextColor,
                textColor);

        int fontId = typedArray.getResourceId(R.styleable.MarqueeViewStyle_mvFont, 0);
        if (fontId != 0) {
            typeface = ResourcesCompat.getFont(context, fontId);
        }

        // mvGravity 0, 1, 2 maps to left, center and right, each vertically centered; other values
        // keep the default left.
        switch (typedArray.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0)) {
            case 0:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }

        if (typedArray.hasValue(R.styleable.MarqueeViewStyle_mvDirection)) {
            direction = typedArray.getInt(R.styleable.MarqueeViewStyle_mvDirection, direction);
            // 0 bottom-in/top-out, 1 top-in/bottom-out, 2 right-in/left-out, 3 left-in/right-out;
            // other values keep the field defaults.
            switch (direction) {
                case 0:
                    inAnimRes = R.anim.anim_bottom_in;
                    outAnimRes = R.anim.anim_top_out;
                    break;
                case 1:
                    inAnimRes = R.anim.anim_top_in;
                    outAnimRes = R.anim.anim_bottom_out;
                    break;
                case 2:
                    inAnimRes = R.anim.anim_right_in;
                    outAnimRes = R.anim.anim_left_out;
                    break;
                case 3:
                    inAnimRes = R.anim.anim_left_in;
                    outAnimRes = R.anim.anim_right_out;
                    break;
            }
        } else {
            inAnimRes = R.anim.anim_bottom_in;
            outAnimRes = R.anim.anim_top_out;
        }

        typedArray.recycle();

        setFlipInterval(interval);
    }

    private void applyAnimations(@AnimRes int in, @AnimRes int out) {
        Animation animIn = AnimationUtils.loadAnimation(getContext(), in);
        if (customDuration) {
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(getContext(), out);
        if (customDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);
    }

    final void startMarquee(@AnimRes int in, @AnimRes int out) {
        // Drops earlier children and any view animation so a restart begins from a single view.
        removeAllViews();
        clearAnimation();
        // startWithMessages already skips null or empty lists; this checks the list again at run
        // time, since setMessages may replace it after the start was posted.
        if (messages == null || messages.isEmpty())
            throw new RuntimeException("The messages cannot be empty!");
        currentIndex = 0;
        addView(obtainNextTextView(messages.get(currentIndex)));
        // A single message is shown still, without animations or flipping.
        if (messages.size() > 1) {
            applyAnimations(in, out);
            startFlipping();
        }
        // With one message this is whatever in-animation an earlier start left, possibly none.
        if (getInAnimation() != null) {
            getInAnimation().setAnimationListener(new FlipAnimationListener(this));
        }
    }

    public void startWithDefaultMessages(List<T> messageList) {
        startWithMessages(messageList, inAnimRes, outAnimRes);
    }

    public void startWithMessages(List<T> messageList, @AnimRes int in, @AnimRes int out) {
        if (messageList == null || messageList.isEmpty())
            return;
        setMessages(messageList);
        scheduleStart(in, out);
    }

    public List<T> getMessages() {
        return messages;
    }

    public int getPosition() {
        // Valid only once a child is displayed; the tag is the index set in obtainNextTextView.
        return (Integer) getCurrentView().getTag();
    }

    public void setMessages(List<T> messages) {
        this.messages = messages;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setTypeface(Typeface typeface) {
        // Read only when a new text view is created, so views already built keep their typeface.
        this.typeface = typeface;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
