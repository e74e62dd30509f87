/*
 * Keeps one static NanoHTTPD instance, with port 18888 and the cached m3u8 index file passed to
 * the superclass constructor. startServer creates it only when none exists, and stopServer stops
 * it and clears the field so the next start builds a new one.
 */
package com.evvenix.lol.service;

import com.evvenix.anzoplayer.PlayerGlobalDefine;

import java.io.File;
import java.io.IOException;

public class MyLocalServer extends NanoHTTPD
{
	public static MyLocalServer localServer = null;

	public static void startServer()
	{
		if (localServer == null)
		{
			try
			{
				localServer = new MyLocalServer();
			}
			catch (IOException e)
			{
				System.err.println("Couldn't start server:\n" + e);
				e.printStackTrace();
			}
		}
	}

	public static boolean isRunning()
	{
		boolean bRet = false;
		// Each check breaks out of this single-pass loop, so true needs an instance, an open
		// socket and a live server thread.
		do
		{
			if (localServer == null)
			{
				break;
			}

			if (localServer.myServerSocket == null)
			{
				break;
			}

			if (localServer.myThread == null)
			{
				break;
			}

			if (localServer.myServerSocket.isClosed())
			{
				break;
			}

			if (!localServer.myThread.isAlive())
			{
				break;
			}

			bRet = true;
		} while (false);
		
		return bRet;
	}
	
	public static void stopServer()
	{
		if (localServer != null)
		{
			localServer.stop();
			localServer = null;
		}
	}
	
	public MyLocalServer() throws IOException
	{
		super(18888, new File(PlayerGlobalDefine.CACHE_M3U8_INDEX));
	}
}
