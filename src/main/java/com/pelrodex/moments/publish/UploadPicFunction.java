package com.pelrodex.moments.publish;

import com.evvenix.net.Result;
import com.pelrodex.common.entity.UploadPicResultBean;
import com.pelrodex.moments.net.MomentsNetModel;

import io.reactivex.f_2;
import io.reactivex.functions.Function;

class UploadPicFunction implements Function<Integer, f_2<Result<UploadPicResultBean>>> {

    final MomentPublisher presenter;
    final int count;

    UploadPicFunction(MomentPublisher presenter, int count) {
        this.presenter = presenter;
        this.count = count;
    }

    @Override
    public f_2<Result<UploadPicResultBean>> apply(Integer t) throws Exception {
        // The type code depends only on whether several pictures are sent. t is the picture's
        // index: it picks the image and is passed along with the total count.
        String type = count > 1 ? "9" : "8";
        return MomentsNetModel.INSTANCE.upLoadPicFile(
                presenter.selectedImages.get(t), type, count, t, presenter.gameAlias
        );
    }
}
