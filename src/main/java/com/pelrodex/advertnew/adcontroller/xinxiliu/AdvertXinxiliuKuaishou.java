/*
 * Requests Kuaishou feed ads for a list of beans and shows them later. requestAds splits the beans
 * by their big flag and sends them in batches of at most three, each batch using a scene built
 * from its first bean. KuaishouFeedAdListener pairs the returned ads with the beans and appends
 * them to views. showAd then looks up a bean's loaded ad in views and places its feed view into a
 * container. The single instance gets the load manager in its constructor, and requestAds does
 * nothing while that manager is null.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.pelrodex.advert.R;
import com.pelrodex.advert.config.AdvertGlobal;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.splash.KuaiShouSplashProvider;

import app.ui.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdvertXinxiliuKuaishou {


    /**
     * Pairs a loaded feed ad with the bean it was requested for; showAd matches on the bean
     * reference.
     */
    static class ToutiaoViews implements Serializable {
        KsFeedAd ttNativeExpressAd;
        ADOneBean advertOneBean;
    }

    /**
     * Filled by KuaishouFeedAdListener and searched by showAd; entries are never removed here.
     */
    List<ToutiaoViews> views = new ArrayList<>();
    private static final AdvertXinxiliuKuaishou instance = new AdvertXinxiliuKuaishou();

    KsLoadManager loadManager;

    private AdvertXinxiliuKuaishou() {
        init();
    }

    /**
     * The bean's showLocation picks the placement. Locations 5 and 7 always use the big one, 1 and
     * 2 use it only when big is 1, and every other case keeps the small default. For example,
     * location 2 with big 0 keeps the small placement.
     */
    private KsScene buildScene(ADOneBean bean,int big, int size) {
        //广告位ID
        ScreenUtils.pxToDp(ScreenUtils.getScreenWidth());
        String pos ="";
        pos = AdvertGlobal.KUAISHOU_MUBAN_ID_ZIXUNLIST_SMALL;
        switch(bean.showLocation){
            case 1 :{
                if(big == 1){
                    pos = AdvertGlobal.KUAISHOU_MUBAN_ID_ZIXUNLIST_BIG;
                }
            } break;
            case 2 : {
                if(big == 1){
                    pos = AdvertGlobal.KUAISHOU_MUBAN_ID_ZIXUNLIST_BIG;
                }
                ScreenUtils.pxToDp(ScreenUtils.getDimensionPixels(R.dimen.dp_330));
            }break;
            case 5 : {
                pos = AdvertGlobal.KUAISHOU_MUBAN_ID_ZIXUNLIST_BIG;
            }
            break;
            case 7 : {
                pos = AdvertGlobal.KUAISHOU_MUBAN_ID_ZIXUNLIST_BIG;
            }
            break;
        }

        // A placement id that is not a number throws NumberFormatException, which loadAdsBatch
        // catches and prints, so that batch is skipped.
        long posId = Long.parseLong(pos);
        return new KsScene.Builder(posId)
                .adNum(size)
                .build();
    }

    private void loadAdsBatch(Activity activity, List<ADOneBean> small, int big) {
        // Splits recursively into chunks of three, e.g. 7 beans become 3, 3 and 1, each its own
        // request with adNum equal to its chunk size.
        if(small.size() > 3){
            List<ADOneBean> sub = small.subList(0, 3);
            List<ADOneBean> next = small.subList(3, small.size());
            loadAdsBatch(activity,sub,big);
            loadAdsBatch(activity,next,big);
        }else{
            try {
                if (small == null || small.size() == 0) return;
                KsScene scene = buildScene(small.get(0), big, small.size());
                KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KuaishouFeedAdListener(this, small,activity));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindView(ViewGroup viewGroup, ToutiaoViews item) {
        View view = item.ttNativeExpressAd.getFeedView(viewGroup.getContext());
        // A view can have only one parent, so the feed view is detached from any earlier container
        // before being added here.
        if(view.getParent() != null){
            ViewGroup group = (ViewGroup) view.getParent();
            group.removeView(view);
        }
        viewGroup.removeAllViews();
        viewGroup.addView(view);
        // Stores the shown ad view on the container under R.id.advert_tag.
        viewGroup.setTag(R.id.advert_tag, view);
    }


    public static AdvertXinxiliuKuaishou getInstance() {
        return instance;
    }

    public String getName() {
        return "KuaiShow";
    }

    public void requestAds(Activity activity, List<ADOneBean> beans) {
        if (loadManager == null) return;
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
            // Compares by reference, so only the same bean object that was requested finds its ad.
            // A bean with no loaded ad leaves the container unchanged.
            if(v.advertOneBean == bean){
                view = v;
                break;
            }
        }
        if(view == null)return;
        try{
            bindView(viewGroup, view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void init() {
        KuaiShouSplashProvider.getInstance();
        loadManager = KsAdSDK.getLoadManager();
    }
}
