/*
 * Small static helpers shared by the ad bridge: lazily created single instances of the
 * communicator, this helper and a Hashon; posting messages through UIHandler so a UICallback
 * receives them; adapting an HttpURLConnection to HttpConnection; decrypting device-keyed strings;
 * and reading the location. The shared objects live in static or instance fields and are built on
 * first use without locking.
 */
package com.mob.adsdk.bridge;

import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.mob.MobCommunicator;
import com.mob.MobSDK;
import com.mob.adsdk.utils.MobAdLogger;
import com.mob.adsdk.utils.UICallback;
import com.mob.tools.network.HttpConnection;
import com.mob.tools.utils.Data;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.UIHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
工具类
*/
public final class AdBridgeHelper {
	private static MobCommunicator communicator;
	private static AdBridgeHelper instance;

	private Hashon hashon;

	/**
	 * Builds the communicator on the first call only, so the domain and tag passed on later calls
	 * are ignored and the first instance is returned.
	 */
	public static MobCommunicator getCommunicator(String domain, String tag) {
		if(communicator == null) {
			communicator = new MobCommunicator(1024, domain, tag);
		}
		return communicator;
	}

	public static AdBridgeHelper getInstance() {
		if(instance == null){
			instance = new AdBridgeHelper();
		}
		return instance;
	}

	/**
	 * Each send method wraps the UICallback in a Handler.Callback that forwards the delivered
	 * Message to onDone; the empty variants post a message whose what is 0.
	 */
	public final void sendMessageWithCallback(Message msg, final UICallback callback) {
		UIHandler.sendMessage(msg, new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				callback.onDone(msg);
				return false;
			}
		});
	}

	public final void sendEmptyMessageWithCallback(final UICallback callback) {
		UIHandler.sendEmptyMessage(0, new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				callback.onDone(msg);
				return false;
			}
		});
	}

	/**
	 * Always waits a fixed 1200 ms, unlike the empty variant below, which takes the delay as an
	 * argument.
	 */
	public final void sendDelayedMessageWithCallback(Message msg, final UICallback callback) {
		UIHandler.sendMessageDelayed(msg, 1200, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				callback.onDone(msg);
				return false;
			}
		});
	}

	public final void sendEmptyMessageDelayedWithCallback(final UICallback callback,long time) {
		UIHandler.sendEmptyMessageDelayed(0,time, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				callback.onDone(msg);
				return false;
			}
		});
	}

	public Hashon getHashon() {
		if(hashon == null) {
			hashon = new Hashon();
		}
		return hashon;
	}

	/**
	 * Every method forwards straight to the given connection, so the wrapper exposes the same
	 * streams, headers and status code without buffering.
	 */
	public static HttpConnection wrapConnection(final HttpURLConnection connection) {
		return new HttpConnection() {
			@Override
			public InputStream getInputStream() throws IOException {
				return connection.getInputStream();
			}

			@Override
			public InputStream getErrorStream() throws IOException {
				return connection.getErrorStream();
			}

			@Override
			public Map<String, List<String>> getHeaderFields() throws IOException {
				return connection.getHeaderFields();
			}

			@Override
			public int getResponseCode() throws IOException {
				return connection.getResponseCode();
			}
		};
	}

	/**
	 * The key is the MD5 of the device manufacturer, so the data decodes only with the same
	 * manufacturer string; input is Base64 without line wraps, the AES output is trimmed, and any
	 * failure is logged and yields an empty string instead of an exception.
	 */
	public static String decryptData(String encrypt) {
		String key = Data.MD5(DeviceHelper.getInstance(MobSDK.getContext()).getManufacturer());
		String plain = "";
		try {
			byte[] b = Base64.decode(encrypt, Base64.NO_WRAP);
			plain = Data.AES128Decode(key, b).trim();
		} catch (Throwable t) {
			MobAdLogger.eNoPrint(t);
		}
		return plain;
	}

	public static Location getLocation2() {
		return DeviceHelper.getInstance(MobSDK.getContext()).getLocation(5, 5,true);
	}

}
