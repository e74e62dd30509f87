/*
 * Turns a list of ad beans into child views. For each bean, the subclass's getAdvertDetailView
 * picks a view from the first material's show_type; the view then gets the bean and a click
 * handler. The resulting views appear either as pages of a BannerViewPager created once on first
 * use, or as one direct child. mIsBannerAdd records which of the two is currently attached, so a
 * later banner re-adds the existing pager instead of building another.
 */
package com.pelrodex.advert.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelrodex.advert.AdvertNextPageHelper;
import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.advert.entity.MaterialsDetailBean;

import java.util.ArrayList;
import java.util.List;

public abstract class AdvertViewGroup extends FrameLayout {

    protected Context mContext;

    private boolean mIsBannerAdd;
    private BannerViewPager mBannerPager;
    private BannerPagerAdapter mBannerAdapter;

    public AdvertViewGroup(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AdvertViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AdvertViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Removes whatever single ad view was shown, so the pager is the only child, filling the width
     * and wrapping its height.
     */
    private void addBannerPager() {
        removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mBannerPager, params);
        mIsBannerAdd = true;
    }

    /**
     * The first call creates the pager and adapter; later calls reuse both and only swap the view
     * list, re-attaching the pager if addSingleView detached it.
     */
    private void addBannerView(List<BaseAdvertView> views) {
        if (mBannerPager == null) {
            mBannerPager = new BannerViewPager(mContext);
            mBannerAdapter = new BannerPagerAdapter(views);
            mBannerPager.setAdapter(mBannerAdapter);
            addBannerPager();
        }

        if (!mIsBannerAdd) addBannerPager();

        // notifyDataSetChanged makes the pager call getItemPosition on each current page, which
        // drops pages whose views are not in the new list.
        mBannerAdapter.setBannerViews(views);
        mBannerAdapter.notifyDataSetChanged();
    }

    private void addSingleView(BaseAdvertView view) {
        removeAllViews();
        addView(view);
        mIsBannerAdd = false;
    }

    /**
     * Falls back to "0" when the bean has no materials or the first material is null; a null
     * show_type from the material is returned as it is.
     */
    private String getAdvertShowType(AdvertDetailBean bean) {
        List<MaterialsDetailBean> materials = bean.getMaterials();
        if (materials != null && !materials.isEmpty()) {
            MaterialsDetailBean material = materials.get(0);
            if (material != null) return material.getShow_type();
        }
        return "0";
    }

    public void setData(List<AdvertDetailBean> list) {
        // Null or empty input leaves the current children untouched.
        if (list == null || list.isEmpty()) return;

        List<BaseAdvertView> views = new ArrayList<>();

        for (AdvertDetailBean data : list) {
            if (data == null) continue;
            BaseAdvertView view = getAdvertDetailView(getAdvertShowType(data));
            view.setData(data);

            // The lambda captures this loop's bean, so each view passes its own ad to
            // AdvertNextPageHelper.
            view.setOnClickListener(v -> {
                AdvertNextPageHelper.getmInstance().advertNextPage(data);
            });

            views.add(view);
        }

        // Two or more views go to the banner; a single view replaces the current child, and no
        // view keeps it.
        if (views.size() > 1) {
            addBannerView(views);
        } else if (!views.isEmpty()) {
            addSingleView(views.get(0));
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
    }

    /**
     * Called once per non-null bean, and each returned view is added to this layout or to a pager
     * page.
     */
    public abstract BaseAdvertView getAdvertDetailView(String showType);
}
