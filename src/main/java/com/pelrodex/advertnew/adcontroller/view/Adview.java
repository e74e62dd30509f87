/*
 * Shows either one ad or a rotating pager of ads inside a frame. setDatas copies the beans; for
 * more than one it builds a BannerViewPager whose adapter inflates a page per bean and fills it
 * through AdvertLoader.showAd, and for a single bean it fills the frame directly. A RotateHandler
 * owned by the view advances the pager on delayed messages. Touch, attach and detach events cancel
 * or reschedule those messages, and every scheduling call first clears the handler's queue,
 * leaving one pending rotation message at a time.
 */
package com.pelrodex.advertnew.adcontroller.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelrodex.advert.R;
import com.pelrodex.advert.adview.BannerViewPager;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.loader.AdvertLoader;

import java.util.ArrayList;
import java.util.List;

public class Adview extends FrameLayout{
    ViewPager pager;
    AdPagerAdapter adapter;
    /**
     * Holds the view's own copy of the beans; the adapter counts and indexes this list, and
     * RotateHandler reads it.
     */
    List<ADOneBean> beans = new ArrayList<>();
    /**
     * Created with this view as owner, so its messages act on this view's pager.
     */
    Handler handler = new RotateHandler(this);

    public Adview(@NonNull Context context) {
        super(context);
    }

    public Adview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Adview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindBean(ViewGroup group, ADOneBean bean){
        AdvertLoader.getInstance().showAd(group , bean);
    }

    /**
     * The frame is cleared before the new pager is added, which drops any previous pager or
     * directly bound ad. The first advance is scheduled 3000 ms later, after any pending message
     * is dropped, so repeated calls don't stack timers.
     */
    private void initPager() {
        removeAllViews();
        pager = new BannerViewPager(getContext());
        pager.setOnTouchListener(new AdTouchListener(this));
        removeAllViews();
        addView(pager);
        adapter = new AdPagerAdapter();
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(RotateHandler.MSG_WHAT_AUTOSCROLL,3000);
    }

    /**
     * Called when a touch ends; the next advance comes 3000 ms later, after which RotateHandler
     * keeps a 5000 ms interval.
     */
    public void resumeAutoScroll(){
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(RotateHandler.MSG_WHAT_RESUMESCROLL,3000);
    }

    /**
     * Drops every queued message, so no advance happens until resumeAutoScroll or a reattach
     * schedules one.
     */
    public void pauseAutoScroll(){
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void detachViewFromParent(int index) {
        super.detachViewFromParent(index);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops rotation once the view is detached, so the handler stops moving a pager that is no
     * longer shown; attaching it again restarts the rotation.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a multi-bean view has a pager; a single-bean view has no rotation to restart.
        if (pager != null) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(RotateHandler.MSG_WHAT_AUTOSCROLL,3000);
        }
    }

    public void setDatas(List<ADOneBean> beans) {
        // Null or empty input is ignored and the current content stays on screen.
        if(beans == null || beans.size() == 0)return;
        this.beans.clear();
        this.beans.addAll(beans);
        // With two or more beans the pager is built and rotation starts. With exactly one bean the
        // frame is cleared, pager is set to null so RotateHandler stops, and the bean is bound
        // into the frame itself.
        if(beans.size() > 1) {
            initPager();
        }else{
            removeAllViews();
            pager = null;
            bindBean(this, beans.get(0));
        }
    }

    class AdPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Wraps the index into the bean list, e.g. position 4 with 3 beans picks bean 1.
            position = position % beans.size();
            // Inflated with attachToRoot false and then added by hand. The returned view is its
            // own key, which isViewFromObject compares by identity.
            ViewGroup view = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.advert_adview,container, false);
            container.addView(view);
            bindBean(view, beans.get(position));
            return view;
        }
    }
}
