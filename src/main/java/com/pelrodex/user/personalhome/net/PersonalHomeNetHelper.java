/*
 * Single-instance wrapper that fills in the fixed api names and version "v1" for
 * IPersonalHomeNetService calls. The Retrofit service is created once, when the INSTANCE constant
 * is initialized, from the shared ApiClient, so ApiClient must be usable before this enum is first
 * touched. Each method passes AppStateUtil.getSignature() as the game_alias field and returns the
 * service's Flowable unchanged, leaving subscription and threading to the caller.
 */
package com.pelrodex.user.personalhome.net;

import com.evvenix.net.ApiClient;
import com.evvenix.net.Result;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.user.personalhome.bean.CommonSuccessBean;
import com.pelrodex.user.personalhome.bean.SummonerInfoBean;
import com.pelrodex.user.personalhome.bean.SummonerOptionBean;

import io.reactivex.Flowable;

import java.util.List;

public enum PersonalHomeNetHelper {

    INSTANCE;
    private IPersonalHomeNetService mPersonalHomeNetService = ApiClient.getInstance().getRetrofit().create(IPersonalHomeNetService.class);

    /**
     * 更新用户召唤师信息接口
     */
    public Flowable<Result<CommonSuccessBean>> saveUserGameData(String nickname, String levelAliasId,
                                                                    String lane, String rank,
                                                                    String serverAliasId, String tftData) {

        // The signature takes the game_alias slot, and the caller's arguments follow in the
        // interface's order from nickname through tftData.
        return mPersonalHomeNetService.saveUserGameData("summoner.save", "v1", AppStateUtil.getSignature(), nickname,
                levelAliasId, lane, rank, serverAliasId, tftData);
    }

    /**
     * 获取设置召唤师信息 option选项接口
     */
    public Flowable<Result<List<SummonerOptionBean>>> getUserGameDataOptions() {

        return mPersonalHomeNetService.getUserGameDataOptions("summoner.options", "v1", AppStateUtil.getSignature());
    }

    /**
     * 获取用户的召唤师信息
     */
    public Flowable<Result<SummonerInfoBean>> getUserGameData(String userId) {

        return mPersonalHomeNetService.getUserGameData("summoner.info", "v1", AppStateUtil.getSignature(), userId);
    }

}
