/*
 * Adapts a list of ImageBucket entries to list rows built from the album bucket layout, each
 * showing the bucket's name, an unread badge and a cover picture. getView reuses recycled rows
 * through a ViewHolder kept in the row's tag and hands the cover to an ImageLoader, which reports
 * back through a BucketCallback. Before the load starts, the image view's tag is set to the
 * cover's full image path, so the callback can drop bitmaps that arrive after the row has been
 * rebound.
 */
package com.pelrodex.user.loltask.widget;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.user.R;

import java.util.List;

public class BucketAdapter extends BaseAdapter {

    final String tag = BucketAdapter.class.getSimpleName();
    Activity        activity;
    List<ImageBucket>           buckets;
    ImageLoader     imageLoader;
    /**
     * All rows share one callback; it checks each result against the image view's tag instead of
     * holding per-row state.
     */
    ImageLoader.LoadCallback callback = new BucketCallback(this);
    private int selectedIndex = 0;

    public BucketAdapter(Activity activity, List<ImageBucket> dataList) {
        this.activity = activity;
        buckets = dataList;
        imageLoader = new ImageLoader();
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return (buckets != null) ? buckets.size() : 0;
    }

    @Override
    public ImageBucket getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    static class ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView unread;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        // With no recycled row, inflate one and cache its child views in a ViewHolder on the row's
        // tag, so later reuse skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(activity, R.layout.album_item_image_bucket, null);

            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.unread = (TextView) view.findViewById(R.id.unread);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        ImageBucket data = buckets.get(position);
        // The badge is hidden for zero or negative counts. Setting GONE explicitly matters because
        // a recycled row may still show the previous bucket's badge; unreadCount 3 shows 3
        // followed by a unit suffix.
        if (data.unreadCount > 0) {
            holder.unread.setVisibility(View.VISIBLE);
            holder.unread.setText(data.unreadCount + "张");
        } else {
            holder.unread.setVisibility(View.GONE);
        }
        holder.name.setText(data.name);

        // The last element of images is the cover, for example index 4 of 5 images. The tag gets
        // the full image path, which the callback compares with the path it receives.
        if ((data.images != null) && (data.images.size() > 0)) {
            int lastIndex = data.images.size() - 1;
            String thumbnail = data.images.get(lastIndex).thumbnailPath;
            String image     = data.images.get(lastIndex).imagePath;
            holder.image.setTag(image);
            imageLoader.display(holder.image, thumbnail, image, callback);
        } else {
            // Clear the bitmap so a recycled row does not keep another bucket's cover.
            holder.image.setImageBitmap(null);
            Log.e(tag, "no images in bucket " + data.name);
        }

        return view;
    }

}
