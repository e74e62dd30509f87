/*
 * Holds the tracking and display fields shared by the ad detail beans: report URLs for show,
 * click, download, watch time and material fetch, plus a display time and a show flag. All of them
 * are kept as strings. Subclasses add each provider's own payload. There is no logic beyond
 * getters and setters, so unset fields stay null.
 */
package com.evvenix.advert.bean;

import com.pelrodex.base.entity.BaseBean;

/**
 * @des 广告的所有数据父Bean, 各个广告根据返回的数据进行对应的解析
 */
public class AdvertBaseBean extends BaseBean{
	// 展示上报监测地址
	private String reportShowStatus;

	// 点击上报监测地址
	private String reportClickStatus;

	// 展示时间
	private String advertTime;

	// 是否展示广告
	private String advertStatus;

	// 下载上报监测地址
	private String reportdownloadStatus;

	// 观看有效时间上报监测地址
	private String reportWatchStatus;

	public String getReportShowStatus() {
		return reportShowStatus;
	}

	public void setReportShowStatus(String reportShowStatus) {
		this.reportShowStatus = reportShowStatus;
	}

	public String getReportClickStatus() {
		return reportClickStatus;
	}

	public void setReportClickStatus(String reportClickStatus) {
		this.reportClickStatus = reportClickStatus;
	}

	/**
	 * Returns the display time as the raw string; any conversion to a number is left to the
	 * caller.
	 */
	public String getAdvertTime() {
		return advertTime;
	}

	public void setAdvertTime(String advertTime) {
		this.advertTime = advertTime;
	}

	public String getAdvertStatus() {
		return advertStatus;
	}

	public void setAdvertStatus(String advertStatus) {
		this.advertStatus = advertStatus;
	}

	public String getReportdownloadStatus() {
		return reportdownloadStatus;
	}

	public void setReportdownloadStatus(String reportdownloadStatus) {
		this.reportdownloadStatus = reportdownloadStatus;
	}

	public String getReportWatchStatus() {
		return reportWatchStatus;
	}

	public void setReportWatchStatus(String reportWatchStatus) {
		this.reportWatchStatus = reportWatchStatus;
	}

	/**
	 * The field it returns is declared below the accessors; field order doesn't affect access in
	 * Java.
	 */
	public String getReportGetStatus() { return reportGetStatus; }

	public void setReportGetStatus(String reportGetStatus) {
		this.reportGetStatus = reportGetStatus;
	}

	// 取出物料上报监测地址
	private String reportGetStatus;
}
