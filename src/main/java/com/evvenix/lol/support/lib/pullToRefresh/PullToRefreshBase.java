/*
 * Stacks a header, a scrolling view made by the subclass and a footer, with the header and footer
 * at zero height. The gesture is taken once a vertical move passes the touch slop while the child
 * cannot scroll further that way. From then on, half the finger travel sets the open edge's height
 * and the state. Letting go past threshold starts a refresh and calls the listener for that
 * direction; otherwise, and on onRefreshComplete(), both edges collapse to RESET. setState()
 * passes each change to both loading layouts and the pull-event listener.
 */
package com.evvenix.lol.support.lib.pullToRefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.toolbox.support.lib.pullToRefresh.ILoadingLayout;

/** A vertical layout around one scrolling view: pulled past its top (or bottom) and let go far enough, it shows a refreshing label and calls the refresh listener. */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Sets which edges may be pulled; with DISABLED, onTouchEvent refuses the DOWN and canDrag
     * rejects every move.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * MANUAL_REFRESHING is the refresh started by setRefreshing(false), which calls no listener.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> extends OnRefreshListener<V> {
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final T refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final int touchSlop;
    /**
     * The pull distance, 60 dp in pixels, past which letting go refreshes; it is also the height
     * kept open while refreshing.
     */
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    /**
     * Edge of the current gesture or refresh. canDrag and setRefreshing set it, and it chooses
     * between header and footer and between the two listener methods.
     */
    private Mode direction = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> refreshListener;
    private OnPullEventListener<T> pullEventListener;
    private float downY;
    /**
     * Becomes true once canDrag accepts a move in this gesture; it is reset on DOWN and on UP or
     * CANCEL.
     */
    private boolean dragging;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        // Called inside this constructor, so a subclass's own field initialisers have not run yet
        // when it creates the view.
        refreshableView = createRefreshableView(context, attrs);
        // Header and footer start at height 0 while the child has weight 1, so the child fills the
        // space until a pull opens one edge.
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        pullEventListener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /**
     * Builds a new proxy on each call; a side passed as false is left out, so labels set through
     * the proxy reach only the chosen layouts.
     */
    public ILoadingLayout getLoadingLayoutProxy(boolean start, boolean end) {
        return new LoadingLayoutProxy(start ? header : null, end ? footer : null);
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    /**
     * Ignored while already refreshing, and always opens the header. With notify true, the state
     * becomes REFRESHING and onPullDownToRefresh runs; with false, it becomes MANUAL_REFRESHING
     * and no listener runs.
     */
    public void setRefreshing(boolean notify) {
        if (!isRefreshing()) {
            direction = Mode.PULL_FROM_START;
            startRefresh(notify ? State.REFRESHING : State.MANUAL_REFRESHING, notify);
        }
    }

    /**
     * Must be called to leave a refresh, because canDrag and setRefreshing refuse new refreshes
     * until the state is reset.
     */
    public void onRefreshComplete() {
        setState(State.RESET);
        setHeight(header, 0);
        setHeight(footer, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records the start on DOWN and decides on dragging at most once per gesture, at the first
        // move that canDrag accepts. Returning true then takes the rest of the events from the
        // child.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = canDrag(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // Claiming the DOWN keeps the gesture's later events coming here, unless pulling is
            // disabled.
            return mode != Mode.DISABLED;
        }
        // Goes on to pull handling only when already dragging or when this move makes canDrag
        // accept; the assignment inside the condition sets dragging.
        if (!dragging && !(ev.getAction() == MotionEvent.ACTION_MOVE && (dragging = canDrag(ev.getY() - downY)))) {
            return super.onTouchEvent(ev);
        }
        // Half the finger travel is used. At density 1 the threshold is 60 px, so 150 px of travel
        // gives 75, which counts as far; the int cast comes before the halving.
        int pulled = (int) Math.abs(ev.getY() - downY) / 2;
        boolean far = pulled > threshold;
        LoadingLayout layout = direction == Mode.PULL_FROM_START ? header : footer;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            setHeight(layout, pulled);
            // setState ignores repeats, so listeners hear only the switches between
            // PULL_TO_REFRESH and RELEASE_TO_REFRESH, not every move.
            setState(far ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // far is measured at this UP or CANCEL event, not at the last move.
            if (far) {
                startRefresh(State.REFRESHING, true);
            } else {
                onRefreshComplete();
            }
        }
        return true;
    }

    /**
     * Refuses while refreshing. A downward move past the slop needs start pulls allowed and the
     * child at its top; an upward one needs end pulls and the child at its bottom. Sets direction
     * as a side effect.
     */
    private boolean canDrag(float dy) {
        if (isRefreshing()) {
            return false;
        }
        if (dy > touchSlop && mode.canPullStart() && !refreshableView.canScrollVertically(-1)) {
            direction = Mode.PULL_FROM_START;
            return true;
        }
        if (-dy > touchSlop && mode.canPullEnd() && !refreshableView.canScrollVertically(1)) {
            direction = Mode.PULL_FROM_END;
            return true;
        }
        return false;
    }

    private void startRefresh(State refreshing, boolean notify) {
        // The refreshing edge stays open at threshold height until onRefreshComplete collapses it.
        setHeight(direction == Mode.PULL_FROM_START ? header : footer, threshold);
        setState(refreshing);
        if (notify && refreshListener != null) {
            if (direction == Mode.PULL_FROM_START) {
                refreshListener.onPullDownToRefresh(this);
            } else {
                refreshListener.onPullUpToRefresh(this);
            }
        }
    }

    /**
     * Both layouts get every state, so header and footer labels match whichever edge opens.
     */
    private void setState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        header.show(newState);
        footer.show(newState);
        if (pullEventListener != null) {
            pullEventListener.onPullEvent(this, newState, direction);
        }
    }

    /**
     * Edits the LayoutParams given in the constructor, so the view must already have been added
     * with them.
     */
    private static void setHeight(View view, int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    static class LoadingLayout extends LinearLayout implements ILoadingLayout {
        private final TextView label;
        private final TextView subLabel;
        /**
         * show() reads these labels, so text set through the setters appears at the next state
         * change.
         */
        private CharSequence pullLabel = "下拉刷新";
        private CharSequence releaseLabel = "松开刷新";
        private CharSequence refreshingLabel = "正在加载...";

        LoadingLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            label = new TextView(context);
            subLabel = new TextView(context);
            subLabel.setVisibility(GONE);
            addView(label);
            addView(subLabel);
        }

        /**
         * RELEASE_TO_REFRESH shows the release label, both refreshing states show the refreshing
         * label, and every other state shows the pull label.
         */
        void show(State state) {
            label.setText(state == State.RELEASE_TO_REFRESH ? releaseLabel
                    : state == State.REFRESHING || state == State.MANUAL_REFRESHING ? refreshingLabel : pullLabel);
        }

        @Override
        public void setPullLabel(CharSequence text) {
            pullLabel = text;
        }

        @Override
        public void setRefreshingLabel(CharSequence text) {
            refreshingLabel = text;
        }

        @Override
        public void setReleaseLabel(CharSequence text) {
            releaseLabel = text;
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            label.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        /**
         * Null hides the second line; any other text shows it.
         */
        @Override
        public void setLastUpdatedLabel(CharSequence text) {
            subLabel.setText(text);
            subLabel.setVisibility(text == null ? GONE : VISIBLE);
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            label.setTypeface(tf);
            subLabel.setTypeface(tf);
        }
    }

    /**
     * Forwards each setter to whichever of the two layouts is non-null.
     */
    static class LoadingLayoutProxy implements ILoadingLayout {
        private final LoadingLayout start;
        private final LoadingLayout end;

        LoadingLayoutProxy(LoadingLayout start, LoadingLayout end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public void setPullLabel(CharSequence text) {
            if (start != null) start.setPullLabel(text);
            if (end != null) end.setPullLabel(text);
        }

        @Override
        public void setRefreshingLabel(CharSequence text) {
            if (start != null) start.setRefreshingLabel(text);
            if (end != null) end.setRefreshingLabel(text);
        }

        @Override
        public void setReleaseLabel(CharSequence text) {
            if (start != null) start.setReleaseLabel(text);
            if (end != null) end.setReleaseLabel(text);
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            if (start != null) start.setLoadingDrawable(drawable);
            if (end != null) end.setLoadingDrawable(drawable);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence text) {
            if (start != null) start.setLastUpdatedLabel(text);
            if (end != null) end.setLastUpdatedLabel(text);
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            if (start != null) start.setTextTypeface(tf);
            if (end != null) end.setTextTypeface(tf);
        }
    }
}
