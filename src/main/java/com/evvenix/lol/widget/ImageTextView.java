/*
 * Draws a text string as a horizontal row of bitmaps, one per character. Each character is looked
 * up as a one-character key in a bitmap map, and characters without an entry are skipped. The map
 * is filled by decoding drawable resource IDs (setSrcResource) or by copying supplied bitmaps
 * (setSrcBitmap); in the layout editor a built-in digit, percent and dot set is loaded instead.
 * onMeasure works out the desired text size from the current text and bitmaps and stores the
 * content area inside the padding. onDraw reads those fields to centre the row, so drawing depends
 * on a prior measure pass.
 */
package com.evvenix.lol.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evvenix.lol.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 自定义图文TextView
 */
public class ImageTextView extends View {
    private final boolean DEBUG = false;
    private String mText;
    /**
     * Desired text width and height in pixels, recomputed on every measure and read by onDraw to
     * centre the row.
     */
    private int mTextWidthDesired;
    private int mTextHeightDesired;
    /**
     * Measured size minus padding: the area in which the row is centred.
     */
    private int mContentWidth;
    private int mContentHeight;

    private float mLetterSpacing;
    private Paint mTextPaint;
    /**
     * Maps each character to a drawable ID; the entries are decoded into mBitmapData, which is the
     * only map that drawing and measuring read.
     */
    private Map<String, Integer> mSrcResource = new HashMap<>();
    private Map<String, Bitmap> mBitmapData = new HashMap<>();

    public ImageTextView(Context context) {
        super(context);
        init(null, 0);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * 初始化
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ImageTextView, defStyleAttr, 0);

        mText = a.getString(R.styleable.ImageTextView_text);
        // Read as a whole-pixel dimension, then kept as a float so it can be added directly to
        // draw positions.
        mLetterSpacing = a.getDimensionPixelSize(R.styleable.ImageTextView_letter_spacing, 0);

        a.recycle();

        // Only the layout preview loads the built-in glyph set; at runtime both maps stay empty
        // until a setter is called.
        if(isInEditMode()) {
            demo();
        }

