/*
 * Handles the result of a comment-delete request. When the server reports no success, it shows a
 * delete-failed toast. Otherwise it marks the view model's stored delete event as confirmed and
 * posts it on the default EventBus.
 */
package com.pelrodex.news.detail.viewmodel;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

class DeleteCommentConsumer implements Consumer<Result<BooleanBean>> {

    final CommentViewModel viewModel;

    DeleteCommentConsumer(CommentViewModel model){

        this.viewModel = model;
    }

    @Override
    public void accept(Result<BooleanBean> booleanBeanResult) throws Exception {
        // A null result or null data ends silently, with no toast and no event.
        if(booleanBeanResult == null){
            return;
        }
        BooleanBean booleanBean  = booleanBeanResult.getData();
        if(booleanBean == null){
            return;
        }
        if (!booleanBean.isIs_success()) {
            ToastUtil.showToast("删除失败");
            return;
        }
        // Without a stored delete event there is nothing to post, so a confirmed success is
        // dropped here.
        if (viewModel.mDeleteEvent == null) {
            return;
        }

        // The flag is set before the event is posted on EventBus, so receivers see the deletion
        // confirmed.
        viewModel.mDeleteEvent.setDeleteBack(true);
        EventBus.getDefault().post(viewModel.mDeleteEvent);
    }
}
