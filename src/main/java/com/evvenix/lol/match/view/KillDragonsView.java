/*
 * Draws a stacked bar chart with three parts: a vertical axis split into four equal divisions
 * labelled with counts, a horizontal axis with a name under each column, and, per column, two
 * stacked segments for a pair of counts with the first at the bottom. setStripData stores the
 * pairs and derives the largest column total. setBotNameArray sets the column count. Both call
 * initDataAttrs, which sizes the canvas and the per-count height that drawBar uses. onDraw clears
 * the canvas, draws both axes with their labels, and then draws the bars; getCanvasWidth and
 * getCanvasHeight report the size from initDataAttrs.
 */
package com.evvenix.lol.match.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;

import com.evvenix.base.ThemeUtil;
import com.evvenix.base.view.BaseMeasureView;
import com.evvenix.lol.R;
import com.evvenix.support.component.util.UiUtils;

import java.util.List;

public class KillDragonsView extends BaseMeasureView {

    /**
     * Number of major divisions on the vertical axis; it fixes the plot height at four
     * mBigUnitHei.
     */
    private final int mPortUnit = 4;
    /**
     * Column count. It is 5 until setBotNameArray gives a non-null array, then that array's
     * length.
     */
    private int mLandUnit = 5;

    private float mBigUnitHei;
    /**
     * Height of one count: mBigUnitHei divided by mUnitRound, set in initDataAttrs.
     */
    private float mSmallUnitHei;

    private float mBigUnitWid;
    private float mLeftScaleMargin;
    private float mBotScaleMargin;
    /**
     * Counts per major division: mMaxData / mPortUnit, rounded up.
     */
    private float mUnitRound;

    private String[] mBotArray;
    private List<Pair<Integer, Integer>> mDragonData;

    /**
     * mLineX is the x of the vertical axis, past half the widest label plus a margin. mLineY is
     * the y of the horizontal axis: half a text height plus four divisions below the top.
     */
    private float mLineX;
    private float mLineY;

    private float mTextWid;
    private float mTextHei;
    private float mPortTextWid;
    private String mMaxText = "远古龙";
    private float mTextSp;

    private float mCanvasHei;
    private float mCanvasWid;

    private float mLineSize;
    /**
     * Largest first+second total seen so far. setStripData only raises it, so a later data set
     * with smaller totals keeps the earlier scale.
     */
    private int mMaxData;

    private float mBarWid;

    private int mLineColor;
    private int mUnitTextColor;
    private int mClearColor;

    private Context mContext;

    /**
     * Colour pairs per column: first colours the bottom segment and second the top; missing
     * entries fall back to theme colours.
     */
    private List<Pair<Integer, Integer>> mBarColorList;

    public KillDragonsView(Context context) {
        super(context);
        initAttrs(context, null, 0);
    }

