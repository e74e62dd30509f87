package com.pelrodex.user.loltask.widget.zoomimage.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Decodes a whole image into a bitmap.
 */
public interface BitmapDecoder {

    /**
     * Decode an image.
     *
     * @param context context to decode with.
     * @param uri URI of the source image.
     * @return decoded bitmap.
     * @throws Exception if decoding fails.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;

}
