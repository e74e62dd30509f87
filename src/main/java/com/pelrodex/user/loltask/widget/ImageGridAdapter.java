/*
 * Backs the photo chooser's grid: each cell shows a thumbnail loaded through ImageLoader with a
 * selection icon and mask, and an optional first cell opens the camera. Selection lives in two
 * places that getView reconciles, the isSelected flag on each ImageItem and the selectedPaths
 * list, which ImageClickListener and TakePhotoClickListener read and update. Those listeners
 * report to the given handler with what 0 for limit reached, 1 for a new count and 2 for a camera
 * request. Images load asynchronously, and GridCallback applies a result only while the view's tag
 * still holds its path.
 */
package com.pelrodex.user.loltask.widget;

import app.ui.ScreenUtils;
import com.evvenix.lol.widget.album.ImageItem;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrodex.user.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    final String tag = ImageGridAdapter.class.getSimpleName();
    Activity                activity;
    /**
     * A new list, so inserting the camera placeholder at index 0 leaves dataList unchanged; the
     * ImageItem objects are shared, and their isSelected flags are set in the constructor.
     */
    List<ImageItem>     images = new ArrayList<ImageItem>();
    ImageLoader imageLoader;
    ImageLoader.LoadCallback callback = new GridCallback(this);
    Handler handler;
    /**
     * Limit on selected paths, not counting "$" entries, enforced by the click listeners.
     */
    int maxSelect;
    /**
     * Replaced by the caller's list when one is given, so selections made in the grid are visible
     * to the caller through that same list.
     */
    List<String> selectedPaths = new ArrayList<String>();
    private boolean showCamera = false;
    private int screenWidth;
    private ImageSelectListener selectionListener = null;

    public ImageGridAdapter(Activity activity, List<ImageItem> dataList,
                            Handler handler, List<String> selection,
                            int maxSelect, boolean showCamera
    ) {
        this.activity = activity;
        this.images.addAll(dataList);
        // Marks items whose imagePath is in the incoming selection, so pictures chosen earlier
        // start selected.
        for (int i = 0; i < this.images.size(); ++i) {
            if ((selection != null)
                    && selection.contains(this.images.get(i).imagePath)) {
                this.images.get(i).isSelected = true;
            }
        }
        this.imageLoader = new ImageLoader();
        this.handler = handler;
        // Read once; each newly inflated cell is sized from it.
        screenWidth = ScreenUtils.getScreenWidth();
        if (selection != null) {
            this.selectedPaths = selection;
        }
        this.maxSelect = maxSelect;
        this.showCamera = showCamera;

        // Added after the selection loop so the blank placeholder is never marked, and at index 0
        // so getView can treat position 0 as the camera cell.
        if (showCamera) {
            this.images.add(0, new ImageItem());
        }
    }

    @Override
    public int getCount() {
        return (images != null) ? images.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached child views of one cell; selectedIcon and mask are package-visible because
     * ImageClickListener changes them directly.
     */
    class ViewHolder {
        private ImageView image;
        private RelativeLayout imageLayout;
        ImageView selectedIcon;
        TextView mask;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(activity, R.layout.album_item_image_grid, null);

            holder.imageLayout = (RelativeLayout) view.findViewById(R.id.imageLayout);
            ViewGroup.LayoutParams params = holder.imageLayout.getLayoutParams();
            // Square cells a third of the screen wide, for example 1080 px gives 360 by 360;
            // integer division drops any remainder, and recycled views keep the size set here.
            params.width  = screenWidth / 3;
            params.height = params.width;
            holder.imageLayout.setLayoutParams(params);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.selectedIcon = (ImageView) view.findViewById(R.id.isselected);
            holder.mask = (TextView) view.findViewById(R.id.imageMask);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final ImageItem item = images.get(position);
        // Tagging with the full image path lets GridCallback reject a bitmap for a path the cell
        // no longer shows.
        holder.image.setTag(item.imagePath);

        // The camera cell shows a fixed drawable and no selection state, and its click asks the
        // handler for the camera through TakePhotoClickListener.
        if (position == 0 && showCamera) {
            holder.image.setImageResource(R.drawable.album_take_photo_selector);
            holder.selectedIcon.setVisibility(View.GONE);
            holder.mask.setVisibility(View.GONE);
            holder.image.setOnClickListener(new TakePhotoClickListener(ImageGridAdapter.this));
        } else {
            // The selected-state steps below run in order. The isSelected flag sets the icon and
            // mask first, then membership in selectedPaths can override them to selected, so
            // either source alone shows a cell as selected.
            holder.selectedIcon.setVisibility(View.VISIBLE);
            imageLoader.display(holder.image, item.thumbnailPath, item.imagePath, callback);

            // 设置选中状态
            if (item.isSelected) {
                holder.mask.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(R.drawable.album_photo_select);
            } else {
                // Recycled views may still show the mask of a selected item
                holder.mask.setVisibility(View.GONE);
                holder.selectedIcon.setImageResource(R.drawable.album_photo_unselect);
            }
            // A path in selectedPaths forces the selected look even when the flag is off.
            // Otherwise, except at position 0, the icon is reset to unselected and the mask is
            // left untouched.
            if (selectedPaths.contains(item.imagePath)) {
                holder.mask.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(R.drawable.album_photo_select);
            } else if (position > 0) {
                holder.selectedIcon.setImageResource(R.drawable.album_photo_unselect);
            }
            // A new listener on each bind captures this position, item and holder, replacing any
            // listener left from an earlier binding of the recycled view.
            holder.image.setOnClickListener(new ImageClickListener(ImageGridAdapter.this,
                    position, item, holder));

        }

        return view;
    }

    public interface ImageSelectListener {

    }


}
