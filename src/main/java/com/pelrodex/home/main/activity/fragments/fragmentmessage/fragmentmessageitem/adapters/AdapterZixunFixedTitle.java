/*
 * Builds one list row holding a looping banner carousel that mixes image banners with ads for a
 * single tag. Banners come in through setBanners and ads arrive as ADOneBean events on the default
 * EventBus. Every change funnels through adLoaded, which strips the old ads from the shared item
 * list and reinserts the current ones at their banner positions. BannerPagerAdapter turns each
 * item into a page, while BannerHelper and DividerAdapter drive the indicator strip.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.GlideImageLoader;
import app.ui.LogUtils;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterItem;
import com.evvenix.philer.views.BannerHelper;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.AdListManager;
import com.pelrodex.advertnew.loader.AdvertLoader;
import com.pelrodex.home.R;
import com.pelrodex.news.main.entity.BannerBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AdapterZixunFixedTitle extends AdapterItem {

    ViewPager bannerPager;
    View rootView;
    DividerAdapter dividerAdapter;
    BannerPagerAdapter bannerAdapter;
    BannerHelper bannerHelper;
    private String adTag;

    public AdapterZixunFixedTitle(String adTag,Activity object, RecyclerView list) {
        super(object);
        this.adTag = adTag;
        // Registered so adLoaded receives ADOneBean events from the default bus while the list
        // is attached to a window.
        EventBus.getDefault().register(this);
        // Ties the subscription to window attachment. On reattach it re-registers and replays
        // adLoaded with a tag-only event, so ads loaded while detached are merged in. On detach it
        // unregisters.
        if (list != null) {
            list.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!EventBus.getDefault().isRegistered(AdapterZixunFixedTitle.this)) {
                        EventBus.getDefault().register(AdapterZixunFixedTitle.this);
                        ADOneBean adOneBean = new ADOneBean();
                        adOneBean.tag = adTag;
                        adLoaded(adOneBean);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (EventBus.getDefault().isRegistered(AdapterZixunFixedTitle.this)) {
                        EventBus.getDefault().unregister(AdapterZixunFixedTitle.this);
                    }
                }
            });
        }
        rootView = LayoutInflater.from(object).inflate(R.layout.adapter_recommen_fixedtitle, list, false);
        bannerPager = (ViewPager) rootView.findViewById(R.id.vpContent);
        bannerPager.setPageTransformer(true, new ScalePageTransformer(AdapterZixunFixedTitle.this));
        RecyclerView dividerList = (RecyclerView)rootView.findViewById(R.id.rvDivider);
        dividerList.setLayoutManager(new LinearLayoutManager(object, LinearLayoutManager.HORIZONTAL, false));
        dividerAdapter = new DividerAdapter(object);
        dividerList.setAdapter(dividerAdapter);
        bannerAdapter = new BannerPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        List tools = new ArrayList<>();
        // BannerHelper receives the pager adapter's own items list. It must exist before setItems
        // runs, because setItems calls adLoaded, which ends in notifyDataSetChanged and
        // bannerHelper.refreshData.
        bannerHelper = new BannerHelper(bannerPager, bannerAdapter, dividerAdapter, bannerAdapter.items);
        bannerAdapter.setItems(tools);

    }

    @Override
    public View createView(ViewGroup rootv) {
        LogUtils.logInfo("currentItem : " + bannerPager.getCurrentItem());
        return rootView;
    }

    /**
     * Replaces the image banners; setItems then reruns adLoaded so the current ads are merged back
     * in.
     */
    public void setBanners(List<BannerBean> banners) {
        bannerAdapter.setItems(banners);
    }

    @Subscribe
    public void adLoaded(ADOneBean adOneBean) {
        // Events for other tags are ignored. The tag-only events built in this class serve purely
        // as a trigger to rebuild from AdListManager.
        if (!adTag.equals(adOneBean.tag)) {
            return;
        }
        LogUtils.logInfo("TAG_ZIXUN_BANNER adLoaded");
        if (bannerAdapter != null) {
            // The ads are read from AdListManager under key 1, not taken from the event itself.
            List<ADOneBean> adOneBeans = AdListManager.getInstance().getTagAds(adTag).get(1);
            List items = bannerAdapter.items;
            // Old ads are gathered first and removed in a second loop, because removing from items
            // while iterating over it would throw ConcurrentModificationException.
            List<ADOneBean> oldAdDatas = new ArrayList<>();
            for (Object item : items) {
                if (item instanceof ADOneBean)
                    oldAdDatas.add((ADOneBean) item);
            }
            for (Object oldAdData : oldAdDatas) {
                items.remove(oldAdData);
            }
            if (adOneBeans!=null) {
                for (ADOneBean adOneBean1 : adOneBeans) {
                    // position_banner is 1-based and clamped at 0. With items [A, B, C],
                    // position_banner 2 inserts at index 1, giving [A, ad, B, C], and
                    // position_banner 9 is appended. Each ad sees the shifts made by the ads
                    // inserted before it.
                    int position_banner = Math.max(0, adOneBean1.position_banner - 1);
                    if (items.size() > position_banner) {
                        items.add(position_banner, adOneBean1);
                    } else {
                        items.add(adOneBean1);
                    }
                }
            }
            bannerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (bannerAdapter.items.size() > 0) {
            return 1;
        }
        return 0;
    }

    private class DividerAdapter extends AdapterBase<String> {
        public DividerAdapter(Activity object) {
            super(object, R.layout.adapter_tools_banneritem);
        }

        @Override
        protected void bindItem(HolderBaseAdapter holderBaseAdapter, String item, int position) {
            View guide = holderBaseAdapter.findView(R.id.viewGuide);
            guide.setAlpha(isSelected(item) ? 1 : 0.6f);
        }
    }

    class BannerPagerAdapter extends PagerAdapter {
        final AdapterZixunFixedTitle owner = AdapterZixunFixedTitle.this;
        /**
         * Holds BannerBean and ADOneBean elements together. setItems refills this same list rather
         * than replacing it, so BannerHelper's reference stays current.
         */
        List items = new ArrayList();

        private BannerPagerAdapter() {
        }

        private void setItems(List banners) {
            items.clear();
            items.addAll(banners);
            ADOneBean adOneBean = new ADOneBean();
            adOneBean.tag = adTag;
            adLoaded(adOneBean);
        }
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // With more than one item the pager reports 1000 pages, which instantiateItem wraps
            // onto the real items to make an endless loop. With one or zero items it reports the
            // true count.
            int size = items.size();
            if (size > 1) {
                return 1000;
            }
            return size;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Maps a looped page to a real item: with 3 items, page 31 shows item 1.
            position = position % items.size();
            Object o = items.get(position);
            if (o instanceof BannerBean) {
                ImageView iv = new ImageView(AdapterZixunFixedTitle.this.activity);
                ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                iv.setLayoutParams(params);
                String image = ((BannerBean) o).getImage_url();
                GlideImageLoader.getInstance().load(iv, image, R.dimen.dp_5);
                container.addView(iv);
                // Only BannerBean pages get a click listener, which BannerClickListener relies on
                // when it casts.
                iv.setOnClickListener(new BannerClickListener(this, o));
                return iv;
            } else if (o instanceof ADOneBean) {
                ViewGroup vg = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(com.pelrodex.advert.R.layout.advert_adview, container, false);
                AdvertLoader.getInstance().bindSelfAd(vg, (ADOneBean) o);
                container.addView(vg);
                return vg;
            }
            View emptyV = new View(container.getContext());
            return emptyV;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            LogUtils.logInfo("banner imagesize : " + items.size());
            // Start well inside the looped page range so the banner can scroll both ways
            if (items.size() > 0) {
                // With 3 items this jumps to page 30, which maps to item 0 and leaves 30 pages to
                // scroll back through.
                int currentItem = items.size() * 10;
                bannerPager.setCurrentItem(currentItem);
            }
            bannerHelper.refreshData();
        }

    }
}
