/*
 * Opens the VIP introduction screen by class name with an empty Bundle. It runs only while
 * AppStateUtil.isRestricted() returns true and uses the adapter's context cast to
 * LittleBabyMessageActivity.
 */
package com.pelrodex.user.mine.adapter;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.user.mine.activity.LittleBabyMessageActivity;

/**
 * 打开 VIP 介绍页的点击监听
 */
class VipIntroClickListener implements View.OnClickListener {
    final LittleBabyAdapter adapter;

    VipIntroClickListener(LittleBabyAdapter littleBabyAdapter) {
        this.adapter = littleBabyAdapter;
    }

    @Override
    public void onClick(View v) {
        if (!AppStateUtil.isRestricted()) return;
        // The cast requires the adapter's context to be a LittleBabyMessageActivity; any other
        // context throws ClassCastException.
        ActivityUtil.startActivityByName((LittleBabyMessageActivity) ((BaseQuickAdapter) adapter).mContext,
                "com.pelrodex.home.vip.activity.VipIntroduceActivity", new Bundle());
    }
}
