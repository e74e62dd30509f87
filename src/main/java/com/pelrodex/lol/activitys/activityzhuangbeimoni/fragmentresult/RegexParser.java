/*
 * Runs a regular expression over text and returns each match as a JSON object that maps the given
 * field names to its capture groups, in match order.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentresult;

import android.os.Handler;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegexParser {

    @SuppressWarnings("unused")
    private String tag = "RegexParser";

    private TextView textView;

    private Handler handler;

    public RegexParser(TextView textView, Handler handler) {
        this.textView = textView;
        this.handler = handler;
    }


    /**
     * Compiles regex on every call, with DOTALL and CASE_INSENSITIVE. Field i receives group i +
     * 1, so fields needs at least as many names as the pattern has groups.
     */
    public JSONArray parseGroups(String regex, CharSequence html,
                                 String[] fields) throws Exception {
        Pattern pattern = Pattern.compile(regex, Pattern.DOTALL
                | Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);
        JSONArray array = new JSONArray();
        while (matcher.find()) {
            JSONObject jsonObject = new JSONObject();
            int i = 0;
            while (i < matcher.groupCount()) {
                String group = matcher.group(i + 1);
                jsonObject.put(fields[i], group);
                i++;
            }
            array.put(jsonObject);
        }
        return array;
    }
}
