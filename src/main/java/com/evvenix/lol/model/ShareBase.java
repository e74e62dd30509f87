/*
 * Stores openid, token, expries_in and expries_timestamp in one private SharedPreferences file.
 * Each entry is named by the key passed to the constructor plus a fixed suffix. Every getter
 * re-reads its entry and overwrites the matching field, so the fields only mirror the last read or
 * write. A missing entry reads back as "" or as 0.
 */
package com.evvenix.lol.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ShareBase {
	protected Activity activity;
	
	protected String openid;
	protected String token;
	protected String expries_in;
	protected long expries_timestamp;
	
	private static final String SP_ROOT_NAME = "SNS_SHARE";
	private static final String SP_OPENID_SFX ="_openid";
	private static final String SP_TOKEN_SFX ="_token";
	private static final String SP_EXPRIES_IN_SFX = "_expries_in";
	private static final String SP_EXPRIES_TIMESTAMP_SFX = "_expries_timestamp";
	
	private String mKey = ShareBase.class.getSimpleName(); 
	
	public ShareBase(Activity activity, String key) {
		super();
		this.activity = activity;
		// Instances built with different keys share the one file but keep separate entries. The
		// class-name default is always replaced here, and a null key is joined into entry names as
		// the text "null".
		mKey = key;
	}
	
	
	public SharedPreferences getPreferences(){
		return activity.getSharedPreferences(SP_ROOT_NAME, Context.MODE_PRIVATE);
	}
	
	public String getOpenid() {
		openid = getPreferences().getString(mKey + SP_OPENID_SFX, "");
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
		// commit() writes synchronously on the calling thread, and its boolean result is ignored
		// here and in the other setters.
		getPreferences().edit().putString(mKey + SP_OPENID_SFX, openid).commit();
	}

	public String getToken() {
		token = getPreferences().getString(mKey + SP_TOKEN_SFX, "");
		return token;
	}

	public void setToken(String token) {
		this.token = token;
		getPreferences().edit().putString(mKey + SP_TOKEN_SFX, token).commit();
	}

	public String getExpries_in() {
		expries_in = getPreferences().getString(mKey + SP_EXPRIES_IN_SFX, "");
		return expries_in;
	}

	public void setExpries_in(String expries_in) {
		this.expries_in = expries_in;
		getPreferences().edit().putString(mKey + SP_EXPRIES_IN_SFX, expries_in).commit();

	}

	public long getExpries_timestamp() {
		expries_timestamp = getPreferences().getLong(mKey + SP_EXPRIES_TIMESTAMP_SFX, 0L);
		return expries_timestamp;
	}

	public void setExpries_timestamp(long expries_timestamp) {
		
		this.expries_timestamp = expries_timestamp;
		getPreferences().edit().putLong(mKey + SP_EXPRIES_TIMESTAMP_SFX, expries_timestamp).commit();
	}
	
}
