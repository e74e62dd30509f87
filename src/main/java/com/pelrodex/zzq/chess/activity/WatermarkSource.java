/*
 * Builds the share image when subscribed. It decodes the small watermark drawable, captures the
 * given views and the share title container into a bitmap with it, and compresses the result. Each
 * step overwrites activity.shareBitmap, so that field ends up holding the final image.
 */
package com.pelrodex.zzq.chess.activity;

import android.graphics.BitmapFactory;

import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.zzq.R;

import java.util.List;

class WatermarkSource implements io.reactivex.FlowableOnSubscribe<Boolean> {
    final ChessDetailActivity activity;
    final List items;

    WatermarkSource(ChessDetailActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void subscribe(io.reactivex.FlowableEmitter<Boolean> emitter) throws Exception {
        activity.shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.watermark_small);
        activity.shareBitmap = SystemUtil2.captureViewsToBitmap(items, activity.shareBitmap, activity.shareTitleContainer);
        activity.shareBitmap = SystemUtil2.compressBitmap(activity.shareBitmap);
        // Emits false when the chain ends in a null bitmap, which ShareImageResultConsumer turns
        // into a failure toast.
        emitter.onNext(activity.shareBitmap != null);
    }
}
