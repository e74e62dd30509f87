/*
 * Supplies the single banner row at the top of the recommendation list and drives the colour fade
 * of the header above it. Banner entries and ads from the "recommen_banner" tag are merged into
 * one list held by BannerPagerAdapter. A ViewPager pages through that list with a looping page
 * count, and BannerHelper ties the pager to IndicatorAdapter. Each time an indicator is bound,
 * updateTitleStyle recolours the header from the current banner's colour and the list's scroll
 * offset.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.GlideImageLoader;
import app.ui.LogUtils;
import app.ui.ScreenUtils;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterItem;
import com.evvenix.philer.views.BannerHelper;
import com.pelrodex.advertnew.AdListManager;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.loader.AdvertLoader;
import com.pelrodex.home.R;
import com.pelrodex.news.main.entity.BannerBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 推荐页顶部 banner 及标题栏渐变
 */
public class AdapterFixedTitle extends AdapterItem {

    /**
     * Inflated once in the constructor and returned from every createView call, so this adapter
     * yields one shared view.
     */
    View itemView;
    ViewPager viewPager ;
    IndicatorAdapter dividerAdapter;
    BannerPagerAdapter bannerAdapter;
    BannerHelper bannerHelper;
    private TextView titleView, userMessageView;
    private View headerView, titleBackView, routTopView, backView, headBackView;
    private RecyclerView contentList;
    private ImageView searchIcon;
    private String defaultColor = "#000D15";
    private LinearLayoutManager layoutManager;

    public AdapterFixedTitle(Activity activity, RecyclerView recyclerView, View header) {
        super(activity);
        headerView = header;
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // findViews reads headerView, so the assignment above must come before this call.
        findViews();


        itemView = LayoutInflater.from(activity).inflate(R.layout.adapter_recommen_fixedtitle, recyclerView, false);
        viewPager = itemView.findViewById(R.id.vpContent);
        ScreenUtils.dpToPx( R.dimen.dp_10);
        viewPager.setPageTransformer(true, new ScalePageTransformer(this));

        RecyclerView rvDivider = itemView.findViewById(R.id.rvDivider);
        rvDivider.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        dividerAdapter = new IndicatorAdapter(activity);
        rvDivider.setAdapter(dividerAdapter);

        bannerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(bannerAdapter);

        List items = new ArrayList();

        // BannerHelper must exist before setItems below, because setItems runs adLoaded, and the
        // pager adapter's notifyDataSetChanged then calls bannerHelper.refreshData.
        bannerHelper = new BannerHelper(viewPager, bannerAdapter, dividerAdapter, bannerAdapter.items);

        // Even with an empty list this runs adLoaded, so ads already held under the banner tag are
        // inserted before any banners arrive; with the list empty, only ads whose position_banner
        // is 0 or 1 fit.
        bannerAdapter.setItems(items);
    }

    private void findViews() {
        routTopView = headerView.findViewById(R.id.routTop);
        backView = headerView.findViewById(R.id.viewBack);
        headBackView = headerView.findViewById(R.id.llHeadBack);
        contentList = headerView.findViewById(R.id.rvContent);
        // The cast needs the header's list to already have a LinearLayoutManager; updateTitleStyle
        // reads the scroll position through it.
        layoutManager = (LinearLayoutManager) contentList.getLayoutManager();
        titleView = headerView.findViewById(R.id.tvTitle);
        userMessageView = headerView.findViewById(R.id.tvUserGameMessage);
        titleBackView = headerView.findViewById(R.id.titleLLBack);
        searchIcon = headerView.findViewById(R.id.ivSearchBlack);
        contentList.addOnScrollListener(new TitleScrollListener(this));
    }



    /**
     * Ends the bus registration made in the constructor. The host calls it when it is destroyed.
     */
    public void unregister() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public View createView(ViewGroup parent) {
        LogUtils.logInfo("currentItem : "+viewPager.getCurrentItem());
        return itemView;
    }

    /**
     * Replaces the banner entries; adLoaded then merges the ads back in and refreshes both the
     * pager and the list.
     */
    public void setBanners(List<BannerBean> banners) {
        bannerAdapter.setItems(banners);
    }

    class BannerPagerAdapter extends PagerAdapter {
        List items = new ArrayList();

        private BannerPagerAdapter() {}

