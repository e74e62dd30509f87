/*
 * Shows picked images plus an add tile in a RecyclerView. The item count is the image count plus
 * one, capped at three, and any position past the stored images is bound as the add tile. Image
 * cells show a delete icon and load the path through Glide with 4-unit rounded corners.
 * replaceItems and removeItem change the list and trigger a full rebind. Taps on either view in a
 * cell go to one PictureClickListener built from the holder.
 */
package com.pelrodex.user.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.user.R;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.view.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片适配器
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {
    private Context viewContext;
    OnPictureActionListener listener;
    List<ImageItem> items;
    private boolean selectable = false;

    public PictureAdapter(Context context) {
        this.viewContext = context;
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(viewContext)
                .inflate(R.layout.user_item_send_picture,parent,false);
        return new PictureViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
        // Positions at or past the list size are the add tile: centred icon, bordered background
        // and no delete button. For example, with two images, position 2 is the add tile.
        if (items == null || items.size() == 0 || position >= items.size()) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            holder.imageView.setImageResource(R.drawable.moments_send_picture);
            holder.imageView.setBackgroundResource(R.drawable.bg_l4_c4dp);
            holder.deleteView.setVisibility(View.GONE);
            return;
        }

        ImageItem item = items.get(position);
        // A null item or empty path returns before anything in the cell is changed.
        if (item == null || TextUtils.isEmpty(item.path)) return;

        holder.imageView.setBackgroundResource(R.drawable.b1_c4dp);
        holder.deleteView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(item.path)) return;
        // FIT_XY is set here because the add tile sets CENTER and holders are reused between the
        // two roles.
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        com.bumptech.glide.Glide.with(viewContext).applyDefaultRequestOptions(RequestOptions.bitmapTransform(new RoundedCornersTransform(4))).load(item.path).into(holder.imageView);

    }

    public void setOnPictureActionListener(OnPictureActionListener listener) {
        this.listener = listener;
    }

    public void replaceItems(List<ImageItem> updateItems) {
        // A null list is ignored and the current items are kept.
        if (updateItems != null) {
            items.clear();
            items.addAll(updateItems);
            notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        // Positions not below the current size are ignored.
        if (items.size() > position) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // With 0 images the count is 1 (the add tile only), with 2 it is 3, and with 3 or more it
        // is 3. The add tile therefore appears only below three images, and images past the third
        // are never bound.
        return items == null ? 1 : (items.size() >= 3 ? 3 : items.size() + 1);
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        final PictureAdapter pictureAdapter = PictureAdapter.this;
        private View.OnClickListener clickListener;
        private ImageView imageView;
        private ImageView deleteView;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            // The listener is created before the views are looked up, and both views then share
            // it.
            initClickListener();
            imageView = itemView.findViewById(R.id.image);
            deleteView = itemView.findViewById(R.id.delete);
            imageView.setOnClickListener(clickListener);
            deleteView.setOnClickListener(clickListener);
        }

        private void initClickListener() {
            clickListener = new PictureClickListener(this);
        }

    }

    public interface OnPictureActionListener {
        void onDeleteClick(int position);

        void onItemClick(int position);

        void onAddClick();
    }

}
