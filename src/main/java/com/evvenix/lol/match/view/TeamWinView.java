/*
 * Draws a horizontal bar chart comparing two teams' win and loss counts. It shows a label column
 * with one label per team, a vertical axis, a horizontal axis with seven tick labels, and for each
 * team a win bar starting at the axis followed by a loss bar. initAttrs converts every pixel size
 * once from dp and sp, so the canvas size given to BaseMeasureView never depends on the data.
 * setBarData stores the counts, derives the scale through initDataAttrs and invalidates; until it
 * runs, the scale is zero and the ticks and bars are skipped.
 */
package com.evvenix.lol.match.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.evvenix.base.ThemeUtil;
import com.evvenix.base.view.BaseMeasureView;
import com.evvenix.lol.R;
import com.evvenix.support.component.util.UiUtils;

public class TeamWinView extends BaseMeasureView {
    /**
     * Counts come from setBarData; mMaxRound is the larger of the red total and the blue total and
     * sets the scale.
     */
    private int mMaxRound, mRedWin, mRedLost, mBlueWin, mBlueLost;
    private float mCanvasWid, mCanvasHei;

    private float mTopMargin, mTeamMargin, mTeamRightMargin, mBotAxisMargin, mUnitTopMargin;//间距尺寸
    private float mBarHei;//纵向本体高度
    private float mTextHei, mTextSp, mTextWid;//横向纵向——字体尺寸
    private float mLinePointX, mLineSize, mLinePointY;//坐标轴原点X，线条尺寸，坐标轴原点Y
    private float mUnitRound, mBigUnitWid, mSmallUnitWid;//横向——中单位，大single单位，小single单位
    private final int mUnitCount = 6, mUnitTimes = 5;//横向——大单位份数，小单位倍数
    private final String mBlueTeam = "蓝方", mRedTeam = "红方";//纵向——蓝队text，红队text
    private int mTextColor, mLineColor;
    private Context mContext;

    public TeamWinView(Context context) {
        super(context);
        initAttrs(context, null, 0);
    }

