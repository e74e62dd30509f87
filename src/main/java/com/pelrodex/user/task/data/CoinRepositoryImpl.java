package com.pelrodex.user.task.data;

import com.evvenix.net.Result;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.user.task.contract.TaskDataSource;
import com.pelrodex.user.task.entity.CoinRecordItemBean;
import com.pelrodex.user.task.entity.CurrencyInfoBean;

import io.reactivex.f_2;

import java.util.List;

/**
 * Wraps UserNetHelper.INSTANCE; both fetches chain the same two calls onto its result, so keep
 * them in step.
 */
public class CoinRepositoryImpl implements TaskDataSource {
    @Override // com.pelrodex.user.task.contract.TaskDataSource
    public f_2<Result<CurrencyInfoBean>> fetchCurrencyInfo() {
        return UserNetHelper.INSTANCE.getCointCountByTag().b(io.reactivex.f.b_2.b()).a(io.reactivex.android.b.b_2.a());
    }

    @Override // com.pelrodex.user.task.contract.TaskDataSource
    public f_2<Result<List<CoinRecordItemBean>>> fetchCoinRecords(String taskType, String start, String end) {
        return UserNetHelper.INSTANCE.getMyCoinRecord(taskType, start, end).b(io.reactivex.f.b_2.b())
                .a(io.reactivex.android.b.b_2.a());
    }

}
