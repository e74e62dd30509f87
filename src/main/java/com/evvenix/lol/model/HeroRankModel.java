/*
 * One hero's rank row held in public fields that callers read and write directly, with no
 * accessors.
 */
package com.evvenix.lol.model;

public class HeroRankModel extends BaseModel {

	public double mBanned;
	public double mDebut;
	public double mFiveKill;
	public String mHeroName;
	public String mId;
	public String mImageUrl;
	public double mKda;
	public String mNum;
	public double mWin;

}
