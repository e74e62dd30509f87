/*
 * Shows a full-width panel at the bottom of the screen that offers to take a photo, pick one from
 * the gallery, or cancel. The camera and gallery results each go through onActivityResult to
 * startCrop, which opens CropActivity with the source image URI. When cropping finishes, the
 * cropped image is decoded only to check that it can be read. The crop result's extras and data
 * are then sent back to the caller with result code 1 and the window closes. The request codes
 * keep the three stages apart, and cropType, read once in onCreate, decides whether a square crop
 * is requested.
 */
package com.evvenix.lol.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.evvenix.core.PathConfig;
import com.evvenix.lol.R;
import com.evvenix.lol.support.component.util.DisplayUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.lib.croptool.CropActivity;

import java.io.File;
import java.io.IOException;

public class SelectPicPopupWindow extends BaseActivity implements View.OnClickListener {

	private Button takePhotoButton, pickPhotoButton, cancelButton;
	/**
	 * 0, the default when the intent has no "cropType" extra, makes startCrop ask for a square
	 * crop with scaling. Any other value leaves CropActivity's own defaults.
	 */
	private int cropType = 0;

    /**
     * Each request code is distinct so that onActivityResult can tell the camera, gallery and crop
     * results apart.
     */
    public static final int REQ_CODE_TAKE_PHOTO = 201;
    public static final int REQ_CODE_PICK_PHOTO = 202;
    public static final int REQ_CODE_CROP = 102;
    /**
     * EXTRA_IMAGE_URI carries the source image into CropActivity, and EXTRA_CROP_IMAGE_URI is read
     * back from its result.
     */
    public static final String EXTRA_IMAGE_URI = "image_uri";
    public static final String EXTRA_CROP_IMAGE_URI = "crop_image_uri";
    public static final String TAG = SelectPicPopupWindow.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sel_pic_popup);
		cropType = getIntent().getIntExtra("cropType", 0);
		takePhotoButton = (Button) findViewById(R.id.btn_take_photo);
		pickPhotoButton = (Button) findViewById(R.id.btn_pick_photo);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		// 取消按钮
		cancelButton.setOnClickListener(this);
		// 从相册中选取
		pickPhotoButton.setOnClickListener(this);
		// 拍照
		takePhotoButton.setOnClickListener(this);

		// 铺满宽度
		Window window = getWindow();
		// Pins the window to the bottom-left corner and sets its width to the screen width, so the
		// panel spans the full screen width.
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		params.width = DisplayUtil.getScreenWidth(this);
		window.setAttributes(params);
	}

	/**
	 * 点击屏幕外结束
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch that reaches the activity rather than one of the buttons closes it, and
		// returning true consumes the event.
		finish();
		return true;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or failed result is dropped, so the panel stays open and the user can choose
        // again.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CODE_PICK_PHOTO) {
                handlePickResult(data);
            } else if (requestCode == REQ_CODE_TAKE_PHOTO) {
                Log.i(TAG,"REQ_CODE_TAKE_PHOTO");
                dispatchTakePhoto(data);
            } else if (requestCode == REQ_CODE_CROP) {
                handleCropResult(data);
            }
        }

    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
            startTakePhoto(REQ_CODE_TAKE_PHOTO);
			break;
		case R.id.btn_pick_photo:
            startPick(REQ_CODE_PICK_PHOTO);
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}

	}

    /**
     * 拍摄完成，开始裁剪图片
     * @param data
     */
    private void dispatchTakePhoto(Intent data) {
        // Looks for a usable image in this order: the file the camera wrote to CAMERA_PHOTO_PATH,
        // copied into MediaStore; then the result's data URI; then a thumbnail bitmap from the
        // "data" extra, also inserted; and finally a plain file Uri.
        Log.i(TAG,"dispatchTakePhoto");
        Uri uri = null;
        File file = new File(PathConfig.CAMERA_PHOTO_PATH);
        if (file != null && file.exists()) {
            try {
                // Any exception from the insert or from parsing its result is caught and leaves
                // uri null, so the fallbacks below run.
                uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                        file.getAbsolutePath(), null, null));
                Log.i(TAG,"dispatchTakePhoto EXTRA_OUTPUT");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only reached when the captured file was not there or could not be inserted.
        if (uri == null && data != null) {
            uri = data.getData();
            if (uri == null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Camera apps that were not given EXTRA_OUTPUT return only a small bitmap
                    // under "data".
                    Bitmap bitmap = bundle.getParcelable("data");
                    if (bitmap != null) {
                        String inserted = MediaStore.Images.Media.insertImage(getContentResolver(),
                                bitmap, null, null);
                        if (inserted != null) uri = Uri.parse(inserted);
                        Log.i(TAG,"dispatchTakePhoto data");
                    }
                }
            }
        }

        if (uri != null) {
            startCrop(uri, null, REQ_CODE_CROP);
        } else {
            // As a last resort, the crop is pointed straight at the camera file path.
            uri = Uri.fromFile(file);
            if (uri != null) {
             startCrop(uri, null, REQ_CODE_CROP);
            }
        }
    }


    /**
     * 打开选择照片
     *
     * @param reqCodePickPhoto
     */
    private void startPick(int reqCodePickPhoto) {
        try {
            // If no app handles ACTION_PICK on external images, startActivityForResult throws, and
            // the ACTION_GET_CONTENT intent below is tried. A second failure is ignored and
            // nothing opens.
            Intent i = new Intent(Intent.ACTION_PICK, null);
            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(i, reqCodePickPhoto);
        }
        catch (Exception e) {
            try {
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(i, reqCodePickPhoto);
            } catch (Exception e1) {
            }
        }
    }

    /**
     * 打开相机拍照
     *
     * @param reqCodeTakePhoto
     */
    private void startTakePhoto(int reqCodeTakePhoto) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            // 判断是否有内存卡
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Deleting the old photo means dispatchTakePhoto's exists() check finds only a
                // file written by this capture.
                File file = new File(PathConfig.CAMERA_PHOTO_PATH);
                if (file.exists()) {
                    file.delete();
                }
                // With EXTRA_OUTPUT set, the camera writes the full-size image to that file. When
                // no storage is mounted the extra is left out, and the camera result has to supply
                // the image instead.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            startActivityForResult(intent, reqCodeTakePhoto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择照片后开始裁剪图片
     * @param data
     */
	private void handlePickResult(Intent data) {
		// A missing intent is ignored silently. A missing URI shows a toast instead, and in both
		// cases the panel stays open.
		if(data == null) return;
		Uri uri = data.getData();
		if (uri != null) {
			Log.i("uri", uri.getPath());
			startCrop(uri, null, REQ_CODE_CROP);
		} else {
			ToastUtil.showToast("无法打开图片");
		}
	}

	/**
	 * 返回裁剪后的图片
	 * @param data
	 */
	private void handleCropResult(Intent data) {
		if(data == null) return;
		// The crop URI is only needed here to check, through loadBitmap, that the cropped image
		// decodes; the bitmap itself is not passed on.
		final Uri readCropImage_uri=data.getParcelableExtra(EXTRA_CROP_IMAGE_URI);
		Log.d("dev","readCropImage_uri========>"+readCropImage_uri.toString());
		Bitmap bitmap = loadBitmap(readCropImage_uri);
	    if(bitmap!=null){
	    	Intent picIntent = new Intent();
			picIntent.setType("image/*");
			if(data.getExtras()!=null)picIntent.putExtras(data.getExtras());
			if(data.getData()!=null)picIntent.setData(data.getData());
			// The result code is 1, not RESULT_OK (-1), so the caller must check for 1. All of the
			// crop result's extras, including EXTRA_CROP_IMAGE_URI, are forwarded.
			this.setResult(1,picIntent);
			this.finish();
	    }else{
	    	ToastUtil.showToast("无法获取此图片，请重新选择");
	    }
	}

    /**
     * 从resolver中获取图片
     *
     * @param uri
     * @return 返回获取的图片
     */
    private Bitmap loadBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            ContentResolver resolver = getContentResolver();
            // 获得图片
            bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
        } catch (Exception e) {
            Log.e("[Android]", e.getMessage());
            Log.e("[Android]", "目录为：" + uri);
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 开始调用裁减图片
     *
     * @param imageUri
     *            原始图片的Uri
     * @param saveto
     *            未使用
     * @param reqcode
     *            启动裁剪后等待结果的请求码
     */
    private void startCrop(Uri imageUri, String saveto, int reqcode) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_IMAGE_URI, imageUri);
        // aspectX and aspectY are equal, so CropActivity is asked for a square, scaled crop only
        // when cropType is 0.
        if(cropType==0){
           intent.putExtra("aspectX", 117);
        intent.putExtra("aspectY", 117);
        intent.putExtra("scale", true);
        }
        intent.setClass(this, CropActivity.class);
        startActivityForResult(intent, reqcode);
    }


    /**
     * resolve the image URI
     * @param originalUri
     *
     * @return URI to save
     */
    private Uri resolveImageUri(Uri originalUri, String path) {
        // A null path means the path is first resolved from the URI itself through getFilePath.
        return path == null ? makeDuplicateUri(originalUri): makeDuplicateUriFromPath(originalUri, path);
    }

    /**
     * make the duplicate Uri
     * @param originalUri
     *
     * @return new Uri
     */
    private Uri makeDuplicateUri(Uri originalUri) {
        String filePath = getFilePath(originalUri);
        return makeDuplicateUriFromPath(originalUri, filePath);
    }

    /**
     * make the duplicate Uri
     * @param originalUri
     *
     * @return new Uri
     */
    private Uri makeDuplicateUriFromPath(Uri originalUri, String filePath) {
        // String.replace swaps every dot, not only the one before the extension. For example,
        // "/sdcard/a.b/p.jpg" becomes "/sdcard/a_duplicate.b/p_duplicate.jpg".
        String duplicatePath = filePath.replace(".", "_duplicate.");

        // Only the original file's EXIF data is rewritten. The returned Uri points at the
        // duplicate path, and no file is created there.
        fixExifOrientation(filePath);

        Uri duplicatedUri = Uri.fromFile(new File(duplicatePath));
        return duplicatedUri;
    }

    /**
     * fix ExifOrientation
     * @param filePath
     */
    private void fixExifOrientation(String filePath) {
        try {
            // The orientation is read with NORMAL as the default when the tag is absent. For the
            // values 6, 3 or 8, the same value is written back and saved to the file; any other
            // value leaves the file untouched. A read or save IOException is only printed.
            ExifInterface exif = new ExifInterface(filePath);
            // read orientation
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // adjust orientation
            if ((orientation == 6) || (orientation == 3) || (orientation == 8)) {
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
                exif.saveAttributes();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * get the absolute path
     * @param uri
     * @return the file path
     */
    private String getFilePath(Uri uri) {
        Cursor cursor = null;
        // A null URI gives a null path.
        if(uri==null)return null;
        String str=uri.toString();
        if(str.startsWith("file")){
            return str.substring(7,str.length());
        }

        try {
            // Any other URI is queried through the content resolver, and column 1 of the first row
            // is taken as the path. The finally block closes the cursor on every return path,
            // including after an exception.
            cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                return cursor.getString(1);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
