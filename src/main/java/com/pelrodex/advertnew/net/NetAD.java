/*
 * Single-instance enum that wraps the advert Retrofit service and fills in the fixed request
 * fields, so callers get ready Flowables.
 */
package com.pelrodex.advertnew.net;

import com.evvenix.net.ApiClient;
import com.evvenix.net.Result;
import com.pelrodex.advert.AdvertRequstParams;
import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.advertnew.BeanADConfig;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.AppStateUtil;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public enum NetAD {

    INSTANCE;

    /**
     * Created once, when the enum is first used, from the shared Retrofit instance.
     */
    INetADService netService = ApiClient.getInstance().getRetrofit().create(INetADService.class);

    public Flowable<Result<BeanADConfig>> getAdConfig() {
        return netService.getAdConfig("ads.config", "v2");
    }
    public Flowable<Result<BeanADConfig>> getAdConfigCache(){
        return netService.getAdConfigCache("ads.config", "v2");
    }

    public Flowable<Result<List<AdvertDetailBean>>> getFlashAdvert() {
        // City code 110000 gives position 110000_app_bankaiping_1_1_qidong, and a null city code
        // is concatenated as the text null. This goes through the news list request, not
        // getSplashAdvert.
        return getListAd(UserSession.getInstance().getCityCode() + "_app_bankaiping_1_1_qidong");
    }

    public Flowable<Result<List<AdvertDetailBean>>> getListAd(String position) {
        Map<String, String> params = AdvertRequstParams.mIntance().getNewsParams(position, AppStateUtil.getSignature());
        return netService.getNewsAdvert(params);
    }
}
