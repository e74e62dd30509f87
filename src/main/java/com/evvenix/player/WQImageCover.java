/*
 * Sizes a cover image to the aspect ratio of the video currently known to the WQVideoManager
 * singleton. onMeasure reads the video width and height and fits them into the parent's measure
 * specs. When the view is rotated by a nonzero multiple of 90 degrees, it then rescales that
 * result for the turned view before setting it. Until the manager reports a nonzero size, the view
 * keeps the standard default sizing.
 */
package com.evvenix.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WQImageCover extends ImageView {

    public WQImageCover(Context context) {
        super(context);
    }

    public WQImageCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WQImageCover(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int previousWidth = WQVideoManager.getInstance().getVideoWidth();
        int previousHeight = WQVideoManager.getInstance().getVideoHeight();
        // getDefaultSize gives the spec size for AT_MOST and EXACTLY and the video size for
        // UNSPECIFIED; these values stand when the video size is still unknown.
        int default_width = ImageView.getDefaultSize(previousWidth, widthMeasureSpec);
        int default_height = ImageView.getDefaultSize(previousHeight, heightMeasureSpec);
        // preWidth and preHeight keep these unfitted default sizes for the rotation step further
        // down.
        int preWidth = ImageView.getDefaultSize(previousWidth, widthMeasureSpec);
        int preHeight = ImageView.getDefaultSize(previousHeight, heightMeasureSpec);

        // Both dimensions must be positive, which also keeps every division below off a zero
        // denominator; the manager holds 0 until the player reports a size.
        if (previousWidth > 0 && previousHeight > 0) {


            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // the size is fixed
                default_width = widthSpecSize;
                default_height = heightSpecSize;

                // adjust size based on aspect ratio
                if (previousWidth * default_height < default_width * previousHeight) {
                    default_width = default_height * previousWidth / previousHeight;
                } else if (previousWidth * default_height > default_width * previousHeight) {
                    default_height = default_width * previousHeight / previousWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                default_width = widthSpecSize;
                // With an exact width of 720 and a 1920x1080 video, the height becomes
                // 720*1080/1920 = 405, unless an AT_MOST height limit is smaller.
                default_height = default_width * previousHeight / previousWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && default_height > heightSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    default_height = heightSpecSize;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                default_height = heightSpecSize;
                default_width = default_height * previousWidth / previousHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && default_width > widthSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    default_width = widthSpecSize;
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                default_width = previousWidth;
                default_height = previousHeight;
                // Native size first, then each AT_MOST limit scales both sides down, height first,
                // then width.
                if (heightSpecMode == MeasureSpec.AT_MOST && default_height > heightSpecSize) {
                    // too tall, decrease both width and height
                    default_height = heightSpecSize;
                    default_width = default_height * previousWidth / previousHeight;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && default_width > widthSpecSize) {
                    // too wide, decrease both width and height
                    default_width = widthSpecSize;
                    default_height = default_width * previousHeight / previousWidth;
                }
            }
        }

        // Rotation is a float in degrees, so 90, 180, 270 and other nonzero multiples of 90 all
        // enter this branch. From here on preWidth carries the final width and default_width the
        // final height.
        if (getRotation() != 0 && getRotation() % 90 == 0) {
            if (preWidth < preHeight) {
                if (default_width <= default_height) {
                    default_width = (int) (((float) default_height) * default_width / preWidth);

                } else {
                    int t = preWidth;
                    // With a 1080x1920 portrait spec and a fitted 1080x607, the width becomes
                    // 1080f*1080/607 = 1921 after truncation and the height becomes the old 1080,
                    // giving 1921x1080.
                    preWidth = (int) (((float) default_width) * preWidth / default_height);
                    default_width = t;
                }

            } else {
                if (default_width > default_height) {
                    default_width = (int) (((float) default_height) * default_width / preWidth);

                } else {
                    int t = preWidth;
                    preWidth = (int) (((float) default_width) * preWidth / default_height);
                    default_width = t;
                }
            }
        } else {
            // Without such a rotation, the fitted width and height pass through unchanged, only
            // moved into preWidth and default_width.
            preWidth = default_width;
            default_width = default_height;
        }


        // Width is passed first and height second.
        setMeasuredDimension(preWidth, default_width);
    }


}
