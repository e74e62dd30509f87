/*
 * Builds the expandable floating game menu: a toggle button plus a column of icon buttons with
 * text labels that fan out above or below the toggle and fold back into it. setMenuInfo and
 * addButton create the buttons and labels. Each show() filters them through getVisibleButtons
 * against the host's login and quick-entry flags, then layoutExpanded and collapseButtons position
 * and animate them using the host's position and screen rectangle. show() and hide() only post
 * messages 1 and 2 to a main-looper handler. Each layout pass arms a CompletionCounter whose
 * callback fires once enough animation ends are counted. Clicks go to one external listener, and
 * state changes are reported to a HoverPositionListener.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.d.GameResourceHelper;
import com.tencent.mtt.game.base.d.GameScreenMetrics;
import com.tencent.mtt.game.export.utils.info.GameMenuInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MenuButtonsView extends RelativeLayout implements View.OnClickListener, GameMenuView {
    /**
     * Every button added, held at its insertion position. labelViews holds their labels in append
     * order, and getVisibleButtons pairs the two lists by index.
     */
    private List buttons;
    private List labels;
    /**
     * Rebuilt by each getVisibleButtons call. labels holds the matching label at the same index,
     * which moveButton and animateIn rely on.
     */
    private List visibleButtons;
    private List labelViews;

    /**
     * Size of the toggle. Menu buttons use buttonInnerSize instead, so half the difference (7dp
     * with these defaults) centres an inner button over the toggle.
     */
    private int buttonSize = GameScreenMetrics.dpToPx(44);
    private int buttonInnerSize = GameScreenMetrics.dpToPx(30);
    private int gap = GameScreenMetrics.dpToPx(11);
    private int spacing = GameScreenMetrics.dpToPx(11);
    private int labelSize = GameScreenMetrics.dpToPx(13);
    private int labelPadding = GameScreenMetrics.dpToPx(4);
    private int labelWidth = GameScreenMetrics.dpToPx(150);
    /**
     * Labels share the inner button height so the text lines up vertically with its icon.
     */
    private int labelHeight = buttonInnerSize;

    private final long animationStep = 50;

    private View.OnClickListener clickListener;

    private Activity activity;

    private MenuButton toggleButton;

    private HoverPositionListener stateListener;

    GameMenuController host;

    private GameMenuController.MenuState state;

    Handler handler;

    /**
     * Replaced on every expand or collapse pass, so only the latest pass's completion callback can
     * fire.
     */
    CompletionCounter counter;

    public MenuButtonsView(Activity context, GameMenuController host) {
        super(context);
        this.state = GameMenuController.MenuState.NONE;
        activity = context;
        this.host = host;
        // Bound to the main looper, so messages posted by show() and hide() are handled on the UI
        // thread whichever thread posts them.
        handler = new MenuStateHandler(this, Looper.getMainLooper());

        buttons = Collections.synchronizedList(new ArrayList());
        labelViews = Collections.synchronizedList(new ArrayList());
        // The toggle is created here, before any menu button, so setToggleId and
        // setOnClickListener can use it at once.
        initToggle();
    }

    /**
     * Slides visible button index to (x, y) over duration after delay, and fades its label out in
     * a fixed 50 ms with the same delay. collapseButtons uses it to pull each button into the spot
     * over the toggle.
     */
    private void moveButton(int index, long duration, long delay, final int x, final int y) {
        final MenuButton btn = (MenuButton) visibleButtons.get(index);
        final TextView lb = (TextView) labels.get(index);
        btn.animate().setDuration(duration).setInterpolator(new LinearInterpolator()).translationX(x).translationY(y).setStartDelay(delay).start();
        lb.animate().setDuration(50).setInterpolator(new LinearInterpolator()).alpha(0).setStartDelay(delay).start();
    }

    /**
     * Shows button index and slides it vertically to y over duration with no start delay. Its
     * label jumps straight to y and fades in over 50 ms after delay; the callers pass delay equal
     * to duration, so the text fades in as its button arrives. The same listener is attached to
     * both animations.
     */
    private void animateIn(int index, long duration, long delay, int y, Animator.AnimatorListener listener) {
        MenuButton btn = (MenuButton) visibleButtons.get(index);
        TextView lb = (TextView) labels.get(index);
        btn.setVisibility(VISIBLE);
        btn.animate().setDuration(duration).setInterpolator(new LinearInterpolator()).translationY(y).setStartDelay(0).setListener(listener).start();
        ViewTransformUtil.setTranslationY(lb, y);
        lb.setVisibility(VISIBLE);
        lb.animate().setDuration(50).setInterpolator(new LinearInterpolator()).alpha(1.0f).setStartDelay(delay).setListener(listener).start();
    }

    private void initToggle() {
        this.toggleButton = new MenuButton(activity);
        toggleButton.setOnClickListener(this);
        toggleButton.setSize(buttonSize);
        toggleButton.setImageBitmap(GameResourceHelper.getBitmap("game_player_hover"));
    }

    @Override
    public List getVisibleButtons() {
        // Returns a fresh copy, so callers cannot change visibleButtons through the result.
        List ret = Collections.synchronizedList(new ArrayList());
        visibleButtons = Collections.synchronizedList(new ArrayList());
        labels = Collections.synchronizedList(new ArrayList());

        // Labels are paired by position i in buttons. This lines up only while addButton is called
        // with index equal to the current count, as setMenuInfo does when filling an empty view.
        for (int i = 0; i < buttons.size(); ++i) {
            MenuButton btn = (MenuButton) buttons.get(i);
            // The gift entry is kept only when logged in, and the moregame entry only when a quick
            // entry exists; every other name passes both tests.
            if (host.loggedIn || !"gift".equals(btn.getName())) {
                if (host.hasQuickEntry || !"moregame".equals(btn.getName())) {
                    visibleButtons.add(btn);
                    labels.add(labelViews.get(i));
                }
            }

        }
        ret.addAll(visibleButtons);

        return ret;
    }

    @Override
    public void setToggleId(int id) {
        toggleButton.setId(id);
    }

    /**
     * Menu buttons get buttonInnerSize, smaller than the toggle. Each gets a label of fixed
     * labelWidth by labelHeight that shows one line, ending in an ellipsis when too long.
     */
    public void addButton(int index, int id, Bitmap bitmap, String label, String tag) {
        MenuButton button = new MenuButton(activity);
        button.setImageBitmap(bitmap);
        button.setId(id);
        button.setName(tag);
        button.setOnClickListener(this);
        button.setSize(buttonInnerSize);
        buttons.add(index, button);

        TextView labelView = new TextView(activity);
        labelView.setSingleLine();
        labelView.setText(label);
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        labelView.setEms(10);
        labelView.setTextColor(0xffffffff);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
        labelView.setPadding(labelPadding, 0, labelPadding, 0);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(labelWidth, labelHeight);
        labelView.setLayoutParams(lp);
        labelViews.add(labelView);
    }

    @Override
    public void setMenuInfo(GameMenuInfo info) {
        for (byte index = 0; index < info.titleMap.size(); ++index) {
            // Each entry's id is its type plus 768. The name taken from nameMap is what
            // getVisibleButtons and setButtonHighlight match on.
            addButton(index, (Integer) info.typeMap.get(index) + 768, (Bitmap) info.bitmapMap.get(index), (String) info.titleMap.get(index), (String) info.nameMap.get(index));
        }
    }

    @Override
    public void setStateListener(HoverPositionListener listener) {
        this.stateListener = listener;
    }

    /**
     * Stores the state and reports old and new values to the listener only when the state really
     * changes, so repeated calls with the same state are silent.
     */
    void setStatus(GameMenuController.MenuState newState) {
        if (this.state != newState) {
            GameLogHelper.logEvent("GamePlayerMenuBtnsView", "enterStatus: " + this.state + " - " + newState);
            GameMenuController.MenuState oldState = this.state;
            this.state = newState;
            if (this.stateListener != null) {
                this.stateListener.onPositionChanged(oldState, newState);
            }
        }
    }

    @Override
    public void setButtonHighlight(String tag, boolean highlight) {
        // A null or empty tag does nothing. Otherwise only the first button with that name is
        // changed, whether or not it is currently visible.
        if (!TextUtils.isEmpty(tag)) {
            Iterator iterator = this.buttons.iterator();

            while (iterator.hasNext()) {
                Object o = iterator.next();
                MenuButton button = (MenuButton) o;
                if (tag.equals(button.getName())) {
                    ((MenuButton) o).setHighlighted(highlight);
                    break;
                }
            }

        }
    }

    @Override
    public void show() {
        // Recomputes visibleButtons and labels before message 1 is posted, so the layout that
        // follows sees the current login and quick-entry flags.
        this.getVisibleButtons();
        handler.sendEmptyMessage(1);
    }

    @Override
    public void hide() {
        handler.sendEmptyMessage(2);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Places the toggle, then animates each visible button out from under it. Buttons open
     * downward when the toggle sits in the upper half of the screen and upward otherwise, and
     * labels go on the side facing the screen centre.
     */
    void layoutExpanded() {
        this.removeAllViews();
        this.setVisibility(View.VISIBLE);
        // Total column height. For three buttons with the default dp sizes it is 44 + 3*30 + 2*11
        // + 11 = 167dp.
        int height = this.buttonSize + this.buttonInnerSize * this.visibleButtons.size() + this.spacing * (this.visibleButtons.size() - 1) + this.gap;
        boolean isBelow = this.host.getY() > this.host.getScreenRect().bottom / 2;
        boolean alignRight = this.host.getX() > this.host.getScreenRect().right / 2;
        int buttonCount = this.visibleButtons.size();
        int newX = this.host.getX();
        int newY = this.host.getY();
        // Opening upward: if the toggle is nearer the top than the column height, it moves down to
        // height - buttonSize so the top button still fits, but no lower than bottom - buttonSize.
        if (isBelow) {
            if (this.host.getY() < height) {
                newY = height - this.buttonSize;
                if (newY > this.host.getScreenRect().bottom) {
                    newY = this.host.getScreenRect().bottom - this.buttonSize;
                }
            }
        } else if (this.host.getY() + height > this.host.getScreenRect().bottom) {
            // Opening downward past the bottom edge: lift the toggle so the column ends at the
            // bottom, but not above the top of the screen.
            newY = this.host.getScreenRect().bottom - height;
            if (newY < 0) {
                newY = 0;
            }
        }

        // The adjusted position is written back to the host before any view is placed.
        this.host.setPosition(newX, newY);

        // Top-left of an inner button centred over the toggle: with default sizes, 7dp right of
        // and below newX, newY.
        final int centerX = newX + (this.buttonSize - this.buttonInnerSize) / 2;
        final int centerY = newY + (this.buttonSize - this.buttonInnerSize) / 2;
        // Two completions per button, one for the button's animation and one for its label's;
        // animateIn gives both the same listener.
        counter = new CompletionCounter(buttonCount * 2, new ExpandCallback(this));

        ViewTransformUtil.setTranslationX(toggleButton, newX);
        ViewTransformUtil.setTranslationY(toggleButton, newY);

        Iterator iterator;
        TextView label;
        MenuButton btn;

        // Every button starts stacked under the toggle before it animates out.
        for (iterator = this.visibleButtons.iterator(); iterator.hasNext(); ViewTransformUtil.setTranslationY(btn, centerY)) {
            btn = (MenuButton) iterator.next();
            ViewTransformUtil.setTranslationX(btn, centerX);
        }

        // On the left half, labels start just right of the button. On the right half they end at
        // the button's left edge and are right-aligned, so the text extends toward the screen
        // centre.
        if (!alignRight) {
            // Labels start transparent and are faded in by animateIn.
            for (iterator = this.labels.iterator(); iterator.hasNext(); ViewTransformUtil.setAlpha(label, 0)) {
                label = (TextView) iterator.next();
                ViewTransformUtil.setTranslationX(label, centerX + this.buttonInnerSize);
                label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
        } else {
            for (iterator = this.labels.iterator(); iterator.hasNext(); ViewTransformUtil.setAlpha(label, 0)) {
                label = (TextView) iterator.next();
                ViewTransformUtil.setTranslationX(label, centerX - label.getLayoutParams().width);
                label.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
        }

        // Downward: views are added from the last index to the first, so lower indices draw over
        // higher ones. The toggle is added last so it stays on top.
        if (!isBelow) {
            int i;
            for (i = buttonCount - 1; i >= 0; --i) {
                this.addView((View) this.labels.get(i));
                this.addView((View) this.visibleButtons.get(i));
            }

            this.addView(this.toggleButton);

            final CollapseAnimatorListener cl = new CollapseAnimatorListener(this);
            for (i = 0; i < buttonCount; ++i) {
                // Rows below the toggle: centerY less the 7dp inset is newY, so row 0 lands at
                // newY + 44 + 11 = newY + 55dp, and each further row is 41dp (30 + 11) lower.
                int y = centerY - (this.buttonSize - this.buttonInnerSize) / 2 + this.buttonSize + this.buttonInnerSize * i + this.gap + this.spacing * i;
                // Nearer rows get shorter durations and delays: row 0 takes 50 ms and row 2 takes
                // 150 ms.
                this.animateIn(i, (long)(50 * (i + 1)), (long)(50 * (i + 1)), y, cl);
            }
        } else {
            // Upward: views are added first to last, so the highest index, nearest the toggle,
            // draws over the rest, with the toggle on top.
            for (int i = 0; i < buttonCount; ++i) {
                this.addView((View) this.labels.get(i));
                this.addView((View) this.visibleButtons.get(i));
            }

            this.addView(this.toggleButton);

            final ExpandAnimatorListener listener = new ExpandAnimatorListener(this);
            for (int i = buttonCount - 1; i >= 0; --i) {
                // Rows above the toggle, counted from the last index: with k = buttonCount - i -
                // 1, y = newY + 14 - 44 - 11 - 41k dp. The last button therefore sits at newY -
                // 41dp, and index 0 is highest.
                int y = centerY + (this.buttonSize - this.buttonInnerSize) / 2 - this.buttonSize - this.buttonInnerSize * (buttonCount - i - 1) - this.gap - this.spacing * (buttonCount - i - 1);
                // The last index, nearest the toggle, moves first in 50 ms; with three buttons,
                // index 0 takes 150 ms.
                this.animateIn(i, (long) ((buttonCount - i) * 50), (long) ((buttonCount - i) * 50), y, listener);
            }
        }
    }

    /**
     * Pulls every visible button back to the inner-button spot over the toggle, starting with the
     * button farthest from it so the column folds inward.
     */
    void collapseButtons() {
        int btnCount = this.visibleButtons.size();
        int centerX = (int) ViewTransformUtil.getTranslationX(this.toggleButton) + (this.buttonSize - this.buttonInnerSize) / 2;
        int centerY = (int) ViewTransformUtil.getTranslationY(this.toggleButton) + (this.buttonSize - this.buttonInnerSize) / 2;
        counter = new CompletionCounter(btnCount * 2, new HideCallback(this));
        // If the first button lies below the toggle centre, the column opened downward and the
        // highest index is farthest; otherwise index 0 is farthest.
        if (btnCount > 0 && ViewTransformUtil.getTranslationY((View) this.visibleButtons.get(0)) > (float) centerY) {
            for (int i = btnCount - 1; i >= 0; --i) {
                // Downward with three buttons: index 2 starts at once and runs 150 ms, while index
                // 0 waits 100 ms and runs 50 ms.
                this.moveButton(i, (long)(50 * (i + 1)), (long)(50 * (btnCount - i - 1)), centerX, centerY);
            }
        } else {
            for (int i = 0; i < btnCount; ++i) {
                // Upward with three buttons: index 0 starts at once and runs 150 ms, while index 2
                // waits 100 ms and runs 50 ms.
                this.moveButton(i, (long)(50 * (btnCount - i)), (long)(50 * i), centerX, centerY);
            }
        }

    }

    /**
     * Clears a clicked button's highlight dot before passing the click on. Only views whose
     * listener is still this object reach it.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof MenuButton) {
            ((MenuButton) v).setHighlighted(false);
        }

        if (this.clickListener != null) {
            this.clickListener.onClick(v);
        }

    }

    /**
     * Makes clickListener the direct listener of the toggle and of every button added so far, so
     * their clicks skip onClick's highlight reset. Buttons added later still use this view.
     */
    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.toggleButton.setOnClickListener(clickListener);
        Iterator iterator = this.buttons.iterator();

        while (iterator.hasNext()) {
            MenuButton mb = (MenuButton) iterator.next();
            mb.setOnClickListener(clickListener);
        }

    }

    /**
     * Image button that draws a small red dot in a top corner while highlighted. Its name is the
     * tag used for filtering and highlighting.
     */
    public class MenuButton extends ImageView {
        private volatile boolean highlighted;
        private String tag = null;
        /**
         * Defaults to the toggle size until setSize is called; onDraw uses it to place the dot.
         */
        private int size = MenuButtonsView.this.buttonSize;
        private Paint paint;

        public MenuButton(Activity activity) {
            super(activity);
            this.paint = new Paint();
            this.setWillNotDraw(false);
        }

        public String getName() {
            return this.tag;
        }

        public void setSize(int size) {
            this.size = size;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
            this.setLayoutParams(lp);
        }

        public void setName(String tag) {
            this.tag = tag;
        }

        /**
         * The volatile field plus postInvalidate let this be called from a non-UI thread; the
         * redraw runs later on the UI thread.
         */
        public void setHighlighted(boolean hl) {
            this.highlighted = hl;
            this.postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (this.highlighted) {
                int r = this.size;
                double hlX;
                // The dot goes in the corner facing the screen centre: on the left when the button
                // is on the right half, on the right otherwise. It is inset 14.6% of size, so for
                // a 30dp button it sits about 4.4dp from the side and top.
                if (ViewTransformUtil.getTranslationX(this) > (float) (MenuButtonsView.this.host.getScreenRect().width() / 2)) {
                    hlX = (double) this.size * 0.146;
                } else {
                    hlX = (double) r - (double) r * 0.146;
                }

                int hlY = (int) ((double) r * 0.146);
                // -65536 is the int value of Color.RED.
                this.paint.setColor(-65536);
                this.paint.setAntiAlias(true);
                canvas.drawCircle((float) ((int) hlX), (float) hlY, (float) GameScreenMetrics.dpToPx(3), this.paint);
            }

        }
    }

    /**
     * Counts completion events and calls back once the count reaches total, then resets so another
     * total events fire it again. A total of zero never fires, since the count is already 1 after
     * the first increment.
     */
    static class CompletionCounter {
        private CompletionCounter.CompletionCallback callback;
        private volatile int count;
        private volatile int total;

        public CompletionCounter(int total, CompletionCounter.CompletionCallback callback) {
            this.total = total;
            this.count = 0;
            this.callback = callback;
        }

        public void increment() {
            ++this.count;
            if (this.count == this.total) {
                if (this.callback != null) {
                    this.callback.onComplete();
                }

                this.reset();
            }

        }

        public void reset() {
            this.count = 0;
        }

        public interface CompletionCallback {
            void onComplete();
        }
    }

}
