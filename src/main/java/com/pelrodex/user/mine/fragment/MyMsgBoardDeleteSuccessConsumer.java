/*
 * Reply handler for deleting one message-board item: the loading dialog is dismissed on every
 * reply, but the toast and removeMsgItem run only when the server reports success.
 */
package com.pelrodex.user.mine.fragment;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.functions.Consumer;

class MyMsgBoardDeleteSuccessConsumer implements Consumer<Result<BooleanBean>> {
    final MyMsgBoardFragment fragment;
    /**
     * Index of the item to remove, captured when the delete request was built.
     */
    final int position;

    MyMsgBoardDeleteSuccessConsumer(MyMsgBoardFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void accept(Result<BooleanBean> result) throws Exception {
        fragment.loadingDialog.dismiss();
        if (result.getData().isIs_success()) {
            ToastUtil.showToast("删除成功");
            fragment.removeMsgItem(position);
        }
    }
}
