/*
 * Drives one native ad from request to on-screen view. load validates the placement and slot ids
 * and sends the adSize position (0,0 without adSize) with a NativeRequestCallback, which stores
 * the first parsed FlashBean in bean. show reports a render failure while bean is null. Otherwise
 * it keeps the container, builds a NativeAdView sized from adSize with the autoPlay setting, and
 * binds the bean. The adapter passed at binding adds the view to the container once the view
 * reports ready.
 */
package com.calsator.libs.open;

import android.content.Context;
import android.view.ViewGroup;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.request.ReportClient;
import com.calsator.libs.sdks.SdkValidator;
import com.calsator.libs.widget.NativeAdView;

public class NativeAd2 {
    // 展示该广告的容器
   ViewGroup container;
     /**
      * Every constructor ends up overwriting this from its argument; the shorter ones pass true.
      */
     private boolean autoPlay=true;

    //展示的广告
    FlashBean bean;

    //广告展示监听
    NativeAdListener2 listener;
    // 广告view 内部使用
   NativeAdView adView;
    //大小和位置
    private AdSize2 adSize;

    /**
     * //如果使用view 的方式显示这个框的尺寸可以不传
     * @param context 上下文
     * @param placementId 广告位
     * @param slotId 代码位
     * @param listener 回调
     * @param adSize 广告展示的大小 不传时宽为 match_parent, 高为 wrap_content
     */
    public NativeAd2(Context context, String placementId, String slotId,
                     NativeAdListener2 listener,boolean autoPlay, AdSize2 adSize) {
        this.adSize = adSize;
        this.context = context;
        this.placementId = placementId;
        this.slotId = slotId;
        this.autoPlay=autoPlay;
        this.listener = listener;
    }


    public NativeAd2(Context context, String placementId, String slotId,
                     NativeAdListener2 listener ) {
        // Chains to the five-argument constructor with autoPlay true, which in turn passes a null
        // adSize.
        this(context,  placementId,  slotId, listener ,true);
    }
    public NativeAd2(Context context, String placementId, String slotId, NativeAdListener2 listener, boolean autoPlay ) {
        this(context,  placementId,  slotId, listener,autoPlay ,null);
    }
    private void createAdView() {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (adSize != null) {
            width = adSize.getWidth();
            height = adSize.getHeight();
        }
        adView = new NativeAdView(context, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        adView.setLayoutParams(layoutParams);
        // Set on each new view before renderAd binds the bean.
        adView.setAutoPlay( autoPlay);
    }
    //上下文
    private Context context;
    //广告位
    private String placementId;
    /**
     * 代码位
     */
    private String slotId;
    private void renderAd(){
        adView.bindAd(bean, new NativeListenerAdapter(this));
    }



    public void load() {
        ErrorCode errorCode1 = SdkValidator.verifyConfig(placementId, slotId);
        if (errorCode1 != null) {
            if (listener != null) {
                listener.onAdError(errorCode1.getCode(), errorCode1.getMessage());
            }
            return;
        }
        int x = 0, y = 0;
        if (adSize != null) {
            x = adSize.getX();
            y = adSize.getY();

        }

        ReportClient.getInstance().reportFlashSize( placementId, slotId, x, y, new NativeRequestCallback(this));
    }

    public void show(ViewGroup vg) {
        // Calling show before a successful load reports NO_ADVERT_RESOURCE through onRenderFail
        // instead of returning silently as the banner does.
        if (bean == null) {
           if(listener!=null){
             listener.onRenderFail(ErrorCode.NO_ADVERT_RESOURCE.getCode(), ErrorCode.NO_ADVERT_RESOURCE.getMessage());
           }
            return;
        }
        container = vg;
        createAdView();
        // createAdView must run first, because renderAd binds through the adView it creates.
        renderAd();
    }
}
