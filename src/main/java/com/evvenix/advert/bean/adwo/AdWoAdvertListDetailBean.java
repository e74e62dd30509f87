/*
 * Carries a response's result code, its int error info and the single parsed ad; ints read as 0
 * when unset.
 */
package com.evvenix.advert.bean.adwo;

public class AdWoAdvertListDetailBean {

	private int resultcode;

	private AdWoAdvertDetailBean ad;

	private int errorinfo;

	public AdWoAdvertDetailBean getAd() {
		return ad;
	}

	public void setAd(AdWoAdvertDetailBean ad) {
		this.ad = ad;
	}

	public int getResultcode() {
		return resultcode;
	}

	public void setResultcode(int resultcode) {
		this.resultcode = resultcode;
	}

	public int getErrorinfo() {
		return errorinfo;
	}

	public void setErrorinfo(int errorinfo) {
		this.errorinfo = errorinfo;
	}
}
