/*
 * Maps a selected item to an upload of the file at its path, tagged with the presenter's game
 * alias.
 */
package com.pelrodex.moments.publish;

import com.evvenix.net.Result;
import com.pelrodex.moments.detail.entity.UploadVideoResultBean;
import com.pelrodex.moments.net.MomentsNetModel;
import com.pelrodex.view.imagepicker.bean.ImageItem;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

class UploadVideoFunction implements Function<ImageItem, Flowable<Result<UploadVideoResultBean>>> {

    final MomentPublisher presenter;

    UploadVideoFunction(MomentPublisher presenter) {
        this.presenter = presenter;
    }

    @Override
    public Flowable<Result<UploadVideoResultBean>> apply(ImageItem imageItem) throws Exception {
        // After compressVideo succeeds, the first item's path points at the compressed output, so
        // that file is what gets uploaded.
        return MomentsNetModel.INSTANCE.upLoadVideoFile(imageItem.path, presenter.gameAlias);
    }
}
