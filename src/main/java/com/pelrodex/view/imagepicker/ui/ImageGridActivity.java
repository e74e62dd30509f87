/*
 * Builds its grid UI in code, queries MediaStore for images, videos or both according to
 * ImagePickerHelper's mode, and keeps a selected list seeded from the intent. Taps toggle items in
 * selected; with a limit of 1 or less the first new tap returns at once, otherwise the done text
 * returns the list. In camera mode no UI is built: it inserts a MediaStore image row, gives its
 * Uri to the camera, and on return either reads that row's path and name or deletes the row.
 * photoUri is saved in the instance state so a camera result arriving after recreation can still
 * be resolved.
 */
package com.pelrodex.view.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.custom.SqureImageView;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.imagepicker.helper.ImagePickerHelper;

import java.util.ArrayList;

/**
 * 图片选择：以网格列出设备里的图片（视频模式下为视频），按 ImagePickerHelper 的上限选择，
 * 以 resultCode 1004、"extra_result_items" 返回选中的 ArrayList&lt;ImageItem&gt;。
 * 带 EXTRA_TAKE_PHOTO 时直接拍照，照片同样这样返回。
 */
public class ImageGridActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Default request code used by ImagePickerHelper.open; callers match it in their
     * onActivityResult.
     */
    public static final int REQUEST_PICK = 1111;
    /**
     * A custom result code, not RESULT_OK, so callers have to check for 1004.
     */
    public static final int RESULT_ITEMS = 1004;
    public static final String EXTRA_RESULT = "extra_result_items";
    public static final String EXTRA_SELECTED = "extra_selected_items";
    public static final String EXTRA_TAKE_PHOTO = "extra_take_photo";
    /**
     * Internal request codes for the camera and the permission prompt; they only need to differ
     * from each other inside this activity.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PERMISSION = 2;

    /**
     * Every listed item in query order; grid positions index straight into it.
     */
    final ArrayList<ImageItem> items = new ArrayList<>();
    /**
     * Ordered: a cell's badge shows its 1-based index in this list.
     */
    ArrayList<ImageItem> selected;
    private TextView doneView;
    private GridAdapter adapter;
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields an empty selection instead of null.
        selected = (ArrayList<ImageItem>) getIntent().getSerializableExtra(EXTRA_SELECTED);
        if (selected == null) {
            selected = new ArrayList<>();
        }
        if (getIntent().getBooleanExtra(EXTRA_TAKE_PHOTO, false)) {
            // Launches the camera only on first creation; after recreation the pending camera
            // result still targets the restored photoUri.
            if (savedInstanceState == null) {
                takePhoto();
            } else {
                photoUri = savedInstanceState.getParcelable("photo_uri");
            }
            // Camera mode stops here, so doneView and adapter stay null; the camera path only
            // reaches returnResult and finish, which use neither.
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.parseColor("#303030"));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView backView = barText("返回", 0);
        backView.setOnClickListener(this);
        // Weight 1 lets the title fill the space between the back and done texts.
        TextView titleView = barText(ImagePickerHelper.getMode() == ImagePickerHelper.MODE_VIDEO ? "选择视频" : "选择图片", 1);
        doneView = barText("", 0);
        doneView.setOnClickListener(this);
        bar.addView(backView);
        bar.addView(titleView);
        bar.addView(doneView);
        // Bar height is 48dp, e.g. 144px at density 3.
        root.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
        GridView grid = new GridView(this);
        // Four columns with 2dp gaps between cells in both directions.
        grid.setNumColumns(4);
        grid.setHorizontalSpacing((int) (2 * density));
        grid.setVerticalSpacing((int) (2 * density));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        root.addView(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(root);
        // Shows the seeded selection count against the limit before any media has loaded.
        updateDone();

        // From API 33 the split image and video permissions are requested, below it the storage
        // permission; only the first entry is checked before loading.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
        }
    }

    private TextView barText(String text, float weight) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        // A weighted view gets width 0 so the weight sets its size; an unweighted one wraps its
        // text.
        view.setLayoutParams(new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, weight));
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Only the first grant result is checked; a denial leaves the grid empty and shows a
            // toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadMedia();
            } else {
                ToastUtil.showToast(this, "没有读取相册的权限");
            }
        }
    }

    /** 各自按添加时间从新到旧列出 */
    void loadMedia() {
        // Cleared first so a second call does not duplicate entries.
        items.clear();
        int mode = ImagePickerHelper.getMode();
        // MODE_ALL runs both queries, images first and then videos, so the grid is two
        // newest-first runs rather than one merged timeline.
        if (mode != ImagePickerHelper.MODE_VIDEO) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (mode != ImagePickerHelper.MODE_IMAGE) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        adapter.notifyDataSetChanged();
    }

    private void query(Uri uri) {
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        // DATE_ADDED DESC puts the newest media first within each table.
        Cursor cursor = getContentResolver().query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            // Column indexes follow the columns array: 0 is DATA, the file path, and 1 is
            // DISPLAY_NAME.
            item.path = cursor.getString(0);
            item.name = cursor.getString(1);
            // isVideo comes from which table was queried, not from the file itself.
            item.isVideo = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(uri);
            // Rows without a path are skipped, since selection and loading both go by path.
            if (item.path != null) {
                items.add(item);
            }
        }
        cursor.close();
    }

    void updateDone() {
        doneView.setText("完成(" + selected.size() + "/" + ImagePickerHelper.getSelectLimit() + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageItem item = items.get(position);
        int limit = ImagePickerHelper.getSelectLimit();
        // remove uses ImageItem.equals, i.e. the path, so tapping any cell whose path is already
        // selected deselects it, including items seeded from the intent.
        if (selected.remove(item)) {
            updateDone();
            // Redrawn in full because removing an item shifts the badge numbers of every item
            // selected after it.
            adapter.notifyDataSetChanged();
            return;
        }
        // Single choice clears the old pick and falls through to add and return; e.g. limit 1 with
        // one seeded item: tapping another replaces it and finishes.
        if (limit <= 1) {
            selected.clear();
        } else if (selected.size() >= limit) {
            ToastUtil.showToast(this, "最多选择" + limit + "项");
            return;
        }
        selected.add(item);
        if (limit <= 1) {
            returnResult();
            return;
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == doneView) {
            if (selected.isEmpty()) {
                ToastUtil.showToast(this, "请选择");
                return;
            }
            returnResult();
        } else {
            finish();
        }
    }

    void returnResult() {
        Intent data = new Intent();
        // Sent as a Serializable extra, so the caller receives a copy of the list.
        data.putExtra(EXTRA_RESULT, selected);
        setResult(RESULT_ITEMS, data);
        finish();
    }

    /** 照片写入相册，拍完后读出它的路径 */
    void takePhoto() {
        ContentValues values = new ContentValues();
        // A row holding only the MIME type reserves a MediaStore entry whose Uri the camera writes
        // the photo into.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // No camera app and a failed insert both end as null; the insert is skipped when no
            // activity resolves the intent, so no empty row is created.
            photoUri = intent.resolveActivity(getPackageManager()) == null ? null
                    : getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            photoUri = null;
        }
        if (photoUri == null) {
            ToastUtil.showToast(this, "无法打开相机");
            // Finishes without a result, so the caller sees RESULT_CANCELED.
            finish();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because the camera may return after this activity was destroyed and recreated;
        // null is stored when nothing was inserted.
        outState.putParcelable("photo_uri", photoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // On success, reads back the real path and name of the row the camera filled; on cancel
        // the cursor stays null and the row is deleted below.
        Cursor cursor = resultCode == RESULT_OK ? getContentResolver().query(photoUri,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null) : null;
        if (cursor != null && cursor.moveToFirst()) {
            ImageItem item = new ImageItem();
            item.path = cursor.getString(0);
            item.name = cursor.getString(1);
            cursor.close();
            // A photo replaces any seeded selection, so the result holds just this one item.
            selected.clear();
            selected.add(item);
            returnResult();
            return;
        }
        if (cursor != null) {
            cursor.close();
        }
        // Cancel, failure or an empty row: the reserved row is deleted so no blank entry stays in
        // the gallery, then the activity finishes without a result.
        getContentResolver().delete(photoUri, null, null);
        finish();
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused cells keep their two children in order, the square image first and the badge
            // second; the casts below depend on that order.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(ImageGridActivity.this);
                ImageView image = new SqureImageView(ImageGridActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView check = new TextView(ImageGridActivity.this);
                check.setTextColor(Color.WHITE);
                check.setGravity(Gravity.CENTER);
                int size = (int) (24 * getResources().getDisplayMetrics().density);
                cell.addView(check, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            }
            ImageItem item = items.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView check = (TextView) cell.getChildAt(1);
            // indexOf matches by path, so the badge shows 1-based selection order; e.g. the third
            // item picked shows 3.
            int index = selected.indexOf(item);
            check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            check.setBackgroundColor(index >= 0 ? Color.parseColor("#FF3C8CFF") : Color.parseColor("#66000000"));
            // Selected cells are dimmed to 60% opacity.
            image.setAlpha(index >= 0 ? 0.6f : 1f);
            // Glide's into on a reused cell replaces the earlier request for that view, so
            // recycled cells do not end up showing an older image.
            Glide.with(ImageGridActivity.this).load(item.path).into(image);
            return cell;
        }
    }
}
