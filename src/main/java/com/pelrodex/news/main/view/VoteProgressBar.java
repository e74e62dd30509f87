/*
 * Draws a two-sided vote bar: a left and a right colored rectangle along the bottom, each with a
 * label above it. setVoteCount splits the width by the vote ratio, setVoteText stores the labels
 * and measures them, and onDraw lays out both from those fields. The size starts from fixed dp
 * values in init, but onMeasure replaces width and height with the measured ones, so counts set
 * before measuring are split against the default width.
 */
package com.pelrodex.news.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.news.R;
import com.pelrodex.view.widget.BaseMeasureView;

public class VoteProgressBar extends BaseMeasureView {
    private float canvasWidth;
    private float canvasHeight;
    private float barHeight;

    private float votePercent;
    private float leftBarWidth;
    private float rightBarWidth;//实际宽度
    /**
     * Lower bound applied to each side's width in setVoteCount, so a tiny share still shows a
     * visible strip.
     */
    private float minBarWidth;//最小宽度

    private float verticalGap;//bar和文字之间的间隙

    private int leftBarColor;
    private int rightBarColor;

    private int leftTextColor;
    private int rightTextColor;

    private float textHeight;//文字高度
    private float textWidth;//文字宽度
    private float textPadding;//文字距离边缘的距离
    private String leftText;
    private String rightText;

    private TextPaint textPaint;

    public VoteProgressBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public VoteProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public VoteProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        barHeight = ScreenUtil2.dpToPx(12.0F, context);
        textHeight = barHeight;
        verticalGap = ScreenUtil2.dpToPx(5.0F, context);
        textPadding = ScreenUtil2.dpToPx(10.0F, context);

        canvasWidth = ScreenUtil2.dpToPx(210.0F, context);
        canvasHeight = barHeight + textHeight;

        leftBarWidth = canvasWidth / 2;
        rightBarWidth = canvasWidth / 2;
        minBarWidth = ScreenUtil2.dpToPx(25.0F, context);

        leftBarColor = context.getResources().getColor(R.color.b_22);
        rightBarColor = context.getResources().getColor(R.color.b_23);

        leftTextColor = context.getResources().getColor(R.color.t_19_2);
        rightTextColor = context.getResources().getColor(R.color.t_5);

        textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ScreenUtil2.spToPx(9));
        textPaint.setAntiAlias(true);
    }

    @Override
    public float getCanvasHeight() {
        return canvasHeight;
    }

    @Override
    public float getCanvasWidth() {
        return canvasWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘画左边
        textPaint.setColor(leftBarColor);
        // The bar hugs the bottom edge; labels sit above it, separated by verticalGap.
        float voteBarTop = canvasHeight - barHeight;
        canvas.drawRect(0, voteBarTop, leftBarWidth, voteBarTop + barHeight, textPaint);

        // 绘画右边，起点是左边的终点
        textPaint.setColor(rightBarColor);
        // The right bar always runs from wherever the left bar ends to the full canvas width, so
        // rightBarWidth only affects where the right label goes.
        canvas.drawRect(leftBarWidth, voteBarTop, canvasWidth, voteBarTop + barHeight, textPaint);

        //绘制文字
        float textX = leftBarWidth / 2;
        float textY = voteBarTop - verticalGap;

        textPaint.setColor(leftTextColor);
        // When the left bar is narrower than the label, the text is left-aligned at textPadding
        // instead of centered in the bar.
        if (leftBarWidth < textWidth) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            textX = textPadding;
        } else {
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        // A null label is replaced with an empty string before drawing, and the field keeps that
        // value.
        if (leftText == null) {
            leftText = "";
        }

        canvas.drawText(leftText, textX, textY, textPaint);


        textPaint.setColor(rightTextColor);
        if (rightBarWidth < textWidth) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            // Left-aligned at this x, the right label ends textPadding before the right edge.
            textX = canvasWidth - textPadding - textWidth;
        } else {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textX = leftBarWidth + rightBarWidth / 2;
        }
        if (rightText == null) {
            rightText = "";
        }

        canvas.drawText(rightText, textX, textY, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        canvasWidth = getMeasuredWidth();
        canvasHeight = getMeasuredHeight();
    }

    public void setVoteCount(int leftCount, int rightCount) {
        // Zero counts are raised to 1 so total is never zero; 0 to 0 gives 0.5, and 0 to 3 gives
        // 1/4.
        if (leftCount == 0) {
            leftCount = 1;
        }

        if (rightCount == 0) {
            rightCount = 1;
        }

        int total = leftCount + rightCount;
        votePercent = Float.valueOf(leftCount) / Float.valueOf(total);

        // Example with canvasWidth 600: 3 to 1 gives percent 0.75, left 450 and right 150; 1 to 99
        // gives left 6, which is raised to minBarWidth while right stays 594, because it was
        // computed before the clamp.
        leftBarWidth = votePercent * canvasWidth;
        rightBarWidth = canvasWidth - leftBarWidth;
        if (leftBarWidth < minBarWidth) {
            leftBarWidth = minBarWidth;
        }
        if (rightBarWidth < minBarWidth) {
            rightBarWidth = minBarWidth;
        }

        invalidate();
    }

    public void setVoteText(String leftText, String rightText) {
        this.leftText = leftText;
        this.rightText = rightText;

        Rect rect = new Rect();
        // leftText is dereferenced here, so it must be non-null; only the left label's bounds are
        // taken, and textWidth then drives the alignment of both labels.
        textPaint.getTextBounds(this.leftText, 0, this.leftText.length(), rect);
        textWidth = rect.width();
        textHeight = rect.height();
        // The new height includes the gap between label and bar, unlike the default from init; a
        // later onMeasure overwrites it with the measured height.
        canvasHeight = barHeight + textHeight + verticalGap;

        invalidate();
    }
}
