/*
 * View contract that receives currency info and a list of coin records to display, extending the
 * shared MVP view.
 */
package com.pelrodex.user.task.contract;

import com.pelrodex.base.mvp.MvpView;
import com.pelrodex.user.task.entity.CoinRecordItemBean;
import com.pelrodex.user.task.entity.CurrencyInfoBean;

import java.util.List;

public interface TaskView extends MvpView {
    /**
     * 显示币信息
     */
    void showCurrencyInfo(CurrencyInfoBean data);

    void showCoinRecords(List<CoinRecordItemBean> dataList);


}
