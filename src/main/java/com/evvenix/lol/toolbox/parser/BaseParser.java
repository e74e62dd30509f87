/*
 * Parses a JSON envelope that carries "code" and "message". Code "200" hands the whole object to
 * the subclass's parseData. Any other code raises ParseException with the server's code and
 * message. Every JSONException, including one from parseData, becomes ParseException with code
 * "0".
 */
package com.evvenix.lol.toolbox.parser;

import com.evvenix.lol.exception.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能描述:解析基类
 * 
 */
public abstract class BaseParser {
	
	public BaseParser(){
		
	}
	
	public Object parse(String data) throws ParseException{
		try {
			JSONObject jsonObject = new JSONObject(data);
			// getString throws JSONException when a key is missing, which leads to code "0".
			String code = jsonObject.getString("code");
			String message = jsonObject.getString("message");
		
			if(!"200".equals(code)){
				throw new ParseException(code, message);
			}else{
				return parseData(jsonObject);
			}
			
		} catch (JSONException je) {
			throw new ParseException("0", "解析错误");
		}
		
	}
	
	protected abstract Object parseData(JSONObject data) throws JSONException; 

}
