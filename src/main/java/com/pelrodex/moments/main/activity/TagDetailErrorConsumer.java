/*
 * Shows a toast when the tag detail request fails; nothing else on the page changes, so the list
 * load goes on.
 */
package com.pelrodex.moments.main.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

/**
 * 标签详情失败只提示，列表照常加载
 */
class TagDetailErrorConsumer implements Consumer<Throwable> {
    final CircleMainActivity activity;

    TagDetailErrorConsumer(CircleMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ToastUtil.showToast(activity, "标签信息加载失败");
    }
}
