/*
 * Describes one row of a talent tree: its row number, category type, maximum points and points
 * already spent, plus three row-type constants.
 */
package com.evvenix.lol.model;

/**
 * 天赋一行model
 */
public class TalentLineModel {
    /**
     * Fixed codes 1001, 1002 and 1003, defined here but not read by any field or method of this
     * class.
     */
    public static final int LINE_TYPE_ONE = 1001;
    public static final int LINE_TYPE_TWO = 1002;
    public static final int LINE_TYPE_THREE = 1003;

    /**
     * mLine : 第几行
     * mType : 大类天赋的类型
     * mMaxPoint : 当前天赋的最大点数
     * mUsedPoint : 当前天赋的已经使用的点数
     */
    private int mLine;
    private int mType;
    private int mMaxPoint;
    /**
     * The setters accept any int, so keeping used points between zero and mMaxPoint is left to the
     * caller.
     */
    private int mUsedPoint;

    public int getmLine() {
        return mLine;
    }

    public void setmLine(int mLine) {
        this.mLine = mLine;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public int getmMaxPoint() {
        return mMaxPoint;
    }

    public void setmMaxPoint(int mMaxPoint) {
        this.mMaxPoint = mMaxPoint;
    }

    public int getmUsedPoint() {
        return mUsedPoint;
    }

    public void setmUsedPoint(int mUsedPoint) {
        this.mUsedPoint = mUsedPoint;
    }
}
