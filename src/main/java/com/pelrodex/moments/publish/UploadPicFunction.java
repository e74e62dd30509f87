/*
 * Maps an image index to an upload request for that selected image, sending the upload type, the
 * total count, the index and the game alias.
 */
package com.pelrodex.moments.publish;

import com.evvenix.net.Result;
import com.pelrodex.common.entity.UploadPicResultBean;
import com.pelrodex.moments.net.MomentsNetModel;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

class UploadPicFunction implements Function<Integer, Flowable<Result<UploadPicResultBean>>> {

    final MomentPublisher presenter;
    final int count;

    UploadPicFunction(MomentPublisher presenter, int count) {
        this.presenter = presenter;
        this.count = count;
    }

    @Override
    public Flowable<Result<UploadPicResultBean>> apply(Integer t) throws Exception {
        // The type is "9" when more than one image is uploaded and "8" for a single image, so with
        // 3 images index 1 uploads with "9", count 3 and index 1.
        String type = count > 1 ? "9" : "8";
        return MomentsNetModel.INSTANCE.upLoadPicFile(
                presenter.selectedImages.get(t), type, count, t, presenter.gameAlias
        );
    }
}
