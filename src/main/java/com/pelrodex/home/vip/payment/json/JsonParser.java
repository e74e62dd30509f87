/*
 * Wraps fastjson's JSON.parseObject so that any exception is printed and null is returned instead
 * of being thrown.
 */
package com.pelrodex.home.vip.payment.json;

import com.alibaba.fastjson.JSON;

public class JsonParser {
    public static <T> T parseObject(String string, Class<? extends T> cls) {
        T result = null;
        try {
            result = JSON.parseObject(string, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
