/*
 * Maps an image index to the upload request for activity.selectedImages at that index, passing
 * position and the index on to the upload call.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.common.entity.UploadPicResultBean;
import com.pelrodex.user.net.UserNetHelper;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

class UploadPicFunction implements Function<Integer, Flowable<Result<UploadPicResultBean>>> {
    final SendMessageActivity activity;
    final int position;

    UploadPicFunction(SendMessageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public Flowable<Result<UploadPicResultBean>> apply(Integer integer) throws Exception {
        String picType = "8";
        // picType is "8" when position is 0 or 1 and "9" above that; for example, position 2 gives
        // "9".
        if (position > 1) {
            picType = "9";
        }
        return UserNetHelper.INSTANCE.upLoadPicFile(activity.selectedImages.get(integer), picType, position, integer);
    }
}
