/*
 * Plain holder for where a priority ad sits: its index in the ad list, its position within its
 * source, and which source it came from. Each int is zero until set and is stored unchecked.
 */
package com.evvenix.advert.bean;

/**
 * 优先级广告附带信息
 */

public class AdvertSourceInfoBean {

    /**
     * 该广告在列表中的位置
     */
    private int advertIndex;
    /**
     * 该广告在自有or乐读广告的位置
     */
    private int sourcePos;
    /**
     * 广告来源：自有or乐读(乐读联盟)
     */
    private int sourceType;

    public int getAdvertIndex() {
        return advertIndex;
    }

    public void setAdvertIndex(int advertIndex) {
        this.advertIndex = advertIndex;
    }

    public int getSourcePos() {
        return sourcePos;
    }

    public void setSourcePos(int sourcePos) {
        this.sourcePos = sourcePos;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
