/*
 * Carries an unread-message summary: message and user counts as Strings, plus the last sender's id
 * and name, allUserid and the newest content. Nothing here parses the counts or links them to the
 * id fields.
 */
package com.evvenix.lol.model;

public class UnReadMessageModel {
	/**
	 * Both counts default to "0" rather than null, so a model that is never filled in still reads
	 * as zero.
	 */
	private String msgCount = "0";// 聊天信息条目数
	private String userCount = "0";

	private String lastUserid;
	private String lastUserName;
	private String allUserid;
	private String content;// 未读消息的最新内容

	public String getLastUserid() {
		return lastUserid;
	}

	public void setLastUserid(String lastUserid) {
		this.lastUserid = lastUserid;
	}

	public String getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(String msgCount) {
		this.msgCount = msgCount;
	}

	public String getUserCount() {
		return userCount;
	}

	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}

	

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLastUserName() {
		return lastUserName;
	}

	public void setLastUserName(String lastUserName) {
		this.lastUserName = lastUserName;
	}

	public String getAllUserid() {
		return allUserid;
	}

	public void setAllUserid(String allUserid) {
		this.allUserid = allUserid;
	}

}
