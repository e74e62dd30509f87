/*
 * Response wrapper whose data holds one UserShowModel; data stays null until it is set.
 */
package com.evvenix.lol.model;

public class UserShowDetailModel extends BaseModel {

	/**
	 * 查看详情页展示的内容model
	 */
	private UserShowModel data;

	public UserShowModel getData() {
		return data;
	}

	public void setData(UserShowModel data) {
		this.data = data;
	}
}
