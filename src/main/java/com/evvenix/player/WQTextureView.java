/*
 * Measures the video texture to fit the video size held by WQVideoManager, using the same fitting
 * and rotation steps as the cover image. It then may force a 16:9 or 4:3 shape chosen by
 * PlayerState.getPosition(). The final size is kept in videoWidth and videoHeight, so getSizeW and
 * getSizeH return what the last measure pass produced.
 */
package com.evvenix.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class WQTextureView extends TextureView {

    /**
     * Last measured size, written only in onMeasure; both are 0 before the first pass.
     */
    private int videoWidth, videoHeight;

    public int getSizeH() {
        return videoHeight;
    }

    public int getSizeW() {
        return videoWidth;
    }

    public WQTextureView(Context context) {
        super(context);
    }

    public WQTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        int previousWidth = WQVideoManager.getInstance().getVideoWidth();
        int previousHeight = WQVideoManager.getInstance().getVideoHeight();

        // Default sizes are used whenever the manager has not yet reported a positive video size.
        int default_width = TextureView.getDefaultSize(previousWidth, widthMeasureSpec);
        int default_height = TextureView.getDefaultSize(previousHeight, heightMeasureSpec);
        int preWidth = TextureView.getDefaultSize(previousWidth, widthMeasureSpec);
        int preHeight = TextureView.getDefaultSize(previousHeight, heightMeasureSpec);

        // The positive check keeps the divisions below from dividing by zero.
        if (previousWidth > 0 && previousHeight > 0) {


            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                default_width = widthSpecSize;
                default_height = heightSpecSize;

                // For an exact 1920x1080 spec and a 640x480 video, 640*1080 = 691200 is less than
                // 1920*480 = 921600, so the width shrinks to 1080*640/480 = 1440 and the result is
                // 1440x1080.
                if (previousWidth * default_height < default_width * previousHeight) {
                    default_width = default_height * previousWidth / previousHeight;
                } else if (previousWidth * default_height > default_width * previousHeight) {
                    default_height = default_width * previousHeight / previousWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                default_width = widthSpecSize;
                default_height = default_width * previousHeight / previousWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && default_height > heightSpecSize) {
                    default_height = heightSpecSize;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                default_height = heightSpecSize;
                // With an exact height of 600, an AT_MOST width of 700 and a 1920x1080 video, the
                // width would be 600*1920/1080 = 1066, so it is clamped to 700 and the aspect
                // ratio is not kept.
                default_width = default_height * previousWidth / previousHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && default_width > widthSpecSize) {
                    default_width = widthSpecSize;
                }
            } else {
                default_width = previousWidth;
                default_height = previousHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && default_height > heightSpecSize) {
                    default_height = heightSpecSize;
                    default_width = default_height * previousWidth / previousHeight;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && default_width > widthSpecSize) {
                    default_width = widthSpecSize;
                    default_height = default_width * previousHeight / previousWidth;
                }
            }
        }

        // As in the cover image, after this block preWidth is the width and default_width is the
        // height.
        if (getRotation() != 0 && getRotation() % 90 == 0) {
            if (preWidth < preHeight) {
                if (default_width <= default_height) {
                    default_width = (int) (((float) default_height ) * default_width / preWidth);

                } else {
                    int t = preWidth;
                    preWidth = (int) (((float) default_width) * preWidth / default_height);
                    default_width = t;
                }

            } else {
                if (default_width > default_height) {
                    default_width = (int) (((float) default_height ) * default_width / preWidth);

                } else {
                    int t = preWidth;
                    preWidth = (int) (((float) default_width) * preWidth / default_height);
                    default_width = t;
                }
            }
        } else {
            preWidth = default_width;
            default_width = default_height;

        }


        // Position 1 forces 16:9 by recomputing the shorter side from the longer one. A 1080-wide,
        // 810-tall size becomes 1080x607 (1080*9/16 = 607.5, truncated); a 1920-tall portrait size
        // gets a width of 1080.
        if (com.evvenix.player.control.PlayerState.getPosition() == 1) {

            if (default_width > preWidth) {

                preWidth = default_width * 9 / 16;
            } else {
                default_width = preWidth * 9 / 16;
            }
        } else if (com.evvenix.player.control.PlayerState.getPosition() == 2) {

            if (default_width > preWidth) {

                preWidth = default_width * 3 / 4;
            } else {
                default_width = preWidth * 3 / 4;
            }
        }


        // Stored before setMeasuredDimension so the getters match the size just set.
        videoHeight = default_width;
        videoWidth = preWidth;
        setMeasuredDimension(preWidth, default_width);
    }


}
