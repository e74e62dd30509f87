/*
 * Merges the match rune list response and the all-runes response into one RuneZipBean by copying
 * each Result's data as it is. Either field can therefore be null, and MatchRuneDataConsumer
 * checks both before showing anything.
 */
package com.pelrodex.lol.match.activity;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.MatchRuneList;
import com.pelrodex.lol.match.entity.RuneZipBean;
import com.pelrodex.lol.rune.beans.RuneAllData;

import io.reactivex.functions.BiFunction;

/**
 * 基于所有符文和符文方案接口生成返回数据集合
 */
class MatchRuneZipFunction implements BiFunction<Result<MatchRuneList>, Result<RuneAllData>, RuneZipBean> {

    final MatchRuneDetailActivity activity;

    MatchRuneZipFunction(MatchRuneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public RuneZipBean apply(Result<MatchRuneList> matchRuneListResult, Result<RuneAllData> runeAllDataResult) throws Exception {
        RuneZipBean zipBean = new RuneZipBean();
        // No check is made here, so a Result whose data is null passes null into the bean.
        zipBean.setMatchRuneList(matchRuneListResult.getData());
        zipBean.setRuneAllData(runeAllDataResult.getData());
        return zipBean;
    }
}
