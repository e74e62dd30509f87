/*
 * Checks that NewsCardAdView, given two ads whose single material has the same show type, gives
 * each its own pager page: instantiating positions 0 and 1 from its banner pager's adapter must
 * yield distinct advert views holding the first and second beans.
 */
package com.pelrodex.advert.adview;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;

import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.advert.entity.MaterialsDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

import start.AppTestRunner;

@RunWith(AppTestRunner.class)
public class NewsCardAdViewTest {

    /**
     * Each call builds a separate bean with one material of show type 0, so two calls give two ads
     * of one type that differ only by identity.
     */
    private static AdvertDetailBean bean() {
        MaterialsDetailBean material = new MaterialsDetailBean();
        material.setShow_type("0");
        AdvertDetailBean bean = new AdvertDetailBean();
        bean.setMaterials(Collections.singletonList(material));
        return bean;
    }

    @Test
    public void twoAdsOfOneTypeGetAPageEach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsCardAdView adView = new NewsCardAdView(activity);
        AdvertDetailBean first = bean();
        AdvertDetailBean second = bean();
        adView.setData(Arrays.asList(first, second));

        BannerViewPager pager = (BannerViewPager) adView.getChildAt(0);
        PagerAdapter adapter = pager.getAdapter();
        BaseAdvertView page0 = (BaseAdvertView) adapter.instantiateItem(pager, 0);
        BaseAdvertView page1 = (BaseAdvertView) adapter.instantiateItem(pager, 1);
        assertNotSame(page0, page1);
        assertSame(first, page0.getData());
        assertSame(second, page1.getData());
    }
}
