/*
 * Decodes image files into downsampled bitmaps and writes processed copies to a cache directory.
 * extractThumbnail and compressAndSave first read only the image bounds to choose an inSampleSize,
 * so full-resolution pixels are not loaded, then decode and resize. compressAndSave also scales to
 * a target width, applies the EXIF rotation and saves a JPEG at the path from getCacheFile,
 * returning that path or an empty string.
 */
package com.pelrodex.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {


    public static Bitmap extractThumbnail(String path, int width, int height) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            int h = options.outHeight;
            int w = options.outWidth;
            // Width and height must be positive, or the division throws ArithmeticException, which
            // is not caught. The smaller ratio keeps the decode at least as large as the target:
            // 4000x3000 into 200x200 gives ratios 20 and 15, so 15.
            int beWidth = w / width;
            int beHeight = h / height;
            int be;
            if (beWidth < beHeight) {
                be = beWidth;
            } else {
                be = beHeight;
            }
            if (be <= 0) {
                be = 1;
            }
            options.inSampleSize = be;
            bitmap = BitmapFactory.decodeFile(path, options);
            // Center-crops to exactly width by height; OPTIONS_RECYCLE_INPUT frees the sampled
            // bitmap.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (OutOfMemoryError e) {
            return null;
        }
        return bitmap;
    }

    public static File getExternalCache(Context context) {
        return context.getExternalCacheDir();
    }


    public static File getCacheFile(Context context, String fileName) {
        // External cache when external storage is mounted or not removable, else the internal
        // cache; the File is only a path and is not created here.
        final String cachePath =
                Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                        !isStorageRemovable() ? ImageUtils.getExternalCache(context).getPath() :
                        context.getCacheDir().getPath();
        File file = new File(cachePath + File.separator + fileName);
        return file;
    }

    public static boolean isStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }

    public static String compressAndSave(Context context,String mCurrentPhotoPath,int mExpectWidth,int mExpectHeight) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        //压缩图片
        opts.inSampleSize = calculateSampleSize(mCurrentPhotoPath, (int)(mExpectWidth * 1.5), mExpectHeight);
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inTempStorage = new byte[16 * 1024];
        FileOutputStream fos = null;
        try {
            //计算缩放比例
            Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, opts);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaleWidth = 1;
            float scaleHeight = 1;
            if (width > mExpectWidth) {
                // One factor for both axes keeps the aspect ratio; bitmaps at or below the
                // expected width are not scaled, and none is enlarged.
                scaleWidth = scaleHeight = (float) mExpectWidth / width;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            //处理图片旋转问题
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            // Orientation comes from the file because the decoded bitmap carries no EXIF data;
            // other values, flips included, leave the matrix as identity.
            ExifInterface exifInterface = new ExifInterface(mCurrentPhotoPath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix m = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                m.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                m.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                m.postRotate(270);
            }
            Bitmap rotatedBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), m, true);
            // Named by the current millisecond, so two saves within one millisecond write the same
            // file.
            File drawingFile = ImageUtils.getCacheFile(context, System.currentTimeMillis() + ".jpg");
            fos = new FileOutputStream(drawingFile);
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            rotatedBitmap.recycle();
            bitmap.recycle();
            return drawingFile.getAbsolutePath();
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
        // Reached after an OutOfMemoryError or any exception, including an undecodable file, so an
        // empty string means failure.
        return "";
    }

    private static int calculateSampleSize(String filePath, int maxWidth, int maxHeight) {
        // Compute the final sample size
        final BitmapFactory.Options outDimens = new BitmapFactory.Options();
        outDimens.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, outDimens);
        final int actualHeight = outDimens.outHeight;
        final int actualWidth = outDimens.outWidth;
        // The larger rounded-up ratio puts both sides within bounds: 4000x3000 against 1500x1000
        // gives ceil(2.67)=3 and ceil(3)=3, so 3; an image that fits gives 1.
        return (int) ((actualHeight > maxHeight || actualWidth > maxWidth) ? Math.max(
                Math.ceil((double) actualHeight / maxHeight),
                Math.ceil((double) actualWidth / maxWidth)) : 1);
    }

}
