package com.pelrodex.user.loltask.widget.zoomimage.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Decodes an image region by region.
 */
public interface RegionDecoder {

    /**
     * Prepares decoding of the image.
     *
     * @param context Android context.
     * @param uri URI of the image.
     * @return Dimensions of the image.
     * @throws Exception if initialisation fails.
     */
    Point initialize(Context context, Uri uri) throws Exception;

    /**
     * Decode a region of the image with the given sample size.
     *
     * @param sRect the region of the image to be decoded.
     * @param sampleSize sample size to decode with.
     * @return decoded image tile.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Releases the decoder's resources.
     */
    void recycle();

    /**
     * @return If decoder is ready.
     */
    boolean isReady();

}
