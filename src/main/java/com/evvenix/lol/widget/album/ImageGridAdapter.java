/*
 * Backs a three-column photo picker grid in which each cell is a square a third of the screen
 * wide, showing a cached thumbnail and, when selected, a checkmark and mask. Taps toggle
 * ImageItem.isSelected and add or remove the path in chooseList, capped at selectMax. Results go
 * out through mHandler: what 1 carries the new count in arg1, what 0 means the cap blocked a
 * selection, and what 2 comes from the optional camera cell at position 0.
 */
package com.evvenix.lol.widget.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.toolbox.support.component.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private ImageGridAdapter.TextCallback textcallback = null;
    final String TAG = getClass().getSimpleName();
    Activity act;
    List<ImageItem> dataList = new ArrayList<ImageItem>();
    BitmapCache cache;
    private Handler mHandler;
    private int width;
    private List<String> chooseList = new ArrayList<String>();
    private int selectMax;
    //显示拍照
    private boolean showAdd = false;

    /**
     * Grid views are recycled, so a bitmap may finish loading after its ImageView has been rebound
     * to another item. The image is applied only when the first extra param equals the tag that
     * getView set; otherwise it is dropped and logged.
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap,
                              Object... params) {
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals((String) imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Log.e(TAG, "callback, bmp not match");
                }
            } else {
                Log.e(TAG, "callback, bmp null");
            }
        }
    };

    public ImageGridAdapter(Activity act, List<ImageItem> list,
                            Handler mHandler, List<String> chooseList, int selectMax, boolean showAdd) {
        this.act = act;
        // dataList is a separate list filled from the caller's items, so the camera entry inserted
        // below does not touch the caller's list.
        dataList.addAll(list);
        cache = new BitmapCache();
        this.mHandler = mHandler;
        width = UiUtils.getScreenWidth(act);
        // A non-null chooseList is shared, not copied, so selections made here appear in the
        // caller's list. A null one leaves the adapter's own empty list in place.
        if (chooseList != null) {
            this.chooseList = chooseList;
        }
        this.selectMax = selectMax;
        this.showAdd = showAdd;
        // With showAdd, an empty ImageItem occupies index 0 as the camera cell, so every real
        // image sits one position later than in the caller's list.
        if(showAdd) {
            dataList.add(0, new ImageItem());
        }
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    public int getCount() {
        int count = 0;
        if (dataList != null) {
            count = dataList.size();
        }
        return count;
    }

    /**
     * Always returns null, so ImageItems cannot be fetched through the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(act, R.layout.item_image_grid, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.imageLayout);
            ViewGroup.LayoutParams params = holder.layout.getLayoutParams();
            // Integer division gives square cells a third of the screen width; for example, a 1080
            // px wide screen yields 360 by 360 px cells.
            params.width = width / 3;
            params.height = params.width;
            holder.layout.setLayoutParams(params);
            holder.iv = (ImageView) convertView.findViewById(R.id.image);
            holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
            holder.mask = (TextView) convertView.findViewById(R.id.imageMask);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final ImageItem item = dataList.get(position);
        // The tag records which image path this view now shows; the bitmap callback compares
        // against it.
        holder.iv.setTag(item.imagePath);
        // Position 0 is the camera cell only when showAdd is set. It hides the selection marks
        // that a recycled view might still show.
        if(position == 0 && showAdd){
            holder.iv.setImageResource(R.drawable.take_photo_selector);
            holder.selected.setVisibility(View.GONE);
            holder.mask.setVisibility(View.GONE);
            holder.iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // 2: 拍照
                    Message message = Message.obtain(mHandler, 2);
                    message.sendToTarget();
                }
            });
        }else {
            cache.displayBmp(holder.iv,
                    item.thumbnailPath, item.imagePath, callback);
            if (item.isSelected) {
                holder.selected.setVisibility(View.VISIBLE);
                holder.mask.setVisibility(View.VISIBLE);
            } else {
                holder.selected.setVisibility(View.GONE);
                holder.mask.setVisibility(View.GONE);
            }
            holder.iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String path = dataList.get(position).imagePath;
                    // 1: 选择数量变化, 0: 超出可选数量
                    if (chooseList.size() < selectMax) {
                        item.isSelected = !item.isSelected;
                        if (item.isSelected) {
                            holder.selected.setVisibility(View.VISIBLE);
                            holder.mask.setVisibility(View.VISIBLE);
                            chooseList.add(path);
                            Message message = Message.obtain(mHandler, 1);
                            message.arg1 = chooseList.size();
                            message.sendToTarget();
                        } else if (!item.isSelected) {
                            holder.selected.setVisibility(View.GONE);
                            holder.mask.setVisibility(View.GONE);
                            chooseList.remove(path);
                            Message message = Message.obtain(mHandler, 1);
                            message.arg1 = chooseList.size();
                            message.sendToTarget();
                        }
                    } else {
                        if (item.isSelected) {
                            item.isSelected = !item.isSelected;
                            holder.selected.setVisibility(View.GONE);
                            holder.mask.setVisibility(View.GONE);
                            chooseList.remove(path);
                            Message message = Message.obtain(mHandler, 1);
                            message.arg1 = chooseList.size();
                            message.sendToTarget();
                        } else {
                            Message message = Message.obtain(mHandler, 0);
                            message.sendToTarget();
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the cell's views on the inflated root via setTag, so recycled cells skip
     * findViewById.
     */
    class Holder {
        private ImageView iv;
        private ImageView selected;
        private RelativeLayout layout;
        private TextView mask;
    }

    public static interface TextCallback {
        public void onListen(int count);
    }

}
