/*
 * Checked exception carrying the error text of a failed download.
 */
package com.evvenix.lol.toolbox.download;

public class DownloadException extends Exception
{
	public DownloadException(String message)
	{
		super(message);
	}
}
