/*
 * Abstract download task; CommonDownloadTask begins its transfer in start().
 */
package com.evvenix.lol.toolbox.download;

public abstract class BaseDownloadTask
{
	public BaseDownloadTask()
	{
		
	}
	
	public abstract void start();
}
