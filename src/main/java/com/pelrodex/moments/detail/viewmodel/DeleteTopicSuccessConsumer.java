/*
 * Success callback for TopicDetailViewModel.deleteTopic that maps the server reply onto
 * mDeleteTopicData.
 */
package com.pelrodex.moments.detail.viewmodel;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.BooleanBean;

import io.reactivex.functions.Consumer;

class DeleteTopicSuccessConsumer implements Consumer<Result<BooleanBean>> {
    final TopicDetailViewModel viewModel;

    DeleteTopicSuccessConsumer(final TopicDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Result<BooleanBean> result) {
        // Both a null Result and a null payload publish false, so only a payload whose is_success
        // flag is set yields true.
        if (result == null) {
            this.viewModel.mDeleteTopicData.setValue(false);
            return;
        }
        BooleanBean bean = result.getData();
        if (bean == null) {
            this.viewModel.mDeleteTopicData.setValue(false);
            return;
        }
        this.viewModel.mDeleteTopicData.setValue(bean.isIs_success());
    }
}
