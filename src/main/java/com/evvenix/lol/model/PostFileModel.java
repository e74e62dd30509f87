package com.evvenix.lol.model;

/** Server answer to an upload: code and message. */
public class PostFileModel extends BaseModel {
	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
