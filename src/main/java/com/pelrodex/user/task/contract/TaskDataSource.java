package com.pelrodex.user.task.contract;

import com.evvenix.net.Result;
import com.pelrodex.user.task.entity.CoinRecordItemBean;
import com.pelrodex.user.task.entity.CurrencyInfoBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 *  数据来源
 */
public interface TaskDataSource  {


    /**
     * 获取币信息
     */
    Flowable<Result<CurrencyInfoBean>> fetchCurrencyInfo();

    /**
     * 获取币记录
     */
    Flowable<Result<List<CoinRecordItemBean>>> fetchCoinRecords(String fromId,String lastDate,String type);

}
