/*
 * Failure handler for a message-board delete: it closes the fragment's loadingDialog so the screen
 * is not left covered, then shows a fixed failure toast.
 */
package com.pelrodex.user.mine.fragment;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class MyMsgBoardDeleteErrorConsumer implements Consumer<Throwable> {
    final MyMsgBoardFragment fragment;

    MyMsgBoardDeleteErrorConsumer(MyMsgBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        fragment.loadingDialog.dismiss();
        ToastUtil.showToast("删除失败");
    }
}
