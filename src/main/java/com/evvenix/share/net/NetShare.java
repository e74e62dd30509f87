/*
 * Enum singleton that creates the Retrofit share-report service once from the shared ApiClient. It
 * exposes one call that reports a finished share.
 */
package com.evvenix.share.net;

import com.evvenix.net.ApiClient;
import com.evvenix.net.Result;

import io.reactivex.Flowable;

/**
 * 网络请求实现类
 */

public enum NetShare {
    INSTANCE;
    INetShareService netService;
    NetShare(){
        netService = ApiClient.getInstance().getRetrofit().create(INetShareService.class);
    }

    /**
     * 分享完成后进行服务器上报的接口
     * @param gameAlias
     * @param business
     * @param subBusiness
     * @param id
     * @return
     */
    public Flowable<Result<Object>> shareOkSub(String gameAlias, String business, String subBusiness, String id){
        // The service takes id before subBusiness, so those two arguments are passed in a
        // different order than this method declares them.
        return netService.shareOkSub("item.shareoutcount","v2",gameAlias,business,id,subBusiness);
    }
}
