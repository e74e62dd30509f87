/*
 * Applies a successful avatar upload to UserEditInfoActivity. It closes the loading dialog, stores
 * the returned URL on the user, loads it into the avatar view with Glide, announces it through
 * EventBus and saves the user to cache.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.bumptech.glide.Glide;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.event.UploadHeadEvent;
import com.pelrodex.user.mine.entity.UploadHeadBean;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

class UploadHeadConsumer implements Consumer<Result<UploadHeadBean>> {
    final UserEditInfoActivity activity;

    UploadHeadConsumer(final UserEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(final Result<UploadHeadBean> result) throws Exception {
        activity.loadingDialog.dismiss();
        UploadHeadBean headInfo = result.getData();
        ToastUtil.showToast(activity, "上传头像成功");
        // The single returned URL is used for both the full and the small avatar.
        activity.user.setAvatar(headInfo.getUrl());
        activity.user.setAvatar_small(headInfo.getUrl());
        Glide.with(activity)
                .load(headInfo.getUrl())
                .into(activity.avatarView);
        // Posted after the local user and view are updated, so subscribers receive the same URL
        // the screen shows.
        EventBus.getDefault().post(new UploadHeadEvent(headInfo.getUrl()));
        //更新缓存
        activity.saveUserToCache();
    }
}
