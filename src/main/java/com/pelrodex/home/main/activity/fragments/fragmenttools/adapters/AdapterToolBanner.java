/*
 * Supplies the single banner row of the tools list: a looping ViewPager of image banners and ads
 * with a row of guide dots, built once in the constructor and returned from createView. setBanners
 * replaces the image banners and then runs adLoaded, which also runs for each ADOneBean posted on
 * the default EventBus; it strips the old ads, splices in the current "tools_banner" ads and
 * refreshes the pager. The pager's notifyDataSetChanged also refreshes this outer item and the
 * BannerHelper. bindData switches between the banner layout and the no-banner view.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools.adapters;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class AdapterToolBanner extends AdapterItem {
    ViewPager viewPager;
    View rootView;
    BannerGuideAdapter guideAdapter;
    BannerPagerAdapter bannerAdapter;
    BannerHelper bannerHelper;
    View bannerLayout;
    View noBannerView;

    RecyclerView recyclerView;
    /**
     * Stays true until the first adLoaded run that finds at least one item, which then notifies
     * this outer adapter once.
     */
    boolean firstLoad = true;

    public AdapterToolBanner(Activity activity, RecyclerView recyclerView) {
        super(activity);
        // Registered here, registered again when the hosting RecyclerView attaches, and
        // unregistered when it detaches.
        EventBus.getDefault().register(this);
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // EventBus throws if the same subscriber registers twice, so the constructor's
                    // registration must be checked first.
                    if (!EventBus.getDefault().isRegistered(AdapterToolBanner.this)) {
                        EventBus.getDefault().register(AdapterToolBanner.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    EventBus.getDefault().unregister(AdapterToolBanner.this);
                }
            });
        }
        // The row view is inflated only once, and createView returns that same instance.
        rootView = LayoutInflater.from(activity).inflate(R.layout.adapter_tools_banner, recyclerView, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.vpContent);
        bannerLayout = rootView.findViewById(R.id.rlBanner);
        noBannerView = rootView.findViewById(R.id.noBanner);
        RecyclerView rvGuite = (RecyclerView) rootView.findViewById(R.id.rvBannerGuite);
        rvGuite.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        guideAdapter = new BannerGuideAdapter(activity);
        rvGuite.setAdapter(guideAdapter);
        bannerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(bannerAdapter);

        List<Object> banners = new ArrayList<>();
        // BannerHelper must exist before replaceData, because the pager's notifyDataSetChanged
        // calls bannerHelper.refreshData; the same list object is handed to the helper and
        // installed as the pager's list.
        bannerHelper = new BannerHelper(viewPager, bannerAdapter, guideAdapter, banners);
        bannerAdapter.replaceData(banners);
    }

    @Override
    public View createView(ViewGroup rootGroup) {
        return rootView;
    }

    /**
     * The pager's list is changed in place, so the list object given to BannerHelper in the
     * constructor stays the pager's list. The synthetic tag makes adLoaded re-insert the current
     * ads and refresh.
     */
    public void setBanners(List<BannerBean> bannerBeans) {
        bannerAdapter.banners.clear();
        bannerAdapter.banners.addAll(bannerBeans);

        //加入banner后更新原有广告
        ADOneBean tag = new ADOneBean();
        tag.tag = "tools_banner";
        adLoaded(tag);
    }

    @Subscribe
    public void adLoaded(ADOneBean ad) {
        // Ad events for any other tag are ignored.
        if (!"tools_banner".equals(ad.tag)) {
            return;
        }
        if (bannerAdapter != null) {
            //取下最新的广告
            List<ADOneBean> ads = AdListManager.getInstance().getTagAds("tools_banner").get(1);
            //从原列表中移除原来的广告
            final List t = bannerAdapter.banners;
            // Old ads are collected first and removed in a second loop, since removing from t
            // while iterating it would throw ConcurrentModificationException.
            List<Object> l = new ArrayList<>();
            for (Object o : t) {
                if (o instanceof ADOneBean) {
                    l.add(o);
                }
            }
            for (Object o : l) {
                t.remove(o);
            }
            //加入最新的广告
            if (ads != null) {
                for (ADOneBean ad2 : ads) {
                    // position_banner is 1-based, and an ad is inserted only when its slot is at
                    // most one past the end. With two banners, position_banner 3 gives pos 2 and
                    // appends; 5 gives pos 4 and the ad is skipped; 0 or less goes to index 0.
                    // Earlier inserts shift the slots of later ads.
                    int pos = Math.max(0, ad2.position_banner - 1);
                    if (t.size() >= pos) {
                        t.add(pos, ad2);
                    }
                }
            }
            // This overridden notify also notifies the outer item, moves to the starting page and
            // refreshes BannerHelper.
            bannerAdapter.notifyDataSetChanged();
            if (recyclerView != null) recyclerView.scrollBy(0, 1);
        }
        if (firstLoad) {
            if (bannerAdapter.banners.size() > 0) {
                firstLoad = false;
                this.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void bindData() {
        // Shows the no-banner view when the pager list is empty, otherwise the banner layout.
        if (!hasBanners()) {
            noBannerView.setVisibility(View.VISIBLE);
            bannerLayout.setVisibility(View.GONE);
        } else {
            noBannerView.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean hasBanners() {
        return bannerAdapter != null && bannerAdapter.banners.size() > 0;
    }


    @Override
    public int getItemCount() {
        return 1;
    }

    class BannerPagerAdapter extends PagerAdapter {
        List banners = new ArrayList();
        /**
         * Lets BannerClickListener reach the outer adapter's activity.
         */
        final AdapterToolBanner toolBanner = AdapterToolBanner.this;

        private BannerPagerAdapter() {}

        private void replaceData(List datas) {
            banners = datas;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            int size = banners.size();
            // With more than one item the pager reports 1000 pages, and instantiateItem maps each
            // page back with a modulo. With zero or one item it reports the real size.
            return size > 1 ? 1000 : size;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // getCount is 0 for an empty list, so this modulo only runs with at least one item.
            // Example: with 3 items, page 31 shows index 1.
            position = position % banners.size();
            Object data = banners.get(position);
            if (data instanceof BannerBean) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                params.height = ViewPager.LayoutParams.MATCH_PARENT;
                params.width = ViewPager.LayoutParams.MATCH_PARENT;
                imageView.setLayoutParams(params);
                BannerBean bean = (BannerBean) data;

                String url = bean.getImage_url();
                GlideImageLoader.getInstance().load(imageView, url);
                container.addView(imageView);

                imageView.setOnClickListener(new BannerClickListener(this, data));

                return imageView;
            } else if (data instanceof ADOneBean) {
                ViewGroup root = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(com.pelrodex.advert.R.layout.advert_adview, container, false);
                AdvertLoader.getInstance().bindSelfAd(root, (ADOneBean) data);
                container.addView(root);
                return root;
            } else {
                // Any other item type gets a blank View that is returned without being added to
                // the container.
                View v = new View(container.getContext());
                return v;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            AdapterToolBanner.this.notifyDataSetChanged();
            if (banners.size() > 0) {
                // Starting at size * 10 lands on index 0 and leaves earlier pages to swipe back
                // into; for example, 3 items give page 30, and 30 % 3 is 0.
                int pos = banners.size() * 10;
                viewPager.setCurrentItem(pos);
            }
            bannerHelper.refreshData();
        }
    }

    private class BannerGuideAdapter extends AdapterBase<String> {
        public BannerGuideAdapter(Activity activity) {
            super(activity, R.layout.adapter_tools_banneritem);
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, String data, int position) {
            View v = holder.findView(R.id.viewGuide);
            float alpha = 0.6f;
            // The selected guide dot is fully opaque; the others are drawn at 0.6 alpha.
            if (isSelected(data)) {
                alpha = 1;
            }
            v.setAlpha(alpha);
        }
    }

}
