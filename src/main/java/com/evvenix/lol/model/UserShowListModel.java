/*
 * Paged response wrapper whose data is an ArrayList of UserShowModel. It is null until set, and
 * the setter keeps the list it is given.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

public class UserShowListModel extends BasePagerModel {
	/**
	 * 个人信息model
	 */
	private ArrayList<UserShowModel> data;

	public ArrayList<UserShowModel> getData() {
		return data;
	}

	public void setData(ArrayList<UserShowModel> data) {
		this.data = data;
	}
}
