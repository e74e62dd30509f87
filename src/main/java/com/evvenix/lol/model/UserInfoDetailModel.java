/*
 * Wraps a user's details in data: a sex code as an int and a city name, both settable.
 */
package com.evvenix.lol.model;

/** A user's profile details. */
public class UserInfoDetailModel extends BaseModel {
	private UserInfoDetailMasterModel data;

	public UserInfoDetailMasterModel getData() {
		return data;
	}

	public void setData(UserInfoDetailMasterModel data) {
		this.data = data;
	}

	public static class UserInfoDetailMasterModel extends BaseModel {
		/**
		 * An int, so an absent value reads as 0.
		 */
		private int sex;
		private String city;

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}
	}
}