        /**
         * Clears and refills the existing list instead of replacing it, then calls adLoaded
         * directly with a tag-only bean so that ads are placed again among the new banners.
         */
        private void setItems(List list) {
            items.clear();
            items.addAll(list);
            ADOneBean adOneBean = new ADOneBean();
            adOneBean.tag = "recommen_banner";
            adLoaded(adOneBean);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Two or more entries give 1000 virtual pages for endless swiping, and the modulo in
            // instantiateItem maps them back to real entries; one entry stays a single page and no
            // entries give zero pages.
            int count = items.size();
            return count > 1 ? 1000 : count;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Maps a virtual page to a real entry; for example, with 3 entries page 31 shows entry
            // 1. Because getCount returns 0 for an empty list, no page is requested then.
            position = position % items.size();
            Object item = items.get(position);
            if (item instanceof BannerBean) {
                ImageView imageView = new ImageView(activity);
                ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
                layoutParams.height = ViewPager.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
                imageView.setLayoutParams(layoutParams);
                String image_url = ((BannerBean) (item)).getImage_url();
                GlideImageLoader.getInstance().load(imageView, image_url, R.dimen.dp_10);
                container.addView(imageView);
                imageView.setOnClickListener(new BannerClickListener(this, item));
                //banner
                return imageView;
            } else if (item instanceof ADOneBean) {
                // Ads use the advert module's own layout, and AdvertLoader.bindSelfAd fills it.
                ViewGroup adividw = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(com.pelrodex.advert.R.layout.advert_adview, container, false);
                AdvertLoader.getInstance().bindSelfAd(adividw, (ADOneBean) item);
                container.addView(adividw);
                return adividw;
            } else {
                return new View(container.getContext());
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

            LogUtils.logInfo("banner imagesize : "+items.size());

            // Jumps to ten times the entry count, which maps to entry 0 while leaving pages on
            // both sides; for example, 3 entries start at page 30.
            if(items.size() > 0){
                int currentItemIndex = items.size() * 10;
                viewPager.setCurrentItem(currentItemIndex);
            }
            bannerHelper.refreshData();
        }
    }

    private class IndicatorAdapter extends AdapterBase<String> {
        public IndicatorAdapter(Activity activity) {
            super(activity, R.layout.adapter_tools_banneritem);
        }

        @Override
        protected void bindItem(HolderBaseAdapter mHolder, String item, int position) {
            // Every indicator bind also restyles the header, which keeps its colour in step with
            // the banner shown when the indicator is redrawn.
            updateTitleStyle();

            View viewGuide = mHolder.findView(R.id.viewGuide);
            viewGuide.setAlpha(isSelected(item) ? 1f : 0.6f);
        }
    }

