/*
 * Exercises AdvertLoader and related advert helpers against configs fetched in set-up. Before each
 * test the remote switches are reloaded and the ad config re-requested, a polling helper idles the
 * main looper until both arrive, and a plain activity is built. The splash tests drive
 * loadSplashAd or AppFlashActivity with different source and substitute types and count splash
 * containers in the activity's window manager; the others check a download ad without a download
 * list, the device id in SDK reports, a circle ad's third image slot, and empty list slots when no
 * ads come back.
 */
package com.pelrodex.advertnew.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.pelrodex.advert.AdvertNextPageHelper;
import com.pelrodex.advert.AdvertReportManager;
import com.pelrodex.advert.R;
import com.pelrodex.advert.config.AdvertConstant;
import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.advert.factory.SplashAdvertListener;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.AdConfigManager;
import com.pelrodex.advertnew.AdListManager;
import com.pelrodex.advertnew.BeanADConfig;
import com.pelrodex.advertnew.adcontroller.view.Adview;
import com.pelrodex.advertnew.adcontroller.xinxiliu.SelfAdManager;
import com.pelrodex.base.UserSession;
import com.pelrodex.home.HomeInitializer;
import com.pelrodex.home.main.activity.AppFlashActivity;
import com.pelrodex.home.main.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.device.PreferenceStore;
import app.device.UcmConfig;
import start.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AdvertLoaderTest {

    /**
     * Rebuilt in setUp and replaced by the splash activity in the first test, so splashOverlays
     * counts the views of whichever activity is current.
     */
    Activity activity;

    /**
     * Counts only onAdError calls; the tests wait for the first error and then require exactly
     * one.
     */
    static class SplashRecorder implements SplashAdvertListener {
        int errors;

        @Override public void onAdError() { errors++; }
        @Override public void onAdSuccess() { }
        @Override public void onSplashClick() { }
        @Override public void onSplashEnd() { }
        @Override public void onSplashSkip() { }
    }

    /**
     * Polls every 20 ms for up to 30 seconds, idling the main looper each round so posted
     * callbacks run; a timeout returns without failing, so callers assert afterwards, and one last
     * idle runs work posted by the final step.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** What the app's set-up did on an earlier start: remote switches and the ad config from the server. */
    @Before
    public void setUp() throws InterruptedException {
        UcmConfig.getInstance().reload();
        // The old info object is kept so the wait below can tell a freshly fetched config from one
        // left by an earlier test.
        BeanADConfig.LolBean.AdvInfoBean old = AdConfigManager.getInstance().getAdvInfo();
        AdConfigManager.getInstance().requestConfig();
        waitFor(() -> UcmConfig.getInstance().getValue("f_close_toutiao_sdk_advert") != null
                && AdConfigManager.getInstance().getAdvInfo() != old);
        assertNotNull(AdConfigManager.getInstance().getAdvInfo());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Splash containers the providers laid over the screen. */
    int splashOverlays() {
        int n = 0;
        // Counts views carrying the splash container id across every window the window manager
        // shadow holds.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (v.getId() == R.id.add_tab_layout) n++;
        }
        return n;
    }

    @Test
    public void splashWithoutAdTriesSubstituteThenGoesOn() throws InterruptedException {
        // a later start: agreement given, questionnaire answered; ads.config says source_type 5 (TT),
        // substitute 11 (ValreTix), and neither network has an ad
        PreferenceStore.putBoolean("preference_base", "accepted_agreement", true);
        HomeInitializer.getInstance().setPrivacyAllowed();
        PreferenceStore.putString("askQustion", "askQustion", "{}");
        activity = Robolectric.buildActivity(AppFlashActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppFlashActivity.class)).setup().get();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent, because getNextStartedActivity
        // removes it from the queue when read.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("the substitute source laid out its splash", 1, splashOverlays());
    }

    @Test
    public void substituteRules() throws InterruptedException {
        BeanADConfig.LolBean.AdvInfoBean.FAdvertSplashBean splash = AdConfigManager.getInstance().getAdvInfo().getF_advert_splash();

        // no substitute configured: the first no-ad ends the splash
        splash.setSubstitute_source_type(0);
        SplashRecorder none = new SplashRecorder();
        AdvertLoader.getInstance().loadSplashAd(activity, none);
        waitFor(() -> none.errors > 0);
        assertEquals(1, none.errors);
        // Zero containers here sets the baseline; the next case expects one once source 11 has
        // been tried.
        assertEquals(0, splashOverlays());

        // a substitute equal to the failed source is not asked again
        splash.setSource_type(11);
        splash.setSubstitute_source_type(11);
        SplashRecorder same = new SplashRecorder();
        AdvertLoader.getInstance().loadSplashAd(activity, same);
        waitFor(() -> same.errors > 0);
        assertEquals(1, same.errors);
        // The count rising from zero to one, together with a single error, shows source 11 was
        // asked once and not again as its own substitute.
        assertEquals(1, splashOverlays());

        // an unknown source goes straight to the substitute
        splash.setSource_type(99);
        splash.setSubstitute_source_type(5);
        SplashRecorder unknown = new SplashRecorder();
        AdvertLoader.getInstance().loadSplashAd(activity, unknown);
        waitFor(() -> unknown.errors > 0);
        // The one error comes after the substitute fails; the unknown source itself reports none.
        assertEquals(1, unknown.errors);
    }

    @Test
    public void downloadAdWithoutDownloadListOpensNothing() {
        // an own ad of target type download whose answer carries no download list: a tap opens nothing
        AdvertDetailBean ad = new AdvertDetailBean();
        ad.setTarget_type(AdvertConstant.TARGET_DOWNLOAD);
        ad.setTarget_content("http://ads.example/app.apk");
        // advertNextPage returns false when it opens nothing; here the target content is set but
        // the answer holds no download list.
        assertFalse(AdvertNextPageHelper.getmInstance().advertNextPage(ad));
    }

    @Test
    public void sdkAdReportCarriesTheDeviceId() {
        // the device id the server gave this install
        String old = UserSession.getInstance().getDeviceId();
        UserSession.getInstance().setDeviceId("stubdevice0000000001");
        try {
            java.util.Map<String, String> params = new java.util.HashMap<>();
            // reportSdkShow fills the passed map in place, so the device id is read back from the
            // same map.
            AdvertReportManager.getmInstance().reportSdkShow(params);
            assertEquals("stubdevice0000000001", params.get("deviceId"));
        } finally {
            UserSession.getInstance().setDeviceId(old);
        }
    }

    /**
     * Returns a declared field made accessible, used to read or write private members of the ad
     * manager and its item class.
     */
    static java.lang.reflect.Field field(Class<?> type, String name) throws NoSuchFieldException {
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void circleAdWithThreeImagesFillsEveryGridSlot() throws Exception {
        // an own ad in the circle feed whose feed carries three images
        AdvertDetailBean ad = new com.google.gson.Gson().fromJson("{\"materials\":[{\"feeds\":[{\"txts\":[],\"imgs\":["
                + "{\"url\":\"http://files.example/img/a.png\"},{\"url\":\"http://files.example/img/b.png\"},"
                + "{\"url\":\"http://files.example/img/c.png\"}]}]}]}", AdvertDetailBean.class);
        ADOneBean bean = new ADOneBean();
        bean.showLocation = 7;
        // The private nested AdItem class is built through its no-argument constructor and filled
        // by reflection, then added to the manager's item list so bindAd can find it by the same
        // ADOneBean.
        java.lang.reflect.Constructor<?> newItem = Class.forName(SelfAdManager.class.getName() + "$AdItem").getDeclaredConstructor();
        newItem.setAccessible(true);
        Object item = newItem.newInstance();
        field(item.getClass(), "adOneBean").set(item, bean);
        field(item.getClass(), "advertDetail").set(item, ad);
        ((List<Object>) field(SelfAdManager.class, "adItems").get(SelfAdManager.getInstance())).add(item);

        FrameLayout container = new FrameLayout(activity);
        SelfAdManager.getInstance().bindAd(container, bean);
        // the last slot got an image load (GlideImageLoader marks each view it loads into)
        assertNotNull(container.findViewById(R.id.ivIcon3).getTag(com.pelrodex.base.R.id.tag_third));
    }

    /**
     * Collects ADOneBean events posted on EventBus while this instance is registered.
     */
    final List<ADOneBean> notified = new ArrayList<>();

    @Subscribe
    public void onAd(ADOneBean bean) {
        notified.add(bean);
    }

    @Test
    public void listSlotsStayEmptyWithoutAds() throws InterruptedException {
        EventBus.getDefault().register(this);
        try {
            // discover banner: own ad from ads.get (none for the position); featured feed: TT (no fill)
            AdvertLoader.getInstance().loadDiscoverBanner(activity);
            AdvertLoader.getInstance().loadRecommendList(activity, 1);
            // Waits for the own-ad failure log; the negated noneMatch is equivalent to anyMatch.
            waitFor(() -> !ShadowLog.getLogsForTag("devTest").stream().noneMatch(l -> l.msg.contains("自有广告请求失败")));

            assertTrue(notified.isEmpty());
            List<ADOneBean> banner = AdListManager.getInstance().getTagAds("tools_banner").get(1);
            List<ADOneBean> feed = AdListManager.getInstance().getTagAds("recommen").get(3);
            // Neither tag holds a list at the position read, so no ad reached the banner or the
            // feed.
            assertTrue(banner == null && feed == null);

            Adview slot = new Adview(activity);
            // Given null data, the Adview adds no children, so an empty slot shows nothing.
            slot.setDatas(feed);
            assertEquals(0, slot.getChildCount());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
