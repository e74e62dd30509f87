/*
 * Holds the response envelope fields shared by subclasses such as FeedsBean: a status code,
 * message, id, token, list size and an untyped params slot, each exposed through plain getters and
 * setters with no checks.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {

	/**
	 * The status constants are Strings, so compare them against getCode() with equals rather than
	 * ==.
	 */
	public static final String HTTP_OK = "200";
	public static final String EX_API_SIG_CHECK_WRONG_CODE = "1020";
	public static final String EX_API_SIG_CHECK_EXPIRED_CODE = "1021";
	
	private String arg1;
	private String code;
	private String id;
	private int list_size;
	private String message;
	/**
	 * params is typed as Object, so callers must cast it back to whatever type they stored.
	 */
	private Object params;
	private String token;
	public String getArg1() {
		return arg1;
	}
	public String getCode() {
		return code;
	}
	public String getId() {
		return id;
	}
	public int getList_size() {
		return list_size;
	}
	public String getMessage() {
		return message;
	}
	public Object getParams() {
		return params;
	}
	public String getToken() {
		return token;
	}
	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setList_size(int list_size) {
		this.list_size = list_size;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setParams(Object params) {
		this.params = params;
	}
	public void setToken(String token) {
		this.token = token;
	}
	

}
