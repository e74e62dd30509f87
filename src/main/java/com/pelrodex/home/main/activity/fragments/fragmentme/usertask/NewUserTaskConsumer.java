/*
 * Stores the new-user task list from a successful result in the activity, then asks the activity
 * to rebind its task list.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask;

import com.evvenix.net.Result;

import java.util.List;

import io.reactivex.functions.Consumer;

class NewUserTaskConsumer implements Consumer<Result<List<BeanNewUserTask>>> {
    final ActivityUserTask activity;

    NewUserTaskConsumer(ActivityUserTask activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<List<BeanNewUserTask>> listResult) throws Exception {
        // Overwrites any earlier list, a null payload included, before bindTaskList is called.
        activity.newUserTasks = listResult.getData();
        activity.bindTaskList();
    }
}
