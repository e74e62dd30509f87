package com.pelrodex.router.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pelrodex.router.entity.UserBean;
import com.pelrodex.router.ext.OnSendCommontListner;

/**
 * 用户服务对外接口
 */

public interface IUserService {

    /**
     * 获取个人页碎片
     */
    Fragment getMineFragment();

    // 评论
    void checkEvaluation(Activity context, FragmentManager fragmentManager, OnSendCommontListner onSendCommontListner);
    /**
     * 获取用户信息
     */
    UserBean getUserInfo();

    /**
     * 装入用户信息，通知用户信息更新
     */
    void updateUserInfo();

    /**
     * 产生任务中心Intent
     *
     * @param context
     * @return Intent
     */
    Intent createTaskComponentIntent(Context context);

    /**
     * 产生金币任务Intent
     *
     * @param context
     * @return Intent
     */
    Intent createCoinListComponentIntent(Context context);
}
