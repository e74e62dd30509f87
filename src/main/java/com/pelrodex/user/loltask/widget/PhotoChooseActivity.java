/*
 * Lets the user pick up to maxCount images from the device's media and returns the chosen paths to
 * the caller under "image_path_array". The grid shows either all images or one album bucket.
 * onCreate reads the start options from the intent extras. The grid itself is built only by
 * loadImages followed by setupGrid, which needs images to be set. selectedPaths is one list shared
 * with ImageGridAdapter, and finishWithResult and the back key return it. A camera shot goes
 * through dispatchTakePhoto and request 201 into takePhoto, and the album screen answers with
 * result code 19999 and a bucket position.
 */
package com.pelrodex.user.loltask.widget;

import com.evvenix.lol.widget.album.ImageItem;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.loltask.widget.permission.PermissionUtils;

import common.storage.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoChooseActivity extends BaseActivity {

    public static final String TAG = "PhotoChooseActivity";
    /**
     * Limit of selectable images, replaced by the "max_pic" extra and shown as the denominator of
     * the count text.
     */
    int maxCount = 3;


    private android.support.v7.app.ActionBar actionBar5;
    private GridView gridView;
    /**
     * Chosen image paths, seeded from the "urls" extra; entries equal to "$" are kept but left out
     * of the count that setupGrid shows.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    private PhotoDataSource photoSource;
    private List<ImageBucket> buckets;
    private TextView finishButton;
    private List<ImageItem> images;

    private ImageGridAdapter adapter;

    TextView countText;
    /**
     * Set by the "from" extra; when true the back key returns no result and the grid adapter gets
     * false as its last argument.
     */
    boolean fromCaller;
    Handler mHandler = new PhotoChooseHandler(this);
    /**
     * -1 means the grid shows every image; any other value is an index into the bucket list that
     * getBuckets returns.
     */
    private int startPos = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 201 is the camera request sent by dispatchTakePhoto; 102 carries a cropped image
            // back.
            if (requestCode == 201) {
                takePhoto();
            } else if (requestCode == 102) {
                handleCropResult(data);
            }
        } else if (resultCode == 19999) {
            // the album screen hands back the position of the chosen bucket
            if (data != null) {
                // The new position replaces the old one, and rebuilding the grid puts in a fresh
                // adapter over that bucket's images; a result without data cancels the whole
                // picker.
                startPos = data.getIntExtra("pos", -1);
                loadImages();
                setupGrid();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    /**
     * Null data returns without finishing, so the picker stays open; a missing or empty
     * "crop_image_uri" adds nothing but still finishes, with a cancelled result if no path was
     * chosen before.
     */
    private void handleCropResult(Intent data) {
        if (data == null) {
            return;
        }
        final Uri cropImageUri = data.getParcelableExtra("crop_image_uri");
        if (cropImageUri != null && !"".equals(cropImageUri.toString())) {
            selectedPaths.add(cropImageUri.toString());
        }
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_photo_choose);
        // The data source is a process-wide singleton that keeps only the first context it gets,
        // hence the application context rather than this activity.
        photoSource = PhotoDataSource.getInstance();
        photoSource.init(getApplicationContext());
        actionBar5 = getSupportActionBar();
        try {
            actionBar5 = getSupportActionBar();
            actionBar5.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar));
            actionBar5.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        actionBar5.setTitle("相册");

        if (getIntent() != null) {
            // Missing extras fall back to a limit of 3, the all-images view and false; paths from
            // "urls" are appended to the list.
            maxCount = getIntent().getIntExtra("max_pic", 3);
            startPos = getIntent().getIntExtra("pos", -1);
            fromCaller = getIntent().getBooleanExtra("from", false);
            ArrayList<String> resultArray = getIntent().getStringArrayListExtra("urls");
            if (resultArray != null) {
                selectedPaths.addAll(resultArray);
            }
        }
        gridView = (GridView) findViewById(R.id.gridview);
        finishButton = (TextView) findViewById(R.id.photo_finish);
        countText = (TextView) findViewById(R.id.photo_count);
        // Nothing is loaded here; the grid fills once storage may be read
        // (PhotoChoosePermissionCallback).
        requestStoragePermission();
    }

    /**
     * Finds the file the camera wrote by counting photoDir's entries: dispatchTakePhoto named it
     * one past the count before the shot, so with 2 files beforehand it wrote "3.tmp", and after
     * the shot the count of 3 gives the same name. If that file is missing, nothing is added and
     * the picker stays open.
     */
    private void takePhoto() {
        Log.i(TAG, "dispatchTakePhoto");
        File storePath = new File(StoragePaths.photoDir);
        int num = 0;
        if (storePath != null && storePath.listFiles() != null) {
            // listFiles returns null when the directory is missing, leaving num at 0.
            num = storePath.listFiles().length;
        }
        File pictureFile = new File(StoragePaths.photoDir + num + ".tmp");
        Log.i(TAG, "ff:" + pictureFile.exists());
        Uri imageFile = null;
        if (pictureFile.exists()) {
            try {
                imageFile = Uri.fromFile(pictureFile);
                Log.i(TAG, "dispatchTakePhoto EXTRA_OUTPUT");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "uri:" + imageFile);
        if (imageFile != null) {
            selectedPaths.add(imageFile.getPath());
            finishWithResult();
        }
    }

    /**
     * getBuckets(false) scans only the first time, while getImages(true) always rescans. The
     * bucket list's order comes from a HashMap, and a startPos outside it throws
     * IndexOutOfBoundsException.
     */
    void loadImages() {
        buckets = photoSource.getBuckets(false);
        if (startPos != -1) {
            images = buckets.get(startPos).images;
        } else {
            images = photoSource.getImages(true);
        }
    }

    void setupGrid() {
        // An empty list only shows a toast; the grid is still built so the count and finish button
        // work.
        if (images.size() == 0) {
            ToastUtil.showToast(BaseActivity.getTopActivity(), "暂无媒体文件");
        }

        // The adapter's last argument is true only for the all-images view opened without the
        // "from" flag.
        if (startPos == -1 && !fromCaller) {
            adapter = new ImageGridAdapter(this, images, mHandler, selectedPaths, maxCount, true);
        } else {
            adapter = new ImageGridAdapter(this, images, mHandler, selectedPaths, maxCount, false);
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));

        // Example: ["a", "$", "b"] with maxCount 3 shows "2/3".
        int total = selectedPaths.size();
        for (String url : selectedPaths) {
            if (url.equals("$")) {
                --total;
            }
        }
        countText.setText(total + "/" + maxCount);
        // A "type" extra of "send" only relabels the finish button; its click handling is the same
        // UploadClickListener either way.
        if (getIntent() != null && "send".equals(getIntent().getStringExtra("type"))) {
            finishButton.setText("发送");
        }
        finishButton.setOnClickListener(new UploadClickListener(this));
    }

    private void requestStoragePermission() {
        // The string is the explanation shown with the storage request; the callback receives its
        // outcome.
        PermissionUtils.requestStoragePermissions(this, new PhotoChoosePermissionCallback(this), "查看图库需请求存储权限");
    }


    final void requestCameraPermission() {
        PermissionUtils.requestCameraPermission(this, new UploadPermissionCallback(this), "使用拍照功能需请求相机权限");
    }

    /**
     * Opens the camera with the next numbered file of photoDir as its output, the one takePhoto
     * looks for when the camera answers request 201.
     */
    final void dispatchTakePhoto() {
        try {
            File storePath = new File(StoragePaths.photoDir);
            // mkdirs makes sure list() below sees a directory, and the shot's file name is the
            // entry count plus one.
            storePath.mkdirs();
            File pictureFile = new File(StoragePaths.photoDir + (storePath.list().length + 1) + ".tmp");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority is the package name plus ".fileprovider", so a FileProvider with that
            // authority must cover photoDir or getUriForFile throws, which the catch swallows and
            // no camera opens.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", pictureFile));
            // Lets the camera app write through the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 201);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to PermissionUtils, which issued the requests from this
        // activity.
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike finishWithResult, back returns RESULT_OK even with an empty list and sets no
        // "isFinish" flag; with fromCaller it falls through to plain back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromCaller) {
                return super.onKeyDown(keyCode, event);
            }
            Intent i = new Intent();
            i.putStringArrayListExtra("image_path_array", selectedPaths);
            setResult(RESULT_OK, i);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.actionbar_menu_cancel, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The album screen answers with result code 19999, which onActivityResult matches
            // regardless of the 1001 request code.
            ActivityUtil.startActivityForResult(this, AlbumActivity.class, 1001);

            return true;
        }

        if (id == R.id.menu_cancel) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-empty selection finishes with RESULT_OK, the paths and "isFinish" true; an empty one
     * finishes with RESULT_CANCELED.
     */
    final void finishWithResult() {
        if (!this.selectedPaths.isEmpty()) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("image_path_array", selectedPaths);
            intent.putExtra("isFinish", true);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
