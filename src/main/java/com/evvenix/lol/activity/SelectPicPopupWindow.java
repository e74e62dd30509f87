/*
 * Lets the user get an image from the camera or the gallery, crops it, and returns the crop to the
 * caller. A button click starts the camera or the picker for a result, and onActivityResult passes
 * the returned data to the matching handler by request code. Both paths end in startCrop, which
 * opens CropActivity with equal aspect values. When the crop comes back, its "crop_image_uri" is
 * loaded once to check it can be read; only then is the crop intent's data passed back with result
 * code 1 and the window closed. The other helpers turn uris into file paths and write bitmaps to
 * JPEG files.
 */
package com.evvenix.lol.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.R;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.lib.croptool.CropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片选择
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

    /**
     * These request codes tell onActivityResult which of the three sub-activities answered. Any
     * result other than RESULT_OK is ignored, so a cancelled camera, picker or crop leaves this
     * window open.
     */
    public static final int REQUEST_TAKE_PHOTO = 201;
    public static final int REQUEST_PICK_PHOTO = 202;
    public static final int REQUEST_CROP = 102;

    /**
     * 剪裁图片的 action
     */
    public static final String ACTION_CROP = "android.intent.action.CROP";

    /**
     * 传给剪裁界面的图像 uri 键
     */
    public static final String IMAGE_URI_EXTRA = "iamge_uri";
    /**
     * Same text as the literal key that handleCropResult reads from the crop result, so the two
     * must stay equal.
     */
    public static final String CROP_IMAGE_URI_EXTRA = "crop_image_uri";

    private static final int MODE_IDLE = 0;
    private static final int MODE_ACTIVE = 1;
    private static final int MODE_DONE = 2;
    /**
     * Set from the default display in onCreate. The fields are public static, so they hold
     * whatever size the last instance wrote.
     */
    public static int screenWidth;
    public static int screenHeight;

    private final int maxDimension = 1024;
    private final int maxFileSize = 1048576; // 1mb
    private final int maxUploadSize = 2097152; // 2mb

    private Button takePhotoButton;
    private Button pickPhotoButton;
    private Button cancelButton;
    private LinearLayout buttonLayout;
    private Intent intent;
    private int touchMode = 0;
    private float pinchScale;
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        intent = getIntent();
        takePhotoButton = (Button) findViewById(R.id.btn_take_photo);
        pickPhotoButton = (Button) findViewById(R.id.btn_pick_photo);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        pickPhotoButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);

        loadScreenSize();
    }

    /**
     * Reads the default display size in pixels into the static fields.
     */
    private void loadScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }

    /**
     * Activity.onTouchEvent only receives touches that no view consumed, such as taps outside the
     * buttons, so those taps close the window.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_PHOTO) {
                handlePickResult(data);
            } else if (requestCode == REQUEST_TAKE_PHOTO) {
                Log.i("now", "REQ_CODE_TAKE_PHOTO");
                handleTakenPhoto(data);
            } else if (requestCode == REQUEST_CROP) {
                handleCropResult(data);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                startTakePhoto(REQUEST_TAKE_PHOTO);
                break;
            case R.id.btn_pick_photo:
                startPickPhoto(REQUEST_PICK_PHOTO);
                break;
            case R.id.btn_cancel:
                finish();
                break;
            default:

                break;
        }

    }

    /**
     * When no output file is requested, camera apps either return a uri in data or put a small
     * Bitmap under the "data" extra; both cases end in startCrop with a uri. If neither is
     * present, or insertImage returns null, nothing happens and the window stays open.
     */
    private void handleTakenPhoto(Intent data) {
        Log.i("now", "takeAPhoto");
        if (data != null) {

            Uri takeuri = data.getData();
            if (takeuri != null) {
                Log.i("now", "takeAPhotour_uri");
                startCrop(takeuri, null, REQUEST_CROP);
            } else {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap mapPhoto = (Bitmap) bundle.getParcelable("data");
                    if (mapPhoto != null) {

                        /**
                         * 当系统将录制的视频或图片保存到Intent中，返回值为Bitmap,而不保存与文件时，
                         * 我们需要将其保存为文件，查找系统提供的Insert中，是否有对应的方法完成这一操作，
                         * MediaStore.Images.Media.insertImage(),可以帮助我们完成这一步骤
                         * (MediaStore.Audio.Media.insertAudio()对音频进行操作)
                         */
                        String inserted = MediaStore.Images.Media.insertImage(
                                getContentResolver(), mapPhoto, null, null);
                        if (inserted != null) {
                            takeuri = Uri.parse(inserted);
                            Log.i("now", "takeAPhotour_uri1");
                            startCrop(takeuri, null, REQUEST_CROP);
                        }
                    }
                }
            }
        }
    }

    private void startPickPhoto(int RequestCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");

            startActivityForResult(intent, RequestCode);
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, RequestCode);
            } catch (Exception e2) {

            }
        }
    }

    /**
     * No EXTRA_OUTPUT is set, so the camera app decides how to return the photo; this is why
     * handleTakenPhoto accepts both a uri and a bitmap. The constructor argument and setAction
     * name the same capture action. A failure to start is only printed.
     */
    private void startTakePhoto(int RequestCode) {
        try {
            Intent photoIntent = new Intent(
                    String.valueOf(MediaStore.ACTION_IMAGE_CAPTURE));
            photoIntent.setAction("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(photoIntent, RequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A picked uri goes straight to cropping; a null intent or a null uri is ignored.
     */
    private void handlePickResult(Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                Log.i("uri", uri.getPath());
                startCrop(uri, null, REQUEST_CROP);
            }
        }
    }

    /**
     * The loaded bitmap only checks that the cropped image can be decoded. The caller receives the
     * crop intent's extras and data, including crop_image_uri, under result code 1. If decoding
     * fails, a toast is shown and the window stays open.
     */
    private void handleCropResult(Intent data) {
        if (data != null) {
            Uri uri = data.getParcelableExtra("crop_image_uri");
            Log.d("lzc", "readCropImage_uri========>" + uri.toString());
            Bitmap bmp = loadBitmap(uri);
            if (bmp != null) {
                Intent intent = new Intent();
                intent.setType("image/*");
                if (data.getExtras() != null)
                    intent.putExtras(data.getExtras());
                if (data.getData() != null)
                    intent.setData(data.getData());
                setResult(1, intent);
                finish();
            } else {
                ToastUtil.showToast("无法获取此图片，请重新选择");
            }
        }
    }

    /**
     * Returns null on any exception, so callers treat null as an image that cannot be read.
     */
    private Bitmap loadBitmap(Uri uri) {
        Bitmap bm = null;
        try {
            bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (Exception e) {
            Log.e("[Android]", e.getMessage());
            Log.e("[Android]", "目录为：" + uri);
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Overwrites the same file name each time. saveBitmap joins the directory and the name without
     * a separator, so GlobalDefine.IMAGE_DIR must end with one.
     */
    private void saveHeadImage(Bitmap bitmap) {
        saveBitmap(bitmap, GlobalDefine.IMAGE_DIR, "nowheadimg.jpg");
    }

    /**
     * Equal aspectX and aspectY values ask CropActivity for a square crop. The result comes back
     * to onActivityResult under the given request code.
     */
    private void startCrop(Uri uri, String path, int RequestCode) {
        Intent cropIntent = new Intent();
        cropIntent.putExtra(IMAGE_URI_EXTRA, uri);
        cropIntent.putExtra("aspectX", 117);
        cropIntent.putExtra("aspectY", 117);
        cropIntent.putExtra("scale", true);
        cropIntent.setClass(SelectPicPopupWindow.this, CropActivity.class);
        startActivityForResult(cropIntent, RequestCode);

    }

    /**
     * With no path, the source path is first looked up from the uri. In both cases the result is a
     * file uri derived from the source path.
     */
    private Uri resolveFileUri(Uri srcUri, String path) {
        Uri outUri;

        if (path == null) {
            outUri = toFileUri(srcUri);
        } else {
            outUri = duplicateFileUri(srcUri, path);
        }
        return outUri;
    }

    private Uri toFileUri(Uri srcUri) {
        String srcPath;

        srcPath = getRealPathFromUri(srcUri);

        Uri outUri = duplicateFileUri(srcUri, srcPath);
        return outUri;
    }

    /**
     * Inserts "_duplicate" before each dot in the path, so "/sdcard/a.jpg" gives
     * "/sdcard/a_duplicate.jpg". Only the uri is built here; nothing is written at outPath.
     */
    private Uri duplicateFileUri(Uri srcUri, String srcPath) {
        String outPath;
        Uri outUri;

        outPath = srcPath.replace(".", "_duplicate.");
        fixExifOrientation(srcPath);

        outUri = Uri.fromFile(new File(outPath));

        return outUri;
    }

    /**
     * Reads the orientation tag, with 1 as the default when it is missing. For the three rotated
     * values it writes the same value back and saves; any other value leaves the file unchanged.
     * IO errors are only printed.
     */
    private void fixExifOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int relativeOrientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 1);
            if (relativeOrientation == ExifInterface.ORIENTATION_ROTATE_90
                    || relativeOrientation == ExifInterface.ORIENTATION_ROTATE_180
                    || relativeOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                exif.setAttribute(ExifInterface.TAG_ORIENTATION,
                        String.valueOf(relativeOrientation));
                exif.saveAttributes();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getRealPathFromUri(Uri srcUri) {
        String path = null;

        if (srcUri != null) {
            String scheme = srcUri.toString();
            if (scheme.startsWith("file"))
                path = scheme.substring(7, scheme.length());
            else {
                Cursor cursor = getContentResolver().query(srcUri, null, null,
                        null, null);
                cursor.moveToFirst();
                path = cursor.getString(1);
            }
        }
        return path;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to path + filename and returns that path. A null
     * bitmap returns an empty string without writing anything, and an IOException also returns an
     * empty string.
     */
    public static String saveBitmap(Bitmap bitmap, String path, String filename) {
        String filepath = "";
        if (bitmap != null) {
            filepath = path + filename;
            File file = new File(filepath);
            try {
                OutputStream stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                stream.close();
            } catch (IOException e) {
                return "";
            }
        }
        return filepath;
    }
}
