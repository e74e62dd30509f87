/*
 * Adds one ad's payload to the shared tracking fields: creative slots for image, HTML, video and
 * feeds, a text, ids and action data, and two lists of beacon URLs. It only stores what the parser
 * sets. Unset objects and lists stay null and ints stay 0, so readers must check each slot before
 * use.
 */
package com.evvenix.advert.bean.adwo;

import com.evvenix.advert.bean.AdvertBaseBean;

import java.util.List;

/**
 * @des 继承AdvertBaseBean父类, 添加实际广告数据
 */
public class AdWoAdvertDetailBean extends AdvertBaseBean{

	/**
	 * The four creative slots are independent; nothing here ties actiontype or any other field to
	 * which slot is filled.
	 */
	private AdWoImageDetailBean img;
	private AdWoHTMLdetailBean html;
	private AdWoVideoDetailBean video;
	private AdWoFeedsDetailBean feeds;
	private String txt;
	/**
	 * Primitive ints, so an absent value reads as 0, the same as an explicit 0.
	 */
	private int adid;
	private int actiontype;
	private String target;
	private String pk_name;
	private String pk_ver;

	/**
	 * Returns the stored list itself, so a caller that changes it changes this bean's beacons too.
	 */
	public List<String> getShowbeacons() {
		return showbeacons;
	}

	public void setShowbeacons(List<String> showbeacons) {
		this.showbeacons = showbeacons;
	}

	// 广告展示效果监测曝光监测
	private List<String> showbeacons;

	// 上报链接的数组
	private List<String> beacons;

	public List<String> getBeacons() {
		return beacons;
	}

	public void setBeacons(List<String> beacons) {
		this.beacons = beacons;
	}

	public String getPk_ver() {
		return pk_ver;
	}

	public void setPk_ver(String pk_ver) {
		this.pk_ver = pk_ver;
	}

	public String getPk_name() {
		return pk_name;
	}

	public void setPk_name(String pk_name) {
		this.pk_name = pk_name;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public int getActiontype() {
		return actiontype;
	}

	public void setActiontype(int actiontype) {
		this.actiontype = actiontype;
	}

	public int getAdid() {
		return adid;
	}

	public void setAdid(int adid) {
		this.adid = adid;
	}

	public AdWoImageDetailBean getImg() {
		return img;
	}

	public void setImg(AdWoImageDetailBean img) {
		this.img = img;
	}

	public AdWoHTMLdetailBean getHtml() {
		return html;
	}

	public void setHtml(AdWoHTMLdetailBean html) {
		this.html = html;
	}

	public AdWoVideoDetailBean getVideo() {
		return video;
	}

	public void setVideo(AdWoVideoDetailBean video) {
		this.video = video;
	}

	public AdWoFeedsDetailBean getFeeds() {
		return feeds;
	}

	public void setFeeds(AdWoFeedsDetailBean feeds) {
		this.feeds = feeds;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}
}
