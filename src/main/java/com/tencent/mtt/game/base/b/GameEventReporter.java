/*
 * Contract for reporting game records (ads, settings, updates, banners, ranks, gifts, status,
 * sessions, video and ad clicks) and for translating integer codes. GameEventHelper forwards most
 * of these calls after looking the reporter up through GameServiceLocator, and each report's
 * outcome comes back through the GameLoadCallback passed in.
 */
package com.tencent.mtt.game.base.b;

import com.tencent.mtt.game.base.a.GameAdInfo;
import com.tencent.mtt.game.base.a.GameAdPayload;
import com.tencent.mtt.game.base.a.GameBannerInfo;
import com.tencent.mtt.game.base.a.GameGiftInfo;
import com.tencent.mtt.game.base.a.GameRankInfo;
import com.tencent.mtt.game.base.a.GameRequest;
import com.tencent.mtt.game.base.a.GameSessionInfo;
import com.tencent.mtt.game.base.a.GameStatus;
import com.tencent.mtt.game.base.a.GameVideoInfo;
import com.tencent.mtt.game.base.a.FriendRequest;

public interface GameEventReporter 
{
	/**
	 * Ad, settings, update, banner, gift and video reports carry a reportOnly flag; rank, status,
	 * session and ad-click reports take none.
	 */
	void reportAdInfo(GameAdInfo info, boolean reportOnly, GameLoadCallback callback);

	
	void reportSettings(FriendRequest request, boolean reportOnly, GameLoadCallback callback);

	
	void reportUpdate(GameRequest request, boolean reportOnly, GameLoadCallback callback);

	
	void reportBanner(GameBannerInfo info, boolean reportOnly, GameLoadCallback callback);

	
	void reportRank(GameRankInfo info, GameLoadCallback callback);

	
	void reportGift(GameGiftInfo info, boolean reportOnly, GameLoadCallback callback);

	
	void reportStatus(GameStatus status, GameLoadCallback callback);

	
	void reportSession(GameSessionInfo info, GameLoadCallback callback);

	
	void reportVideo(GameVideoInfo info, boolean reportOnly, GameLoadCallback callback);

	
	void reportAdClick(GameAdPayload payload, GameLoadCallback callback);

	
	/**
	 * GameEventHelper substitutes -1 for both code lookups when no reporter is registered, so a
	 * mapped value of -1 cannot be told apart from that case.
	 */
	int getEventCode(int i);

	
	int getRetCode(int retCode);
}
