/*
 * Adds own-ad and ledou-ad pos counters to what AdvertSourceBean holds. Both start at zero and are
 * set without range checks.
 */
package com.evvenix.advert.bean;

public class NewsDetailAdPosBean extends AdvertSourceBean {

    /**
     * 自有广告的pos
     */
	private int ownSize;
    /**
     * 乐读广告的pos
     */
    private int ledouSize;

    public int getOwnSize() {
        return ownSize;
    }

    public void setOwnSize(int ownSize) {
        this.ownSize = ownSize;
    }

    public int getLedouSize() {
        return ledouSize;
    }

    public void setLedouSize(int ledouSize) {
        this.ledouSize = ledouSize;
    }
}