        // Set up a default TextPaint object
        mTextPaint = new Paint();
        // This paint is only passed to drawBitmap, so its text size and colour do not affect how
        // the glyphs look.
        mTextPaint.setTextSize(30);
        mTextPaint.setColor(0xff000000);
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);

        setWillNotDraw(false);
    }

    private void demo() {
        mSrcResource.put("0", R.drawable.ic_font_0);
        mSrcResource.put("1", R.drawable.ic_font_1);
        mSrcResource.put("2", R.drawable.ic_font_2);
        mSrcResource.put("3", R.drawable.ic_font_3);
        mSrcResource.put("4", R.drawable.ic_font_4);
        mSrcResource.put("5", R.drawable.ic_font_5);
        mSrcResource.put("6", R.drawable.ic_font_6);
        mSrcResource.put("7", R.drawable.ic_font_7);
        mSrcResource.put("8", R.drawable.ic_font_8);
        mSrcResource.put("9", R.drawable.ic_font_9);
        mSrcResource.put("%", R.drawable.ic_font_percent);
        mSrcResource.put(".", R.drawable.ic_font_dot);
        // Each decoded bitmap is stored under the same key as its resource ID.
        for(String key : mSrcResource.keySet()) {
            if(mSrcResource.containsKey(key)) {
                mBitmapData.put(key, BitmapFactory.decodeResource(getResources(), mSrcResource.get(key)));
            }
        }
    }

    public void setSrcResource(Map<String, Integer> drawables) {
        mSrcResource = drawables;
        // Keys present in the new map are added or replaced in mBitmapData; entries for other keys
        // stay.
        for(String key : mSrcResource.keySet()) {
            if(mSrcResource.containsKey(key)) {
                mBitmapData.put(key, BitmapFactory.decodeResource(getResources(), mSrcResource.get(key)));
            }
        }
    }

    public void setSrcBitmap(Map<String, Bitmap> bitmaps) {
        if(mBitmapData == null) {
            mBitmapData = new HashMap<>();
        }
        mBitmapData.clear();
        // The bitmap map becomes a copy of exactly the given entries.
        mBitmapData.putAll(bitmaps);
    }

    public void setText(String text) {
        this.mText = text;
        // The measured width depends on the text, so a new measure pass is requested before the
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only performance one image strategy
        if (mBitmapData != null) {
            canvas.save();

            // Integer division centres the row; for example, a content width of 100 and a text
            // width of 78 give an offset of 11 past the left padding.
            float left = getPaddingLeft() + (mContentWidth - mTextWidthDesired) / 2;
            float top = getPaddingTop() + (mContentHeight - mTextHeightDesired) / 2;

            if(mText != null) {
                for(char c : mText.toCharArray()) {
                    // A character with no bitmap is skipped and takes no horizontal space.
                    if(mBitmapData.containsKey(String.valueOf(c))) {
                        Bitmap bitmap = mBitmapData.get(String.valueOf(c));
                        if(bitmap != null) {
                            canvas.drawBitmap(bitmap, left, top, mTextPaint);
                            // Advances by the glyph width plus the spacing, so the next glyph
                            // starts after this one.
                            left += (bitmap.getWidth() + mLetterSpacing);
                        }
                    }
                }
            }

            canvas.restore();
        }
    }

    /**
     * The height comes from whichever bitmap the map yields first, which treats all glyphs as one
     * height; with no bitmaps it falls back to 53 pixels.
     */
    private float getHeightDesired() {
        if(mBitmapData != null && !mBitmapData.isEmpty()) {
            Iterator<Bitmap> iterator = mBitmapData.values().iterator();
            if(iterator.hasNext()) {
                Bitmap bitmap = iterator.next();
                return bitmap.getHeight();
            }
        }

        return 53;
    }

    private int getWidthDesired() {
        int width = 0;
        if(mBitmapData != null && !mBitmapData.isEmpty()) {
            Iterator<Bitmap> iterator = mBitmapData.values().iterator();
            if (iterator.hasNext()) {
                int index = 0;
                // Sums the widths of characters that have bitmaps and adds spacing after each one
                // unless it is the text's last character; for example, "12%" with widths 20, 20
                // and 30 and spacing 4 gives 24 + 24 + 30 = 78.
                while (mText != null && index < mText.length()) {
                    String key = String.valueOf(mText.charAt(index));
                    if (mBitmapData.containsKey(key)) {
                        Bitmap bitmap = mBitmapData.get(key);
                        float letterSpace = index == (mText.length() -1) ? 0 : mLetterSpacing;
                        // The compound assignment truncates each float sum to an int.
                        width += (bitmap.getWidth() + letterSpace);
                    }

                    ++index;
                }
            }
        } else {
            // With no bitmaps the width is estimated at 32 pixels per character, so five
            // characters give 160.
            int textSize = 32;
            width = mText == null ? 0 : textSize * mText.length();
        }

        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthPaddingTotal = paddingLeft + paddingRight;
        int heightPaddingTotal = paddingTop + paddingBottom;

        // The desired sizes are cached in fields here because onDraw uses them for centring.
        mTextWidthDesired = getWidthDesired();
        mTextHeightDesired = (int)getHeightDesired();

        if (widthMode == MeasureSpec.EXACTLY) {
            // Must be this size
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            // Padding is added to the text size; AT_MOST caps the result at the parent's limit,
            // and UNSPECIFIED takes it as it is.
            int widthDesired = mTextWidthDesired + widthPaddingTotal;
            if (widthMode == MeasureSpec.AT_MOST) {
                // Can't be bigger than...
                widthSize = Math.min(widthDesired, widthSize);
            } else {
                // Be whatever you want
                widthSize = widthDesired;
            }
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            // Must be this size
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            int heightDesired = mTextHeightDesired + heightPaddingTotal;
            if (heightMode == MeasureSpec.AT_MOST) {
                // Can't be bigger than...
                heightSize = Math.min(heightDesired, heightSize);
            } else {
                // Be whatever you want
                heightSize = heightDesired;
            }
        }

        // The content size excludes padding and can be smaller than the desired text size under a
        // tight spec, which makes the centring offset in onDraw negative.
        mContentWidth = widthSize - widthPaddingTotal;
        mContentHeight = heightSize - heightPaddingTotal;
        setMeasuredDimension(widthSize, heightSize);
    }
}
