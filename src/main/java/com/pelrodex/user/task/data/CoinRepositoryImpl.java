/*
 * Supplies the coin data for the task screens as Flowables from UserNetHelper.INSTANCE. Each
 * request runs on the RxJava io scheduler and its results arrive on the Android main thread, so
 * subscribers such as CoinPresenter can update views directly.
 */
package com.pelrodex.user.task.data;

import com.evvenix.net.Result;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.user.task.contract.TaskDataSource;
import com.pelrodex.user.task.entity.CoinRecordItemBean;
import com.pelrodex.user.task.entity.CurrencyInfoBean;

import io.reactivex.Flowable;

import java.util.List;

public class CoinRepositoryImpl implements TaskDataSource {
    @Override // com.pelrodex.user.task.contract.TaskDataSource
    public Flowable<Result<CurrencyInfoBean>> fetchCurrencyInfo() {
        // subscribeOn moves the upstream network work to Schedulers.io(), and observeOn then hands
        // every emission and error to the main thread; nothing is cached or remapped here.
        return UserNetHelper.INSTANCE.getCointCountByTag().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override // com.pelrodex.user.task.contract.TaskDataSource
    public Flowable<Result<List<CoinRecordItemBean>>> fetchCoinRecords(String taskType, String start, String end) {
        // The three strings are passed to getMyCoinRecord unchanged, with no validation of empty
        // or null bounds.
        return UserNetHelper.INSTANCE.getMyCoinRecord(taskType, start, end).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

}
