package com.pelrodex.user.task.data;

import com.evvenix.net.Result;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.user.task.contract.TaskRefreshCallback;
import com.pelrodex.user.task.entity.TaskListBean;

import io.reactivex.f_2;

import java.util.List;

/**
 * Exposes getTaskList with the same two chained calls as CoinRepositoryImpl.
 */
public class TaskRepositoryImpl implements TaskRefreshCallback {
    @Override // com.pelrodex.user.task.contract.TaskRefreshCallback
    public f_2<Result<List<TaskListBean>>> getTaskList() {
        return UserNetHelper.INSTANCE.getTaskList().b(io.reactivex.f.b_2.b()).a(io.reactivex.android.b.b_2.a());
    }

}
