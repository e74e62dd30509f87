/*
 * Collects each picture upload result for the presenter and starts the send once every selected
 * picture has a result. Results arrive in index order because uploadPictures uses concatMap.
 */
package com.pelrodex.moments.publish;

import com.evvenix.net.Result;
import com.pelrodex.common.entity.UploadPicResultBean;

import io.reactivex.functions.Consumer;

class UploadPicConsumer implements Consumer<Result<UploadPicResultBean>> {

    final MomentPublisher presenter;
    final String content;

    UploadPicConsumer(MomentPublisher presenter, String content) {
        this.presenter = presenter;
        this.content = content;
    }

    @Override
    public void accept(Result<UploadPicResultBean> result) throws Exception {
        // A null result or null data reports failure and is not counted, so the count never
        // reaches the selection size and this publish sends nothing.
        if (result == null) {
            if (presenter.callback != null) {
                presenter.callback.onResult(false);
            }
        } else {
            UploadPicResultBean bean = result.getData();
            if (bean == null) {
                if (presenter.callback != null) {
                    presenter.callback.onResult(false);
                }
            } else {
                presenter.picResults.add(bean);
                // For example, with 3 selected pictures the send starts on the third stored
                // result.
                if (presenter.picResults.size() == presenter.selectedImages.size()) {
                    presenter.sendMoment(content);
                }
            }
        }
    }
}
