/*
 * Helpers for pulling values out of raw text and JSON. The static methods select one field from a
 * JSON object array, decode and truncate bytes, and strip whitespace or HTML tags. The instance
 * decodeData methods turn every regex match into a JSON object by mapping capture groups to the
 * given names, and the byte version delegates to the string version. LogE and LogI post
 * HTML-formatted lines to an optional TextView through the Handler given to the constructor.
 */
package com.evvenix.lol.toolbox.parser;

import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegexParser {

    private TextView txtOutput;
    private Handler mHandler;
    
    private String TAG = "RegexParser";
    public RegexParser(){ }
    public RegexParser(TextView txtOutput, Handler mHandler){
         this.txtOutput = txtOutput;
         this.mHandler = mHandler;
    }


	/**
     * 从JsonObject数组中取出一个名字为id(或name等)的值到json数组 
     * @param arr JsonObject数组   如：[{"id":"1"},{"id":"2"},{"id":"3"}]
     * @param colomn 要取出的属性名(id,name等)
     * @return json数组
	 * @throws JSONException 
     */
    public static JSONArray JSONObjectArrayToJarray(JSONArray arr,String colomn) throws JSONException{
		// Null or empty input returns null, not an empty array. A missing field gives "", so
		// [{"id":"1"},{"name":"x"}] with "id" gives ["1",""].
		JSONArray retArr = null;
		if(arr != null && arr.length() != 0){
			retArr = new JSONArray();
			for (int i = 0; i < arr.length(); i++) {
				retArr.put(arr.getJSONObject(i).optString(colomn));
			}
		}
		return retArr; 
    }
    
    /**
     * byte[]转String
     * @param data 原始的byte数组
     * @return 处理后的String
     */
	public static String byteToString(byte[] data) {
		// Decodes at most the first 70000 bytes with the platform default charset.
		int len = data.length > 70000 ? 70000 : data.length;
		String res = new String(data,0,len);
		return res;
	}

	/**
	 * 去掉所有空格和换行
	 * @param s 目标串
	 */
	public static String removeAllBlank(String s) {
		// The pattern also covers \t, \r and \n through \s, so "a b\n" becomes "ab".
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		Matcher m = p.matcher(s);
		return m.replaceAll("");
	}

	/**
	 * 去HTML
	 * @param s 目标串
	 */
	public static String removeAllHTML(String s) {
		return s.replaceAll("<[^>]*>", "");
	}


	public void LogE(String str)
	{
		if(txtOutput!= null && mHandler != null)
		{
			final String outPutStr = "<font color=\"#D63A20\">"+str+"</font><br>";
			// Posting makes the append run on the Handler's thread, so callers on other threads
			// can log. Both methods do nothing unless the TextView and the Handler were supplied.
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					txtOutput.append(Html.fromHtml(outPutStr));
				}
			});
		}
	}

	public void LogI(String str)
	{
		if(txtOutput!= null && mHandler != null)
		{
			final String outPutStr = str+"<br>";
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					txtOutput.append(Html.fromHtml(outPutStr));
				}
			});
		}
	}


	/**
     * 
     * @param regex 正则表达式
     * @param input 原始数据
     * @param propertyNames 选择属性的名称
     * @return 所有符合正则表达式之值的一个json数组
     * @throws Exception
     */
	public JSONArray decodeData(String regex, CharSequence input, String[] propertyNames) throws Exception {

		// Matching is case-insensitive, and "." also matches line breaks.
		Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE|Pattern.DOTALL).matcher(input);
		JSONArray array = new JSONArray();

		while (matcher.find()) {
			JSONObject item = new JSONObject();
			// Group i+1 is stored under propertyNames[i], so propertyNames needs at least as many
			// entries as the pattern has groups. Android's JSONObject.put drops the key when an
			// optional group did not match and gives null.
			for(int i=0;i<matcher.groupCount();i++)
			{
				String propertyValue = matcher.group(i+1);
				item.put(propertyNames[i], propertyValue);
			}
			array.put(item);
		}

		return array;
	}


	/**
	 * 根据byte数组和正则表达式解析数据
	 * @param regex 正则表达式
	 * @param data 原始数据
	 * @param propertyNames 选择属性的名称
	 * @return 所有符合正则表达式之值的一个json数组
	 * @throws Exception
	 */
	public JSONArray decodeData(String regex, byte[] data, String[] propertyNames) throws Exception {
		// Uses the same 70000-byte cap and default charset as byteToString.
		int len = data.length > 70000 ? 70000 : data.length;

		LogI("parseHtml data.length = " + len);

		String str = new String(data,0,len);
		return decodeData(regex,str,propertyNames);
	}

}
