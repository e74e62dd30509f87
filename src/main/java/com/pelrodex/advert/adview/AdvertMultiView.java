/*
 * Shows one or more adverts in a frame: a single ad view is added directly, while two or more
 * items go into a looping, auto-advancing banner pager. setData builds one ad view per item
 * through getAdView, which picks a view class from type and the first material's show type, so
 * setType must be called first. getBannerViews pads the page list with a copy of the last item in
 * front and a copy of the first item at the end. The page-change callbacks jump silently from
 * those copies to the matching real pages. A handler task advances one page every delayTime ms, is
 * stopped on touch-down and is rescheduled on release.
 */
package com.pelrodex.advert.adview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.pelrodex.advert.AdvertNextPageHelper;
import com.pelrodex.advert.ClickLocationParams;
import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.advert.entity.MaterialsDetailBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AdvertMultiView extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Milliseconds between automatic page advances.
     */
    private int delayTime = 2000;

    private WeakHandler handler;
    private List<AdvertDetailBean> mDataList;

    private BannerViewPager viewPager;
    private BannerScroller mScroller;
    private boolean isAutoPlay;
    /**
     * Number of real pages, not counting the two padding copies, so real pages sit at pager
     * positions 1..count.
     */
    private int count;
    /**
     * Mirrors the pager position; onPageSelected and the autoplay task both update it.
     */
    private int currentItem;

    public static final String NEWS_LIST = "news_list";
    public static final String NEWS_DETAIL = "news_detail";
    public static final String NEWS_COMMENT = "news_comment";
    public static final String NEWS_RECOMMEND_LIST = "news_recommend_list";

    private String type;

    public AdvertMultiView(@NonNull Context context) {
        super(context);
        handler = new WeakHandler();
    }

    public AdvertMultiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        handler = new WeakHandler();
    }

    public AdvertMultiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new WeakHandler();
    }

    /**
     * Returns null for an unknown or unset type, so callers skip such items. Only the first
     * material chooses the layout, and a click passes the same data to the next-page helper.
     */
    private BaseAdvertView getAdView(AdvertDetailBean data) {
        BaseAdvertView adView = null;
        MaterialsDetailBean materialsDetailBean = data.getMaterials().get(0);
        if (NEWS_LIST.equals(type)) {
            if ("1".equals(materialsDetailBean.getShow_type())) {
                adView = new AdvertNewsListTwo(getContext());
            } else if ("2".equals(materialsDetailBean.getShow_type())) {
                adView = new AdvertNewsListMulti(getContext());
            } else {
                adView = new AdvertNewsListOne(getContext());
            }
        } else if (NEWS_DETAIL.equals(type)) {
            adView = new AdvertNewsDetail(getContext());
        } else if (NEWS_RECOMMEND_LIST.equals(type)) {
            if ("1".equals(materialsDetailBean.getShow_type())) {
                adView = new AdvertNewsCardListTwo(getContext());
            } else {
                adView = new AdvertNewsCardsListOne(getContext());
            }
        }
        if (adView != null) {
            adView.setData(data);
            adView.setOnClickListener(v -> AdvertNextPageHelper.getmInstance().advertNextPage(data));
        }
        return adView;
    }

    /**
     * Rebuilds mDataList in step with the views, so index i of both lists refers to the same item.
     * Example: three items A, B and C that all map to views give the pages C, A, B, C, A, with
     * count 3.
     */
    private List<BaseAdvertView> getBannerViews(List<AdvertDetailBean> dataList) {
        mDataList = new ArrayList<>();
        List<BaseAdvertView> views = new ArrayList<>();
        for (AdvertDetailBean data : dataList) {
            BaseAdvertView adView = getAdView(data);
            if (adView == null) continue;
            views.add(adView);
            mDataList.add(data);
        }
        count = views.size();
        // Copies of the last and first items at both ends allow endless scrolling
        if (count > 1) {
            views.add(0, getAdView(dataList.get(dataList.size() - 1)));
            mDataList.add(0, dataList.get(dataList.size() - 1));
            views.add(getAdView(dataList.get(0)));
            mDataList.add(dataList.get(0));
        }
        return views;
    }

    // Replaces the ViewPager's scroller to control the page switch duration
    private void initViewPagerScroll() {
        try {
            // Reflection on the ViewPager's private scroller field; if any step throws, the
            // exception is swallowed and the pager keeps its default scroller.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new BannerScroller(viewPager.getContext());
            mScroller.setDuration(500);
            mField.set(viewPager, mScroller);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is reported to the click-location tracker, whether or not autoplay is on.
        ClickLocationParams.getmInstance().onTouchEvent(ev);
        // A finger down cancels the pending advance so the banner does not move under the finger.
        // Up, cancel or outside schedules a fresh advance a full delayTime later.
        if (isAutoPlay) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    break;
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
    }

    /**
     * Keeps the pager on real pages: when it comes to rest on a padding copy, or a drag starts
     * from one, it jumps without animation to the matching real page. With count 3, position 4
     * (the copy of A) becomes 1, and position 0 (the copy of C) becomes 3.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (currentItem == count + 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (currentItem == 0) {
                    viewPager.setCurrentItem(count, false);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                if (currentItem == 0) {
                    viewPager.setCurrentItem(count, false);
                } else if (currentItem == count + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops autoplay and clears the frame first, so repeated calls replace the earlier content.
     * Null or empty input leaves the view empty.
     */
    public void setData(List<AdvertDetailBean> dataList) {
        stopAutoPlay();
        removeAllViews();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        if (dataList.size() > 1) {
            isAutoPlay = true;
            viewPager = new BannerViewPager(getContext());
            initViewPagerScroll();
            viewPager.addOnPageChangeListener(this);
            BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(getBannerViews(dataList));
            viewPager.setAdapter(pagerAdapter);
            // count can be below 2 when getAdView returned null for items; in that case no padding
            // pages were added, and the start position is not moved.
            if (count > 1) {
                viewPager.setCurrentItem(1);
            }
            FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(viewPager, params);
            // Recommend-list banners have autoplay enabled but not started here; the first touch
            // release starts it through dispatchTouchEvent.
            if (!NEWS_RECOMMEND_LIST.equals(type)) {
                startAutoPlay();
            }
        } else {
            BaseAdvertView adView = getAdView(dataList.get(0));
            if (adView != null) {
                addView(adView);
            }
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Advances one page and reschedules itself. With count 3, an animated step from 3 goes to 4
     * (the copy of A). The next run computes 4 % 4 + 1 = 1, snaps there without animation and
     * posts itself at once, so the following step animates on to 2.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && isAutoPlay) {
                currentItem = currentItem % (count + 1) + 1;
                if (currentItem == 1) {
                    viewPager.setCurrentItem(currentItem, false);
                    handler.post(task);
                } else {
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(task, delayTime);
                }
            }
        }
    };

    /**
     * Removes any queued task before posting, so repeated calls never leave two advance chains
     * running. Does nothing until setData has turned autoplay on.
     */
    public void startAutoPlay() {
        if (handler != null && isAutoPlay) {
            handler.removeCallbacks(task);
            handler.postDelayed(task, delayTime);
        }
    }

    public void stopAutoPlay() {
        if (handler != null && isAutoPlay) {
            handler.removeCallbacks(task);
        }
    }
}
