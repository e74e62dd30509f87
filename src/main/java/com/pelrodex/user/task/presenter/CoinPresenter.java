/*
 * Presenter that pulls coin records and the currency summary from a CoinRepositoryImpl. It routes
 * each outcome to the attached TaskView through four small Consumer classes: data goes to
 * showCoinRecords or showCurrencyInfo, failures to onError.
 */
package com.pelrodex.user.task.presenter;

import com.pelrodex.base.mvp.BasePresenter;
import com.pelrodex.user.task.contract.TaskDataSource;
import com.pelrodex.user.task.contract.TaskEventListener;
import com.pelrodex.user.task.contract.TaskView;
import com.pelrodex.user.task.data.CoinRepositoryImpl;

public class CoinPresenter extends BasePresenter<TaskView> implements TaskEventListener {
    /**
     * Created with the presenter and never replaced, so both loads share one repository instance.
     */
    private TaskDataSource model = new CoinRepositoryImpl();

    public void loadCoinRecords(String taskType, String start, String end) {
        // Each call starts a new subscription, and earlier requests are not cancelled here.
        // getView() is dereferenced before subscribing, so a view must be attached.
        this.model.fetchCoinRecords(taskType, start, end)
                .as(getView().lifecycleScope()).subscribe(new CoinRecordSuccessConsumer(this), new CoinRecordErrorConsumer(this));
    }

    public void loadCurrencyInfo() {
        this.model.fetchCurrencyInfo()
                .as(getView().lifecycleScope()).subscribe(new CurrencyInfoSuccessConsumer(this), new CurrencyInfoErrorConsumer(this));
    }

}
