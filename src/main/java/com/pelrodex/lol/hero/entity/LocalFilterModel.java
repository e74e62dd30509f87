/*
 * Groups three lists of filter options, each option being a single String value wrapped in
 * LocalFilterData.
 */
package com.pelrodex.lol.hero.entity;

import java.util.ArrayList;

public class LocalFilterModel {

	/**
	 * None of the three lists is initialised, so each getter returns null until its setter has
	 * been called.
	 */
	private ArrayList<LocalFilterData> roletypelist;
	private ArrayList<LocalFilterData> goldlist;
	private ArrayList<LocalFilterData> pointlist;
	
	/**
	 * Wraps one option value and adds nothing beyond the String.
	 */
	public static class LocalFilterData{
		private String value;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
		
	}

	public ArrayList<LocalFilterData> getRoletypelist() {
		return roletypelist;
	}

	public void setRoletypelist(ArrayList<LocalFilterData> roletypelist) {
		this.roletypelist = roletypelist;
	}

	public ArrayList<LocalFilterData> getGoldlist() {
		return goldlist;
	}

	public void setGoldlist(ArrayList<LocalFilterData> goldlist) {
		this.goldlist = goldlist;
	}

	public ArrayList<LocalFilterData> getPointlist() {
		return pointlist;
	}

	public void setPointlist(ArrayList<LocalFilterData> pointlist) {
		this.pointlist = pointlist;
	}
}