    public KillDragonsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    public KillDragonsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        mBigUnitHei = UiUtils.dip2px(context, 45);
        mBigUnitWid = UiUtils.dip2px(context, 53);
        mLeftScaleMargin = UiUtils.dip2px(context, 5f);
        mBotScaleMargin = UiUtils.dip2px(context, 5f);
        mLineSize = UiUtils.dip2px(context, 0.5f);
        mBarWid = UiUtils.dip2px(context, 15);
        mTextSp = UiUtils.sp2px(14,mContext);
        // 获取最长文字的长度 防止坐标刻度线偏移量过小 文字没有间距
        Rect rect = new Rect();
        Paint paint = new TextPaint();
        paint.setTextSize(mTextSp);
        paint.getTextBounds(mMaxText, 0, mMaxText.length(), rect);
        mTextWid = rect.width();
        mTextHei = rect.height();
        // Vertical-axis numbers are centred at a quarter of the widest label's width. Placing the
        // axis at half that width plus the margin keeps them clear of the line.
        mPortTextWid = mTextWid / 2;
        mLineX = mPortTextWid + mLeftScaleMargin;
        // The half text height above the top division leaves room for the top number, which is
        // centred on its tick.
        mLineY = mTextHei / 2 + mBigUnitHei * mPortUnit;
        mUnitTextColor = ThemeUtil.getTextColor(mContext, R.attr.t_3);
        mLineColor = ThemeUtil.getTextColor(mContext, R.attr.l_4);
        mClearColor = ThemeUtil.getTextColor(mContext, R.attr.b_2);
    }

    /**
     * 初始化数据属性<br/>
     * 1.初始化画布大小 <br/>
     * 2.初始化龙数量分段长度 <br/>
     */
    private void initDataAttrs() {
        if (mBotArray != null) {
            mLandUnit = mBotArray.length;
        }
        // Leaves one column width beyond the axis origin area; the last bar's right edge sits at
        // mLineX + mLandUnit·mBigUnitWid.
        mCanvasWid = mPortTextWid + mLeftScaleMargin + (mLandUnit + 1) * mBigUnitWid;
        // Besides the four divisions, two text heights and the margin leave room for the top tick
        // number and the names below the axis.
        mCanvasHei = mBigUnitHei * mPortUnit + mTextHei * 2 + mBotScaleMargin;
        // Integer division rounded up. For mMaxData 9: 9 / 4 is 2, plus 1 for the remainder,
        // giving 3 per division. The ticks read 0, 3, 6, 9, 12, and mSmallUnitHei is 45dp / 3 =
        // 15dp per count.
        mUnitRound = mMaxData / mPortUnit;
        if (mMaxData % mPortUnit > 0) {
            mUnitRound += 1;
        }
        mSmallUnitHei = mBigUnitHei / mUnitRound;
    }

    /**
     * 设置条数据
     *
     * @param data
     */
    public void setStripData(List<Pair<Integer, Integer>> data) {
        // Null or empty data is ignored, and the previous data and scale stay.
        if (data == null || data.size() == 0) {
            return;
        }
        mDragonData = data;
        for (Pair<Integer, Integer> pair : mDragonData) {
            int tMax = pair.first.intValue() + pair.second.intValue();
            if (tMax > mMaxData) {
                mMaxData = tMax;
            }
        }
        // The scale must be rebuilt before invalidate so that drawBar uses the new per-count
        // height.
        initDataAttrs();
        invalidate();
    }

    /**
     * 设置底部 名字数组
     *
     * @param nameArray
     */
    public void setBotNameArray(String[] nameArray) {
        mBotArray = nameArray;
        // A new column count changes the canvas width, so a relayout is requested as well as a
        // redraw.
        initDataAttrs();
        requestLayout();
        invalidate();
    }

    /**
     * 设置条颜色<br/>
     * 需要输入双色对<br/>
     *
     * @param pairs
     */
    public void setBarColorPairs(List<Pair<Integer, Integer>> pairs) {
        // The pairs are only stored; they show on the next draw, which this call does not request.
        mBarColorList = pairs;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // SRC mode replaces every pixel in the clip with the background colour, covering anything
        // drawn earlier on this canvas.
        canvas.drawColor(mClearColor, PorterDuff.Mode.SRC);
        drawPortUnit(canvas);
        drawLandUnit(canvas);
        // Bars are drawn last so they cover the axis lines where they meet.
        drawBar(canvas);
    }

    /**
     * 绘制竖単位<br/>
     * 1.竖线<br/>
     * 2.刻度值<br/>
     *
     * @param canvas
     */
    private void drawPortUnit(Canvas canvas) {
        if (mLandUnit == 0) {
            return;
        }
        Paint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mLineSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(mTextSp);
        paint.setColor(mLineColor);
        canvas.drawLine(mLineX, mTextHei / 2, mLineX, mLineY, paint);
        paint.setColor(mUnitTextColor);
        float tempStartX = mPortTextWid / 2;
        for (int i = 0; i <= mPortUnit; i++) {
            // Tick i sits i divisions above the axis; adding half a text height moves the baseline
            // so the number is vertically centred on its tick.
            float tempStartY = mLineY - i * mBigUnitHei + mTextHei / 2;
            canvas.drawText(String.valueOf((int) (i * mUnitRound)), tempStartX, tempStartY, paint);
        }
    }

    /**
     * 绘制横着単位<br/>
     * 1.横线<br/>
     * 2.底部名字<br/>
     *
     * @param canvas
     */
    private void drawLandUnit(Canvas canvas) {
        if (mLandUnit == 0 || mBotArray == null) {
            return;
        }
        Paint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mLineSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(mTextSp);
        paint.setColor(mLineColor);
        // The axis line spans six column widths whatever mLandUnit is; with five names it ends
        // exactly at the canvas width.
        float toX = mLineX + mBigUnitWid * 6;
        canvas.drawLine(mLineX, mLineY, toX, mLineY, paint);
        float tempStartY = UiUtils.dip2px(mContext,2);
        paint.setColor(mUnitTextColor);
        for (int i = 0; i < mLandUnit; i++) {
            // Uses the same x as the centre of bar i+1 in drawBar, mLineX + (i+1)·mBigUnitWid -
            // mBarWid/2, so each name sits under its bar.
            float tempStartX = mLineX + ((i + 1) * mBigUnitWid) - mBarWid / 2;
            // Baseline 2dp above the canvas bottom.
            canvas.drawText(mBotArray[i], tempStartX, mCanvasHei - tempStartY, paint);
        }
    }

    /**
     * 绘制乙方 甲方条
     *
     * @param canvas
     */
    private void drawBar(Canvas canvas) {
        if (mDragonData == null || mDragonData.size() == 0) {
            return;
        }
        float minHei = UiUtils.dip2px(mContext,10);
        int tRound = UiUtils.dip2px(mContext, 2);
        RectF tBarRect = new RectF(0,0,0,0);
        float tBarTextSp = UiUtils.sp2px(9,mContext);
        Paint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(tBarTextSp);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mLineSize);
        float tempX = 0;
        // The loop starts at 1 so that column i's bar ends at mLineX + i·mBigUnitWid; tNum is the
        // list index.
        for (int i = 1; i <= mDragonData.size(); i++) {
            int tNum = i - 1;
            Pair<Integer, Integer> tDragon = mDragonData.get(tNum);
            // A null entry leaves its column empty.
            if (tDragon == null) {
                continue;
            }
            int me = tDragon.first.intValue();
            int you = tDragon.second.intValue();
            float meHei = me * mSmallUnitHei;
            float youHei = you * mSmallUnitHei;
            float left = mLineX + i * mBigUnitWid - mBarWid;
            float right = left + mBarWid;
            // The top segment is drawn first as one rounded rect reaching minHei down into the
            // bottom segment, or down to the axis when the bottom segment is shorter than minHei.
            // The bottom segment is then drawn over the overlap, hiding the top's lower rounded
            // corners. E.g. first 2 and second 3 at 15dp per count: the top rect spans 75dp to
            // 20dp above the axis, and the bottom rect spans 30dp to 0.
            if (you > 0) {
                float meTop = mLineY - meHei;
                float meBotton = meHei < minHei ? mLineY : meTop + minHei;
                float youTop = meTop - youHei;
                tBarRect.left = left;
                tBarRect.bottom = meBotton;
                tBarRect.right = right;
                tBarRect.top = youTop;
                tempX = right - mBarWid / 2;
                // Baseline for the top count, at the middle of the top segment only.
                float tempY = (meTop + youTop) / 2;
                int color;
                if (mBarColorList != null && tNum < mBarColorList.size()) {
                    Pair<Integer, Integer> pair = mBarColorList.get(tNum);
                    if (pair == null) {
                        // 没有找到则取主题色
                        color = ThemeUtil.getTextColor(mContext,R.attr.b_3);
                    } else {
                        color = pair.second.intValue();
                    }
                } else {
                    color = ThemeUtil.getTextColor(mContext,R.attr.b_3);
                }
                paint.setColor(color);
                canvas.drawRoundRect(tBarRect, tRound, tRound, paint);
                // The count is written only when its segment is taller than mTextHei, which was
                // measured at 14sp although the count is drawn at 9sp.
                if (mTextHei < youHei) {
                    paint.setColor(ThemeUtil.getTextColor(mContext, R.attr.t_14));
                    canvas.drawText(String.valueOf(you), tempX, tempY, paint);
                }
            }
            if (me > 0) {
                float meTop = mLineY - meHei;
                // The bottom segment always reaches down to the axis.
                float meBotton = mLineY;
                tBarRect.left = left;
                tBarRect.right = right;
                tBarRect.bottom = meBotton;
                tBarRect.top = meTop;
                tempX = right - mBarWid / 2;
                float tempY = (meBotton + meTop) / 2;
                int color;
                if (mBarColorList != null && tNum < mBarColorList.size()) {
                    Pair<Integer, Integer> pair = mBarColorList.get(tNum);
                    if (pair == null) {
                        // 没有找到则取主题色
                        color = ThemeUtil.getTextColor(mContext,R.attr.b_7);
                    } else {
                        color = pair.first.intValue();
                    }
                } else {
                    color = ThemeUtil.getTextColor(mContext,R.attr.b_7);
                }
                paint.setColor(color);
                canvas.drawRoundRect(tBarRect, tRound, tRound, paint);
                if (mTextHei < meHei) {
                    paint.setColor(ThemeUtil.getTextColor(mContext,R.attr.t_4));
                    canvas.drawText(String.valueOf(me), tempX, tempY, paint);
                }
            }
        }
    }

    /**
     * 获取画布的宽
     */
    @Override
    public float getCanvasWidth(){
        // Zero until setStripData or setBotNameArray has run initDataAttrs.
        return mCanvasWid;
    }

    /**
     * 获取画布的高
     */
    @Override
    public float getCanvasHeight(){
        return mCanvasHei;
    }
}
