/*
 * Wraps UserNetHelper.INSTANCE.getTaskList() with the same threading as the coin repository,
 * request on the io scheduler and results on the Android main thread, for TaskListPresenter to
 * consume.
 */
package com.pelrodex.user.task.data;

import com.evvenix.net.Result;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.user.task.contract.TaskRefreshCallback;
import com.pelrodex.user.task.entity.TaskListBean;

import io.reactivex.Flowable;

import java.util.List;

public class TaskRepositoryImpl implements TaskRefreshCallback {
    /**
     * This class keeps no state, so nothing is cached here between calls.
     */
    public Flowable<Result<List<TaskListBean>>> getTaskList() {
        return UserNetHelper.INSTANCE.getTaskList().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

}
