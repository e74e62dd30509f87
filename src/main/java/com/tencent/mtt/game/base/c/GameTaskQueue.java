/*
 * Lazily created single BaseTaskQueue for the process; getInstance is synchronized so concurrent
 * first calls share one instance.
 */
package com.tencent.mtt.game.base.c;

/**
 * 任务队列单例
 *
 */
public class GameTaskQueue extends BaseTaskQueue 
{
	private static GameTaskQueue instance;

	public static synchronized GameTaskQueue getInstance() {
		if (instance == null) {
			instance = new GameTaskQueue();
		}
		return instance;
	}
}
