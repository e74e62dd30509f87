/*
 * Lets the user preview a picture passed in the launching intent under a set of image filters and
 * return the chosen result. A horizontal gallery shows one thumbnail per filter. Tapping one runs
 * FilterTask, which reloads the source picture off the main thread, applies the filter, and puts
 * the result in the preview and in filteredBitmap. Save writes filteredBitmap, or the unfiltered
 * source if no filter has succeeded, to a fixed file under the app root path and returns its URI
 * with RESULT_OK. The first task creates the loading dialog, and later tasks reuse it.
 */
package com.evvenix.lol.ui.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.core.PathConfig;
import com.evvenix.lol.R;
import com.evvenix.lol.support.component.util.ImageSaver;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.lol.support.lib.filter.BlackWhiteFilter;
import com.evvenix.lol.support.lib.filter.BrightContrastFilter;
import com.evvenix.lol.support.lib.filter.FilterBitmap;
import com.evvenix.lol.support.lib.filter.GaussianBlurFilter;
import com.evvenix.lol.support.lib.filter.ImageFilter;
import com.evvenix.lol.support.lib.filter.LomoFilter;
import com.evvenix.lol.support.lib.filter.OldPhotoFilter;
import com.evvenix.lol.support.lib.filter.RainBowFilter;
import com.evvenix.lol.support.lib.filter.SaturationFilter;
import com.evvenix.lol.support.lib.filter.SceneFilter;
import com.evvenix.lol.support.lib.filter.SceneFilterParams;
import com.evvenix.lol.support.lib.filter.VignetteFilter;
import com.evvenix.lol.support.lib.filter.VintageFilter;
import com.evvenix.lol.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFilterActivity extends BaseActivity {

    /**
     * The preview shows the source at start and then each successful filter result.
     */
    private ImageView imageView;
    /**
     * Last successful filter output; it stays null until a task succeeds, and in that case the
     * save button falls back to the source.
     */
    private Bitmap filteredBitmap;
    public static final int FILTER_REQUEST_CODE = 301;
    /**
     * Created lazily by the first FilterTask and reused after that.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_image_filter);
        ((TextView) findViewById(R.id.banner_title)).setText("滤镜");
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageFilterActivity.this.finish();
            }
        });
        findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageFilterActivity.this.finish();
            }
        });
        // Any existing file at the fixed path is deleted first. ImageSaver then writes the bitmap,
        // and the path it returns becomes the "filter_image_uri" extra.
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (filteredBitmap == null) {
                    filteredBitmap = loadSourceBitmap();
                }
                String path = PathConfig.ROOT_PATH + "filter_image";
                File file = new File(path);
                if (file != null && file.exists()) {
                    file.delete();
                }
                path = ImageSaver.save(filteredBitmap, PathConfig.ROOT_PATH, "filter_image");
                Uri imageUri = Uri.fromFile(new File(path));
                Intent intent = new Intent();
                intent.putExtra("filter_image_uri", imageUri);
                ImageFilterActivity.this.setResult(Activity.RESULT_OK, intent);
                ImageFilterActivity.this.finish();
            }
        });
        imageView = (ImageView) findViewById(R.id.imgfilter);
        // A failed load leaves the preview empty instead of stopping the screen.
        try {
            Bitmap bitmap = loadSourceBitmap();
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initGallery();
    }

    /**
     * Loads the picture passed in the intent data, or an empty bitmap if none.
     */
    private Bitmap loadSourceBitmap() {
        // Starts from the bitmap of a drawable made without an image, and returns it as it is when
        // the intent has no data URI or decoding throws.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources());
        Bitmap bitmap = bitmapDrawable.getBitmap();
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                        uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds the thumbnail strip. Clicks read the filter from adapter, a second FilterAdapter
     * whose list is built in the same order as the displayed one, so positions line up.
     */
    private void initGallery() {
        Gallery gallery = (Gallery) findViewById(R.id.galleryFilter);
        final FilterAdapter adapter = new FilterAdapter(this);
        gallery.setAdapter(new FilterAdapter(this));
        gallery.setSelection(0);
        // The duration is in milliseconds, here three seconds.
        gallery.setAnimationDuration(3000);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageFilter filter = (ImageFilter) adapter.getItem(position);
                // Each tap starts a new task; the empty Void array matters because doInBackground
                // casts its arguments to Void[].
                new FilterTask(ImageFilterActivity.this, filter).execute(new Void[0]);
            }
        });
    }

    /**
     * Supplies the filter thumbnails and labels in a fixed order; position 0 is the unfiltered
     * "默认" entry, whose filter is null.
     */
    public class FilterAdapter extends BaseAdapter {

        private Context context;

        public FilterAdapter(Context context) {
            this.context = context;
            // Thumbnail names refer to images under the assets "filter/" folder; this order is the
            // order shown in the gallery and used for click lookups.
            filters.add(new FilterEntry("original.jpg", "默认", null));
            filters.add(new FilterEntry("SceneFilter.jpg", "回忆", new SceneFilter(5.0F, SceneFilterParams.memory())));
            filters.add(new FilterEntry("SceneFilter2.jpg", "青迷", new SceneFilter(5.0F, SceneFilterParams.youth())));
            filters.add(new FilterEntry("SceneFilter3.jpg", "浓厚", new SceneFilter(5.0F, SceneFilterParams.thick())));
            filters.add(new FilterEntry("LomoFilter.jpg", "LOMO", new LomoFilter()));
            filters.add(new FilterEntry("BlackWhiteFilter.jpg", "黑白",
                    new BlackWhiteFilter()));
            filters.add(new FilterEntry("BrightContrastFilter.jpg", "流年", new BrightContrastFilter()));
            filters.add(new FilterEntry("SaturationModifyFilter.jpg", "暖意", new SaturationFilter()));
            filters.add(new FilterEntry("GaussianBlurFilter.jpg", "朦胧", new GaussianBlurFilter()));
            filters.add(new FilterEntry("VignetteFilter.jpg", "午茶", new VignetteFilter()));
            filters.add(new FilterEntry("VintageFilter.jpg", "古典", new VintageFilter()));
            filters.add(new FilterEntry("OldPhotoFilter.jpg", "怀旧", new OldPhotoFilter()));
            filters.add(new FilterEntry("RainBowFilter.jpg", "彩虹", new RainBowFilter()));
        }

        private class FilterEntry {
            public String fileName;
            public String label;
            public ImageFilter filter;

            public FilterEntry(String fileName, String label, ImageFilter filter) {
                this.filter = filter;
                this.label = label;
                // With no file name given, the name comes from the filter's class, e.g. a
                // LomoFilter gives "LomoFilter.jpg"; with neither a name nor a filter it stays
                // null, and getView shows the source picture instead.
                if (fileName == null && filter != null) {
                    this.fileName = filter.getClass().getSimpleName() + ".jpg";
                } else {
                    this.fileName = fileName;
                }
            }

            public FilterEntry(String label, ImageFilter filter) {
                this(null, label, filter);
            }
        }

        private List<FilterEntry> filters = new ArrayList<FilterEntry>();

        @Override
        public int getCount() {
            return filters.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the entry's filter, so position 0 yields null, as does any position past the
            // end; FilterTask treats null as no filter.
            return position < filters.size() ? filters.get(position).filter : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without a parent; recycled views are reused, and only their text and
                // image are replaced.
                convertView = LayoutInflater.from(ImageFilterActivity.this).inflate(R.layout.global_image_filter_item, null);
            }
            FilterEntry filterEntry = filters.get(position);
            ImageView filterImage = (ImageView) convertView.findViewById(R.id.filterImage);
            TextView filterName = (TextView) convertView.findViewById(R.id.filterName);
            filterName.setText(filterEntry.label);
            try {
                String imgPath = filterEntry.fileName;
                if (imgPath == null) {
                    filterImage.setImageBitmap(loadSourceBitmap());
                } else {
                    // A thumbnail that cannot be opened or decoded is logged, and the image view
                    // is left as it was.
                    filterImage.setImageBitmap(BitmapFactory.decodeStream(context.getAssets().open("filter/" + imgPath)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }

    /**
     * Runs one filter per execution: the dialog is shown on the main thread, the filter runs in
     * the background, and the result is shown back on the main thread.
     */
    public class FilterTask extends AsyncTask {
        private ImageFilter filter;
        private Activity activity = null;

        public FilterTask(Activity activity, ImageFilter filter) {
            super();
            this.filter = filter;
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(ImageFilterActivity.this);
            }
            loadingDialog.show();
            if (filter != null) {
            }
        }

        @Override
        public Object doInBackground(Object... arg0) {
            // The cast holds because the task is always started with a Void array.
            return applyFilter((Void[]) arg0);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((Bitmap) result);
        }

        /**
         * Reloads the source picture on each run, so filters never stack. It wraps the picture in
         * a FilterBitmap, lets the filter configure it, processes it and reads the result. A null
         * filter returns the source unchanged, and any exception yields null, so the preview keeps
         * its last image.
         */
        public Bitmap applyFilter(Void... params) {
            FilterBitmap temp = null;
            Bitmap result = null;
            try {
                Bitmap source = loadSourceBitmap();
                if (filter != null) {
                    temp = new FilterBitmap(source);
                    temp = filter.apply(temp);
                    temp.process();
                    result = temp.getResult();
                } else {
                    result = source;
                }
            } catch (Exception e) {
                if (temp != null && temp.result.isRecycled()) {
                    temp.result.recycle();
                    temp.result = null;
                    System.gc();
                }
                result = null;
            } finally {
                if (temp != null && temp.source.isRecycled()) {
                    temp.source.recycle();
                    temp.source = null;
                    System.gc();
                }
            }

            return result;
        }

        /**
         * Only a non-null result replaces the preview and filteredBitmap, while the dialog is
         * dismissed in every case.
         */
        protected void showResult(Bitmap result) {
            // dismiss progress dialog
            if (result != null) {
                super.onPostExecute(result);
                imageView.setImageBitmap(result);
                filteredBitmap = result;
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }
}
