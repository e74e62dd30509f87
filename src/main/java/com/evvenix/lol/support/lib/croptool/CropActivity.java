/*
 * Reads an image Uri from the launching intent, decodes it at half size, cuts the largest centred
 * region of the asked aspect ratio and saves it as a JPEG in the cache directory. All of this runs
 * in onCreate, which then returns that file's Uri and finishes. Any exception, such as a missing
 * Uri or an image that cannot be decoded, ends in RESULT_CANCELED.
 */
package com.evvenix.lol.support.lib.croptool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** Crops the picture at the "image_uri" extra to the asked aspectX:aspectY around its centre and returns the saved file as "crop_image_uri". */
public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getParcelableExtra("image_uri");
        if (uri == null) {
            uri = intent.getParcelableExtra("iamge_uri");
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves each side, so a 4000x3000 photo decodes to about 2000x1500
            // and the crop works on that.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            int aspectX = intent.getIntExtra("aspectX", 0), aspectY = intent.getIntExtra("aspectY", 0);
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            // Unless both aspects are positive, the whole decoded image is kept. With 1:1 on
            // 2000x1500, w = min(2000, 1500) = 1500 and h = 1500, so the offsets below are 250 and
            // 0.
            if (aspectX > 0 && aspectY > 0) {
                w = Math.min(w, h * aspectX / aspectY);
                h = w * aspectY / aspectX;
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra("crop_image_uri", Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
