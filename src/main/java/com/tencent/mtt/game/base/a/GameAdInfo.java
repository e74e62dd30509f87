/*
 * Plain data holder for one game ad: title, ids, action URL, config key, a request head, and a
 * nested image record with id, URL and MD5.
 */
package com.tencent.mtt.game.base.a;

import com.tencent.mtt.game.base.impl.wup.MTT.GPReqHead;

/**
 * 游戏广告
 *
 */
public class GameAdInfo 
{	
	public String title;
	
	public AdImage image;
	
	public String adId;
	
	public String actionUrl;
	public String appId;
	public String circleId;
	public String configKey;
	public GPReqHead head;
	
	public static class AdImage 
	{
		public String imageId;
		public String imageUrl;
		public String imageMd5;
	}
}
