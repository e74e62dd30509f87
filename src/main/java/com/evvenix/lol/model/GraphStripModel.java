/*
 * Holds the values for a two-sided strip comparing a host side with a guest side. Each side has a
 * progress-bar label, a rate label and an integer rate, and one description string covers the
 * whole strip. The class only stores what callers set. It never derives the labels from the
 * integers and never checks that the two rates agree or stay in any range.
 */
package com.evvenix.lol.model;

public class GraphStripModel {


	private String host_progress_text;   // 主队进度条的文字
	private String host_rate_text;       // 主队胜率
	/**
	 * Defaults to 0 until set, and nothing keeps it in step with host_rate_text.
	 */
	private int host_rate;

	private String guest_progress_text; // 客队进度条的文字
	private String guest_rate_text;     // 客队胜利率
	private int guest_rate;

	private String desc_text;


	public String getDesc_text() {
		return desc_text;
	}

	public void setDesc_text(String desc_text) {
		this.desc_text = desc_text;
	}

	public String getHost_progress_text() {
		return host_progress_text;
	}

	public void setHost_progress_text(String host_progress_text) {
		this.host_progress_text = host_progress_text;
	}

	public String getHost_rate_text() {
		return host_rate_text;
	}

	public void setHost_rate_text(String host_rate_text) {
		this.host_rate_text = host_rate_text;
	}

	public int getHost_rate() {
		return host_rate;
	}

	public void setHost_rate(int host_rate) {
		this.host_rate = host_rate;
	}

	public String getGuest_progress_text() {
		return guest_progress_text;
	}

	public void setGuest_progress_text(String guest_progress_text) {
		this.guest_progress_text = guest_progress_text;
	}

	public String getGuest_rate_text() {
		return guest_rate_text;
	}

	public void setGuest_rate_text(String guest_rate_text) {
		this.guest_rate_text = guest_rate_text;
	}

	public int getGuest_rate() {
		return guest_rate;
	}

	public void setGuest_rate(int guest_rate) {
		this.guest_rate = guest_rate;
	}


}
