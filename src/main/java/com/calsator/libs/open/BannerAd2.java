/*
 * Drives one banner ad through load and show. load checks the placement and slot ids, then sends
 * them with the adSize position (0,0 when adSize is null) to the report client. The callback
 * stores the first parsed result in bean and reports success or error to the listener. show does
 * nothing until bean is set; it then records the container, builds a sized view and binds the
 * bean. The listener adapter adds that view to the container once the view reports ready.
 */
package com.calsator.libs.open;

import android.content.Context;
import android.view.ViewGroup;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.request.ReportClient;
import com.calsator.libs.sdks.SdkValidator;
import com.calsator.libs.widget.BannerAdView;

public class BannerAd2 {
    // 展示该广告的容器
   ViewGroup container;

    //展示的广告
    FlashBean bean;

    //广告展示监听
    BannerAdListener2 listener;

    private boolean showCloseButton;

    // 广告view 内部使用
    BannerAdView adView;

    //上下文
    private Context context;
    //广告位
    private String placementId;
    /**
     * 代码位
     */
    private String slotId;
    //大小和位置
    private AdSize2 adSize;

    public BannerAd2(Context context, String placementId, String slotId,
                     BannerAdListener2 listener, boolean showCloseButton, AdSize2 adSize) {
        this.context = context;
        this.placementId = placementId;
        this.slotId = slotId;
        this.listener = listener;
        this.showCloseButton = showCloseButton;

        this.adSize = adSize;
    }

    /**
     * Without adSize the view fills the parent's width and wraps its content's height; with adSize
     * both come from it as given.
     */
    private void createAdView() {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (adSize != null) {
            width = adSize.getWidth();
            height = adSize.getHeight();
        }
        adView = new BannerAdView(context, null);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        adView.setLayoutParams(layoutParams);
    }

    public void load() {
        // A non-null code means the ids were rejected, so the error goes to the listener and no
        // request is sent.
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
        ReportClient.getInstance().reportFlash( placementId,  slotId,  x,  y, new BannerRequestCallback(this));
    }

    public void show(ViewGroup vg) {
        if (bean == null) return;
        container = vg;
        createAdView();
        // The second argument is the negation of showCloseButton. The adapter gets this instance
        // so it can reach container, adView and listener.
        adView.bind(bean, !showCloseButton, new BannerListenerAdapter(this));
    }
}
