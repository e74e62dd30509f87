/*
 * Makes a RelativeLayout measure as a square. Its side comes from the incoming size limits, or
 * from its own content when both limits are zero.
 */
package com.pelrodex.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 一个正方形相对的layout
 */
public class SquareRelationLayout extends RelativeLayout {

    public SquareRelationLayout(Context context) {
        super(context);
    }

    public SquareRelationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 宽高唯一性测量
         */
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        /**
         * 宽高都没有给出任何的数值限定的时候，直接使用内容自在判断
         */
        if (widthSpecSize == 0 && heightSpecSize == 0) {
            // Both spec sizes are 0, as under an UNSPECIFIED parent, so children are measured
            // normally and the smaller measured side is kept. Content measuring 120 by 80 yields
            // 80 by 80, and the children keep the sizes from this pass.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            /**
             * 取得自身测量完毕的宽和高
             */
            int widthMeasureSize = getMeasuredWidth();
            int heightMeasureSize = getMeasuredHeight();

            /**
             * 根据宽高中的较小的生成相应的统一的尺寸
             */
            int size = Math.min(widthMeasureSize, heightMeasureSize);
            /**
             * 根据生成的尺寸发布给上层需要的宽高
             */
            setMeasuredDimension(size, size);

        } else {

            /**
             * 至少宽高之一不是0的情况下，根据传入的最小值来设定宽度
             */

            int minSpecSize;
            // Spec modes are ignored and only sizes count. Width 300 with height 200 gives 200;
            // width 300 with height 0 takes the max, the nonzero 300.
            if (widthSpecSize != 0 && heightSpecSize != 0) {
                minSpecSize = Math.min(widthSpecSize, heightSpecSize);
            } else {
                minSpecSize = Math.max(widthSpecSize, heightSpecSize);
            }
            int minSpecMode = MeasureSpec.EXACTLY;

            /**
             * 依据限定的尺寸class创建measure
             */
            int measureSpec = MeasureSpec.makeMeasureSpec(minSpecSize, minSpecMode);
            // Both dimensions are forced to EXACTLY the chosen side, so children are measured
            // inside a square.
            super.onMeasure(measureSpec, measureSpec);

        }

    }
}