    /**
     * EventBus delivers every posted ADOneBean here, and only the banner tag is handled; setItems
     * also calls this method directly.
     */
    @Subscribe
    public void adLoaded(ADOneBean adOneBean) {
        if (!"recommen_banner".equals(adOneBean.tag)) {
            return;
        }
        if (bannerAdapter != null) {
            // Ads for the slider are kept under entry 1 of the banner tag; a null result means
            // none, and the old ads are still cleared below.
            List<ADOneBean> slideADs = AdListManager.getInstance().getTagAds("recommen_banner").get(1);
            List items = bannerAdapter.items;
            List del = new ArrayList();
            //删除旧的广告
            for (Object o1 : items) {
                if (o1 instanceof ADOneBean) {
                    del.add(o1);
                }
            }
            // Old ads are removed in a second loop, since removing them inside the for-each above
            // would throw ConcurrentModificationException.
            for (Object o1 : del) {
                items.remove(o1);
            }
            if (slideADs != null) {
                for (ADOneBean slideAD : slideADs) {
                    int position_banner = slideAD.position_banner;
                    position_banner = Math.max(0, position_banner - 1);
                    // For example, with 2 banners an ad at position_banner 5 maps to index 4 and
                    // is dropped, while one at 3 maps to index 2 and is added at the end; each
                    // insertion shifts the indexes of later ones.
                    if (items.size() >= position_banner) {
                        //如果banner当前的数量，大于等于广告的插入坐标，那么就往他指定的坐标插入
                        items.add(position_banner, slideAD);
                    }
                }
            }
            bannerAdapter.notifyDataSetChanged();
            // The banner row itself comes and goes with these items (getItemCount), so the list is told too.
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the header colours from the current banner and the scroll position. At the top it uses
     * the banner colour, it blends while the first row scrolls through dp_44, and it uses the
     * plain white style once scrolled past that point or when there are no banners.
     */
    public void updateTitleStyle() {
        //设置title的样式，滑动渐变效果
        try {
            if (bannerAdapter.items.size() == 0) {
                //隐藏
                headBackView.setBackgroundColor(Color.parseColor("#ffffff"));
                backView.setBackgroundColor(Color.parseColor("#F7F8F9"));
                titleView.setTextColor(Color.parseColor("#222222"));
                titleBackView.setBackgroundResource(R.drawable.solid_circle_f7f8f9);
                userMessageView.setTextColor(Color.parseColor("#888888"));
                searchIcon.setAlpha(0f);
                backView.setVisibility(View.GONE);
                return;
            }

            // With two or fewer rows in the content list, the header keeps whatever style it
            // already has.
            if (contentList.getAdapter().getItemCount() <= 2) {
                return;
            }

            routTopView.setVisibility(View.VISIBLE);

            //根据不同的index,选择不同的css
            String backColor = "#121c2f";
            if (bannerAdapter.items.size() > 0) {

                // The pager's virtual page is reduced to a real entry to find the banner on
                // screen.
                int realIndex = viewPager.getCurrentItem() % bannerAdapter.items.size();

                Object o = bannerAdapter.items.get(realIndex);
                if(o instanceof  BannerBean){
                    String background_color_code = ((BannerBean) o).getBackground_color_code();
                    // parseColor throws on a null or malformed code, so the code is checked before
                    // it is kept; on failure the default colour stays.
                    try {
                        Color.parseColor(background_color_code);
                        backColor = ((BannerBean) o).getBackground_color_code();

                        if ("#FEFFFE".equals(backColor)) {
                            backColor = "#121c2f";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // Scroll progress over dp_44. For example, top at -22px with dp_44 at 44px gives 0.5.
            // The value is clamped to 0..1 below. Banners that arrive before the list's first
            // layout have no row on screen yet: that is the unscrolled top, progress 0.
            View firstVisible = layoutManager.findViewByPosition(firstVisibleItemPosition);
            float height = firstVisible == null ? 0f : -firstVisible.getTop() * 1f / ScreenUtils.getDimensionPixels(R.dimen.dp_44);

            height = Math.min(height, 1f);
            height = Math.max(height, 0f);


            if (firstVisibleItemPosition >= 1) {
                //滑到看不见booner时，都算为完全显示
                height = 1f;
            }

            if (height == 0) {
                headBackView.setBackgroundColor(Color.parseColor(backColor));
                backView.setBackgroundColor(Color.parseColor(backColor));
                titleView.setTextColor(Color.parseColor("#ffffff"));
                titleBackView.setBackgroundResource(R.drawable.solid_circle_1effffff);
                userMessageView.setTextColor(Color.parseColor("#ffffff"));
                searchIcon.setAlpha(0f);
                backView.setVisibility(View.VISIBLE);
            } else if (height < 1) {
                // ArgbEvaluator blends each channel linearly, so at 0.5 every colour sits halfway
                // between the banner look and the white look, and the search icon is half visible.
                ArgbEvaluator evaluator = new ArgbEvaluator();
                int currentTextColor = (int) evaluator.evaluate(height, Color.parseColor("#ffffff"), Color.parseColor("#888888"));
                int headerBackColor = (int) evaluator.evaluate(height, Color.parseColor(backColor), Color.parseColor("#ffffff"));
                int backViewColor = (int) evaluator.evaluate(height, Color.parseColor(backColor), Color.parseColor("#F7F8F9"));
                headBackView.setBackgroundColor(headerBackColor);
                backView.setBackgroundColor(backViewColor);
                titleView.setTextColor(currentTextColor);
                titleBackView.setBackgroundResource(R.drawable.solid_circle_1effffff);
                userMessageView.setTextColor(currentTextColor);
                searchIcon.setAlpha(height);
                backView.setVisibility(View.VISIBLE);
            } else {
                headBackView.setBackgroundColor(Color.parseColor("#ffffff"));
                backView.setBackgroundColor(Color.parseColor("#F7F8F9"));
                titleView.setTextColor(Color.parseColor("#222222"));
                titleBackView.setBackgroundResource(R.drawable.solid_circle_f7f8f9);
                userMessageView.setTextColor(Color.parseColor("#888888"));
                searchIcon.setAlpha(1f);
                backView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            //防止报错，崩溃掉
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        LogUtils.logInfo("getItemCount : "+bannerAdapter.items.size());
        // The banner row exists only while the pager holds at least one entry, whether a banner or
        // an ad.
        if(bannerAdapter.items.size() > 0){
            return 1;
        }
        return 0;
    }
}
