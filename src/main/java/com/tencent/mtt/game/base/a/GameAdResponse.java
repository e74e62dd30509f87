/*
 * Plain mutable record of one ad reply: a result code and message, click, image and stat URLs,
 * size, type and flag values, an expiry count, an id and a title, all public fields with no
 * checks.
 */
package com.tencent.mtt.game.base.a;

/**
 * 游戏广告的协议
 *
 */
public class GameAdResponse 
{
	public String clickUrl;
	public int result;
	public String message;
	public int type;
	public String imgUrl;
	public long expireTimeMillis;
	public String statUrl;
	public int width;
	public int height;
	public int adFlag;
	public String adId;
	public String title;
	@Override
	public String toString() {
		// String values are wrapped in single quotes and numbers are not, so a null string prints
		// as 'null' inside the quotes.
		return "GameAdResponse{clickUrl='" + clickUrl + "', result="
				+ result + ", message='" + message + "', type=" + type + ", imgUrl='" + imgUrl
				+ "', expireTimeMillis=" + expireTimeMillis + ", statUrl='"
				+ statUrl + "', width=" + width + ", height=" + height + ", adFlag=" + adFlag
				+ ", adId='" + adId + "', title='" + title + "'}";
	}
}
