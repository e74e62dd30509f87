/*
 * A LinearLayout of equipment slots: setCount inflates slot layouts into it and marks each slot's
 * image, and getImageView later collects those marked images so callers can load pictures into
 * them. Slots from setCount are added after any children already present, and getImageView returns
 * the marked images of all children in child order.
 */
package com.evvenix.lol.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvenix.lol.R;

import java.util.ArrayList;

/**
 * 装备
 */

public class EquipageView extends LinearLayout {
    private Bitmap mArrow;
    private ViewGroup.LayoutParams mArrowLayoutParams;
    private int mCount;

    public EquipageView(Context context) {
        this(context, null);
    }

    public EquipageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EquipageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Stores count and inflates min(count, 6) slot layouts, so 8 gives 6 slots and 0 or a negative
     * count gives none. Each slot is inflated without a parent, so addView gives it this
     * LinearLayout's default params.
     */
    public void setCount(int count) {
        this.mCount = count;
        //目前最多显示6个装备
        int showCount = this.mCount > 6 ? 6 : this.mCount;
        for (int i = 0; i < showCount; i++) {

            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_equipage, null, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // getImageView filters on the tag under R.id.tag_first; an image without it is not
            // returned.
            imageView.setTag(R.id.tag_first, "image");
            addView(view);

        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    /**
     * Looks up R.id.image inside each child and keeps those tagged "image", so the list follows
     * child order.
     */
    public ArrayList<ImageView> getImageView() {
        ArrayList<ImageView> images = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            ImageView imageView = (ImageView) getChildAt(i).findViewById(R.id.image);
            if ("image".equals(imageView.getTag(R.id.tag_first))) {
                images.add(imageView);

            }

        }
        return images;
    }
}
