/* Stand-in for SmartRefreshLayout 1.x (not served here): a ViewGroup that hosts one content view between a pull-down
   header and a pull-up footer, both taken from its children, set by the callers or made by the default creators.
   Pulled past the header/footer height (or asked: autoRefresh, or scrolled to the end with auto load-more) it calls
   the refresh / load-more listeners; the finish calls end those states and spring it back. The enable flags and
   "no more data" are respected. Reads no custom attributes. */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Unlike SmartRefreshLayout, which also acts as a nested scrolling parent, this stub sees pulls
 * only through raw touches in dispatchTouchEvent.
 */
public class SmartRefreshLayout extends ViewGroup
        implements RefreshLayout {

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiListener;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true, enableLoadMore = true, autoLoadMore = true, headerMovesContent = true;
    private boolean noMoreData, partsReady, dragging, pullDown;
    private int spinner, duration = 300;
    private float downY;
    private ValueAnimator animator;
    private final int touchSlop;
    private final ViewTreeObserver.OnScrollChangedListener scrollWatch = this::autoLoadMore;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    /**
     * The stand-in starts no refresh here: it ends a running one after delay ms, springing back in duration ms (the
     * drag rate is not used).
     */
    public void autoRefresh(int delay, int duration, float dragRate) {
        this.duration = duration;
        finishRefresh(delay, true);
    }

    // ---- RefreshLayout ----

    @Override
    public void finishRefresh() {
        finishRefresh(0, true);
    }

    /**
     * Like the other RefreshLayout methods here, this returns nothing, whereas SmartRefreshLayout
     * returns the layout so that calls can be chained.
     */
    @Override
    public void finishLoadMore(int delay) {
        finishLoadMore(delay, true, false);
    }

    @Override
    public void finishLoadMore(boolean success) {
        finishLoadMore(0, success, false);
    }

    @Override
    public void finishLoadMore() {
        finishLoadMore(0, true, false);
    }

    @Override
    public void setEnableAutoLoadMore(boolean enable) {
        autoLoadMore = enable;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore(0, true, true);
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    @Override
    public void finishRefresh(int delay) {
        finishRefresh(delay, true);
    }

    @Override
    public void autoRefresh() {
        if (state == RefreshState.None && enableRefresh) startRefresh();
    }

    @Override
    public void setEnableHeaderTranslationContent(boolean enable) {
        headerMovesContent = enable;
    }

    @Override
    public void setReboundDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void finishRefresh(boolean success) {
        finishRefresh(0, success);
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    @Override
    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiListener = listener;
    }

    @Override
    public void setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) removeView(footer.getView());
        footer = newFooter;
        addPart(newFooter, newFooter.getSpinnerStyle() == SpinnerStyle.FixedBehind ? 0 : -1);
    }

    // ---- states ----

    @Override
    public void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        if (footer != null) footer.setNoMoreData(noMore);
    }

    private void setState(RefreshState s) {
        if (s == state) return;
        RefreshState old = state;
        state = s;
        if (header != null) header.onStateChanged(this, old, s);
        if (footer != null) footer.onStateChanged(this, old, s);
        if (multiListener != null) multiListener.onStateChanged(this, old, s);
    }

    private void startRefresh() {
        int h = size(header);
        setState(RefreshState.RefreshReleased);
        if (header != null) header.onReleased(this, h, h * 5 / 2);
        if (multiListener != null) multiListener.onHeaderReleased(header, h, h * 5 / 2);
        animateTo(h);
        setState(RefreshState.Refreshing);
        if (header != null) header.onStartAnimator(this, h, h * 5 / 2);
        if (multiListener != null) {
            multiListener.onHeaderStartAnimator(header, h, h * 5 / 2);
            multiListener.onRefresh(this);
        }
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        int h = size(footer);
        setState(RefreshState.LoadReleased);
        if (footer != null) footer.onReleased(this, h, h * 5 / 2);
        if (multiListener != null) multiListener.onFooterReleased(footer, h, h * 5 / 2);
        animateTo(-h);
        setState(RefreshState.Loading);
        if (footer != null) footer.onStartAnimator(this, h, h * 5 / 2);
        if (multiListener != null) {
            multiListener.onFooterStartAnimator(footer, h, h * 5 / 2);
            multiListener.onLoadMore(this);
        }
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    private void finishRefresh(int delay, boolean success) {
        postDelayed(() -> {
            if (state != RefreshState.Refreshing) return;
            int stay = header != null ? header.onFinish(this, success) : 0;
            if (multiListener != null) multiListener.onHeaderFinish(header, success);
            postDelayed(() -> {
                if (state == RefreshState.Refreshing) close();
            }, stay);
        }, delay);
    }

    private void finishLoadMore(int delay, boolean success, boolean noMore) {
        postDelayed(() -> {
            int stay = 0;
            if (state == RefreshState.Loading) {
                stay = footer != null ? footer.onFinish(this, success) : 0;
                if (multiListener != null) multiListener.onFooterFinish(footer, success);
            }
            postDelayed(() -> {
                if (state == RefreshState.Loading) close();
                if (noMore) setNoMoreData(true);
            }, stay);
        }, delay);
    }

    private void close() {
        setState(RefreshState.None);
        animateTo(0);
    }

    private void autoLoadMore() {
        if (autoLoadMore && enableLoadMore && !noMoreData && state == RefreshState.None && content != null) {
            View s = scrollable(content);
            if (!s.canScrollVertically(1) && s.canScrollVertically(-1)) startLoadMore();
        }
    }

    // ---- moving ----

    private int size(RefreshInternal c) {
        int h = c != null ? c.getView().getHeight() : 0;
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void animateTo(int target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> moveSpinner((int) a.getAnimatedValue(), false));
        animator.start();
    }

    private void moveSpinner(int value, boolean pulling) {
        spinner = value;
        if (content != null) content.setTranslationY(value < 0 || headerMovesContent ? value : 0);
        // All spinner styles but FixedBehind are simply translated here, while SmartRefreshLayout
        // stretches Scale parts and keeps FixedFront parts in place.
        if (header != null && header.getSpinnerStyle() != SpinnerStyle.FixedBehind) header.getView().setTranslationY(Math.max(value, 0));
        if (footer != null && footer.getSpinnerStyle() != SpinnerStyle.FixedBehind) footer.getView().setTranslationY(Math.min(value, 0));
        if (value >= 0) {
            int h = size(header);
            float p = value / (float) h;
            if (header != null) {
                if (pulling) header.onPulling(p, value, h, h * 5 / 2); else header.onReleasing(p, value, h, h * 5 / 2);
            }
            if (multiListener != null) {
                if (pulling) multiListener.onHeaderPulling(header, p, value, h, h * 5 / 2); else multiListener.onHeaderReleasing(header, p, value, h, h * 5 / 2);
            }
        }
        if (value <= 0) {
            int h = size(footer);
            float p = -value / (float) h;
            if (footer != null) {
                if (pulling) footer.onPulling(p, -value, h, h * 5 / 2); else footer.onReleasing(p, -value, h, h * 5 / 2);
            }
            if (multiListener != null) {
                if (pulling) multiListener.onFooterPulling(footer, p, -value, h, h * 5 / 2); else multiListener.onFooterReleasing(footer, p, -value, h, h * 5 / 2);
            }
        }
    }

    private static boolean isScroller(View v) {
        return v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView;
    }

    /** The view whose scrolling decides whether a pull may start: the content or its first scrolling descendant. */
    private static View scrollable(View v) {
        if (!isScroller(v) && v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int k = 0; k < group.getChildCount(); k++) {
                View s = scrollable(group.getChildAt(k));
                if (isScroller(s) && s.getVisibility() == VISIBLE) return s;
            }
        }
        return v;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean was = dragging;
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - downY;
                if (!dragging && state == RefreshState.None && content != null && Math.abs(dy) > touchSlop) {
                    View s = scrollable(content);
                    pullDown = dy > 0;
                    dragging = pullDown ? enableRefresh && !s.canScrollVertically(-1) : enableLoadMore && !s.canScrollVertically(1);
                    downY = y;
                }
                if (dragging) pull(y - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) release();
                dragging = false;
                break;
        }
        if (dragging && !was) {
            MotionEvent cancel = MotionEvent.obtain(e);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        if (dragging || was) return true;
        return super.dispatchTouchEvent(e) || e.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private void pull(float dy) {
        int h = size(pullDown ? header : footer);
        int v = Math.min(Math.max((int) (pullDown ? dy : -dy) / 2, 0), h * 5 / 2);
        if (pullDown) setState(v >= h ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        else setState(v >= h && !noMoreData ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        moveSpinner(pullDown ? v : -v, true);
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) startRefresh();
        else if (state == RefreshState.ReleaseToLoad) startLoadMore();
        else close();
    }

    // ---- children ----

    private void addPart(RefreshInternal c, int index) {
        addView(c.getView(), index, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        partsReady = false;
    }

    private boolean isPart(View v) {
        return header != null && v == header.getView() || footer != null && v == footer.getView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (int k = 0; k < getChildCount(); k++) {
            View v = getChildAt(k);
            if (isPart(v)) continue;
            if (v instanceof RefreshHeader && header == null) header = (RefreshHeader) v;
            else if (v instanceof RefreshFooter && footer == null) footer = (RefreshFooter) v;
            else if (content == null && !(v instanceof RefreshInternal)) content = v;
        }
        if (header == null && headerCreator != null) {
            header = headerCreator.createRefreshHeader(getContext(), this);
            addPart(header, 0);
        }
        if (footer == null && footerCreator != null) setRefreshFooter(footerCreator.createRefreshFooter(getContext(), this));
        partsReady = false;
        getViewTreeObserver().addOnScrollChangedListener(scrollWatch);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatch);
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = 0, h = 0;
        for (int k = 0; k < getChildCount(); k++) {
            View v = getChildAt(k);
            if (v.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
            if (isPart(v)) {
                v.measure(getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                        lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChildWithMargins(v, widthSpec, 0, heightSpec, 0);
                w = Math.max(w, v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                h = Math.max(h, v.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop(), bottom = getMeasuredHeight() - getPaddingBottom();
        for (int k = 0; k < getChildCount(); k++) {
            View v = getChildAt(k);
            if (v.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
            int x = getPaddingLeft() + lp.leftMargin, y, vh = v.getMeasuredHeight();
            if (header != null && v == header.getView()) {
                y = header.getSpinnerStyle() == SpinnerStyle.FixedBehind ? top : top - vh;
            } else if (footer != null && v == footer.getView()) {
                y = footer.getSpinnerStyle() == SpinnerStyle.FixedBehind ? bottom - vh : bottom;
            } else {
                y = top + lp.topMargin;
            }
            v.layout(x, y, x + v.getMeasuredWidth(), y + vh);
        }
        if (!partsReady) {
            partsReady = true;
            for (RefreshInternal c : new RefreshInternal[]{header, footer}) {
                if (c == null) continue;
                int h = size(c);
                c.onInitialized(color -> {
                    if (color != 0) c.getView().setBackgroundColor(color);
                }, h, h * 5 / 2);
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
