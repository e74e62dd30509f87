/*
 * Implements IUserService by handing each call to the user module. User data comes from
 * UserManager, a refresh goes through a new UserInfoPresenter, and the evaluation check goes
 * through EvaluationTestManager. The task, coin-record and mine screens are built on demand. Other
 * modules reach this class through the router once UserComponent registers it.
 */
package com.pelrodex.user.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.router.ext.OnSendCommontListner;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.evaluation.manager.EvaluationTestManager;
import com.pelrodex.user.main.ui.MineFragment;
import com.pelrodex.user.userinfo.UserInfoPresenter;
import com.pelrodex.user.task.CoinRecordsListActivity;
import com.pelrodex.user.task.UserTaskActivity;

public class UserService implements IUserService {
    @Override
    public void updateUserInfo() {
        // Each call makes a new presenter, and the request runs asynchronously, so the refreshed
        // user reaches UserManager after this method returns.
        new UserInfoPresenter().loadUserInfo();
    }

    @Override
    public UserBean getUserInfo() {
        return UserManager.getInstance().getUser();
    }

    @Override
    public void checkEvaluation(Activity activity, FragmentManager fragmentManager, OnSendCommontListner onSendCommontListner) {
        EvaluationTestManager.getInstance().start(activity, fragmentManager, onSendCommontListner);
    }

    @Override
    public Intent createTaskComponentIntent(Context context) {
        return UserTaskActivity.newIntent(context);
    }

    @Override
    public Fragment getMineFragment() {
        // Returns a new fragment on every call, not a shared instance.
        return new MineFragment();
    }

    @Override
    public Intent createCoinListComponentIntent(Context context){
        return CoinRecordsListActivity.newIntent(context);
    }
}
