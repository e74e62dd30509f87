/*
 * Shows the selected pictures in a grid followed by one add cell, capped at nine cells. The
 * adapter keeps its own copy of the list, filled by setPictures. Each holder routes taps through
 * one listener that reports add, preview or delete to the OnPictureActionListener set by the
 * caller. Positions at or past the list size are drawn as the add cell, which shows a video icon
 * after setShowVideoIcon(true).
 */
package com.pelrodex.moments.send.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.moments.R;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.view.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个是用来加载加载选择图片和发表动态时加载出来的图片
 */
public class SendPictureAdapter extends RecyclerView.Adapter<SendPictureAdapter.PictureViewHolder> {

    /**
     * Receives the cell callbacks; while it is null, image and delete taps are dropped.
     */
    OnPictureActionListener listener;
    private Context context;
    /**
     * Owned by the adapter and created empty; setPictures copies into it instead of keeping the
     * caller's list.
     */
    List<ImageItem> pictures;

    private boolean showVideoIcon = false;

    public SendPictureAdapter(Context context) {
        this.context = context;
        pictures = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull final PictureViewHolder holder, final int position) {

        // The add cell uses CENTER scale with a plain background and hides the delete badge, since
        // there is nothing to delete.
        if (pictures == null || pictures.size() == 0 || position >= pictures.size()) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            holder.imageView.setImageResource(showVideoIcon ? R.drawable.moment_add_video_ic : R.drawable.moments_send_picture);
            holder.imageView.setBackgroundResource(R.drawable.bg_l4_c4dp);
            holder.deleteView.setVisibility(View.GONE);

        } else {
            ImageItem picture = pictures.get(position);
            if (picture != null && !TextUtils.isEmpty(picture.path)) {
                holder.imageView.setBackgroundResource(R.drawable.b1_c4dp);
                holder.deleteView.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(picture.path))
                    return;

                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context)
                        .applyDefaultRequestOptions(RequestOptions.bitmapTransform(new RoundedCornersTransform(4)))
                        .load(picture.path)
                        .into(holder.imageView);
            }
        }

    }

    public void setListener(OnPictureActionListener listener) {
        this.listener = listener;
    }

    public void setPictures(List<ImageItem> pictures) {
        // A null argument leaves the current pictures untouched; otherwise the list is replaced
        // and the grid redrawn.
        if (pictures != null) {
            this.pictures.clear();
            this.pictures.addAll(pictures);
            notifyDataSetChanged();
        }
    }

    public void setShowVideoIcon(boolean showVideoIcon) {
        this.showVideoIcon = showVideoIcon;
    }

    public void removePicture(int pos) {
        // Indices at or past the list size are ignored, so such deletes leave the grid as it is.
        if (pictures.size() > pos) {
            pictures.remove(pos);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        // One cell beyond the pictures serves as the add cell until nine pictures fill the grid.
        // Zero pictures give 1 cell, 8 give 9, and 9 or more give 9 with no add cell.
        if (pictures == null)
            return 1;
        else if (pictures.size() >= 9)
            return 9;
        else
            return pictures.size() + 1;
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.moments_item_send_picture, parent, false);
        return new PictureViewHolder(view);
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView deleteView;

        private View.OnClickListener clickListener;

        private void initClickListener() {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int id = v.getId();

                    if (id == R.id.image) {
                        if (listener == null) {
                            return;
                        }
                        // The adapter position decides the action: past the last picture it is the
                        // add cell, and otherwise it previews that index.
                        int pos = getAdapterPosition();
                        if (pictures == null || pos >= pictures.size()) {
                            listener.onAddClick();
                        } else {
                            listener.onPreviewClick(pos);
                        }

                    } else if (id == R.id.delete) {
                        if (listener != null) {
                            // getAdapterPosition can return NO_POSITION (-1) during a layout
                            // change; PictureActionListener.onDeleteClick rejects negative
                            // indexes.
                            listener.onDeleteClick(getAdapterPosition());
                        }
                    }

                }
            };
        }

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            // The listener is built before the views are looked up and bound, so both views
            // receive the same non-null instance.
            initClickListener();

            imageView = itemView.findViewById(R.id.image);
            deleteView = itemView.findViewById(R.id.delete);

            imageView.setOnClickListener(clickListener);
            deleteView.setOnClickListener(clickListener);
        }
    }


    public interface OnPictureActionListener {
        void onAddClick();

        void onPreviewClick(int position);

        void onDeleteClick(int position);
    }
}
