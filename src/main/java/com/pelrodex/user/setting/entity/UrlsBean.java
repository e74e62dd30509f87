/*
 * Carries image URLs in several sizes along with paging, request and response fields, and can
 * travel both as Serializable and as Parcelable. The two routes differ: serialization keeps every
 * non-static field, while the parcel form carries only url, urlSmall and isGif.
 */
package com.pelrodex.user.setting.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UrlsBean implements Parcelable,Serializable {

    public static final String EX_API_SIG_CHECK_WRONG_CODE = "1020";
    public static final String EX_API_SIG_CHECK_EXPIRED_CODE = "1021";
    /**
     * 服务器正常返回 Code
     */
    public static final String HTTP_OK="200";
	private String id;
	private String sd;
	private String hd;
	private  String shd;
	private int list_size;

	/**
	 * An int flag that defaults to 0; it is one of the three fields that survive parceling.
	 */
	private  int isGif=0;//是否是GIF
	public int getList_size() {
		return list_size;
	}

	public void setList_size(int list_size) {
		this.list_size = list_size;
	}

	private String url;
	private String urlSmall;

	private Object params;
	private String token;
	
	private String code;
	private String message;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrlSmall() {
		return urlSmall;
	}

	public void setUrlSmall(String urlSmall) {
		this.urlSmall = urlSmall;
	}

	public String getHd() {
		return hd;
	}

	public void setHd(String hd) {
		this.hd = hd;
	}

	public String getSd() {
		return sd;
	}

	public void setSd(String sd) {
		this.sd = sd;
	}

	public String getShd() {
		return shd;
	}

	public void setShd(String shd) {
		this.shd = shd;
	}

	public int getIsGif() {
		return isGif;
	}

	public void setIsGif(int gif) {
		isGif = gif;
	}

	/**
	 * Reads the values back in the same order writeToParcel wrote them. id, sd, hd, shd,
	 * list_size, params, token, code and message come back null or 0.
	 */
	public static final Parcelable.Creator<UrlsBean> CREATOR = new Parcelable.Creator<UrlsBean>() {
		@Override
		public UrlsBean createFromParcel(Parcel source) {
			UrlsBean user = new UrlsBean();
			user.url = source.readString();
			user.urlSmall = source.readString();
			user.isGif=source.readInt();
			return user;
		}

		@Override
		public UrlsBean[] newArray(int size) {
			return new UrlsBean[size];
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match createFromParcel: two strings, then the int. Adding a field
		// means adding it at the same position in both methods.
		dest.writeString(url);
		dest.writeString(urlSmall);
		dest.writeInt(isGif);
	}
}
