/*
 * Reads the device's external images from MediaStore into one flat list and into buckets grouped
 * by bucket ID, attaching each image's thumbnail path. scanMedia clears and rebuilds every
 * collection, and getImages and getBuckets call it on first use or when asked to refresh. init
 * must run before any scan because it sets the resolver. One instance is shared through
 * getInstance, and the list getImages returns is the live one that the next scan clears and
 * refills.
 */
package com.pelrodex.user.loltask.widget;

import com.evvenix.lol.widget.album.ImageItem;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoDataSource {

    private static PhotoDataSource instance;
    ContentResolver resolver;
    Context context;
    final String tag = PhotoDataSource.class.getSimpleName();

    /**
     * Thumbnail file path by image ID, kept as a string so it matches the ID read from the images
     * table.
     */
    HashMap<String, String> thumbnailPaths = new HashMap<>();
    List<HashMap<String, String>> bucketList = new ArrayList<>();
    /**
     * Bucket by bucket ID, filled while scanning and read by getBuckets.
     */
    HashMap<String, ImageBucket> bucketMap = new HashMap<>();
    List<ImageItem> imageList = new ArrayList<>();
    /**
     * Set at the end of each scan, even a failed one, so later calls without refresh never rescan.
     */
    boolean scanned = false;

    private PhotoDataSource() {
    }

    public static PhotoDataSource getInstance() {
        if (instance == null) {
            instance = new PhotoDataSource();
        }
        return instance;
    }

    /**
     * Only the first context is kept; later calls change nothing.
     */
    public void init(Context mContext) {
        if (context == null) {
            this.context = mContext;
            resolver = context.getContentResolver();
        }
    }

    private void loadThumbnails() {

        String[] thumbcolumns = {MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA};

        Cursor thumbcursor = null;
        try {
            // A failed query or read is caught here, leaving thumbnailPaths empty or partial, and
            // the images are still scanned without thumbnails.
            thumbcursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbcolumns,
                    null, null, null);
            readThumbnails(thumbcursor);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (thumbcursor != null) {
                thumbcursor.close();
            }
        }

    }

    /**
     * When several thumbnail rows share an IMAGE_ID the last one read wins; an empty cursor adds
     * nothing, and a null one throws into loadThumbnails' catch.
     */
    private void readThumbnails(Cursor thumbcursor) {
        if (thumbcursor.moveToFirst()) {
            int thumbid_cindex = thumbcursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);
            int thumbImageId_cindex = thumbcursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int thumbData_cindex = thumbcursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                int thumbID = thumbcursor.getInt(thumbid_cindex);
                int imageID = thumbcursor.getInt(thumbImageId_cindex);
                String path = thumbcursor.getString(thumbData_cindex);
                thumbnailPaths.put(imageID + "", path);

            } while (thumbcursor.moveToNext());
        }
    }

    public List<ImageItem> getImages(boolean refresh) {
        // The condition amounts to refresh or not yet scanned.
        if (refresh || (!refresh && !scanned)) {
            scanMedia();
        }
        return imageList;
    }

    public List<ImageBucket> getBuckets(boolean refresh) {
        if (refresh || (!refresh && !scanned)) {
            scanMedia();
        }

        // A new list each call holding the current bucket objects, in the HashMap's order rather
        // than the scan's.
        List<ImageBucket> array = new ArrayList<>();
        for (Map.Entry<String, ImageBucket> bucket : bucketMap.entrySet()) {
            array.add(bucket.getValue());
        }
        return array;
    }


    void scanMedia() {
        long start = System.currentTimeMillis();
        // Everything is cleared first, so a scan never mixes in results of an earlier one.
        bucketList.clear();
        imageList.clear();
        thumbnailPaths.clear();
        bucketMap.clear();
        // Thumbnails go first because each image looks up its thumbnail path while the rows below
        // are read.
        loadThumbnails();

        String[] projection = {Media._ID, Media.BUCKET_ID,
                Media.PICASA_ID, Media.DATA, Media.DISPLAY_NAME, Media.TITLE,
                Media.SIZE, Media.BUCKET_DISPLAY_NAME};

        Cursor cursor = null;
        try {
            // Rows come with the highest _ID first, and the flat list and each bucket keep that
            // order.
            cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, projection, null,
                    null, Media._ID + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                String image_id;
                String image_path;
                String image_desc;
                String image_title;
                String image_size;
                String bucket_id;
                String picasa_id;
                String bucket_name;

                // A missing column throws here and the catch leaves the collections empty.
                int _idColumn = cursor.getColumnIndexOrThrow(Media._ID);
                int dataColumn = cursor.getColumnIndexOrThrow(Media.DATA);
                int descColumn = cursor.getColumnIndexOrThrow(Media.DISPLAY_NAME);
                int titleColumn = cursor.getColumnIndexOrThrow(Media.TITLE);
                int sizeColumn = cursor.getColumnIndexOrThrow(Media.SIZE);
                int bucketNameColumn = cursor
                        .getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
                int bucketIdColumn = cursor
                        .getColumnIndexOrThrow(Media.BUCKET_ID);
                int picasaIdColumn = cursor
                        .getColumnIndexOrThrow(Media.PICASA_ID);

                int count = cursor.getCount();

                do {
                    ImageBucket bucket = null;
                    image_id = cursor.getString(_idColumn)
                    ;
                    image_desc = cursor.getString(descColumn);
                    image_path = cursor.getString(dataColumn);
                    image_title = cursor.getString(titleColumn);
                    image_size = cursor.getString(sizeColumn);
                    bucket_name = cursor.getString(bucketNameColumn);
                    bucket_id = cursor.getString(bucketIdColumn);
                    picasa_id = cursor.getString(picasaIdColumn);

                    // The first row of a bucket creates it with its display name; later rows reuse
                    // it.
                    bucket = bucketMap.get(bucket_id);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucketMap.put(bucket_id, bucket);
                        bucket.images = new ArrayList<>();
                        bucket.name = bucket_name;
                    }
                    // Counted for every row, before the file check, so it can exceed the bucket's
                    // image count: 5 rows with 2 deleted files give unreadCount 5 and 3 images.
                    bucket.unreadCount++;
                    ImageItem item = new ImageItem();
                    item.imageId = image_id;
                    item.imagePath = image_path;
                    item.thumbnailPath = thumbnailPaths.get(item.imageId);
                    // Rows whose file is gone from disk are left out of both lists; a null DATA
                    // value makes File throw, ending the scan with the rows read so far.
                    if (new File(item.imagePath).exists()) {
                        bucket.images.add(item);
                        imageList.add(item) ;
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any failure stops the loop early; items already added stay and scanned is still set.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (Map.Entry<String, ImageBucket> bu : bucketMap.entrySet()) {
            ImageBucket bu1 = bu.getValue();
            for (int i = 0; i < bu1.images.size(); i++) {
                ImageItem im = bu1.images.get(i) ;
            }
        }
        scanned = true;
        System.currentTimeMillis();
    }
}
