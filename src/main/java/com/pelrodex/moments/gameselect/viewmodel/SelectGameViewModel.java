/*
 * Loads the game select data from MomentsNetModel on an io thread and publishes it on the main
 * thread through two LiveData fields: one for the data and one for the page status. getGameSelect
 * reports every stage through the status field. getRefrehGameSelect updates only the data and
 * leaves the status alone. Both add their subscription to getDisposable().
 */
package com.pelrodex.moments.gameselect.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.evvenix.net.Result;
import com.evvenix.net.exception.NetException;
import com.evvenix.net.exception.PageStatus;
import com.evvenix.net.model.BaseViewModel;
import com.pelrodex.moments.gameselect.entity.GameSelectDetailBean;
import com.pelrodex.moments.net.MomentsNetModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

public class SelectGameViewModel extends BaseViewModel implements Serializable {

    public MutableLiveData<GameSelectDetailBean> mGameLiveData = new MutableLiveData<>();
    public MutableLiveData<PageStatus> mStatusLiveData = new MutableLiveData<>();

    public void getGameSelect() {
        mStatusLiveData.setValue(PageStatus.LOADING);

        getDisposable().add(MomentsNetModel.INSTANCE.getGameSelect()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Result<GameSelectDetailBean>>) result -> {
                    // A missing result or missing data counts as no data rather than as an error.
                    if (result == null || result.getData() == null) {
                        mStatusLiveData.setValue(PageStatus.NO_DATA);
                    } else {
                        // The data is set before COMPLETE, so observers fill the list before the
                        // status overlay is removed.
                        mGameLiveData.setValue(result.getData());
                        mStatusLiveData.setValue(PageStatus.COMPLETE);
                    }
                }, throwable -> {
                    // A NetException maps to the no-network state; any other failure maps to the
                    // generic API error.
                    if (throwable instanceof NetException) {
                        mStatusLiveData.setValue(PageStatus.NO_NET);
                    } else {
                        mStatusLiveData.setValue(PageStatus.API_ERROR);
                    }
                }));
    }

    public void getRefrehGameSelect() {
        getDisposable().add(MomentsNetModel.INSTANCE.getGameSelect()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Result<GameSelectDetailBean>>) result -> {
                    // Null results and errors are dropped, so the current list and status stay as
                    // they are.
                    if (result != null && result.getData() != null) {
                        mGameLiveData.setValue(result.getData());
                    }
                }, throwable -> {
                    // 静默刷新，忽略错误
                }));
    }
}
