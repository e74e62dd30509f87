/*
 * Stores the returned topic id in SendMessageActivity's dynamicId. It then uploads the selected
 * images first if there are any, or otherwise sends the message right away.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.TopicIdBean;

import io.reactivex.functions.Consumer;

class TopicIdConsumer implements Consumer<Result<TopicIdBean>> {

    final SendMessageActivity activity;

    TopicIdConsumer(SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<TopicIdBean> result) throws Exception {
        activity.dynamicId = result.getData().getTopic_id();
        if (activity.selectedImages.size() > 0) {
            activity.uploadPictures();
        } else {
            activity.sendMessage();
        }
    }
}
