/*
 * Collects each video upload result for the presenter and starts the send once every selected item
 * has a result. Results may arrive out of selection order because uploadVideos uses flatMap.
 */
package com.pelrodex.moments.publish;

import com.evvenix.net.Result;
import com.pelrodex.moments.detail.entity.UploadVideoResultBean;

import io.reactivex.functions.Consumer;

class UploadVideoConsumer implements Consumer<Result<UploadVideoResultBean>> {

    final MomentPublisher presenter;
    final String content;

    UploadVideoConsumer(MomentPublisher presenter, String content) {
        this.presenter = presenter;
        this.content = content;
    }

    @Override
    public void accept(Result<UploadVideoResultBean> result) throws Exception {
        // A null result or null data reports failure and is not counted, so the send never starts
        // for this publish.
        if (result == null) {
            if (presenter.callback != null) {
                presenter.callback.onResult(false);
            }
        } else {
            UploadVideoResultBean bean = result.getData();
            if (bean == null) {
                if (presenter.callback != null) {
                    presenter.callback.onResult(false);
                }
            } else {
                presenter.videoResults.add(bean);
                // The count is compared with selectedImages, the same list the video uploads were
                // made from.
                if (presenter.videoResults.size() == presenter.selectedImages.size()) {
                    presenter.sendMoment(content);
                }
            }
        }
    }
}
