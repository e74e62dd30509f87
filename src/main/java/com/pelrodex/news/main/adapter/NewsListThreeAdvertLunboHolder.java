/*
 * Shows list adverts in a ViewPager whose page count is the advert total from the bean's list
 * event plus 1000. bindData creates and attaches the adapter on first use, pushes the new position
 * and total into it, then sends message 233 to the auto-scroll handler.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrodex.advert.R;
import com.pelrodex.eventbus.StatsEvent;
import com.pelrodex.news.main.entity.NewsTypeBean;

public class NewsListThreeAdvertLunboHolder extends NewsListBaseHolder {

    /**
     * Each holder gets its own handler bound to it, and every bind sends it message 233.
     */
    Handler handler = new LunboAutoScrollHandler(this);
    ViewPager viewPager;
    LunboPagerAdapter pagerAdapter;

    public NewsListThreeAdvertLunboHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        int lunboLayout = R.layout.advert_list_lunbo;
        // The advert module's R is imported here, so ids from the news module are fully qualified.
        viewPager = itemView.findViewById(com.pelrodex.news.R.id.vpContent);
    }

    @Override
    public void bindData(int position, NewsTypeBean typeBean) {
        // The adapter is created once per holder; later binds reuse it and only replace its data.
        if (pagerAdapter == null) {
            pagerAdapter = new LunboPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
        }

        pagerAdapter.setData(position, typeBean);
        handler.sendEmptyMessage(233);
    }

    class LunboPagerAdapter extends PagerAdapter {

        int selectedIndex;
        int adCount;

        private LunboPagerAdapter() {
        }

        private void setData(int position, NewsTypeBean typeBean) {
            // The bean and its list event must be non-null, or this line throws.
            StatsEvent event = typeBean.getListAdEvent();
            // Holds the list position passed to bindData, not a page index.
            this.selectedIndex = position;
            this.adCount = event.total;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added for this page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Zero adverts gives no pages; otherwise the count is padded, e.g. 3 adverts give 1003
            // pages.
            return adCount == 0 ? 0 : adCount + 1000;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int pos = position % adCount;
            // Each page inflates a fresh advert item and returns the view itself as the page key.
            View view = LayoutInflater.from(activity).inflate(R.layout.advert_list_item, container, false);
            ViewGroup contentContainer = view.findViewById(com.pelrodex.news.R.id.rl_content);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are keyed by their own view, matching what instantiateItem returns.
            return view == object;
        }
    }
}
