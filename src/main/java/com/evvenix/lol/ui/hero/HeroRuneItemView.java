/*
 * Draws one rune icon with three stacked images: the rune picture, a shape overlay shown only for
 * unselected runes, and a focus ring. Selected runes are drawn in colour; the others pass through
 * convertToBlackWhite once the asynchronous Glide load finishes. A tap on the picture calls the
 * caller's EventListener first and then shows the ring, so a listener that clears every ring still
 * leaves this one on.
 */
package com.evvenix.lol.ui.hero;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvenix.lol.R;
import com.evvenix.lol.ui.rune.beans.RuneData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class HeroRuneItemView extends RelativeLayout {
    private Context mContext;
    private View mRootView;
    private RuneData mRuneData;
    private ImageView image;
    private ImageView shape;
    private ImageView focus_shape;

    public HeroRuneItemView(Context context) {
        super(context);
        mContext = context;

        initView();
    }

    public HeroRuneItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeroRuneItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initView();
    }



    public void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_hero_rune_icon_item, null);
        image = (ImageView) mRootView.findViewById(R.id.image);
        shape = (ImageView) mRootView.findViewById(R.id.shape);
        focus_shape = (ImageView) mRootView.findViewById(R.id.focus_shape);

        addView(mRootView);
    }

    /**
     * Returns a new RGB_565 bitmap and leaves the input bitmap unchanged.
     */
    public static Bitmap convertToBlackWhite(Bitmap bmp)
    {
        int width = bmp.getWidth(); // 获取位图的宽
        int height = bmp.getHeight(); // 获取位图的高
        int []pixels = new int[width * height]; // 通过位图的大小创建像素点数组

        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        int alpha = 0xFF << 24;
        for(int i = 0; i < height; i++)  {
            for(int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];

                int red = ((grey  & 0x00FF0000 ) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                // The weights add up to 1.5, so bright pixels go above 255: white gives 255*1.5 =
                // 382, which the next line cuts to 255.
                grey = (int)(green * 0.7 + red * 0.5 + blue * 0.3);
                grey = Math.min(grey, 255);
                // The alpha byte is always full, so any transparency in the source image is lost
                // and transparent pixels become opaque.
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height);

        return newBmp;
    }


    /**
     * Can be called again on the same view; each call replaces mRuneData and the click listener,
     * and only the image itself arrives later.
     */
    public void loadImage(RuneData data, final boolean isSelected, final EventListener listener) {
        mRuneData = data;
        Glide.with(mContext).asBitmap().load(mRuneData.getRunePic()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                if (isSelected) {
                    image.setImageBitmap(resource);
                } else {
                    image.setImageBitmap(convertToBlackWhite(resource));
                }
            }
        });
        // The shape overlay is set at once, before the image arrives, and is shown only for
        // unselected runes.
        if (isSelected) {
            shape.setVisibility(GONE);
        } else {
            shape.setVisibility(VISIBLE);
        }

        // mRuneData is read when the tap happens, so the latest loadImage decides which rune is
        // reported.
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(mRuneData);
                }
                focus_shape.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Routes programmatic clicks to the picture's listener, which is how HeroRuneDataView selects
     * the first rune; before loadImage no listener is set and this returns false.
     */
    @Override
    public boolean performClick() {
        return image.performClick();
    }

    public void setRuneFocus(boolean isFocus) {
        if (isFocus) {
            focus_shape.setVisibility(VISIBLE);
        } else {
            focus_shape.setVisibility(GONE);
        }
    }

    public interface EventListener {
        void onClick(RuneData data);
    }
}
