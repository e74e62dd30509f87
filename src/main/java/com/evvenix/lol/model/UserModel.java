/*
 * Wraps a user's record in a BaseModel, with UserMasterModel holding the account fields and a
 * nested UserLoLInfoModel. data and user_lol_info both start as new empty objects. Reading through
 * them after construction therefore does not hit null, unless a setter has stored null.
 */
package com.evvenix.lol.model;

public class UserModel extends BaseModel {

	private UserMasterModel data = new UserMasterModel();

	public UserMasterModel getData() {
		return data;
	}

	public void setData(UserMasterModel data) {
		this.data = data;
	}

	public static class UserMasterModel {
		private String privilege;
		private String avatar;// 头像
		private String userid;// 用户ID
		/**
		 * This token is a plain field of the response record and is not connected to ShareBase's
		 * stored token.
		 */
		private String token;
		private String nickname;
		/**
		 * These two flags are primitive booleans that default to false, while reject_stranger_msg,
		 * smax and the other fields are Strings that may be null.
		 */
		private boolean thirdPartyUser;
		private boolean nickEnable;
		private String email;

		/**
		 * Starts as an empty object rather than null, but setUser_lol_info can still replace it
		 * with null.
		 */
		private UserLoLInfoModel user_lol_info = new UserLoLInfoModel();

		private String reject_stranger_msg;

		private String smax;

		public String getPrivilege() {
			return privilege;
		}

		public void setPrivilege(String privilege) {
			this.privilege = privilege;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public boolean getThirdPartyUser() {
			return thirdPartyUser;
		}

		public void setThirdPartyUser(boolean thirdPartyUser) {
			this.thirdPartyUser = thirdPartyUser;
		}

		public boolean getNickEnable() {
			return nickEnable;
		}

		public void setNickEnable(boolean nickEnable) {
			this.nickEnable = nickEnable;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public UserLoLInfoModel getUser_lol_info() {
			return user_lol_info;
		}

		public void setUser_lol_info(UserLoLInfoModel user_lol_info) {
			this.user_lol_info = user_lol_info;
		}

		public String getReject_stranger_msg() {
			return reject_stranger_msg;
		}

		public void setReject_stranger_msg(String reject_stranger_msg) {
			this.reject_stranger_msg = reject_stranger_msg;
		}

		public String getSmax() {
			return smax;
		}

		public void setSmax(String smax) {
			this.smax = smax;
		}
	}
}