    public TeamWinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    public TeamWinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    /**
     * The red label reuses the measured size of the blue label. mLinePointX puts the vertical axis
     * just right of the label column. mLinePointY stacks the top margin, two label rows, the gap
     * between them and the bottom margin to place the horizontal axis.
     */
    private void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this.mContext = context;
        mBigUnitWid = UiUtils.dip2px(context, 40);
        mTextSp = UiUtils.sp2px(14, context);
        Rect r = new Rect();
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(mTextSp);
        textPaint.getTextBounds(mBlueTeam, 0, mBlueTeam.length(), r);
        mTextWid = r.width();
        mTextHei = r.height();
        mTopMargin = UiUtils.dip2px(context, 10);
        mTeamMargin = UiUtils.dip2px(context, 15);
        mTeamRightMargin = UiUtils.dip2px(context, 5);
        mLineSize = UiUtils.dip2px(context, 0.5f);
        mBotAxisMargin = UiUtils.dip2px(context, 13);
        mUnitTopMargin = UiUtils.dip2px(context, 5);
        mBarHei = UiUtils.dip2px(context, 16);
        mLinePointX = mTextWid + mTeamRightMargin;
        mLinePointY = mTopMargin + mTextHei * 2 + mTeamMargin + mBotAxisMargin;
        // The width covers the labels, the axis line, six 40dp units and half a label width, so
        // the last centered tick label is not clipped. The height adds the tick label row below
        // the horizontal axis.
        mCanvasWid = mLinePointX + mLineSize + mBigUnitWid * mUnitCount + mTextWid / 2;
        mCanvasHei = mLinePointY + mLineSize + mUnitTopMargin + mTextHei;
        mTextColor = ThemeUtil.getTextColor(context, R.attr.t_3);
        mLineColor = ThemeUtil.getTextColor(context, R.attr.l_4);
    }

    /**
     * mUnitRound is the ceiling of mMaxRound divided by six, so six units always cover the larger
     * total. For 13 rounds, 13 / 6 = 2 with remainder 1, giving 3 rounds per unit, ticks 0 to 18,
     * and 40dp / 3 per round. A mMaxRound of 0 leaves the unit at 0, and the draw methods return
     * early.
     */
    private void initDataAttrs() {
        mUnitRound = mMaxRound / mUnitCount;
        if (mMaxRound % mUnitCount > 0) mUnitRound += 1;
        mSmallUnitWid = mBigUnitWid / mUnitRound;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bars are painted last so they cover the vertical axis line where they touch it.
        super.onDraw(canvas);
        drawPortUnit(canvas);
        drawLandUnit(canvas);
        drawLandBar(canvas);
    }

    private void drawPortUnit(Canvas canvas) {
        Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(mTextSp);
        textPaint.setColor(mTextColor);
        // Labels are centered in a column as wide as the measured label. Blue's baseline sits one
        // text height below the top margin, and red's sits a further gap plus one text height
        // lower.
        float mTextPointX = mTextWid / 2;

        //team labels
        float mBlueTextPointY = mTopMargin + mTextHei;
        float mRedTextPointY = mTopMargin + mTextHei + mTeamMargin + mTextHei;
        canvas.drawText(mBlueTeam, mTextPointX, mBlueTextPointY, textPaint);
        canvas.drawText(mRedTeam, mTextPointX, mRedTextPointY, textPaint);

        //vertical axis
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(mLineSize);
        textPaint.setColor(mLineColor);
        canvas.drawLine(mLinePointX, 0, mLinePointX, mLinePointY, textPaint);
    }

    private void drawLandUnit(Canvas canvas) {
        // Until setBarData yields a positive unit, nothing is drawn here, not even the horizontal
        // axis.
        if (mUnitRound <= 0) return;
        Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(mTextSp);
        textPaint.setColor(mTextColor);
        // Seven labels, for i from 0 through 6, sit on the big-unit boundaries and show i times
        // mUnitRound, on the bottom row counted into the canvas height.
        for (int i = 0; i <= mUnitCount; i++) {
            float mStep = i * mUnitRound;
            float mDrawPointX = mLinePointX + mBigUnitWid * i;
            float mDrawPointY = mLinePointY + mLineSize + mUnitTopMargin + mTextHei;
            canvas.drawText(String.valueOf((int) mStep), mDrawPointX, mDrawPointY, textPaint);
        }

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(mLineSize);
        textPaint.setColor(mLineColor);
        canvas.drawLine(mLinePointX, mLinePointY, mLinePointX + mBigUnitWid * mUnitCount, mLinePointY, textPaint);
    }

    /**
     * Each team's loss bar is drawn before its win bar, so the win bar covers their overlap. The
     * loss bar starts 10dp before the end of the win bar, which hides its rounded left corners.
     * When the win bar is narrower than 10dp, zero wins included, it starts at the axis instead.
     * Bars are 16dp high and centered on their label's middle, and each count is centered over its
     * full rectangle, including any hidden overlap.
     */
    private void drawLandBar(Canvas canvas) {
        if (mMaxRound <= 0) return;
        float mSmallTextSp = UiUtils.sp2px(9, mContext);
        Rect textRect = new Rect();
        Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(mSmallTextSp);
        textPaint.getTextBounds(mBlueTeam, 0, mBlueTeam.length(), textRect);
        float textHei = textRect.height();

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(mLineSize);
        float mLimitBarWid = UiUtils.dip2px(mContext, 10);
        int mRoundSize = UiUtils.dip2px(mContext, 2);
        RectF mRectF = new RectF(0, 0, 0, 0);

        if (mBlueLost > 0) {
            float mDrawLeft, mDrawTop, mDrawRight, mDrawBom;
            // Example: 4 blue wins and 5 losses with a max of 9 give 2 rounds per unit, or 20dp
            // per round. The win part is 80dp, and the loss bar spans from 10dp before its end to
            // 100dp past it.
            float mOutWid = mBlueWin * mSmallUnitWid;
            float mInPointX = mLinePointX + mLineSize + mBlueWin * mSmallUnitWid;
            if (mOutWid < mLimitBarWid) {
                mDrawLeft = mLinePointX;
            } else {
                mDrawLeft = mInPointX - mLimitBarWid;
            }
            mDrawTop = mTopMargin + mTextHei / 2 - mBarHei / 2;
            mDrawRight = mInPointX + mBlueLost * mSmallUnitWid;
            mDrawBom = mDrawTop + mBarHei;
            textPaint.setColor(ThemeUtil.getTextColor(mContext, R.attr.b_3));
            mRectF.left = mDrawLeft;
            mRectF.right = mDrawRight;
            mRectF.top = mDrawTop;
            mRectF.bottom = mDrawBom;
            canvas.drawRoundRect(mRectF, mRoundSize, mRoundSize, textPaint);
            textPaint.setColor(ThemeUtil.getTextColor(mContext, R.attr.t_14));
            canvas.drawText(String.valueOf(mBlueLost), (mDrawRight + mDrawLeft) / 2, mDrawBom - textHei / 2, textPaint);
        }

        if (mBlueWin > 0) {
            float mDrawLeft, mDrawTop, mDrawRight, mDrawBom;
            mDrawLeft = mLinePointX + mLineSize;
            mDrawTop = mTopMargin + mTextHei / 2 - mBarHei / 2;
            mDrawRight = mDrawLeft + mBlueWin * mSmallUnitWid;
            mDrawBom = mDrawTop + mBarHei;
            textPaint.setColor(ThemeUtil.getTextColor(mContext, R.attr.b_7));
            mRectF.left = mDrawLeft;
            mRectF.right = mDrawRight;
            mRectF.top = mDrawTop;
            mRectF.bottom = mDrawBom;
            canvas.drawRoundRect(mRectF, mRoundSize, mRoundSize, textPaint);
            textPaint.setColor(ThemeUtil.getTextColor(mContext, R.attr.t_4));
            canvas.drawText(String.valueOf(mBlueWin), (mDrawRight + mDrawLeft) / 2, mDrawBom - textHei / 2, textPaint);
        }

        //red
        if (mRedLost > 0) {
            float mDrawLeft, mDrawTop, mDrawRight, mDrawBom;
            float mOutWid = mRedWin * mSmallUnitWid;
            float mInPointX = mLinePointX + mLineSize + mRedWin * mSmallUnitWid;
            if (mOutWid < mLimitBarWid) {
                mDrawLeft = mLinePointX;
            } else {
                mDrawLeft = mInPointX - mLimitBarWid;
            }
            // This follows the blue loss bar rules, moved down one label row plus the gap so it
            // centers on the red label.
            mDrawTop = mTopMargin + mTextHei + mTeamMargin + mTextHei / 2 - mBarHei / 2;
            mDrawRight = mInPointX + mRedLost * mSmallUnitWid;
            mDrawBom = mDrawTop + mBarHei;
            textPaint.setColor(ThemeUtil.getTextColor(mContext, R.attr.b_3));
            mRectF.left = mDrawLeft;
            mRectF.right = mDrawRight;
            mRectF.top = mDrawTop;
            mRectF.bottom = mDrawBom;
            canvas.drawRoundRect(mRectF, mRoundSize, mRoundSize, textPaint);
            textPaint.setColor(ThemeUtil.getTextColor(mContext, R.attr.t_14));
            canvas.drawText(String.valueOf(mRedLost), (mDrawRight + mDrawLeft) / 2, mDrawBom - textHei / 2, textPaint);
        }

        if (mRedWin > 0) {
            float mDrawLeft, mDrawTop, mDrawRight, mDrawBom;
            mDrawLeft = mLinePointX + mLineSize;
            mDrawTop = mTopMargin + mTextHei + mTeamMargin + mTextHei / 2 - mBarHei / 2;
            mDrawRight = mDrawLeft + mRedWin * mSmallUnitWid;
            mDrawBom = mDrawTop + mBarHei;
            // Unlike the other three bars, the red win bar uses a fixed parsed color rather than a
            // theme attribute.
            textPaint.setColor(Color.parseColor("#f05353"));
            mRectF.left = mDrawLeft;
            mRectF.right = mDrawRight;
            mRectF.top = mDrawTop;
            mRectF.bottom = mDrawBom;
            canvas.drawRoundRect(mRectF, mRoundSize, mRoundSize, textPaint);
            textPaint.setColor(ThemeUtil.getTextColor(mContext, R.attr.t_4));
            canvas.drawText(String.valueOf(mRedWin), (mDrawRight + mDrawLeft) / 2, mDrawBom - textHei / 2, textPaint);
        }
    }

    @Override
    public float getCanvasWidth() {
        return mCanvasWid;
    }

    @Override
    public float getCanvasHeight() {
        return mCanvasHei;
    }

    /**
     * Counts at or below zero draw no bar. Both teams share one scale taken from the larger total;
     * for example, red 7 + 2 and blue 4 + 5 both give 9. invalidate only repaints, so the view
     * size stays as initAttrs computed it.
     */
    public void setBarData(int redWin, int redLost, int blueWin, int blueLost) {
        mRedWin = redWin;
        mRedLost = redLost;
        mBlueWin = blueWin;
        mBlueLost = blueLost;
        int red = mRedWin + mRedLost;
        int blue = mBlueWin + mBlueLost;
        mMaxRound = (red > blue) ? red : blue;
        initDataAttrs();
        invalidate();
    }
}
