/*
 * Requests Toutiao express ads for a list of beans and shows them later. requestAds splits the
 * beans by their big flag and sends batches of at most three through the TTAdNative created in
 * init. Each batch is sized and placed by a slot built from its first bean, and
 * ToutiaoNativeAdListener receives the result for that batch. showAd finds the entry recorded in
 * views for a bean and moves its express view into a container. The single instance is created
 * eagerly and runs init in its constructor.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pelrodex.advert.R;
import com.pelrodex.advert.config.AdvertGlobal;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.splash.TTSplashAdvert;
import com.pelrodex.base.BaseApplication;

import app.ui.LogUtils;
import app.ui.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdvertXinxiliuToutiao {
    /**
     * Null until init runs; requestAds returns without requesting while it is null.
     */
    private TTAdNative adNative;


    static class ToutiaoViews implements Serializable {
        TTNativeExpressAd ttNativeExpressAd;
        ADOneBean advertOneBean;
    }

    /**
     * Searched by showAd for the entry whose bean is the same object as the one passed in.
     */
    List<ToutiaoViews> views = new ArrayList<>();
    private static final AdvertXinxiliuToutiao instance = new AdvertXinxiliuToutiao();

    private AdvertXinxiliuToutiao() {
        init();
    }

    /**
     * Starts from the screen width in dp, a height of 120 and the small-image placement, then
     * overrides them by showLocation and big. Location 1 with big 0 uses TOUTIAO_MUBAN_ZIXUNLIST
     * at 120. Location 2 with big 1 uses the big-image placement, the dp_330 width and 300.
     * Location 5 with big 0, and any unlisted location, keep all three defaults. Location 7 with
     * big 0 uses TOUTIAO_MUBAN_QUANZILIST at 170.
     */
    private AdSlot buildSlot(ADOneBean bean,int big, int size) {
        //广告位ID
        int expressViewWidth = ScreenUtils.pxToDp(ScreenUtils.getScreenWidth());
        int expressViewHeight = 120;
        String pos ="";
        pos = AdvertGlobal.ADID_TOUTIAO_LIST_MUBAN_SMALLIMG;
        switch(bean.showLocation){
            case 1 :{
                if(big != 1){
                    pos = AdvertGlobal.TOUTIAO_MUBAN_ZIXUNLIST;
                }else{
                    pos = AdvertGlobal.ADID_TOUTIAO_LIST_MUBAN_BIGIMG;
                    expressViewHeight = 300;
                }
            } break;
            case 2 : {
                if(big == 1){
                    pos = AdvertGlobal.ADID_TOUTIAO_LIST_MUBAN_BIGIMG;
                    expressViewWidth = ScreenUtils.pxToDp(ScreenUtils.getDimensionPixels(R.dimen.dp_330));
                    expressViewHeight = 300;
                }else{
                    pos = AdvertGlobal.TOUTIAO_MUBAN_TUIJIANLIST;
                    expressViewWidth = ScreenUtils.pxToDp(ScreenUtils.getDimensionPixels(R.dimen.dp_330));
                }
            }break;
            case 5 : {
                if(big == 1){
                    pos = AdvertGlobal.TOUTIAO_POS_ID_DETAIL;
                    expressViewHeight = 300;
                }
            }
                break;
            case 7 : {
                if(big == 1){
                    pos = AdvertGlobal.ADID_TOUTIAO_LIST_MUBAN_BIGIMG;
                    expressViewHeight = 300;
                }else{
                    pos = AdvertGlobal.TOUTIAO_MUBAN_QUANZILIST;
                    expressViewHeight = 170;
                }

            }
            break;
        }

        // The batch size becomes the ad count, so one request asks for at most three ads.
        return new AdSlot.Builder()
                .setCodeId(pos)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdCount(size)
                .build();
    }

    private void loadAdsBatch(Activity activity, List<ADOneBean> small, int big) {
        // Batches of three, e.g. 5 beans become 3 and 2. Small and big beans never share a
        // request, because requestAds splits them first.
        if(small.size() > 3){
            List<ADOneBean> sub = small.subList(0, 3);
            List<ADOneBean> next = small.subList(3, small.size());
            loadAdsBatch(activity,sub,big);
            loadAdsBatch(activity,next,big);
        }else{
            try {
                if (small == null || small.size() == 0) return;
                // Slot parameters come from the first bean only, so every bean in a batch gets
                // that bean's placement and size.
                AdSlot adSlot = buildSlot(small.get(0), big, small.size());
                LogUtils.logInfo("头条广告请求时间:" + System.currentTimeMillis());
                // Any exception while building or sending the request is printed, and the batch is
                // dropped without a failure report.
                adNative.loadNativeExpressAd(adSlot, new ToutiaoNativeAdListener(this, small,activity));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindView(ViewGroup viewGroup, ToutiaoViews item) {
        View view = item.ttNativeExpressAd.getExpressAdView();
        // An express view already in another container must leave it first, because addView throws
        // IllegalStateException for a view that still has a parent.
        if(view.getParent() != null){
            ViewGroup group = (ViewGroup) view.getParent();
            group.removeView(view);
        }
        viewGroup.removeAllViews();
        viewGroup.addView(view);
        viewGroup.setTag(R.id.advert_tag, view);
    }


    public static AdvertXinxiliuToutiao getInstance() {
        return instance;
    }

    public String getName() {
        return "TT";
    }

    public void requestAds(Activity activity, List<ADOneBean> beans) {
        if (adNative == null) return;
        List<ADOneBean> small = new ArrayList<>();
        List<ADOneBean> big = new ArrayList<>();
        for (ADOneBean oneBean : beans) {
            if(oneBean.big == 1){
                big.add(oneBean);
            }else{
                small.add(oneBean);
            }
        }

        loadAdsBatch(activity,small,0);
        loadAdsBatch(activity,big,1);
    }

    public void showAd(ViewGroup viewGroup, ADOneBean bean) {
        ToutiaoViews view = null;
        for(ToutiaoViews v : views){
            if(v.advertOneBean == bean){
                view = v;
                break;
            }
        }
        if(view == null)return;
        // Binding errors are printed and swallowed rather than passed to the caller.
        try{
            bindView(viewGroup, view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void init() {
        TTSplashAdvert.getInstance();
        // Created from the application context rather than from the Activity passed to requestAds.
        adNative = TTAdSdk.getAdManager().createAdNative(BaseApplication.appContext);
    }
}
